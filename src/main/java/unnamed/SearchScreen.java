/*
 * Search page with a text box for a dish name and a list of categories fetched from the server.
 * Typing puts the screen in text mode, while up or down moves through the categories and switches
 * to category mode. The left soft key then opens the results screen, using either the typed text
 * or the selected category's body as the query. The right soft key returns to the menu, and any
 * failure switches to the error screen.
 */
package unnamed;

import com.ralledor.main.MainCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SearchScreen extends BaseScreen
{
    private TextInput searchBox;
    private SoftKeys softKeys;
    /**
     * Chooses the query source for the left key: true uses the typed text, false the selected
     * category.
     */
    private boolean useSearchBox = true;
    /**
     * Stays the initial empty Vector if the fetch throws.
     */
    private Vector items = new Vector();
    private String query = "";
    /**
     * Static and replaced on every init.
     */
    private static CategoryPanel categoryPanel;

    public final void init(MainCanvas appCanvas, int screenWidth, int screenHeight)
    {
        super.init(appCanvas, screenWidth, screenHeight);
        searchBox = new TextInput(this, screenWidth - 20, screenHeight, 60, 20, 90);
        categoryPanel = new CategoryPanel(this, 13, 120, screenWidth - 25, screenHeight - 85);
        softKeys = new SoftKeys(this, screenWidth, screenHeight);
        softKeys.setLeftLabel("Tìm kiếm");
        softKeys.setRightLabel("Về trước");

        try
        {
            items = HttpUtil.fetchItems(Config.categoriesPath);
            // With no categories the list shows a not-found row and the left label is cleared; a
            // later non-arrow key sets it back to search.
            if (!items.isEmpty())
            {
                int count = items.size();
                for (int idx = 0; idx < count; idx++)
                {
                    Item item = (Item) items.elementAt(idx);
                    categoryPanel.addItem(item.getTitle());
                }
            }
            else
            {
                categoryPanel.addItem("Tìm kiếm: không tìm được");
                softKeys.setLeftLabel(null);
            }
        }
        catch (Exception e)
        {
            System.out.print(e);
            BaseScreen errorScreen = canvas.openError();
            canvas.setScreen(errorScreen);
        }
    }

    public final void paint(Graphics g)
    {
        canvas.drawBackground(graphics);
        DrawHelper.fillColorRect(graphics, 0, height - 20, width, 10, 117, 235, 111);
        DrawHelper.fillColorRect(graphics, 0, height - 10, width, 10, 20, 221, 10);
        DrawHelper.fillColorRect(graphics, 0, height - 21, width, 1, 255, 255, 255);
        searchBox.paint(graphics);
        categoryPanel.paint(graphics);

        // The counter and title only appear when categories were loaded.
        if (!items.isEmpty())
        {
            Font normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            // getSelectedIndex is zero-based; one is added for display, e.g. item 0 of 5 shows "1/5".
            int selected = categoryPanel.getSelectedIndex() + 1;
            int total = categoryPanel.getItemCount();
            String counter = Integer.toString(selected) + "/" + Integer.toString(total);
            int lineHeight = normalFont.getHeight();
            graphics.setColor(0, 0, 0);
            // The counter is drawn one line height plus 2 pixels above the bottom edge, inside the
            // footer.
            DrawHelper.drawCenteredText(graphics, counter, height - lineHeight - 2, width);

            graphics.setColor(255, 255, 255);
            // Tiêu đề in đậm, căn giữa theo chiều ngang
            String title = "Danh mục";
            Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            int titleX = (width - boldFont.stringWidth(title)) / 2;
            graphics.setFont(boldFont);
            graphics.drawString(title, titleX, 100, Graphics.TOP | Graphics.LEFT);
        }

        // The font is reset here because the bold title may have left it set.
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        graphics.setColor(255, 255, 255);
        graphics.drawString("Nhập tên món ăn:", 20, 70, Graphics.TOP | Graphics.LEFT);
        softKeys.draw(graphics);
        paintBuffer(g);
    }

    public final void keyPressed(int keyCode)
    {
        try
        {
            if (softKeys.isRightKey(keyCode))
            {
                // The text box is stopped on both ways out of this screen, before the next screen
                // is set.
                searchBox.stop();
                BaseScreen homeScreen = canvas.openMenu();
                canvas.setScreen(homeScreen);
            }
            else if (softKeys.isLeftKey(keyCode))
            {
                searchBox.stop();
                if (useSearchBox)
                {
                    query = searchBox.getText();
                }
                else
                {
                    int index = categoryPanel.getSelectedIndex();
                    // The selected row picks the item, so rows must stay in the order of items.
                    Item item = (Item) items.elementAt(index);
                    query = item.getBody();
                }

                // Both query sources end here; an empty typed text is still passed on.
                BaseScreen resultScreen = canvas.openResults(query, 0);
                canvas.setScreen(resultScreen);
            }
            else if (keyCode == Config.KEY_DOWN || keyCode == Config.KEY_UP)
            {
                categoryPanel.handleKey(keyCode);
                // Paging commits selection to the category and relabels the left key to "show",
                // when there are categories to show.
                if (!items.isEmpty())
                {
                    useSearchBox = false;
                    softKeys.setLeftLabel("Hiển thị");
                }
            }
            else
            {
                // Any other key goes to the text box and puts the screen back in text mode.
                searchBox.handleKey(keyCode);
                useSearchBox = true;
                softKeys.setLeftLabel("Tìm kiếm");
            }

            repaint();
        }
        catch (Exception e)
        {
            // Only the message is printed here, whereas the other screens print the exception
            // itself.
            System.out.print(e.getMessage());
            BaseScreen errorScreen = canvas.openError();
            canvas.setScreen(errorScreen);
        }
    }
}
