/*
 * Drives the home list inside a running MainActivity under Robolectric and checks paging, the
 * blank view, row taps, favourites, the search bar, the title double tap and the back key. Each
 * test starts the API server and a Front, an in-process HTTP server that the JVM proxy port points
 * at. Front records list requests, can delay them or answer an empty page, and forwards everything
 * else to the API server. start() must run before any helper that reads activity or fragment, and
 * settle() couples looper time to real time so that answers from server threads are delivered.
 */
package com.baidu.hao123life.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.LoginActivity;
import com.baidu.hao123life.app.activity.MainActivity;
import com.baidu.hao123life.app.activity.product.DetailActivity;
import com.baidu.hao123life.app.activity.search.RadarActivity;
import com.baidu.hao123life.app.activity.search.SearchActivity;
import com.baidu.hao123life.app.activity.search.VoiceSearchActivity;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.preference.AppPreferences;
import com.bralaren.framework.service.DownloadService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import server.ApiServer;

/**
 * The home list as MainActivity shows it, against the replacement server, with a GPS fix in Beijing.
 * The app's requests pass a recording front that can also answer a blank page or fail.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    private ApiServer server;
    /**
     * Shared with settle(), which reads its busy count, and with the tests that set mode or delay
     * before calling start().
     */
    private Front front;
    /**
     * Set by start(), and null until then.
     */
    private MainActivity activity;
    private IndexFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Started for each test and stopped in tearDown.
        server = ApiServer.startWithProxy();
        front = new Front(server.getPort());
        // Pointing the proxy port at Front routes the app's proxied requests through it, while
        // Front reaches the API server directly.
        System.setProperty("http.proxyPort", String.valueOf(front.http.getAddress().getPort()));
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The fix is fixed so that firstPageShowsNearbyRows can match longitude 116.4… and
        // latitude 39.9… in the first page request; keep these values in step with that pattern.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.404);
        fix.setLatitude(39.915);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Robolectric does no real binding, so the binder of a freshly created DownloadService is
        // registered for its component and a bindService call from the app receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        AppPreferences.setGuideVersion(1);
    }

    @After
    public void tearDown() {
        // stop(0) closes Front without waiting for exchanges that are still in flight.
        front.http.stop(0);
        server.stop();
        // The heart tests set the account property, so it is cleared here and the next test starts
        // without it.
        System.clearProperty("sapi.login.account");
    }

    private void start() throws Exception {
        // setup() takes the activity through create, start and resume, after which the first page
        // is requested.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // If the tag does not match, this gives null and every later access to fragment fails.
        fragment = (IndexFragment) activity.getSupportFragmentManager().findFragmentByTag("index");
        // Runs 1500 ms of looper time, and longer while Front is still answering, so the first
        // page can arrive.
        settle(1500);
        // Drains every activity start queued during launch, so later getNextStartedActivity calls
        // see only the starts the test itself caused.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // nothing else is looked at here
        }
    }

    @Test
    public void firstPageShowsNearbyRows() throws Exception {
        // Each list request is held for one second. settle keeps running while Front is busy, so
        // the list is checked only after the delayed answer arrives.
        front.delay = 1000;
        start();
        settle(2500);
        // The last recorded request is the first page one. Its decoded form carries page=1 and the
        // coordinates from setUp; for example, longitude=116.404 matches 116\.4\d*.
        String last = front.requests.get(front.requests.size() - 1);
        assertTrue(last, last.matches("zixun=&page=1&.*&longitude=116\\.4\\d*&latitude=39\\.9\\d*"));
        assertEquals(10, fragment.productList.getDataSource().size());
        for (ProductEntity product : fragment.productList.getDataSource()) {
            // Ids are expected to be numeric; a non-numeric id throws NumberFormatException and
            // fails the test.
            assertTrue(product.id, Integer.parseInt(product.id) <= 10);
        }
        View row = row(0);
        ProductEntity first = fragment.productList.getDataSource().get(0);
        assertEquals(first.title, text(row, R.id.index_title_tv));
        assertEquals(first.origin, text(row, R.id.index_origin_tv));
        assertTrue(first.origin.startsWith("来源于"));
        assertEquals(first.price, text(row, R.id.index_price_tv));
        // Only the km suffix is checked, so the distance value itself is free to change.
        assertTrue(text(row, R.id.index_location_tv).endsWith("km"));
        assertEquals("0", text(row, R.id.index_favor_tv));
    }

    @Test
    public void scrollingToTheEndLoadsNextPagesUntilTheLast() throws Exception {
        start();
        // first is the request count after page 1, so the request for page p sits at index first +
        // p − 2: page 2 at first, page 4 at first + 2.
        int first = front.requests.size();
        for (int page = 2; page <= 4; page++) {
            scrollToEnd();
            String request = front.requests.get(first + page - 2);
            assertTrue(request, request.startsWith("zixun=&page=" + page + "&"));
            // max_id is taken from the page 2 request and must stay the same on every later page.
            assertEquals(maxId(front.requests.get(first)), maxId(request));
        }
        // max_id must not be 0, which is the value Front's blank reply sends.
        assertFalse("0".equals(maxId(front.requests.get(first))));
        // Three scrolls leave 30 rows, with sep_view shown and root_layout hidden, which is the
        // state at the end of the list.
        assertEquals(30, fragment.productList.getDataSource().size());
        assertTrue(activity.findViewById(R.id.sep_view).isShown());
        assertFalse(activity.findViewById(R.id.root_layout).isShown());
        // One more scroll at the end must send no further request, so the count stays at first +
        // 3.
        scrollToEnd();
        assertEquals(first + 3, front.requests.size());
    }

    @Test
    public void blankFirstPageShowsBlankView() throws Exception {
        // Front answers the list request with an empty list and code 0. The list shows
        // blankview_desc rather than imgrefresh, which is the view used on failure.
        front.mode = "blank";
        start();
        assertTrue(activity.findViewById(R.id.blankview_desc).isShown());
        assertFalse(activity.findViewById(R.id.imgrefresh).isShown());
    }

    @Test
    public void tapOnRowOpensDetail() throws Exception {
        start();
        // row(1) is the second data row, counted past any header views.
        row(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The row's product travels as a Serializable extra, and only its id is compared.
        ProductEntity product = (ProductEntity) intent.getSerializableExtra("product");
        assertEquals(fragment.productList.getDataSource().get(1).id, product.id);
    }

    @Test
    public void heartAddsThenRemovesFavourite() throws Exception {
        // The user signs in before the home screen starts: the account property is set, then
        // LoginActivity is built and settled.
        System.setProperty("sapi.login.account", "alice");
        Robolectric.buildActivity(LoginActivity.class).setup();
        settle(300);
        start();
        View row = row(2);
        // The id is read before the clicks because post() checks the server by it afterwards.
        String id = fragment.productList.getDataSource().get(2).id;
        row.findViewById(R.id.index_favor_img).performClick();
        settle(1000);
        assertEquals(activity.getString(R.string.addfav_succ), ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(row, R.id.index_favor_tv));
        assertEquals(R.drawable.index_favor, shadowOf(((ImageView) row.findViewById(R.id.index_favor_img)).getDrawable()).getCreatedFromResId());
        // The server is checked with the session cookie from bduss(). This test reads code 0 as
        // favoured and, further down, code 1 as not favoured.
        assertTrue(post("favoritecheck", "id=" + id + "&type=0", "BDUSS=" + bduss()).contains("\"code\":0"));

        // A second click on the same heart undoes the first, so the count, the drawable and the
        // server state return to their starting values.
        row.findViewById(R.id.index_favor_img).performClick();
        settle(1000);
        assertEquals(activity.getString(R.string.removefav_succ), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(row, R.id.index_favor_tv));
        assertEquals(R.drawable.index_favor_normal, shadowOf(((ImageView) row.findViewById(R.id.index_favor_img)).getDrawable()).getCreatedFromResId());
        assertTrue(post("favoritecheck", "id=" + id + "&type=0", "BDUSS=" + bduss()).contains("\"code\":1"));
    }

    @Test
    public void heartWhenLoggedOutLogsInThenFavourites() throws Exception {
        start();
        View row = row(1);
        row.findViewById(R.id.index_favor_img).performClick();
        // When the user is signed out, the heart starts LoginActivity for a result, and
        // favposition carries the row index 1.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("favposition", -1));

        System.setProperty("sapi.login.account", "bob");
        // The fragment's login intent is replayed into a real LoginActivity. Its result code and
        // data are then handed back to MainActivity through receiveResult, as the system would do.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        settle(300);
        shadowOf(activity).receiveResult(login, shadowOf(loginActivity).getResultCode(), shadowOf(loginActivity).getResultIntent());
        settle(1000);
        // Once the result arrives, the favourite is applied to row 1 without another click.
        assertEquals("1", text(row, R.id.index_favor_tv));
        String id = fragment.productList.getDataSource().get(1).id;
        assertTrue(post("favoritecheck", "id=" + id + "&type=0", "BDUSS=" + bduss()).contains("\"code\":0"));
    }

    @Test
    public void doubleTapOnTitleScrollsToTop() throws Exception {
        start();
        // Scrolls so that row 6 is the first visible row, which makes a move to the top
        // observable.
        list().setSelection(6);
        settle(200);
        View title = activity.findViewById(R.id.titlebar_tv);
        // Traced through settle, the looper time between clicks differs. settle(500) runs 10
        // rounds of 50 ms plus a final 100 ms, 600 ms in all; settle(100) runs 2 rounds plus 100
        // ms, 200 ms in all. Only the pair 200 ms apart is expected to scroll to the top.
        title.performClick();
        settle(500);
        title.performClick();
        settle(200);
        // Two clicks 600 ms apart leave the list where it was.
        assertEquals(6, list().getFirstVisiblePosition());
        title.performClick();
        settle(100);
        title.performClick();
        settle(500);
        assertEquals(0, list().getFirstVisiblePosition());
    }

    @Test
    public void searchBarOpensSearchRadarAndVoice() throws Exception {
        start();
        // Both the icon and the text open SearchActivity, and the icon's intent carries
        // from=from_index.
        activity.findViewById(R.id.searchbar_search_iv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("from_index", intent.getStringExtra("from"));
        activity.findViewById(R.id.searchbar_search_text).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.searchbar_radar_iv).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadarActivity.class.getName(), intent.getComponent().getClassName());
        // The radar opened from the search bar has tag_from false, unlike the radar opened by
        // pulling past the end.
        assertFalse(intent.getBooleanExtra("tag_from", false));
        activity.findViewById(R.id.searchbar_voice_iv).performClick();
        assertEquals(VoiceSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullingUpPastTheEndOpensRadarWithIntro() throws Exception {
        start();
        // Three scrolls load pages 2 to 4, leaving the list at its end.
        for (int page = 2; page <= 4; page++) {
            scrollToEnd();
        }
        // The paging itself starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // This is a 350 px upward drag from y 450 to 100, much longer than the 100 px drag that
        // scrollToEnd uses.
        drag(160, 450, 160, 100);
        settle(500);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadarActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("tag_from", false));
    }

    @Test
    public void backWithDrawerClosedAsksToPressAgain() throws Exception {
        start();
        // One back press only shows the confirmation toast, and the activity keeps running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.confirmexitapp), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private ListView list() {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private View row(int position) {
        // Converts a data position into a child index. Children begin at the first visible
        // position and include the headers. With one header and first visible 0, position 2 is
        // child 3. The result is null if the row is off screen.
        return list().getChildAt(position + list().getHeaderViewsCount() - list().getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String bduss() {
        return com.baidu.hao123life.external.login.LoginController.getBDUSS();
    }

    private static String maxId(String request) {
        // Keeps only the digits after &max_id=. When there is no match, replaceAll changes nothing
        // and the whole request comes back.
        return request.replaceAll(".*&max_id=(\\d+).*", "$1");
    }

    private void scrollToEnd() throws InterruptedException {
        // Selecting the last item brings the end into view, and the short upward drag then asks
        // for the next page; the 1500 ms settle lets it arrive.
        list().setSelection(list().getCount() - 1);
        settle(200);
        drag(160, 400, 160, 300);
        settle(1500);
    }

    private void drag(float x0, float y0, float x1, float y1) {
        // All events share one down time. Each move follows 20 ms of looper time, which also
        // advances SystemClock.uptimeMillis under Robolectric. Positions step linearly; for
        // example, y 400 to 300 goes 390, 380, …, 300.
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Runs the main thread for the given time, and on while the front still answers a request. */
    private void settle(long millis) throws InterruptedException {
        // Each round advances the looper 50 ms and sleeps 50 ms of real time so that server
        // threads can answer. The loop covers at least millis, continues while Front has an
        // exchange open, and always stops after 300 rounds, which is 15 s of looper time.
        for (long t = 0, i = 0; (t < millis || front.busy.get() > 0) && i < 300; t += 50, i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A last pause and idle delivers any result posted by the answer that has just ended.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A request to the server as someone else would send it; returns the answer. */
    private static String post(String key, String query, String cookie) throws IOException {
        // This connection follows the JVM proxy properties, so it passes through Front, which
        // forwards it because its form does not start with zixun=.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://m.portal.example/haoyong/api").openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Cookie", cookie);
        try (OutputStream out = conn.getOutputStream()) {
            // Sends a single form field made of the key and the encoded query, for example
            // favoritecheck=id%3D3%26type%3D0.
            out.write((key + "=" + URLEncoder.encode(query, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Notes each zixun request body and passes it on after the delay (a slow network); "blank" answers
     * an empty page.
     */
    static class Front {
        /**
         * Listens on a free loopback port, which setUp copies into the proxy property.
         */
        final HttpServer http;
        /**
         * Holds the decoded bodies of list requests in arrival order. The server thread writes it
         * and the test reads it.
         */
        final List<String> requests = new ArrayList<String>();
        volatile String mode;
        volatile long delay;
        /**
         * Counts the exchanges being answered; settle keeps waiting while it is above 0.
         */
        final AtomicInteger busy = new AtomicInteger();

        Front(int serverPort) throws IOException {
            // Port 0 picks a free port. With no executor set, exchanges are handled one at a time
            // on the server's dispatcher thread, so a delayed request holds up the requests behind
            // it.
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", ex -> answer(ex, serverPort));
            http.start();
        }

        private void answer(HttpExchange ex, int serverPort) throws IOException {
            // The decrement sits in finally, so a failed forward or an interrupted delay does not
            // leave settle waiting until its round limit.
            busy.incrementAndGet();
            try {
                pass(ex, serverPort);
            } finally {
                busy.decrementAndGet();
            }
        }

        private void pass(HttpExchange ex, int serverPort) throws IOException {
            byte[] body = ex.getRequestBody().readAllBytes();
            // Decoding the whole body also decodes the nested query, so a list request is recorded
            // as zixun=&page=1&…&max_id=… and can be matched directly.
            String form = URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8");
            byte[] reply;
            int status = 200;
            if (form.startsWith("zixun=")) {
                requests.add(form);
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // In blank mode only list requests get the empty page; login and favourite calls still
            // reach the API server.
            if (form.startsWith("zixun=") && "blank".equals(mode)) {
                reply = "{\"code\":0,\"result\":{\"list\":[],\"next_page_params\":{\"page\":2,\"size\":10,\"max_id\":0}}}".getBytes(StandardCharsets.UTF_8);
            } else {
                URL url = new URL("http", "127.0.0.1", serverPort, ex.getRequestURI().getRawPath()
                        + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
                // NO_PROXY is needed because the proxy properties point at Front itself, and
                // without it the forward would loop back here.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                conn.setRequestMethod(ex.getRequestMethod());
                // Only the cookie header is copied, since it carries the session that favourite
                // calls need.
                if (ex.getRequestHeaders().getFirst("Cookie") != null) {
                    conn.setRequestProperty("Cookie", ex.getRequestHeaders().getFirst("Cookie"));
                }
                // The raw body is forwarded rather than the decoded form, so the server receives
                // exactly what the app sent.
                if (body.length > 0) {
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(body);
                }
                status = conn.getResponseCode();
                // A status of 400 or above is read through the error stream, which can be null; a
                // missing body becomes an empty reply.
                try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    reply = in == null ? new byte[0] : in.readAllBytes();
                }
            }
            // For HttpServer, a length of -1 means no body, whereas 0 would select chunked output.
            ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        }
    }
}
