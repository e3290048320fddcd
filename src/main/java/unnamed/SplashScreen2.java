/*
 * Loads /Pics/splash.png, scales it to the screen size and draws it at the origin. Key presses
 * only repaint. A failed image load is silently ignored.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.ralledor.main.MainCanvas;

public final class SplashScreen2 extends BaseScreen {
    private Image splashImage;

    public SplashScreen2() {
        super();
    }

    public final void init(MainCanvas canvas, int screenWidth, int screenHeight) {
        super.init(canvas, screenWidth, screenHeight);
        try {
            this.splashImage = Image.createImage("/Pics/splash.png");
            this.splashImage = ImageScaler.scale(this.splashImage, this.width, this.height);
        } catch (IOException ex) {
        }
        this.repaint();
    }

    public final void paint(Graphics g) {
        this.graphics.drawImage(this.splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        this.paintBuffer(g);
    }

    public final void keyPressed(int key) {
        this.repaint();
    }

    /**
     * Key presses never leave the splash, so proceed must be called to switch to the menu.
     */
    public final void proceed() {
        BaseScreen menu = this.canvas.openMenu();
        this.canvas.setScreen(menu);
        this.repaint();
    }
}
