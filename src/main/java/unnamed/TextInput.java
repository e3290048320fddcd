/*
 * Single-line text field with phone-keypad multi-tap entry and a blinking cursor. handleKey edits
 * a StringBuffer: letters and space are appended as typed, and clear and previous-page keys delete
 * the last character. A digit appends the first character of its key's set, and pressing the same
 * digit again within 1500 ms replaces that character with the next one in the set. paint copies
 * the buffer into text and draws it with the cursor after it. A Timer runs a BlinkTask that has
 * this object as owner, and stop must be called to end that timer.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextInput{
    private int width;
    private BaseScreen screen;
    private String text;
    private StringBuffer buffer;
    /**
     * Multi-tap sets: each cycles through its characters and ends with the digit itself.
     */
    private char key1Chars[] = {'.','?','!','1'};
    private char key2Chars[] = {'a','b','c','2'};
    private char key3Chars[] = {'d','e','f','3'};
    private char key4Chars[] = {'g','h','i','4'};
    private char key5Chars[] = {'j','k','l','5'};
    private char key6Chars[] = {'m','n','o','6'};
    private char key7Chars[] = {'p','q','r','s','7'};
    private char key8Chars[] = {'t','u','v','8'};
    private char key9Chars[] = {'w','x','y','z','9'};
    private char key0Chars[] = {' ','0'};
    
    /**
     * Window in milliseconds in which a repeat of the same digit cycles instead of starting a new
     * character.
     */
    private long multiTapTimeout = 1500;
    private long cursorBlinkPeriod = 400;
    private long lastKeyTime;
    private int lastKey;
    /**
     * Position within the set of the digit being cycled; starts at -1.
     */
    private int cycleIndex;
    private int maxLength;
    private int textX;
    private int textY;
    private Timer timer;
    private BlinkTask blinkTask;
    public boolean cursorVisible;

    public TextInput(BaseScreen _screen, int _width, int _height, int _maxLength, int _textX, int _textY){
        screen = _screen;
        width = _width;
        // Length limit and text position are fixed; the remaining arguments are ignored.
        maxLength = 60;
        textX = 20;
        textY = 90;

        //Create a text
        text = "";
        buffer = new StringBuffer();
        cycleIndex = -1;
        lastKeyTime = 0;
        lastKey = 0;

        // Cursor timer.
        timer = new Timer();
        blinkTask = new BlinkTask();
        blinkTask.owner = this;
        // BlinkTask first runs after 300 ms and then every cursorBlinkPeriod (400 ms) at a fixed
        // rate, on the Timer's own thread.
        timer.scheduleAtFixedRate(blinkTask , 300 , cursorBlinkPeriod);
        cursorVisible = true;
    }

    /**
     * Returns the text as of the last paint, since only paint copies the buffer into it.
     */
    public final String getText(){
        return text;
    }

    public final void paint(Graphics g){

        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setColor(255, 255, 255);
        g.fillRect(textX,textY,width - 20,f.getHeight());
        g.setFont(f);
        text = buffer.toString();
        int w = f.stringWidth(text);
        g.setColor(255,255,0);
        g.fillRect(textX,textY,w,f.getHeight());
        g.setColor(38,1,200);
        g.drawString(text,textX,textY,Graphics.TOP | Graphics.LEFT);
        int x = textX + f.stringWidth(text) + 1;
        int y = textY;
        int height = f.getHeight();
        if(cursorVisible) g.drawLine(x,y,x,y + height);
    }

    public final void repaint(){
        screen.repaint();
    }

    /**
     * Ends the cursor timer; the owning screen calls it when it is left for good.
     */
    public final void stop(){
        timer.cancel();
    }

    public final void handleKey(int key){
        if((key == Config.KEY_PREV_PAGE || key == Config.KEY_CLEAR) && buffer.length()>0){
            int l = buffer.length() - 1;
            buffer.deleteCharAt(l);
            // lastKey is reset so the next digit starts a new character instead of cycling the
            // one before.
            lastKey = 0;
        }
        // Space, A-Z and a-z are appended as they are, up to maxLength characters.
        if((key == ' ') || (key >= 'A' && key <= 'Z') || (key >= 'a' && key <= 'z')){
            // At the limit the key is dropped with only a repaint; after an append, lastKey is
            // cleared so a following digit starts a new character.
            if(buffer.length() >= maxLength){
                 screen.repaint();
                 return;
            }
            buffer.append((char)key);
            lastKey = 0;
        }else if(key >= '0' && key <= '9'){
            long timeNow = System.currentTimeMillis();
            // A repeat counts only when it is the same digit within 1500 ms of the press before
            // it, since lastKeyTime moves on with every cycled press. This branch allows a buffer
            // of exactly 60 because it replaces the last character rather than adding one.
            if((lastKeyTime + multiTapTimeout >= timeNow) && (lastKey == key)){
                if(buffer.length() > maxLength){
                    screen.repaint();
                    return;
                }
                lastKeyTime = timeNow;
                cycleIndex++;
            }else{
                // A new digit is refused at 60 characters; otherwise it appends the first
                // character of its set and records the key and time for cycling.
                if(buffer.length() >= maxLength){
                    screen.repaint();
                    return;
                }
                char c = 0;
                switch(key){
                    case '0': c = key0Chars[0]; break;
                    case '1': c = key1Chars[0]; break;
                    case '2': c = key2Chars[0]; break;
                    case '3': c = key3Chars[0]; break;
                    case '4': c = key4Chars[0]; break;
                    case '5': c = key5Chars[0]; break;
                    case '6': c = key6Chars[0]; break;
                    case '7': c = key7Chars[0]; break;
                    case '8': c = key8Chars[0]; break;
                    case '9': c = key9Chars[0]; break;
                }
                buffer.append(c);
                lastKeyTime = timeNow;
                lastKey = key;
                cycleIndex = 0;
                return;
            }

            char ch = 0;
            // Traced for key '2' pressed five times quickly: 'a' is appended, then cycleIndex 1, 2
            // and 3 give 'b', 'c' and '2', and cycleIndex 4 reaches the set length 4, wrapping to
            // 0 and 'a'.
            switch((char)lastKey){
                case '1':
                    if(cycleIndex < 0) ch = key1Chars[0];
                    else if(cycleIndex >= key1Chars.length) { cycleIndex = 0; ch = key1Chars[0]; }
                    else ch = key1Chars[cycleIndex];
                    break;
                case '2':
                    if(cycleIndex < 0) ch = key2Chars[0];
                    else if(cycleIndex >= key2Chars.length) { cycleIndex = 0; ch = key2Chars[0]; }
                    else ch = key2Chars[cycleIndex];
                    break;
                case '3':
                    if(cycleIndex < 0) ch = key3Chars[0];
                    else if(cycleIndex >= key3Chars.length) { cycleIndex = 0; ch = key3Chars[0]; }
                    else ch = key3Chars[cycleIndex];
                    break;
                case '4':
                    if(cycleIndex < 0) ch = key4Chars[0];
                    else if(cycleIndex >= key4Chars.length) { cycleIndex = 0; ch = key4Chars[0]; }
                    else ch = key4Chars[cycleIndex];
                    break;
                case '5':
                    if(cycleIndex < 0) ch = key5Chars[0];
                    else if(cycleIndex >= key5Chars.length) { cycleIndex = 0; ch = key5Chars[0]; }
                    else ch = key5Chars[cycleIndex];
                    break;
                case '6':
                    if(cycleIndex < 0) ch = key6Chars[0];
                    else if(cycleIndex >= key6Chars.length) { cycleIndex = 0; ch = key6Chars[0]; }
                    else ch = key6Chars[cycleIndex];
                    break;
                case '7':
                    if(cycleIndex < 0) ch = key7Chars[0];
                    else if(cycleIndex >= key7Chars.length) { cycleIndex = 0; ch = key7Chars[0]; }
                    else ch = key7Chars[cycleIndex];
                    break;
                case '8':
                    if(cycleIndex < 0) ch = key8Chars[0];
                    else if(cycleIndex >= key8Chars.length) { cycleIndex = 0; ch = key8Chars[0]; }
                    else ch = key8Chars[cycleIndex];
                    break;
                case '9':
                    if(cycleIndex < 0) ch = key9Chars[0];
                    else if(cycleIndex >= key9Chars.length) { cycleIndex = 0; ch = key9Chars[0]; }
                    else ch = key9Chars[cycleIndex];
                    break;
                case '0':
                    if(cycleIndex < 0) ch = key0Chars[0];
                    else if(cycleIndex >= key0Chars.length) { cycleIndex = 0; ch = key0Chars[0]; }
                    else ch = key0Chars[cycleIndex];
                    break;
            }
            int last = buffer.length() - 1;
            if(ch != 0){
                if(last < 0){ buffer.append(ch); return; }
                // The cycled character replaces the last one in the buffer rather than being
                // appended.
                buffer.setCharAt(last, ch);
            }else{
                // Keep last number
                if(last < 0){ buffer.append((char)lastKey); }
                else buffer.setCharAt(last, (char)lastKey);
                lastKey = key;
                cycleIndex = -1;
            }
        }
    }

}
