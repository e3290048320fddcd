/*
 * Screen that, on init, fetches items from the messages path with messId=4. It paints each item's
 * body centred, 20 px apart from y 65, over the background and a footer with soft keys. The right
 * soft key exits the application. messages is static, so all MainScreen instances share it, and a
 * failed fetch keeps the previous list.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import com.ralledor.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

public final class MainScreen extends BaseScreen{
    private SoftKeys softKeys;
    private static Vector messages = new Vector();
    public final void init(MainCanvas _canvas, int _width, int _height){
        super.init(_canvas, _width, _height);
        softKeys = new SoftKeys(this, _width, _height);
        softKeys.setRightLabel("Thoát");
        try{
            messages = HttpUtil.fetchItems(Config.messagesPath + "?messId=4");
        }catch(IOException e){
            e.printStackTrace();
        }
    }
    public final void paint(Graphics g){
        canvas.drawBackground(graphics);

        // Footer: two 10 px colour bands across the bottom 20 px, with a 1 px white line above
        // them.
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
        if(softKeys.isRightKey(key)){
            canvas.exit();
        }
        repaint();
    }

}
