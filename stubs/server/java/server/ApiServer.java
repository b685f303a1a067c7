// Replacement for the app's backend server (a stand-in): its API, files, detail pages and short links, on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ApiServer {
    static final String HOST = "http://m.portal.example";
    private static final File ROOT = new File("stubs/server");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final int port;

    private ApiServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.port = http.getAddress().getPort();
    }

    /** Starts the server on 127.0.0.1:port; port 0 takes a free port (see getPort). */
    public static ApiServer start(int port) throws IOException {
        Store store = new Store(new File(ROOT, "data"), new File("target/feedback.log"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer server = new ApiServer(http, store);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** Starts it on a free loopback port and points the JVM's HTTP proxy at it, so the app's URLs reach it. */
    public static ApiServer startWithProxy() throws IOException {
        ApiServer server = start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public int getPort() {
        return port;
    }

    /** Stops it, and clears the proxy properties when they point at it. */
    public void stop() {
        http.stop(0);
        if (String.valueOf(port).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on 127.0.0.1:" + server.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The path also comes right for an absolute URI in the request line (proxy form).
            String path = ex.getRequestURI().getPath();
            if (path.equals("/haoyong/api")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(api(body, user(ex))));
            } else if (path.equals("/haoyong/clientupdate")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(update(query(ex.getRequestURI().getRawQuery()))));
            } else if (path.startsWith("/haoyong/static/")) {
                file(ex, path.substring("/haoyong/static/".length()));
            } else if (path.startsWith("/haoyong/d/")) {
                detail(ex, store.find(path.substring("/haoyong/d/".length()), 0));
            } else if (path.startsWith("/s/") && store.longUrl(path.substring(3)) != null) {
                ex.getResponseHeaders().set("Location", store.longUrl(path.substring(3)));
                send(ex, 302, "text/plain", "");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The body is one form pair: the endpoint key and its inner query string. */
    private Map<String, Object> api(String body, String user) throws IOException {
        int eq = body.indexOf('=');
        String key = decode(eq < 0 ? body : body.substring(0, eq)).trim();
        Map<String, String> p = query(eq < 0 ? "" : decode(body.substring(eq + 1)));
        switch (key) {
            case "zixun":
                return zixun(p, user);
            case "search":
                return search(p, user);
            case "favoritelist":
            case "favoritecheck":
            case "favoriteadd":
            case "favoritedrop":
                return user == null ? reply(1, "not login") : favorite(key, p, user);
            case "news_detail":
                Store.Product product = store.find(p.get("id"), (int) number(p.get("type")));
                return product == null ? reply(1, "no such product")
                        : ok(map("id", product.id, "n_title", product.n_title, "g_img_wide", product.g_img_wide,
                                "detail_url", product.detail_url));
            case "getdwz":
                String url = p.getOrDefault("url", "");
                url = url.startsWith("/") ? HOST + url : url;
                return url.startsWith("http://") || url.startsWith("https://")
                        ? ok(HOST + "/s/" + store.shorten(url)) : reply(1, "bad url");
            case "feedback":
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty() || content.length() > 400) {
                    return reply(1, "bad content");
                }
                store.logFeedback(user, content);
                return reply(0, "ok");
            case "hotword":
                return hotword();
            case "loadingimg":
                long now = System.currentTimeMillis() / 1000;
                Store.Splash found = null;
                for (Store.Splash splash : store.splashes) {
                    if (splash.start_time <= now && now <= splash.end_time && (found == null || splash.start_time > found.start_time)) {
                        found = splash;
                    }
                }
                return found == null ? reply(1, "no splash") : ok(found);
            default:
                return reply(404, "unknown api");
        }
    }

    /** Near the given point first when it is not 0/0, else newest first; page 1 fixes max_id. */
    private Map<String, Object> zixun(Map<String, String> p, String user) {
        double lon = number(p.get("longitude"));
        double lat = number(p.get("latitude"));
        long maxId = (long) number(p.get("max_id"));
        if (maxId <= 0 && !store.products.isEmpty()) {
            maxId = store.products.get(0).number();
        }
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product product : store.products) {
            if (product.number() <= maxId) {
                list.add(product);
            }
        }
        boolean near = lon != 0 && lat != 0;
        if (near) {
            list.sort(Comparator.comparingDouble(x -> distance(x, lon, lat)));
        }
        return page(list, p, user, maxId, near);
    }

    /**
     * Every word of the query in the title or the source; whole-query title hits first. A first page
     * that finds something counts for hotword.
     */
    private Map<String, Object> search(Map<String, String> p, String user) {
        String query = p.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        List<Store.Product> list = new ArrayList<>();
        if (!query.isEmpty()) {
            for (Store.Product product : store.products) {
                String text = (product.n_title + " " + product.web_name).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : query.split("\\s+")) {
                    all &= text.contains(word);
                }
                if (all) {
                    list.add(product);
                }
            }
            list.sort(Comparator.comparing(x -> !x.n_title.toLowerCase(Locale.ROOT).contains(query)));
            if (!list.isEmpty() && number(p.get("page")) <= 1) {
                store.countSearch(query);
            }
        }
        return page(list, p, user, 0, false);
    }

    private Map<String, Object> favorite(String key, Map<String, String> p, String user) {
        if (key.equals("favoritelist")) {
            List<Store.Product> list = new ArrayList<>();
            for (String id : store.favorites(user)) {
                list.add(store.find(id, 0));
            }
            return page(list, p, user, 0, false);
        }
        Store.Product product = store.find(p.get("id"), (int) number(p.get("type")));
        if (product == null) {
            return reply(2, "no such product");
        } else if (key.equals("favoritecheck")) {
            return store.isFavorite(user, product.id) ? reply(0, "favorite") : reply(1, "not favorite");
        } else if (key.equals("favoriteadd")) {
            store.addFavorite(user, product.id);
            return reply(0, "ok");
        }
        return store.dropFavorite(user, product.id) ? reply(0, "ok") : reply(1, "not favorite");
    }

    /** The queries searched most, then titles of the products favourited most, at least 6. */
    private Map<String, Object> hotword() {
        Set<String> words = new LinkedHashSet<>(store.topSearches(10));
        List<Store.Product> products = new ArrayList<>(store.products);
        products.sort(Comparator.comparing(x -> -store.favorCount(x.id)));
        for (int i = 0; words.size() < 6 && i < products.size(); i++) {
            words.add(products.get(i).n_title);
        }
        List<Object> result = new ArrayList<>();
        for (String word : words) {
            result.add(map("title", word));
        }
        return ok(result);
    }

    private Map<String, Object> page(List<Store.Product> list, Map<String, String> p, String user, long maxId, boolean sort) {
        int page = Math.max(1, (int) number(p.get("page")));
        int size = number(p.get("size")) > 0 ? (int) number(p.get("size")) : 10;
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            Store.Product x = list.get(i);
            items.add(map("type", x.type, "id", x.id, "n_title", x.n_title, "g_img_wide", x.g_img_wide,
                    "per_price", x.per_price, "logo", x.logo, "detail_url", x.detail_url, "longitude", x.longitude,
                    "latitude", x.latitude, "web_name", x.web_name, "favornum", store.favorCount(x.id),
                    "isfavor", store.isFavorite(user, x.id)));
        }
        return ok(map("list", items, "next_page_params", map("page", page + 1, "size", size, "max_id", maxId, "sort", sort)));
    }

    private Map<String, Object> update(Map<String, String> p) {
        Store.Update u = store.update;
        return map("status", u.vercode > number(p.get("versioncode")) ? "1" : "0", "vername", u.vername,
                "vercode", u.vercode, "changelog", u.changelog, "downurl", HOST + "/haoyong/static/apk/" + u.apk);
    }

    private void file(HttpExchange ex, String name) throws IOException {
        Path dir = new File(ROOT, "static").toPath().toAbsolutePath().normalize();
        Path path = dir.resolve(name).normalize();
        if (!path.startsWith(dir) || !Files.isRegularFile(path)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        byte[] bytes = Files.readAllBytes(path);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private void detail(HttpExchange ex, Store.Product x) throws IOException {
        if (x == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + html(x.n_title) + "</title></head><body><h1>" + html(x.n_title) + "</h1><img src=\""
                + html(x.g_img_wide) + "\" alt=\"\"><p>" + html(x.per_price) + "</p><p>来源于" + html(x.web_name)
                + "</p><p>" + html(x.longitude) + "," + html(x.latitude) + "</p></body></html>");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The BDUSS cookie's value, or null when the caller is not logged in. */
    private static String user(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("BDUSS") && !pair[1].isEmpty()) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> query(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    private static double distance(Store.Product x, double lon, double lat) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(number(x.latitude));
        double dLon = Math.toRadians(number(x.longitude) - lon);
        double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLon);
        return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, Object> reply(int code, String message) {
        return map("code", code, "message", message);
    }

    private static Map<String, Object> ok(Object result) {
        return map("code", 0, "result", result);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
