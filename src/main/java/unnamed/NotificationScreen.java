/*
 * Shows notification titles fetched with messId=2, or a fixed no-network notice when there are
 * none. Its right soft key exits the application instead of going back.
 */
package unnamed;

import com.ralledor.main.MainCanvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class NotificationScreen extends BaseScreen
{
    private SoftKeys backButton;
    /**
     * Static, so a failed fetch leaves the titles from an earlier load, or the initial empty list.
     */
    private static Vector messages = new Vector();

    public final void init(MainCanvas screenCanvas, int screenWidth, int screenHeight)
    {
        super.init(screenCanvas, screenWidth, screenHeight);
        backButton = new SoftKeys(this, screenWidth, screenHeight);
        backButton.setRightLabel("Thoát");

        try
        {
            messages = HttpUtil.fetchItems(Config.messagesPath + "?messId=2");
        }
        catch (IOException e)
        {
            // A failed fetch is only printed; paint then shows the no-network notice if no titles
            // remain.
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
            int lineY = 65;

            for (int idx = 0; idx < messages.size(); idx++)
            {
                Item messageItem = (Item) messages.elementAt(idx);
                DrawHelper.drawCenteredText(graphics, messageItem.getTitle(), lineY, width);
                lineY += 20;
            }
        }
        else
        {
            DrawHelper.drawCenteredText(graphics, "Thông báo", 65, width);
            DrawHelper.drawCenteredText(graphics, "Không vào mạng được.", 85, width);
            DrawHelper.drawCenteredText(graphics, "Xin kiểm tra", 105, width);
            DrawHelper.drawCenteredText(graphics, "wifi, GPRS hoặc 3G.", 125, width);
        }
        paintBuffer(g);
    }

    public final void keyPressed(int keyCode)
    {
        if (backButton.isRightKey(keyCode))
        {
            // The right key leaves through exit rather than returning to a screen.
            canvas.exit();
        }
        // Repaint still runs after exit is requested.
        repaint();
    }
}
