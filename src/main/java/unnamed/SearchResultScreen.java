/*
 * Shows the titles fetched from Config.newsListPath, with no parameters, in a CategoryPanel with a
 * selected/total counter. The left soft key calls pushScreen and opens the selected entry's detail
 * using its body as the id and 1. The right key returns to the menu, and other keys go to the
 * list. Any exception in init, paint or key handling switches to the error screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.ralledor.main.MainCanvas;

public final class SearchResultScreen extends BaseScreen {
    private SoftKeys softKeys;
    /**
     * Static, so each init replaces the panel shared by all instances.
     */
    private static CategoryPanel list;
    private Vector results;

    public SearchResultScreen() {
        super();
        this.results = new Vector();
    }

    public final void init(MainCanvas canvas, int screenWidth, int screenHeight) {
        super.init(canvas, screenWidth, screenHeight);
        this.softKeys = new SoftKeys(this, screenWidth, screenHeight);
        this.softKeys.setLeftLabel("Chọn");
        this.softKeys.setRightLabel("Quay lại");
        // Create list
        list = new CategoryPanel(this, 13, 50, screenWidth - 25, screenHeight - 85);
        try {
            // If fetchItems returns null, isEmpty throws and the catch sends the canvas to the
            // error screen.
            this.results = HttpUtil.fetchItems(Config.newsListPath);
            if (!this.results.isEmpty()) {
                for (int i = 0; i < this.results.size(); i++) {
                    Item item = (Item) this.results.elementAt(i);
                    list.addItem(item.getTitle());
                }
            } else {
                list.addItem("Tìm kiếm: không tìm được");
                // With no left label, isLeftKey returns false, so the placeholder line cannot be
                // selected.
                this.softKeys.setLeftLabel(null);
            }
        } catch (Exception ex) {
            System.out.print(ex);
            this.canvas.setScreen(this.canvas.openError());
        }
    }

    public final void paint(Graphics g) {
        try {
            this.canvas.drawBackground(this.graphics);
            DrawHelper.fillColorRect(this.graphics, 0, this.height - 20, this.width, 10, 117, 235, 111);
            DrawHelper.fillColorRect(this.graphics, 0, this.height - 10, this.width, 10, 20, 221, 10);
            DrawHelper.fillColorRect(this.graphics, 0, this.height - 21, this.width, 1, 255, 255, 255);
            list.paint(this.graphics);
            // Example: the third of eight entries selected shows "3/8", two pixels above one font
            // height from the bottom.
            if (!this.results.isEmpty()) {
                int offY;
                Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                int selected = list.getSelectedIndex() + 1;
                int total = list.getItemCount();
                String counter = Integer.toString(selected) + "/" + Integer.toString(total);
                offY = f.getHeight();
                this.graphics.setColor(0, 0, 0);
                DrawHelper.drawCenteredText(this.graphics, counter, this.height - offY - 2, this.width);
            }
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
                screen = this.canvas.openMenu();
                this.canvas.setScreen(screen);
            } else if (this.softKeys.isLeftKey(key)) {

                int index = list.getSelectedIndex();
                // Every fetched item was added to the list in order, so list positions index
                // results directly.
                Item curItem = (Item) this.results.elementAt(index);
                String id = curItem.getBody();
                screen = canvas.openDetail(id, 1);
                canvas.pushScreen();
                this.canvas.setScreen(screen);
            } else {
                list.handleKey(key);
            }

            this.repaint();
        } catch (Exception ex) {
            System.out.print(ex);
            canvas.setScreen(canvas.openError());
        }
    }
}
