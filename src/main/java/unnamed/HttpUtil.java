/*
 * Blocking HTTP GET helpers built on Config.baseUrl. Each helper opens a connection, reads the
 * body as UTF-8 one character at a time, and closes the stream and connection in finally.
 * fetchItems splits the body into title/body Items. fetchText and checkId return the raw text.
 * checkConnection reports whether a non-empty body arrived. In the first three, the finally block
 * returns null when the connection or input stream never opened, so an IOException from
 * Connector.open or openInputStream never reaches the caller.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpUtil {

    // The response is a '|'-separated sequence of key|value pairs
    public static Vector fetchItems(String part) throws IOException {
        Vector items = new Vector();
        // Only spaces are turned into '+'; callers must encode query values themselves, as
        // PagedListScreen does.
        String url = Config.baseUrl + part.replace(' ', '+');
        HttpConnection conn = null;
        DataInputStream input = null;
        InputStreamReader stream = null;
        StringBuffer buff = new StringBuffer();
        int ch;
        boolean isKey = true;
        String key = "";
        try {
            conn = (HttpConnection) Connector.open(url);
            input = new DataInputStream(conn.openInputStream());
            stream = new InputStreamReader(input, "UTF-8");
            while ((ch = stream.read()) != -1) {
                char c = (char) ch;
                // A '|' alternately ends a key and ends a value, and each completed pair becomes
                // an Item with the key as title. Example: "a|1|b|2" gives (a,1) in the loop, and
                // (b,2) is added after it.
                if ('|' == c) {
                    if (isKey) {
                        key = buff.toString();
                        isKey = false;
                    } else {
                        Item item = new Item();
                        item.setBody(buff.toString());
                        item.setTitle(key);
                        isKey = true;
                        items.addElement(item);
                    }
                    buff = new StringBuffer();
                } else {
                    buff.append(c);
                }
            }
            // The text after the last '|' always becomes one more Item with the most recent key as
            // title. An empty body therefore yields one Item with empty title and body. "a|1|"
            // yields a trailing ("a","") Item.
            Item item = new Item();
            item.setBody(buff.toString());
            item.setTitle(key);
            items.addElement(item);
        } finally {
            // A return inside finally discards any exception in flight, so a failed open reaches
            // the caller as null. An exception while reading still propagates once input is
            // closed.
            if (conn == null) {
                return null;
            }
            if (input == null) {
                conn.close();
                return null;
            }
            if (input != null) {
                input.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
        return items;
    }

    public static String fetchText(String part) throws IOException {
        String url = Config.baseUrl + part.replace(' ', '+');
        HttpConnection conn = null;
        DataInputStream input = null;
        InputStreamReader stream = null;
        StringBuffer buff = new StringBuffer();
        int ch;
        try {
            conn = (HttpConnection) Connector.open(url);
            input = new DataInputStream(conn.openInputStream());
            stream = new InputStreamReader(input, "UTF-8");
            while ((ch = stream.read()) != -1) {
                buff.append((char) ch);
            }
        } finally {
            if (conn == null) {
                return null;
            }
            if (input == null) {
                conn.close();
                return null;
            }
            if (input != null) {
                input.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
        return buff.toString();
    }

    /**
     * id and app are percent-encoded; the seller code is appended unencoded.
     */
    public static String checkId(String id, String app) throws IOException {
        String url = new StringBuffer().append(Config.baseUrl).append(Config.idCheckPath).append("?id=").append(encodeQueryValue(id)).append("&app=").append(encodeQueryValue(app)).append("&seller=").append(Config.sellerCode).toString();
        HttpConnection conn = null;
        DataInputStream input = null;
        InputStreamReader stream = null;
        StringBuffer buff = new StringBuffer();
        int ch;
        try {
            conn = (HttpConnection) Connector.open(url);
            input = new DataInputStream(conn.openInputStream());
            stream = new InputStreamReader(input, "UTF-8");
            while ((ch = stream.read()) != -1) {
                buff.append((char) ch);
            }
            // The raw response is echoed to standard output before it is returned.
            System.out.println(buff.toString());
        } finally {
            if (conn == null) {
                return null;
            }
            if (input == null) {
                conn.close();
                return null;
            }
            if (input != null) {
                input.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
        return buff.toString();
    }

    /**
     * Form-style encoding of the UTF-8 bytes. Letters, digits and -_.* pass through, a space
     * becomes '+', and any other byte becomes %XX in uppercase hex. For example, 'a b' becomes
     * "a+b" and 'á' (bytes C3 A1) becomes "%C3%A1".
     */
    private static String encodeQueryValue(String value) throws IOException {
        if (value == null) {
            return null;
        }
        byte[] bytes = value.getBytes("UTF-8");
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns negative Java bytes into 128..255, so b >> 4 indexes the hex table
            // within 0..15.
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.' || b == '*') {
                out.append((char) b);
            } else if (b == ' ') {
                out.append('+');
            } else {
                out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 0xF));
            }
        }
        return out.toString();
    }

    /**
     * Returns true only if the id-check path opened, was read without an exception and gave a
     * non-empty body. Request exceptions become false, but close() in finally can still throw
     * IOException.
     */
    public static boolean checkConnection() throws IOException {
        boolean connected = true;
        String url = Config.baseUrl + Config.idCheckPath;
        HttpConnection conn = null;
        DataInputStream input = null;
        InputStreamReader stream = null;
        StringBuffer buff = new StringBuffer();
        int i;
        try {
            conn = (HttpConnection) Connector.open(url);
            input = new DataInputStream(conn.openInputStream());
            stream = new InputStreamReader(input, "UTF-8");
            while ((i = stream.read()) != -1) {
                buff.append((char) i);
            }
        } catch (Exception ex) {
            connected = false;
        } finally {
            if (conn == null) {
                connected = false;
            }
            if (input != null) {
                input.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
        if (buff.toString().equals("")) {
            connected = false;
        }
        return connected;
    }
}
