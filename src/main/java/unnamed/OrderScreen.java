/*
 * Screen that fetches items from the messages path with messId=7 on init and paints their bodies
 * centred, 20 px apart from y 65, in the same layout as MainScreen. Its own static messages list
 * is shared by all OrderScreen instances and survives a failed fetch.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import com.ralledor.main.JInfoMidLet;
import com.ralledor.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

public final class OrderScreen extends BaseScreen{
    private SoftKeys softKeys;
    private static Vector messages = new Vector();

    public final void init(MainCanvas _canvas, int _width, int _height){
        super.init(_canvas, _width, _height);
        softKeys = new SoftKeys(this, _width, _height);
        softKeys.setLeftLabel("Tải về");
        softKeys.setRightLabel("Không");
        try{
            messages = HttpUtil.fetchItems(Config.messagesPath + "?messId=7");
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g){
        canvas.drawBackground(graphics);
        DrawHelper.fillColorRect(graphics, 0, height - 20, width, 10, 117, 235, 111);
        DrawHelper.fillColorRect(graphics, 0, height - 10, width, 10, 20, 221, 10);
        DrawHelper.fillColorRect(graphics, 0, height - 20 - 1, width, 1, 255, 255, 255);
        softKeys.draw(graphics);

        // Draw notifications
        graphics.setColor(255, 255, 255);
        if(messages != null && !messages.isEmpty()){
            int y = 65;
            for(int i=0;i<messages.size();i++){
                Item item = (Item)messages.elementAt(i);
                DrawHelper.drawCenteredText(graphics, item.getBody(), y, width);
                y += 20;

            }
        }
        paintBuffer(g);
    }

    public final void keyPressed(int key){

        // The right soft key makes a new menu screen current. The left key calls update on the
        // MIDlet, which must be a JInfoMidLet, as in the MainCanvas built by MainCanvas2;
        // otherwise the cast throws ClassCastException.
        if(softKeys.isRightKey(key)){
            BaseScreen screen = canvas.openMenu();
            canvas.setScreen(screen);
            repaint();
            return;
        }
        if(softKeys.isLeftKey(key)){
            ((JInfoMidLet) canvas.midlet).update();
        }
    }

}
