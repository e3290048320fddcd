/*
 * Lists message titles fetched with messId=3 as centred lines, and the right soft key returns to
 * the menu.
 */
package unnamed;

import com.ralledor.main.MainCanvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MessageScreen extends BaseScreen
{
    private SoftKeys backButton;
    /**
     * Static, so a failed fetch keeps whatever list an earlier MessageScreen loaded, or an empty
     * one at first.
     */
    private static Vector messages = new Vector();

    public final void init(MainCanvas appCanvas, int screenWidth, int screenHeight)
    {
        super.init(appCanvas, screenWidth, screenHeight);
        backButton = new SoftKeys(this, screenWidth, screenHeight);
        backButton.setRightLabel("Quay lại");

        try
        {
            messages = HttpUtil.fetchItems(Config.messagesPath + "?messId=3");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g)
    {
        canvas.drawBackground(graphics);
        DrawHelper.fillColorRect(graphics, 0, height - 20, width, 10, 117, 235, 111);
        DrawHelper.fillColorRect(graphics, 0, height - 10, width, 10, 20, 221, 10);
        DrawHelper.fillColorRect(graphics, 0, height - 21, width, 1, 255, 255, 255);
        backButton.draw(graphics);
        graphics.setColor(255, 255, 255);
        if (messages != null && !messages.isEmpty())
        {
            // Titles start at y 65 and step down 20 pixels each, so the third is drawn at 105.
            int lineY = 65;

            for (int idx = 0; idx < messages.size(); idx++)
            {
                Item item = (Item) messages.elementAt(idx);
                DrawHelper.drawCenteredText(graphics, item.getTitle(), lineY, width);
                lineY += 20;
            }
        }
        paintBuffer(g);
    }

    public final void keyPressed(int keyCode)
    {
        // Only the right soft key acts; any other key just repaints.
        if (backButton.isRightKey(keyCode))
        {
            BaseScreen homeScreen = canvas.openMenu();
            canvas.setScreen(homeScreen);
            canvas.canvas.repaint();
        }
        repaint();
    }
}
