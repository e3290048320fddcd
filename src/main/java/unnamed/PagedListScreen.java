/*
 * Paged result list for a search keyword. init fetches one page using the encoded keyword and the
 * page number, adds the item titles to a CategoryPanel, and reads marker items that give the page
 * size and say whether a later page exists. keyword, page, hasNext, items and list are static: the
 * two-argument constructor sets the state that the latest instance's init, paint and keyPressed
 * read. Paging keys change page, call pushScreen, then switch to a new results screen. Selecting
 * an entry opens its detail by the item's body.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.ralledor.main.MainCanvas;

public final class PagedListScreen extends BaseScreen {
    private SoftKeys softKeys;
    private static CategoryPanel list;
    private static String keyword = "";
    private static int counter = 0;
    private static int page = 0;
    private static boolean hasNext = false;
    /**
     * Page size taken from a Next or Stop marker. It stays 0 without a marker, and then paint's
     * counter shows positions within the current page only.
     */
    private int pageStep;
    private static Vector items = new Vector();

    public PagedListScreen() {
        this.pageStep = 0;
    }

    /**
     * Only this constructor resets hasNext. The no-argument one leaves keyword and page as the
     * last instance set them.
     */
    public PagedListScreen(String key, int start) {
        this.pageStep = 0;
        keyword = key;
        page = start;
        hasNext = false;
    }

    public final void init(MainCanvas canvas, int screenWidth, int screenHeight) {
        super.init(canvas, screenWidth, screenHeight);
        this.softKeys = new SoftKeys(this, screenWidth, screenHeight);
        this.softKeys.setLeftLabel("Chọn");
        this.softKeys.setRightLabel("Quay lại");
        // Create list
        list = new CategoryPanel(this, 10, 55, screenWidth - 10, screenHeight - 70);
        try {
            // The keyword is encoded here because fetchItems only replaces spaces; page is
            // appended as a decimal number.
            items = HttpUtil.fetchItems(Config.listPath + "?strKey=" + encodeQueryValue(keyword) + "&strPage=" + page);
            // After a successful read fetchItems always returns at least one Item, so a real
            // result needs more than one. Otherwise a not-found line is shown and the left label
            // is cleared, which makes isLeftKey reject selection. A null result throws here and
            // ends in the error screen.
            if (items.size() > 1) {
                for (int i = 0; i < items.size(); i++) {
                    Item item = (Item) items.elementAt(i);
                    // "Next"/"Stop" entries carry the page step after a 3-character marker
                    if (item.getBody().length() > 3 && "Next".equals(item.getTitle()) && "->>".equals(item.getBody().substring(0, 3))) {
                        // Example: body "->>10" sets pageStep 10 and hasNext true; "-<>10" sets 10
                        // and hasNext false. A non-numeric tail throws NumberFormatException,
                        // which leads to the error screen.
                        this.pageStep = Integer.parseInt(item.getBody().substring(3, item.getBody().length()));
                        hasNext = true;
                    } else if (item.getBody().length() > 3 && "Stop".equals(item.getTitle()) && "-<>".equals(item.getBody().substring(0, 3))) {
                        this.pageStep = Integer.parseInt(item.getBody().substring(3, item.getBody().length()));
                        hasNext = false;
                    } else {
                        list.addItem(item.getTitle());
                    }
                }
            } else {
                list.addItem("Không tìm được thông tin");
                this.softKeys.setLeftLabel(null);
            }
        } catch (Exception ex) {
            System.out.print(ex);
            this.canvas.setScreen(this.canvas.openError());
        }
    }

    /**
     * Same form-style UTF-8 encoding as HttpUtil's private helper. For example, "a b" becomes
     * "a+b" and 'é' becomes "%C3%A9".
     */
    private static String encodeQueryValue(String value) throws IOException {
        if (value == null) {
            return null;
        }
        byte[] bytes = value.getBytes("UTF-8");
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.' || b == '*') {
                out.append((char) b);
            } else if (b == ' ') {
                out.append('+');
            } else {
                out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 0xF));
            }
        }
        return out.toString();
    }

    public final void paint(Graphics g) {
        try {
            this.canvas.drawBackground(this.graphics);
            DrawHelper.fillColorRect(this.graphics, 0, this.height - 20, this.width, 10, 117, 235, 111);
            DrawHelper.fillColorRect(this.graphics, 0, this.height - 10, this.width, 10, 20, 221, 10);
            DrawHelper.fillColorRect(this.graphics, 0, this.height - 21, this.width, 1, 255, 255, 255);
            list.paint(this.graphics);
            if (list.getItemCount() > 0) {
                Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                // The counter is absolute across pages. With pageStep 10, page 2, ten rows and the
                // fourth row selected, it shows 24/30.
                int selected = this.pageStep * page + list.getSelectedIndex() + 1;
                int total = this.pageStep * page + list.getItemCount();
                String counter = Integer.toString(selected) + "/" + Integer.toString(total);
                int offY = f.getHeight();
                this.graphics.setColor(0, 0, 0);
                // The counter is centred one font height plus one pixel above the bottom, on the
                // same line as the soft-key labels.
                DrawHelper.drawCenteredText(this.graphics, counter, this.height - offY - 1, this.width);
            }
            this.softKeys.draw(this.graphics);
            this.paintBuffer(g);
        } catch (Exception ex) {
            System.out.print(ex);
            canvas.setScreen(canvas.openError());
        }
    }

    public final void keyPressed(int key) {
        BaseScreen screen;
        try {
            if (this.softKeys.isRightKey(key)) {
                // The right soft key returns to the search screen.
                this.canvas.setScreen(this.canvas.openSearch());
            } else if (this.softKeys.isLeftKey(key)) {
                int index = list.getSelectedIndex();
                // The list's selected position indexes items directly, and that item's body is
                // passed as the id.
                Item curItem = (Item) items.elementAt(index);
                String id = curItem.getBody();
                screen = this.canvas.openDetail(id, 0);
                this.canvas.pushScreen();
                this.canvas.setScreen(screen);
            } else if (Config.KEY_PREV_PAGE == key && page > 0) {
                page--;
                screen = this.canvas.openResults(keyword, page);
                this.canvas.pushScreen();
                this.canvas.setScreen(screen);
            } else if (Config.KEY_NEXT_PAGE == key && hasNext) {
                page++;
                screen = this.canvas.openResults(keyword, page);
                this.canvas.pushScreen();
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
