package com.ralledor.main;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Config;

/**
 * The MIDlet the host loads. It shows one MainCanvas2, which starts everything else.
 */
public final class JInfoMidLet extends MIDlet {
    private MainCanvas2 canvas;

    /**
     * startApp runs again when the platform resumes the MIDlet after a pause, so the canvas is
     * built once and reused.
     */
    protected final void startApp() {
        if (canvas == null) {
            canvas = new MainCanvas2(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    public final String getVersion() {
        return getAppProperty("MIDlet-Version");
    }

    /**
     * Asks the platform to open the update page; the MIDlet ends when the platform must exit first.
     */
    public final void update() {
        try {
            if (platformRequest(Config.updateUrl)) {
                notifyDestroyed();
            }
        } catch (ConnectionNotFoundException ex) {
            // A URL the platform cannot handle is only printed, and the MIDlet keeps running.
            ex.printStackTrace();
        }
    }
}
