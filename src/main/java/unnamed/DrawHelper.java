/*
 * Drawing helpers for centred small-font text and full-width colour bars. Text starts at
 * (screenWidth - textWidth) / 2: a 240-pixel screen with 100-pixel text starts at x=70. Text wider
 * than the screen gets a negative x. The small font stays set on g after the call.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DrawHelper {
    public static void drawCenteredText(Graphics g, String content, int y, int screenWidth) {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int startX = (screenWidth - font.stringWidth(content)) / 2;
        g.setFont(font);
        g.drawString(content, startX, y, Graphics.LEFT | Graphics.TOP);
    }

    // the x argument is ignored; the bar always starts at the left edge
    public static void fillColorRect(Graphics g, int x, int y, int width, int height, int R, int G, int B) {
        g.setColor(R, G, B);
        g.fillRect(0, y, width, height);
    }
}
