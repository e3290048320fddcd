/*
 * Boots the MIDlet once in MicroEmulator's headless mode and reaches the MainCanvas inside
 * MainCanvas2 by reflection. It gives the tests helpers to show screens, press keys and read the
 * text drawn. The first call starts the app against a port that never answers and records the
 * splash and the offline screen that follow. It then starts AppHost on a free port and points
 * Config.baseUrl at it for all later calls. Every call to canvas() empties the screen stack, so
 * tests share one canvas but not its history.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.EmptyStackException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.ralledor.main.JInfoMidLet;
import com.ralledor.main.MainCanvas;
import com.ralledor.main.MainCanvas2;

import stubs.AppHost;

/**
 * The app started once in MicroEmulator, headless, for the whole run; first with no server
 * answering, then with Config.baseUrl on the server stand-in.
 */
final class App {
    /**
     * Taken right after the first start, before the silent socket is closed; StartTest expects the
     * splash here.
     */
    static BaseScreen firstScreen;
    static BaseScreen offlineScreen;
    static String server;
    /**
     * Address of the silent socket, closed after startup; WidgetTest points Config.baseUrl back at
     * it to make a fetch fail.
     */
    static String deadServer;
    private static MainCanvas canvas;

    static synchronized MainCanvas canvas() throws Exception {
        if (server == null) {
            // A socket that never accepts holds the first connection check until it closes.
            ServerSocket silent = new ServerSocket(0);
            deadServer = "http://127.0.0.1:" + silent.getLocalPort();
            Config.baseUrl = deadServer;
            start();
            firstScreen = canvas.getScreen();
            // After closing, the first call waits up to about 10 s for the app's
            // NotificationScreen.
            silent.close();
            offlineScreen = waitForScreen(NotificationScreen.class);
            server = "http://127.0.0.1:" + AppHost.start(0).port();
            Config.baseUrl = server;
        } else if (!(MIDletBridge.getCurrentMIDlet() instanceof JInfoMidLet)) {
            start();
            while (canvas.getScreen() instanceof SplashScreen2) {
                Thread.sleep(20);
            }
        }
        drain();
        return canvas;
    }

    private static void start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "com.ralledor.main.JInfoMidLet",
                "--propertiesjad", new File("src/main/jad/unnamed.jad").getAbsolutePath()});
        Object current;
        // The display may still be empty when Headless.main returns, so this polls every 20 ms
        // until the MIDlet shows its canvas.
        while ((current = Display.getDisplay(midlet()).getCurrent()) == null) {
            Thread.sleep(20);
        }
        canvas = (MainCanvas) field(current, MainCanvas2.class, "mainCanvas");
    }

    static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    /** Empties the canvas's screen stack, so each test starts from none. */
    private static void drain() {
        try {
            while (true) {
                // popScreen throws EmptyStackException once nothing is left, which is the only way
                // out of this loop.
                canvas.popScreen();
            }
        } catch (EmptyStackException end) {
        }
    }

    static BaseScreen waitForScreen(Class<?> type) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 s. It returns the current screen even if that
        // type never came, so callers must check the type themselves.
        for (int i = 0; i < 500 && !type.isInstance(canvas.getScreen()); i++) {
            Thread.sleep(20);
        }
        return canvas.getScreen();
    }

    static BaseScreen show(BaseScreen screen) {
        canvas.setScreen(screen);
        return screen;
    }

    static BaseScreen key(int... keys) {
        for (int key : keys) {
            canvas.handleKey(key);
        }
        return canvas.getScreen();
    }

    /** The text the current screen draws, one string a line. */
    static String shown() {
        return shown(canvas.getScreen());
    }

    static String shown(BaseScreen screen) {
        Text text = new Text();
        // The screen's own graphics field is swapped for the recorder during paint and restored
        // afterwards, even if paint throws, so drawing done through that field is captured too.
        Graphics own = screen.graphics;
        screen.graphics = text;
        try {
            screen.paint(text);
        } finally {
            screen.graphics = own;
        }
        return text.drawn.toString();
    }

    /** Records the strings drawn on it and ignores everything else. */
    static final class Text extends Graphics {
        final StringBuffer drawn = new StringBuffer();

        public void setColor(int r, int g, int b) {
        }

        public void setFont(Font font) {
        }

        public void fillRect(int x, int y, int w, int h) {
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
        }

        public void drawImage(Image image, int x, int y, int anchor) {
        }

        public void drawString(String s, int x, int y, int anchor) {
            drawn.append(s).append('\n');
        }

        public void drawSubstring(String s, int offset, int length, int x, int y, int anchor) {
            // Appends chars from offset up to offset + length - 1, the same range lcdui's
            // drawSubstring draws.
            drawn.append(s, offset, offset + length).append('\n');
        }
    }

    static Object field(Object target, String name) throws Exception {
        return field(target, target.getClass(), name);
    }

    /**
     * The given class may be a superclass of the target, as when StartTest reads MIDlet's own
     * destroyed field.
     */
    static Object field(Object target, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
