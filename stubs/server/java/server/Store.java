// Replacement for the app's backend (a stand-in): the server's data files and what earlier requests stored.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class Store {

    static class Product {
        int type;
        String id, n_title, g_img_wide, logo, per_price, detail_url, longitude, latitude, web_name;

        long number() {
            return Long.parseLong(id);
        }
    }

    static class Splash {
        String img, title;
        long start_time, end_time;
    }

    static class Update {
        int vercode;
        String vername, changelog, apk;
    }

    /** Newest (highest id) first. */
    final List<Product> products;
    final List<Splash> splashes;
    final Update update;
    private final File log;
    /** User (BDUSS) to product ids, newest first. */
    private final Map<String, LinkedList<String>> favorites = new HashMap<>();
    /** Query to times searched, in the order first searched. */
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> urls = new HashMap<>();

    Store(File dir, File log) throws IOException {
        products = read(new File(dir, "products.json"), new TypeToken<List<Product>>() {}.getType());
        products.sort(Comparator.comparingLong(Product::number).reversed());
        splashes = read(new File(dir, "splash.json"), new TypeToken<List<Splash>>() {}.getType());
        update = read(new File(dir, "update.json"), Update.class);
        this.log = log;
    }

    private static <T> T read(File file, Type type) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        }
    }

    Product find(String id, int type) {
        for (Product product : products) {
            if (product.id.equals(id) && product.type == type) {
                return product;
            }
        }
        return null;
    }

    List<String> favorites(String user) {
        return favorites.getOrDefault(user, new LinkedList<>());
    }

    boolean isFavorite(String user, String id) {
        return user != null && favorites(user).contains(id);
    }

    void addFavorite(String user, String id) {
        LinkedList<String> ids = favorites.computeIfAbsent(user, k -> new LinkedList<>());
        if (!ids.contains(id)) {
            ids.addFirst(id);
        }
    }

    boolean dropFavorite(String user, String id) {
        return favorites(user).remove(id);
    }

    int favorCount(String id) {
        int count = 0;
        for (List<String> ids : favorites.values()) {
            if (ids.contains(id)) {
                count++;
            }
        }
        return count;
    }

    void countSearch(String query) {
        searches.merge(query, 1, Integer::sum);
    }

    /** Queries searched most first; ties keep the order first searched. */
    List<String> topSearches(int max) {
        List<String> top = new ArrayList<>(searches.keySet());
        top.sort(Comparator.comparing(searches::get, Comparator.reverseOrder()));
        return top.subList(0, Math.min(max, top.size()));
    }

    /** The same long URL always gets the same code. */
    String shorten(String url) {
        String code = codes.get(url);
        if (code == null) {
            code = Integer.toString(codes.size() + 1296, 36);
            codes.put(url, code);
            urls.put(code, url);
        }
        return code;
    }

    String longUrl(String code) {
        return urls.get(code);
    }

    void logFeedback(String user, String content) throws IOException {
        log.getParentFile().mkdirs();
        String line = Instant.now() + "\t" + (user == null ? "-" : user) + "\t" + content.replaceAll("\\s", " ") + "\n";
        Files.write(log.toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
