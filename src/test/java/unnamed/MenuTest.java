/*
 * Opens the menu, news, help and detail screens through the canvas, presses keys, and checks the
 * text drawn or the screen that becomes current. Each test starts from App.canvas(), so the screen
 * stack is empty and back keys lead where the app sends them with no saved history.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ralledor.main.MainCanvas;

/** Jobs 6, 10, 11 and 12: the menu, news, help and the error screen. */
public class MenuTest {
    @Test
    public void menuWrapsAndOpensTheChosenRow() throws Exception {
        MainCanvas canvas = App.canvas();
        BaseScreen menu = App.show(canvas.openMenu());
        String shown = App.shown();
        assertTrue(shown, shown.contains(Config.searchLabel) && shown.contains(Config.newsLabel)
                && shown.contains(Config.helpLabel) && shown.contains(Config.exitLabel));
        // UP from the first of the four rows wraps to index 3, and DOWN from there wraps back to
        // 0.
        App.key(Config.KEY_UP);
        assertEquals(3, App.field(menu, "currentIndex"));
        App.key(Config.KEY_DOWN);
        assertEquals(0, App.field(menu, "currentIndex"));
        assertTrue(App.key(Config.KEY_SOFT_LEFT) instanceof SearchScreen);
        App.show(canvas.openMenu());
        // The second row, chosen with the left soft key, opens a SearchResultScreen.
        assertTrue(App.key(Config.KEY_DOWN, Config.KEY_SOFT_LEFT) instanceof SearchResultScreen);
        App.show(canvas.openMenu());
        // The third row, chosen with FIRE, opens the detail screen with mode 2, the help mode.
        BaseScreen help = App.key(Config.KEY_DOWN, Config.KEY_DOWN, Config.KEY_FIRE);
        assertEquals(2, App.field(help, "mode"));
    }

    @Test
    public void newsListOpensTheChosenItemAndComesBack() throws Exception {
        MainCanvas canvas = App.canvas();
        BaseScreen list = App.show(canvas.openNews());
        assertTrue(App.shown().contains("Mẹo chọn cá tươi\n"));
        // The counter shows the selected row over the item count: 1/3 at first, 2/3 after one
        // DOWN.
        assertTrue(App.shown().contains("1/3\n"));
        App.key(Config.KEY_DOWN);
        assertTrue(App.shown().contains("2/3\n"));
        assertTrue(App.key(Config.KEY_SOFT_LEFT) instanceof DetailScreen);
        assertTrue(App.shown().startsWith("Ngày mưa hợp"));
        // Back from the news text returns the very list object it came from, and back again goes
        // to the menu.
        assertSame(list, App.key(Config.KEY_SOFT_RIGHT));
        assertTrue(App.key(Config.KEY_SOFT_RIGHT) instanceof MenuScreen);
    }

    @Test
    public void helpShowsTheHelpTextAndReturnsToTheMenu() throws Exception {
        MainCanvas canvas = App.canvas();
        // Mode 2 is help; the empty id is passed as it is.
        App.show(canvas.openDetail("", 2));
        assertTrue(App.shown().startsWith("Tra cứu món ăn:"));
        assertTrue(App.key(Config.KEY_SOFT_RIGHT) instanceof MenuScreen);
    }

    @Test
    public void failingScreenShowsTheErrorScreenWhichReturnsToTheMenu() throws Exception {
        MainCanvas canvas = App.canvas();
        // A news text opened with no screen saved to go back to fails on "Quay lại".
        App.show(canvas.openDetail("1", 1));
        // The failure shows a MessageScreen with the error text, and that screen's back key leads
        // to the menu rather than to the failed screen.
        assertTrue(App.key(Config.KEY_SOFT_RIGHT) instanceof MessageScreen);
        assertTrue(App.shown().contains("Có lỗi xảy ra."));
        assertTrue(App.key(Config.KEY_SOFT_RIGHT) instanceof MenuScreen);
    }
}
