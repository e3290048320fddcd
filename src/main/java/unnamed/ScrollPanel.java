/*
 * Holds text lines and draws one page of them at a fixed position, moving the first visible line
 * two places at a time on up and down keys.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollPanel
{
    private Vector lines;
    private Font font;
    private int x = 10;
    private int y = 75;
    private int viewHeight;
    private int offset;
    private int linesPerPage;
    private int topIndex;
    private int scrollStep;
    private int visibleCount;

    public ScrollPanel(BaseScreen parent, int startX, int startY, int areaWidth, int areaHeight)
    {
        viewHeight = areaHeight;
        offset = 0;
        lines = new Vector();
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Area height divided by font height; e.g. 200 / 15 gives 13 lines.
        linesPerPage = viewHeight / font.getHeight();
        topIndex = 0;
        // Later kept as the smaller of the line count and linesPerPage, updated on each add.
        visibleCount = 0;
        scrollStep = 2;
    }

    public final void addLine(String text)
    {
        lines.addElement(text);
        if (lines.size() >= linesPerPage)
        {
            visibleCount = linesPerPage;
        }
        else
        {
            visibleCount = lines.size();
        }
    }

    public final void paint(Graphics g)
    {
        if (lines.isEmpty())
        {
            return;
        }

        g.setColor(255, 255, 255);
        g.setFont(font);

        int lineHeight = font.getHeight();
        int total = lines.size();
        // The last index is clamped to the list, so a page near the end draws fewer lines.
        int endIndex = topIndex + visibleCount - 1;
        if (endIndex >= total)
        {
            endIndex = total - 1;
        }

        int drawX = x;
        int drawY = y;

        for (int i = topIndex; i <= endIndex; i++)
        {
            // Lines are anchored by their baseline, so the first line's baseline sits at y 75.
            g.drawString((String) lines.elementAt(i), drawX, drawY, Graphics.BASELINE | Graphics.LEFT);
            drawY += lineHeight;
        }
    }

    public final void scroll(int direction)
    {
        if (direction == Config.KEY_UP)
        {
            // Up moves only when topIndex is at least 2, so it never goes below 0.
            if (topIndex > scrollStep - 1)
            {
                topIndex -= scrollStep;
            }
        }
        else if (direction == Config.KEY_DOWN)
        {
            // Down moves while topIndex is below size minus linesPerPage; e.g. with 20 lines and
            // 16 per page it goes 0, 2, 4, then stops.
            if (topIndex < lines.size() - linesPerPage)
            {
                topIndex += scrollStep;
            }
        }
    }
}
