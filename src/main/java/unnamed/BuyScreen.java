/*
 * Shows message titles fetched over HTTP when the screen is initialised, with two soft keys below
 * them. The right soft key exits the application. The left soft key replaces this screen with a
 * newly initialised MainScreen. messages is static, so the list from the latest init is shared by
 * every instance. setSelection must be called before the left key is pressed, because that branch
 * reads the selection.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.ralledor.main.MainCanvas;

public final class BuyScreen extends BaseScreen {
    private Selection selection;
    private SoftKeys softKeys;
    private static Vector messages = new Vector();

    public BuyScreen() {
        super();
    }

    public final void init(MainCanvas canvas, int screenWidth, int screenHeight) {
        super.init(canvas, screenWidth, screenHeight);
        this.softKeys = new SoftKeys(this, screenWidth, screenHeight);
        this.softKeys.setLeftLabel("Mua");
        this.softKeys.setRightLabel("Thoát");

        try {
            // fetchItems returns null rather than throwing when the connection never opened, which
            // is why paint checks for null. An IOException during reading leaves the previous
            // static list in place.
            messages = HttpUtil.fetchItems(new StringBuffer().append(Config.messagesPath).append("?messId=").append(1).toString());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final void setSelection(Selection selection) {
        this.selection = selection;
    }

    public final void paint(Graphics g) {
        this.canvas.drawBackground(this.graphics);
        // Three bottom bars: a light green band from height-20, a darker one from height-10, and a
        // 1-pixel white line at height-21 above both.
        DrawHelper.fillColorRect(this.graphics, 0, this.height - 20, this.width, 10, 117, 235, 111);
        DrawHelper.fillColorRect(this.graphics, 0, this.height - 10, this.width, 10, 20, 221, 10);
        DrawHelper.fillColorRect(this.graphics, 0, this.height - 21, this.width, 1, 255, 255, 255);
        this.softKeys.draw(this.graphics);
        this.graphics.setColor(255, 255, 255);
        if (null != messages && !messages.isEmpty()) {
            // Titles are centred one per row, starting at y=65 and 20 pixels apart: the third
            // title sits at y=105.
            int y = 65;
            for (int i = 0; i < messages.size(); i++) {
                Item item = (Item) messages.elementAt(i);
                DrawHelper.drawCenteredText(this.graphics, item.getTitle(), y, this.width);
                y += 20;
            }
        }
        // Everything above is drawn into the screen's own graphics; the Graphics passed in is only
        // used here at the end.
        this.paintBuffer(g);
    }

    public final void keyPressed(int key) {
        if (this.softKeys.isRightKey(key)) {
            this.canvas.exit();
        } else if (this.softKeys.isLeftKey(key)) {
            Coordinates coord = new Coordinates();
            int x = this.selection.getX();
            int y = this.selection.getY();
            coord.set(x, y);

            MainScreen mainScreen = new MainScreen();
            mainScreen.init(canvas, this.canvas.getWidth(), this.canvas.getHeight());
            this.canvas.setScreen(mainScreen);
            this.canvas.canvas.repaint();
        }
        this.repaint();
    }

}
