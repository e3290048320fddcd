// Stand-in for the app's server behind Config.baseUrl, which can't be had here: it answers the
// app's paths from stubs/appdata.txt. Run from the project's root: java stubs/AppHost.java PORT
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AppHost {
    /** Rows on one page of a search. */
    static final int PAGE_ROWS = 5;

    /** Paid ids and the newest version a paid answer carries; only a test's own call sets them. */
    private static final Map<String, String> paid = new HashMap<>();

    private final List<String[]> categories = new ArrayList<>();
    private final List<String[]> dishes = new ArrayList<>();
    private final List<String[]> news = new ArrayList<>();
    private final Map<String, StringBuilder> messages = new HashMap<>();
    private String help = "";
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Marks an id paid, with the newest version to answer; a null version marks it unpaid again. */
    public static synchronized void setPaid(String id, String newestVersion) {
        if (newestVersion == null) {
            paid.remove(id);
        } else {
            paid.put(id, newestVersion);
        }
    }

    /** Serves on 127.0.0.1 at the port (0 picks a free one) and returns the server. */
    public static AppHost start(int port) throws IOException {
        AppHost host = new AppHost(port);
        host.server.start();
        return host;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private AppHost(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs", "appdata.txt"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "category": categories.add(f); break;
                case "dish": dishes.add(f); break;
                case "news": news.add(f); break;
                case "help": help = f[1]; break;
                case "message":
                    StringBuilder set = messages.computeIfAbsent(f[1], k -> new StringBuilder());
                    append(set, f[2], f[3]);
                    break;
                default: break;
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    private static void append(StringBuilder out, String key, String value) {
        if (out.length() > 0) {
            out.append('|');
        }
        out.append(key).append('|').append(value);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String body = answer(exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT), query);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> query) {
        StringBuilder out = new StringBuilder();
        switch (path) {
            case "/smsforeveridchecking.aspx":
                if (!query.containsKey("id")) {
                    return "OK";
                }
                String id = query.get("id");
                String version;
                synchronized (AppHost.class) {
                    version = paid.get(id);
                }
                String mode = version == null ? "0" : "1";
                return id + "@" + query.get("app") + "@" + mode + "@@@" + (version == null ? "" : version) + "@";
            case "/monngon/getcategories.aspx":
                for (String[] c : categories) {
                    append(out, c[1], c[2]);
                }
                return out.toString();
            case "/monngon/getlist.aspx":
                return list(query.get("strKey"), Integer.parseInt(query.getOrDefault("strPage", "0")));
            case "/monngon/getcontent.aspx":
                return text(dishes, query.get("strId"), 4);
            case "/monngon/getnewslist.aspx":
                for (String[] n : news) {
                    append(out, n[2], n[1]);
                }
                return out.toString();
            case "/monngon/getnewscontent.aspx":
                return text(news, query.get("strId"), 3);
            case "/monngon/gethelp.aspx":
                return help;
            case "/monngon/getmessages.aspx":
                StringBuilder set = messages.get(query.get("messId"));
                return set == null ? "" : set.toString();
            default:
                return "";
        }
    }

    /** Dishes whose name, accents and case aside, holds the key, or whose category's value is it. */
    private String list(String key, int page) {
        String wanted = fold(key == null ? "" : key);
        List<String[]> found = new ArrayList<>();
        for (String[] d : dishes) {
            if (fold(d[2]).contains(wanted) || d[3].equals(key)) {
                found.add(d);
            }
        }
        StringBuilder out = new StringBuilder();
        int first = page * PAGE_ROWS;
        for (int i = first; i < found.size() && i < first + PAGE_ROWS; i++) {
            append(out, found.get(i)[2], found.get(i)[1]);
        }
        if (out.length() == 0) {
            return "";
        }
        if (first + PAGE_ROWS < found.size()) {
            append(out, "Next", "->>" + PAGE_ROWS);
        } else {
            append(out, "Stop", "-<>" + PAGE_ROWS);
        }
        return out.toString();
    }

    private static String text(List<String[]> rows, String id, int column) {
        for (String[] r : rows) {
            if (r[1].equals(id)) {
                return r[column];
            }
        }
        return "";
    }

    private static String fold(String s) {
        String plain = Normalizer.normalize(s.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD);
        return plain.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }
}
