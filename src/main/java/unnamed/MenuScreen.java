/*
 * Main menu with four fixed entries, each an icon loaded from resources with a label from Config.
 * Entries are drawn as rows 33 pixels apart starting at y=55, with a grey bar behind the current
 * one. Up and down move currentIndex with wrap-around. The left soft key or fire opens the screen
 * for the current entry through the canvas, and the right soft key exits. A failure while loading,
 * painting or handling a key switches the canvas to its error screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.ralledor.main.MainCanvas;

public final class MenuScreen extends BaseScreen {
    private String[] labels;
    private Image[] icons;
    private int currentIndex;
    private SoftKeys softKeys;

    public MenuScreen() {
        super();
        // icons and labels are parallel arrays. icons.length is the entry count used by paint and
        // by the up/down wrap.
        this.icons = new Image[4];
        this.labels = new String[4];
        this.currentIndex = 0;
    }

    public final void init(MainCanvas canvas, int screenWidth, int screenHeight) {
        super.init(canvas, screenWidth, screenHeight);
        try {
            // Icons are loaded before the soft keys are created, so a missing icon leaves softKeys
            // unset before the error screen is requested.
            this.icons[0] = Image.createImage(Config.startIconPath);
            this.icons[1] = Image.createImage(Config.newsIconPath);
            this.icons[2] = Image.createImage(Config.helpIconPath);
            this.icons[3] = Image.createImage(Config.exitIconPath);

            this.labels[0] = Config.searchLabel;
            this.labels[1] = Config.newsLabel;
            this.labels[2] = Config.helpLabel;
            this.labels[3] = Config.exitLabel;

            this.softKeys = new SoftKeys(this, screenWidth, screenHeight);
            this.softKeys.setLeftLabel("Chọn");
            this.softKeys.setRightLabel("Thoát");
        } catch (IOException ex) {
            System.out.print(ex);
            this.canvas.setScreen(this.canvas.openError());
        }
        this.repaint();
    }

    public final void paint(Graphics g) {
        try {
            int dy = 55;

            this.canvas.drawOverlay(this.graphics);
            DrawHelper.fillColorRect(this.graphics, 0, this.height - 20, this.width, 10, 117, 235, 111);
            DrawHelper.fillColorRect(this.graphics, 0, this.height - 10, this.width, 10, 20, 221, 10);
            DrawHelper.fillColorRect(this.graphics, 0, this.height - 21, this.width, 1, 255, 255, 255);
            // draw highlighted item
            this.graphics.setColor(104, 104, 104);
            // The highlight uses the same 33-pixel pitch as the rows but is 30 pixels tall. At
            // index 2 it covers y=121 to 151, leaving a 3-pixel gap before the next row.
            this.graphics.fillRect(10, dy + 33 * this.currentIndex, this.width - 20, 30);
            this.graphics.setColor(255, 255, 255);
            Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

            for (int i = 0; i < this.icons.length; i++) {
                this.graphics.drawImage(this.icons[i], 20, dy, Graphics.LEFT | Graphics.TOP);
                this.graphics.setFont(font);
                // Label text starts at x=55, to the right of icons anchored at x=20, and 10 pixels
                // below the row top.
                this.graphics.drawString(this.labels[i], 55, dy + 10, Graphics.LEFT | Graphics.TOP);
                dy += 33;
            }

            this.graphics.setColor(255, 255, 255);
            this.softKeys.draw(this.graphics);
            this.paintBuffer(g);
        } catch (Exception ex) {
            System.out.print(ex);
            canvas.setScreen(canvas.openError());
        }
    }

    public final void keyPressed(int key) {
        try {
            BaseScreen screen;
            if (this.softKeys.isRightKey(key)) {
                this.canvas.exit();
            } else if (this.softKeys.isLeftKey(key)) {
                // These cases must follow the order of icons and labels set in init: 0 search, 1
                // news, 2 openDetail with an empty id and 2, 3 exit.
                switch (this.currentIndex) {
                    case 0:
                        this.canvas.setScreen(this.canvas.openSearch());
                        break;
                    case 1:
                        screen = this.canvas.openNews();
                        this.canvas.setScreen(screen);
                        break;
                    case 2:
                        screen = this.canvas.openDetail("", 2);
                        this.canvas.setScreen(screen);
                        break;
                    case 3:
                        this.canvas.exit();
                        break;
                }
            } else if (Config.KEY_UP == key) {
                // Up from entry 0 wraps to 3, and down from entry 3 wraps to 0.
                if (this.currentIndex <= 0) {
                    this.currentIndex = this.icons.length - 1;
                } else {
                    this.currentIndex--;
                }
            } else if (Config.KEY_DOWN == key) {
                if (this.currentIndex >= this.icons.length - 1) {
                    this.currentIndex = 0;
                } else {
                    this.currentIndex++;
                }
            }
            // Every key, including unhandled ones, ends in a repaint.
            this.repaint();
        } catch (Exception ex) {
            System.out.print(ex);
            canvas.setScreen(canvas.openError());
        }
    }
}
