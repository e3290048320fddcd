/*
 * Checks the search screen, the paged result list and a dish's text against the data AppHost
 * serves. Typed text or a chosen category on the search screen leads to a result list. Result
 * pages move with KEY_NEXT_PAGE and KEY_PREV_PAGE only as far as the server's Next marker allows.
 * Choosing a row opens its text, whose back key returns to the same list object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ralledor.main.MainCanvas;

/** Jobs 7, 8 and 9: search, result pages and the dish's text. */
public class SearchTest {
    @Test
    public void searchFindsTypedTextOrTheChosenCategory() throws Exception {
        MainCanvas canvas = App.canvas();
        App.show(canvas.openSearch());
        String shown = App.shown();
        // Opening search shows the first of four categories with counter 1/4 and the label used
        // for a text search.
        assertTrue(shown, shown.contains("Món canh\n") && shown.contains("1/4\n") && shown.contains("Tìm kiếm\n"));
        // Letters arrive as their char codes, and the typed text is drawn as it is, space
        // included.
        App.key('c', 'a', ' ', 'k', 'h', 'o');
        assertTrue(App.shown().contains("ca kho\n"));
        assertTrue(App.key(Config.KEY_SOFT_LEFT) instanceof PagedListScreen);
        assertTrue(App.shown().startsWith("Cá kho tộ\n"));

        App.show(canvas.openSearch());
        // Moving to the second category changes the counter to 2/4 and the label. Choosing it
        // lists that category's dishes instead of the typed text's.
        App.key(Config.KEY_DOWN);
        shown = App.shown();
        assertTrue(shown, shown.contains("2/4\n") && shown.contains("Hiển thị\n"));
        App.key(Config.KEY_SOFT_LEFT);
        assertTrue(App.shown().startsWith("Rau muống xào tỏi\n"));

        App.show(canvas.openSearch());
        assertTrue(App.key(Config.KEY_SOFT_RIGHT) instanceof MenuScreen);
    }

    @Test
    public void resultPagesCountRowsAndPageOnlyWhileTheServerSaysNext() throws Exception {
        MainCanvas canvas = App.canvas();
        App.show(canvas.openResults("canh", 0));
        String first = App.shown();
        // A five-row page counts 1/5, and the server's Next pair is not drawn as a row.
        assertTrue(first, first.startsWith("Canh chua cá lóc\n") && first.contains("1/5\n"));
        assertFalse(first.contains("Next"));
        App.key(Config.KEY_DOWN, Config.KEY_DOWN);
        assertTrue(App.shown().contains("3/5\n"));
        // KEY_NEXT_PAGE fetches page 1, whose one row counts as 6/6, numbering on from the first
        // page. On that last page the key changes nothing and the same screen stays current.
        BaseScreen second = App.key(Config.KEY_NEXT_PAGE);
        assertTrue(App.shown(), App.shown().startsWith("Canh rau ngót\n") && App.shown().contains("6/6\n"));
        assertSame(second, App.key(Config.KEY_NEXT_PAGE));
        App.key(Config.KEY_PREV_PAGE);
        assertTrue(App.shown().startsWith("Canh chua cá lóc\n"));
        // KEY_PREV_PAGE goes back a page; on page 0 it stays at page 0.
        BaseScreen back = App.key(Config.KEY_PREV_PAGE);
        assertEquals(0, App.field(back, "page"));
        assertTrue(App.key(Config.KEY_SOFT_RIGHT) instanceof SearchScreen);
    }

    @Test
    public void searchWithNoResultSaysSoAndOffersNoChoice() throws Exception {
        MainCanvas canvas = App.canvas();
        // A key matching nothing gets an empty reply, drawn as a not-found line with no choose
        // label, and the left soft key leaves the same screen current.
        BaseScreen none = App.show(canvas.openResults("không có món này", 0));
        String shown = App.shown();
        assertTrue(shown, shown.startsWith("Không tìm được thông tin\n"));
        assertFalse(shown.contains("Chọn"));
        assertSame(none, App.key(Config.KEY_SOFT_LEFT));
    }

    @Test
    public void dishTextWrapsScrollsAndReturnsToItsPage() throws Exception {
        MainCanvas canvas = App.canvas();
        BaseScreen list = App.show(canvas.openResults("canh chua", 0));
        assertTrue(App.key(Config.KEY_SOFT_LEFT) instanceof DetailScreen);
        String[] lines = App.shown().split("\n");
        assertTrue(lines[0], lines[0].startsWith("Nguyên liệu:"));
        App.key(Config.KEY_DOWN);
        // One DOWN scrolls by two lines, so the first line drawn is now the old third line; UP
        // brings back the first.
        assertTrue(App.shown().startsWith(lines[2] + "\n"));
        App.key(Config.KEY_UP);
        assertTrue(App.shown().startsWith(lines[0] + "\n"));
        assertSame(list, App.key(Config.KEY_SOFT_RIGHT));

        // An unknown dish id gets an empty text, drawn as the not-found line.
        App.show(canvas.openDetail("999", 0));
        assertTrue(App.shown().startsWith("Không tìm được thông tin\n"));
    }
}
