/*
 * Exercises the parts beneath the screens: fetching key/value items, the category list window,
 * two-line scrolling, star and width wrapping, multi-tap typing and nearest-pixel scaling. Panels
 * are painted into App.Text so their drawn strings can be compared. Each test first calls
 * App.canvas() so the MIDlet is running and Config.baseUrl points at AppHost.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The rules under the jobs: fetching, lists, scrolling, wrapping, typing and scaling. */
public class WidgetTest {
    private Font font;

    @Before
    public void started() throws Exception {
        App.canvas();
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /**
     * Presses the key the given number of times, then returns what one paint draws.
     */
    private static String drawn(CategoryPanel panel, int key, int times) {
        for (int i = 0; i < times; i++) {
            panel.handleKey(key);
        }
        return drawn(panel);
    }

    private static String drawn(CategoryPanel panel) {
        App.Text text = new App.Text();
        panel.paint(text);
        return text.drawn.toString();
    }

    private static String drawn(ScrollPanel panel) {
        App.Text text = new App.Text();
        panel.paint(text);
        return text.drawn.toString();
    }

    private static String typed(TextInput input, int... keys) {
        for (int key : keys) {
            input.handleKey(key);
        }
        input.paint(new App.Text());
        return input.getText();
    }

    @Test
    public void fetchItemsPairsKeysWithValues() throws Exception {
        // messId=1 yields three items, each built from one key|value pair of the reply.
        Vector items = HttpUtil.fetchItems(Config.messagesPath + "?messId=1");
        assertEquals(3, items.size());
        Item last = (Item) items.elementAt(2);
        assertEquals("và dùng đầy đủ.|3", last.getTitle() + "|" + last.getBody());
        // An empty body still gives the one trailing item.
        Vector empty = HttpUtil.fetchItems(Config.messagesPath + "?messId=99");
        assertEquals(1, empty.size());
        assertEquals("", ((Item) empty.elementAt(0)).getTitle());
        // Spaces go as '+'.
        Item found = (Item) HttpUtil.fetchItems(Config.listPath + "?strKey=ca kho&strPage=0").elementAt(0);
        assertEquals("Cá kho tộ|301", found.getTitle() + "|" + found.getBody());
        // fetchItems returns null against the silent socket's address, closed by now; the finally
        // restores AppHost's address for the other tests.
        Config.baseUrl = App.deadServer;
        try {
            assertNull(HttpUtil.fetchItems(Config.messagesPath + "?messId=1"));
        } finally {
            Config.baseUrl = App.server;
        }
    }

    @Test
    public void categoryPanelMovesItsWindowAndWraps() {
        // Three rows tall with items a to e. Paint draws the three visible rows, then the selected
        // item once more.
        CategoryPanel panel = new CategoryPanel(null, 0, 0, 200, font.getHeight() * 3);
        for (char c = 'a'; c <= 'e'; c++) {
            panel.addItem(String.valueOf(c));
        }
        assertEquals("a\nb\nc\na\n", drawn(panel));
        // Three DOWNs select d, and the window scrolls just enough to keep d as its last row: b c
        // d.
        assertEquals("b\nc\nd\nd\n", drawn(panel, Config.KEY_DOWN, 3));
        // Three UPs from d reach a, and the window goes back to a b c.
        assertEquals("a\nb\nc\na\n", drawn(panel, Config.KEY_UP, 3));
        // UP from a wraps to e at index 4, and the window jumps to end with it: c d e.
        assertEquals("c\nd\ne\ne\n", drawn(panel, Config.KEY_UP, 1));
        assertEquals(4, panel.getSelectedIndex());
        // Three UPs from e reach b; the window moves only once the selection leaves it, giving b c
        // d.
        assertEquals("b\nc\nd\nb\n", drawn(panel, Config.KEY_UP, 3));
        // Four DOWNs from b pass c, d and e, then wrap to a at index 0 with the window back at the
        // top.
        drawn(panel, Config.KEY_DOWN, 4);
        assertEquals(0, panel.getSelectedIndex());
        assertEquals("a\nb\nc\na\n", drawn(panel));
    }

    @Test
    public void scrollPanelMovesTwoLinesWithinItsText() {
        // Four lines tall holding nine lines; each scroll moves two lines.
        ScrollPanel panel = new ScrollPanel(null, 0, 0, 200, font.getHeight() * 4);
        for (int i = 0; i < 9; i++) {
            panel.addLine("l" + i);
        }
        // UP at the top changes nothing.
        panel.scroll(Config.KEY_UP);
        assertEquals("l0\nl1\nl2\nl3\n", drawn(panel));
        panel.scroll(Config.KEY_DOWN);
        assertEquals("l2\nl3\nl4\nl5\n", drawn(panel));
        panel.scroll(Config.KEY_DOWN);
        panel.scroll(Config.KEY_DOWN);
        panel.scroll(Config.KEY_DOWN);
        assertEquals("l6\nl7\nl8\n", drawn(panel));
        // UP from 6 goes back two lines to 4.
        panel.scroll(Config.KEY_UP);
        assertEquals("l4\nl5\nl6\nl7\n", drawn(panel));
    }

    private static String wrapped(int width, String text) {
        ListParser parser = new ListParser(width);
        parser.wrap(text);
        StringBuffer lines = new StringBuffer();
        for (int i = 0; i < parser.getLineCount(); i++) {
            lines.append(parser.getLine(i)).append('\n');
        }
        return lines.toString();
    }

    @Test
    public void listParserBreaksAtStarsAndWidth() {
        // A '*' forces a line break; text that fits stays on one line.
        assertEquals("ab cd\nef\n", wrapped(200, "ab cd*ef"));
        // A word that overflows moves to the next line, and the line before keeps its trailing
        // space.
        assertEquals("aaa bbb \naaa bbb\n", wrapped(font.stringWidth("aaa bbb ") + 1, "aaa bbb aaa bbb"));
        int narrow = font.stringWidth("aaa ") + 1;
        // When only "aaa " fits, each word goes on its own line and the '*' break still applies.
        assertEquals("aaa \nbbb\naaa\n", wrapped(narrow, "aaa bbb*aaa"));
        // A word wider than the line is kept whole on a line of its own.
        assertEquals("aaa \nlongerword\n", wrapped(narrow, "aaa longerword"));
        // A leading '*' fails the wrap, which then gives one readable line.
        assertEquals("Không tìm thấy dữ liệu.\n", wrapped(200, "*ab"));
    }

    @Test
    public void textInputCyclesDigitKeysAndKeepsItsLimit() throws Exception {
        BaseScreen screen = App.canvas().openSearch();
        // Repeated presses of '2' cycle through its letters: three give c, four give the digit 2,
        // five wrap back to a.
        assertEquals("c", typed(new TextInput(screen, 100, 0, 0, 0, 0), '2', '2', '2'));
        assertEquals("2", typed(new TextInput(screen, 100, 0, 0, 0, 0), '2', '2', '2', '2'));
        assertEquals("a", typed(new TextInput(screen, 100, 0, 0, 0, 0), '2', '2', '2', '2', '2'));
        TextInput input = new TextInput(screen, 100, 0, 0, 0, 0);
        // Different keys in a row each add a letter; KEY_CLEAR removes the last one.
        assertEquals("ad", typed(input, '2', '3'));
        assertEquals("a", typed(input, Config.KEY_CLEAR));
        // The 1.6 s wait lets the earlier key time out. '3' then adds d, '0' a space and 'x'
        // itself, and KEY_PREV_PAGE deletes one character.
        Thread.sleep(1600);
        assertEquals("ad x", typed(input, '3', '0', 'x'));
        assertEquals("ad ", typed(input, Config.KEY_PREV_PAGE));

        TextInput full = new TextInput(screen, 100, 0, 0, 0, 0);
        // Seventy letters are typed, but the text holds at most 60 characters, and a further key
        // adds nothing.
        for (int i = 0; i < 70; i++) {
            full.handleKey('a' + i % 26);
        }
        assertEquals(60, typed(full, '5').length());
        // The cursor blinks on its own; its visibility must flip within 30 × 50 ms = 1.5 s.
        boolean shown = full.cursorVisible;
        for (int i = 0; i < 30 && full.cursorVisible == shown; i++) {
            Thread.sleep(50);
        }
        assertEquals(!shown, full.cursorVisible);
    }

    @Test
    public void imageScalerTakesTheNearestPixelAndKeepsAlpha() {
        // A 2×2 image of red, green, blue and transparent pixels is doubled to 4×4. x=1,y=1 maps
        // to source 0,0; x=3,y=0 to 1,0; x=0,y=3 to 0,1; x=2,y=2 to the transparent 1,1.
        int[] source = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0x00000000};
        Image big = ImageScaler.scale(Image.createRGBImage(source, 2, 2, true), 4, 4);
        int[] pixels = new int[16];
        big.getRGB(pixels, 0, 4, 0, 0, 4, 4);
        assertEquals(0xFFFF0000, pixels[1 * 4 + 1]);
        assertEquals(0xFF00FF00, pixels[0 * 4 + 3]);
        assertEquals(0xFF0000FF, pixels[3 * 4 + 0]);
        assertEquals(0, pixels[2 * 4 + 2] >>> 24);
        // Shrinking to 2×1 samples source row 0*4/1 = 0 and columns x*4/2 = 0 and 2, which are red
        // and green.
        Image small = ImageScaler.scale(big, 2, 1);
        int[] two = new int[2];
        small.getRGB(two, 0, 2, 0, 0, 2, 1);
        assertEquals(0xFFFF0000, two[0]);
        assertEquals(0xFF00FF00, two[1]);
    }
}
