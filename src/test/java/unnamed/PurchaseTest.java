/*
 * Drives AppStarter against the local AppHost to check what the purchase check decides. Each start
 * deletes the settings store and saves a chosen Selection, or nothing. It then puts a fresh splash
 * on the canvas, runs AppStarter.start and reads the screen left current. AppHost's paid table is
 * static and shared, so the After method marks Config.edition unpaid again. Without it, one test's
 * paid state would leak into the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.After;
import org.junit.Test;
import org.microemu.app.ui.Message;

import com.ralledor.main.MainCanvas;

import stubs.AppHost;

/** Jobs 3, 4 and 5: the purchase check, the buy screen and the update offer. */
public class PurchaseTest {
    @After
    public void unpaid() {
        AppHost.setPaid(Config.edition, null);
    }

    /** Starts AppStarter from the splash, with these settings saved, or with nothing saved when null. */
    private static BaseScreen start(Selection saved) throws Exception {
        MainCanvas canvas = App.canvas();
        try {
            // Deleting throws RecordStoreNotFoundException when no store exists yet, which only
            // means there is nothing to clear.
            RecordStore.deleteRecordStore("settings");
        } catch (RecordStoreNotFoundException ex) {
        }
        if (saved != null) {
            new ServerConfig().save(saved);
        }
        SplashScreen2 splash = new SplashScreen2();
        // init gets the canvas and its full size before the splash is shown.
        splash.init(canvas, canvas.getWidth(), canvas.getHeight());
        App.show(splash);
        // The screen is read right after start returns, so AppStarter must have made its choice
        // within this call.
        new AppStarter(canvas).start();
        return canvas.getScreen();
    }

    @Test
    public void freshInstallAsksTheServerAndAPaidIdWithTheInstalledVersionGoesOnToTheMenuAndIsSaved()
            throws Exception {
        // With the id unpaid, AppHost answers mode 0, which gives the buy screen. Once it is paid
        // with 1.0.0, the same version as installed per the test name, the menu follows.
        assertTrue(start(null) instanceof BuyScreen);
        AppHost.setPaid(Config.edition, "1.0.0");
        assertTrue(start(null) instanceof MenuScreen);
        Selection saved = new ServerConfig().load();
        // The reply is saved: mode 1 and the server's edition and version read back from the
        // store.
        assertEquals(1, saved.getMode());
        assertEquals(Config.edition, saved.getEdition());
        assertEquals("1.0.0", saved.getVersion());
    }

    @Test
    public void buyScreenShowsItsMessagesAndMuaOpensThePurchaseMessage() throws Exception {
        AppHost.setPaid(Config.edition, "1.0.0");
        // Saved mode 0 goes to the buy screen without asking the server, which would say paid.
        assertTrue(start(new Selection()) instanceof BuyScreen);
        assertTrue(App.shown().contains("Bạn chưa mua phần mềm."));
        // The left soft key leads to a MainScreen showing the purchase message.
        assertTrue(App.key(Config.KEY_SOFT_LEFT) instanceof MainScreen);
        assertTrue(App.shown().contains("Cảm ơn bạn đã chọn mua."));
    }

    @Test
    public void newerServerVersionOffersTheUpdate() throws Exception {
        final Vector requests = new Vector();
        // The listener records each message text MicroEmulator reports; one of them must hold
        // Config.updateUrl after the update key.
        Message.addListener((level, title, text, error) -> requests.addElement(text));
        AppHost.setPaid(Config.edition, "1.0.1");
        // A server version 1.0.1, newer than the installed one, leads to an OrderScreen with the
        // update offer.
        assertTrue(start(null) instanceof OrderScreen);
        assertTrue(App.shown().contains("Đã có phiên bản mới."));
        App.key(Config.KEY_SOFT_LEFT);
        // The request may arrive after the key returns, so this waits up to 100 × 20 ms = 2 s for
        // any message.
        for (int i = 0; i < 100 && requests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(requests.toString(), requests.toString().contains(Config.updateUrl));
        // The right soft key declines the offer and goes on to the menu.
        assertTrue(App.key(Config.KEY_SOFT_RIGHT) instanceof MenuScreen);
    }

    @Test
    public void replyDecidesBetweenBuyMenuAndUpdate() throws Exception {
        // An unpaid reply overrides a saved paid mode, and its buy screen can still buy.
        Selection paid = new Selection();
        paid.setMode(1);
        assertTrue(start(paid) instanceof BuyScreen);
        assertTrue(App.key(Config.KEY_SOFT_LEFT) instanceof MainScreen);
        // An installed version after the server's goes on like an equal one.
        AppHost.setPaid(Config.edition, "0.9");
        assertTrue(start(null) instanceof MenuScreen);
    }

    @Test
    public void replyFieldsAreReadInOrderAndBlankOnesLeftUnset() throws Exception {
        // parseResponse is private and static, so it is reached by reflection and invoked with a
        // null target.
        Method parse = AppStarter.class.getDeclaredMethod("parseResponse", String.class);
        parse.setAccessible(true);
        // Fields split on '@' in the order edition, app code, mode, info, note, version, the same
        // order ServerConfig saves.
        Selection full = (Selection) parse.invoke(null, "pro@0001@2@info@note@1.2@");
        assertEquals("pro", full.getEdition());
        assertEquals("0001", full.getAppCode());
        assertEquals(2, full.getMode());
        assertEquals("info", full.getInfo());
        assertEquals("note", full.getNote());
        assertEquals("1.2", full.getVersion());
        // A field that is empty or a single space keeps its default: edition stays "", mode 0 and
        // note "". The version 1.2 is still read from its place.
        Selection blank = (Selection) parse.invoke(null, " @0001@@@ @1.2@");
        assertEquals("", blank.getEdition());
        assertEquals(0, blank.getMode());
        assertEquals("", blank.getNote());
        assertEquals("1.2", blank.getVersion());
    }

    @Test
    public void settingsAreReadBackOnTheNextStartAndASecondSaveReplacesTheFirst() throws Exception {
        // Called only so a MIDlet is running when the record store is opened.
        App.canvas();
        Selection first = new Selection();
        first.setEdition("pro");
        first.setAppCode("0001");
        first.setMode(3);
        first.setInfo("info");
        first.setNote("note");
        first.setVersion("2.0");
        new ServerConfig().save(first);
        Selection loaded = new ServerConfig().load();
        assertEquals("pro|0001|3|info|note|2.0", loaded.getEdition() + "|" + loaded.getAppCode() + "|"
                + loaded.getMode() + "|" + loaded.getInfo() + "|" + loaded.getNote() + "|" + loaded.getVersion());
        // Saving a fresh Selection overwrites the first record, so mode and edition read back as 0
        // and empty.
        new ServerConfig().save(new Selection());
        assertEquals(0, new ServerConfig().load().getMode());
        assertEquals("", new ServerConfig().load().getEdition());
    }
}
