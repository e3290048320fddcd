/*
 * Each time the timer fires, flips the owner's cursor visibility and repaints it, so owner must be
 * set before scheduling.
 */
package unnamed;

import java.util.TimerTask;

final class BlinkTask extends TimerTask {
    public TextInput owner;

    public final void run() {
        this.owner.cursorVisible = !this.owner.cursorVisible;
        this.owner.repaint();
    }
}
