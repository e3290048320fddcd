/*
 * Draws a list of strings in the small system font inside a box, showing as many as fit and
 * keeping one selected. offset is the first visible index, currRow the selected row within the
 * visible window and currItem the selected index. paint places the highlight by currRow but fills
 * it with the text of currItem, so handleKey moves all three together. Up and down wrap from one
 * end of the list to the other.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class CategoryPanel {
    private int width;

    private int height;
    private Vector items;
    private Font font;
    private int textX;
    private int textY;
    private int rows;
    private int offset;
    private int currPos;
    private int currRow;
    private int currCount;
    private int currItem;

    public CategoryPanel(BaseScreen _screen, int _x, int _y, int _width, int _height){
        textX = _x;
        textY = _y;
        width = _width;
        height = _height;

        currPos = 0;
        items = new Vector();
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
       
        // Only whole rows count: a 100 px box with a 14 px font gives 7 rows.
        rows = height / font.getHeight();
        
        offset = 0;
        currItem = 0;
        currRow = 0;
    }

    public final void addItem(String item){
        items.addElement(item);
        // currCount is the number of visible rows, min(rows, item count): with 7 rows it is 3
        // after three items and 7 after ten.
        if(items.size() >= rows){
            currCount = rows;
        }else{
            currCount = items.size();
        }
    }

    public final int getItemCount(){
        return items.size();
    }

    public final int getSelectedIndex(){
        return currItem;
    }

    private String getItem(int index){
        return (String)items.elementAt(index);
    }

    public final void paint(Graphics g){
        if(items.isEmpty()){
            return;
        }
        
        g.setColor(255,255,255);
        g.setFont(font);

        int h = font.getHeight();
        int offsetEnd;
        int len = items.size();
        int x = textX;
        int y = textY;
        // The last visible index is clamped to the last item, e.g. offset 5, currCount 7 and 9
        // items give 11, cut to 8.
        if((offsetEnd = offset + (currCount-1)) >= len){offsetEnd = len-1;}
        for(int i=offset;i<=offsetEnd;i++){
            String item = getItem(i);
            int w = font.stringWidth(item);
            // Text wider than the box is cut in proportion to its pixel width: 40 characters at
            // 200 px in a 120 px box keep 40*120/200 = 24 characters.
            if(w > width){
                int l = (item.length() * width) / w;
                g.drawSubstring(item, 0, l, x, y, Graphics.TOP | Graphics.LEFT);
            }else{
                g.drawSubstring(item, 0, item.length(), x, y, Graphics.TOP | Graphics.LEFT);
            }
            y += h;
        }

        y = textY;
        
        y += h * currRow;
        String currStr = getItem(currItem);
        g.setColor(104, 104, 104);
        g.fillRect(x - 1, y, width + 1, h);
        g.setColor(0, 0, 0);

        int w = font.stringWidth(currStr);
        if(w > width){
            int l = (currStr.length() * width) / w;
            g.drawSubstring(currStr, 0, l, x, y, Graphics.TOP | Graphics.LEFT);
        }else{
            g.drawSubstring(currStr, 0, currStr.length(), x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void handleKey(int keyCode){
        if(keyCode == Config.KEY_UP){
            if(currRow > 0 ) { currRow --; }
            else if(offset > 0) { offset --; }
            // Moving up from the first item wraps to the last: currItem is set one past the end
            // and decreased below, e.g. 10 items and 7 rows give currItem 9, currRow 6, offset 3.
            if(currItem <= 0){
                if(items.size() > rows){
                    currRow = rows - 1;
                    currItem = items.size();
                    offset = items.size() - rows;
                }else{
                    currRow = items.size() - 1;
                    currItem = items.size();
                    offset = 0;
                }
            }
            if(currItem > 0){
                currItem --;
            }
        }else if(keyCode == Config.KEY_DOWN){
            if(currItem < items.size()) {
                currItem ++;
                if(currRow == rows - 1) offset ++;
            }
            if(currRow < currCount-1) currRow ++;

            // Stepping past the last item returns the selection and the window to the top.
            if(currItem >= items.size()){
               offset = 0;
               currItem = 0;
               currRow = 0;
            }
        }
    }
}
