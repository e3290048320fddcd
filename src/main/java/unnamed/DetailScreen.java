/*
 * Shows a scrollable text page loaded from the server. Init fetches item content or news content
 * for an id, or help text, depending on mode, then wraps it into lines and fills the panel. Paint
 * draws the background, the footer, the panel and the back soft key into the buffer, and key
 * presses either leave the screen or scroll the panel.
 */
package unnamed;

import com.ralledor.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

public final class DetailScreen extends BaseScreen
{
    private SoftKeys backButton;
    /**
     * Static, so the no-argument constructor reuses the id set by the last two-argument one.
     */
    private static String itemId = "";
    private String responseText = "";
    private int mode = 0;
    /**
     * Static and replaced on every init, so the most recently initialised DetailScreen owns it.
     */
    private static ScrollPanel listPanel;
    private ListParser tokenizer;

    public DetailScreen()
    {
    }

    public DetailScreen(String strId, int screenType)
    {
        itemId = strId;
        mode = screenType;
    }

    public final void init(MainCanvas screenCanvas, int screenWidth, int screenHeight)
    {
        super.init(screenCanvas, screenWidth, screenHeight);
        // Lines are wrapped 20 pixels narrower than the screen.
        tokenizer = new ListParser(screenWidth - 20);
        backButton = new SoftKeys(this, screenWidth, screenHeight);
        backButton.setRightLabel("Quay lại");
        listPanel = new ScrollPanel(this, 10, 75, screenWidth - 10, screenHeight - 80);

        try
        {
            if (mode == 0)
            {
                // Modes 0 and 1 append the item id as strId; any other mode loads help text with
                // no id.
                responseText = HttpUtil.fetchText(Config.contentPath + "?strId=" + itemId);
            }
            else if (mode == 1)
            {
                responseText = HttpUtil.fetchText(Config.newsContentPath + "?strId=" + itemId);
            }
            else
            {
                responseText = HttpUtil.fetchText(Config.helpPath);
            }

            // A null or empty reply shows a single not-found line instead of content.
            if (responseText != null && !"".equals(responseText))
            {
                tokenizer.wrap(responseText);
                int lineCount = tokenizer.getLineCount();
                for (int idx = 0; idx < lineCount; idx++)
                {
                    String line = tokenizer.getLine(idx);
                    listPanel.addLine(line);
                }
            }
            else
            {
                listPanel.addLine("Không tìm được thông tin");
            }
        }
        catch (Exception e)
        {
            // Any failure while fetching or wrapping replaces this screen with the error screen.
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

        listPanel.paint(graphics);
        backButton.draw(graphics);
        paintBuffer(g);
    }

    public final void keyPressed(int keyCode)
    {
        try
        {
            if (backButton.isRightKey(keyCode))
            {
                // Mode 2, which loaded help text, returns to the menu; other modes pop back to the
                // previous screen.
                if (mode == 2)
                {
                    BaseScreen homeScreen = canvas.openMenu();
                    canvas.setScreen(homeScreen);
                }
                else
                {
                    BaseScreen nextScreen = canvas.popScreen();
                    canvas.setScreen(nextScreen);
                }
            }
            else
            {
                // Every other key is passed to the panel, which reacts only to up and down.
                listPanel.scroll(keyCode);
            }
            repaint();
        }
        catch (Exception e)
        {
            System.out.print(e);
            BaseScreen errorScreen = canvas.openError();
            canvas.setScreen(errorScreen);
        }
    }
}
