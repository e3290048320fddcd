/*
 * Holds the left and right soft-key labels, draws them in a small bold font at the bottom corners,
 * and decides whether a key code counts as a left or right press. A key counts only while its
 * label is non-null, so setting a label to null both hides it and disables that key. The left key
 * accepts the soft-left and fire codes; the right key accepts only soft-right.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SoftKeys {
    private String leftLabel;
    private String rightLabel;
    private String centerLabel;
    private int width;
    private int height;

    public SoftKeys(BaseScreen s, int screenWidth, int screenHeight) {
        this.leftLabel = null;
        this.rightLabel = null;
        this.centerLabel = null;
        this.width = screenWidth;
        this.height = screenHeight;
    }

    public final void setLeftLabel(String label) {
        this.leftLabel = label;
    }

    public final void setRightLabel(String label) {
        this.rightLabel = label;
    }

    public final boolean isLeftKey(int key) {
        if (this.leftLabel == null) {
            return false;
        }
        if (key == Config.KEY_SOFT_LEFT || key == Config.KEY_FIRE) {
            return true;
        }
        return false;
    }

    public final boolean isRightKey(int key) {
        if (this.rightLabel == null) {
            return false;
        }
        if (key == Config.KEY_SOFT_RIGHT) {
            return true;
        }
        return false;
    }

    public final void draw(Graphics g) {
        int offY;

        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(f);
        g.setColor(0, 0, 0);

        offY = f.getHeight();
        if (this.leftLabel != null) {
            // Labels sit one font height plus one pixel above the bottom, 10 pixels in from each
            // edge. The right label is anchored by its right side so it grows leftward.
            g.drawString(this.leftLabel, 10, this.height - offY - 1, Graphics.LEFT | Graphics.TOP);
        }
        if (this.rightLabel != null) {
            g.drawString(this.rightLabel, this.width - 10, this.height - offY - 1, Graphics.RIGHT | Graphics.TOP);
        }
    }

}
