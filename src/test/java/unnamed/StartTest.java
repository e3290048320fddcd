/*
 * Checks the startup done once in App.canvas(). The display holds MainCanvas2, the canvas takes
 * the device's full height, and the first screen is a splash whose image is scaled to the canvas
 * size. The dead server then led to the offline screen. Also checks the offline texts and that
 * exit from the menu ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;

import com.ralledor.main.MainCanvas;
import com.ralledor.main.MainCanvas2;

/** Jobs 1, 2 and 13: start, offline and exit. */
public class StartTest {
    @Test
    public void startShowsTheSplashFullScreenThenRunsTheStarter() throws Exception {
        MainCanvas canvas = App.canvas();
        assertTrue(Display.getDisplay(App.midlet()).getCurrent() instanceof MainCanvas2);
        assertEquals(DeviceFactory.getDevice().getDeviceDisplay().getFullHeight(), canvas.getHeight());
        assertTrue(App.firstScreen instanceof SplashScreen2);
        Image splash = (Image) App.field(App.firstScreen, "splashImage");
        assertEquals(canvas.getWidth(), splash.getWidth());
        assertEquals(canvas.getHeight(), splash.getHeight());
        assertTrue(App.offlineScreen instanceof NotificationScreen);
    }

    @Test
    public void offlineScreenShowsItsFixedTextOrTheServersMessages() throws Exception {
        MainCanvas canvas = App.canvas();
        String offline = App.shown(App.offlineScreen);
        assertTrue(offline, offline.contains("Không vào mạng được."));
        // Against AppHost, openOffline shows the server's messages instead of the fixed offline
        // line, plus an exit label.
        String messages = App.shown(canvas.openOffline());
        assertTrue(messages, messages.contains("Máy chủ đang bảo trì."));
        assertTrue(!messages.contains("Không vào mạng được."));
        assertTrue(messages.contains("Thoát"));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        MainCanvas canvas = App.canvas();
        MIDlet midlet = App.midlet();
        App.show(canvas.openMenu());
        // The right soft key on the menu exits: the MIDlet's private destroyed flag turns true and
        // it is no longer current, so the next App.canvas() starts a new one.
        App.key(Config.KEY_SOFT_RIGHT);
        assertTrue((Boolean) App.field(midlet, MIDlet.class, "destroyed"));
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
