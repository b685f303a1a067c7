/*
 * Tests DetailActivity against ApiServer. It checks opening from a product tap or by id, leaving
 * on an empty url, the title bar fading in with scrolling, favouriting while logged in or out,
 * sharing through a short url, and Back through the page history. setUp clears the ActivityManager
 * stack and tearDown clears the share property, logs out and stops the server, so each test starts
 * alone and logged out. settle polls the main looper while server answers arrive, and the
 * activity's fields, such as productTitle, isFavor and shareUrl, serve as its wait conditions.
 */
package com.baidu.hao123life.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.LoginActivity;
import com.baidu.hao123life.app.activity.MainActivity;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.bralaren.framework.manager.ActivityManager;
import com.bralaren.framework.manager.IContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * Started in setUp and stopped in tearDown, once per test.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.startWithProxy();
        // Screens left open by earlier tests would sit below this one.
        for (IContext open; (open = ActivityManager.get().bottomActivity()) != null; ) {
            // The loop ends only when bottomActivity returns null, so it relies on popActivity
            // removing the entry it is given.
            ActivityManager.get().popActivity(open);
        }
    }

    @After
    public void tearDown() {
        // Set only by the share test. Clearing it keeps its outcome from reaching later tests.
        System.clearProperty("share.outcome");
        // The logged-out test expects to start without a session, so no login may outlive its
        // test.
        UserEntity.get().logout();
        server.stop();
    }

    /** Runs the main looper while the server answers, until done holds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms sleep, about 5 s of real time. done is checked before each
        // round, and a timeout returns quietly, leaving the asserts that follow to fail. settle(()
        // -> false) always uses all 250 rounds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs anything posted after done turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Product 3 tapped in a list: a relative detail url, no title yet. */
    private static DetailActivity open(String url) {
        ProductEntity product = new ProductEntity();
        product.id = "3";
        product.url = url;
        // A plain activity serves as the context of the tapped view, so the DetailActivity intent
        // that onclick starts is recorded on its shadow and replayed here.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        product.onclick.onClick(new View(list));
        return Robolectric.buildActivity(DetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String loadedUrl(DetailActivity detail) {
        // The last url handed to the WebView's load call, or null before any load.
        return shadowOf((android.webkit.WebView) detail.findViewById(R.id.mwebview)).getLastLoadedUrl();
    }

    private static int drawableOf(ImageView view) {
        // The drawable resource id the image was created from, so the asserts compare icons by
        // resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void login(String account) {
        // The account name is set as a property before loadLogin runs on a new SapiWebView.
        // UserEntity.login() follows, and tearDown's logout undoes it.
        System.setProperty("sapi.login.account", account);
        new SapiWebView(RuntimeEnvironment.getApplication()).loadLogin();
        UserEntity.get().login();
    }

    @Test
    public void productPageLoadsAtOnceAndTheDetailFillsTitleAndImage() throws Exception {
        DetailActivity detail = open("/haoyong/d/3");
        // The relative url is resolved against the portal host and loaded during setup, before any
        // server answer.
        assertEquals("http://m.portal.example/haoyong/d/3", loadedUrl(detail));
        // Title and image come from a later detail answer, so the test waits on productTitle.
        settle(() -> detail.productTitle != null);
        assertEquals("胡同咖啡下午茶", detail.productTitle);
        assertEquals("http://m.portal.example/haoyong/static/img/drink.png", detail.productImg);
    }

    @Test
    public void openedWithAnIdTakesTheUrlFromTheDetail() throws Exception {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("product_id", "5").putExtra("product_type", 0)).setup().get();
        settle(() -> loadedUrl(detail) != null);
        assertEquals("http://m.portal.example/haoyong/d/5", loadedUrl(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.loadingview_detail).getVisibility());
    }

    @Test
    public void emptyUrlClosesWithParamError() {
        DetailActivity detail = open("");
        // An empty url finishes the screen during setup and shows param_error.
        assertTrue(detail.isFinishing());
        assertEquals(text(R.string.param_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleBarFadesInWithScrolling() {
        DetailActivity detail = open("/haoyong/d/3");
        assertEquals(0, detail.titleBarBg.getImageAlpha());
        View page = detail.findViewById(R.id.mwebview);
        // The alpha matches 255 × scroll / scrollThreshold truncated: a quarter of the threshold
        // gives 63.75, shown as 63, while the close icon is still the detail variant.
        page.scrollTo(0, detail.scrollThreshold / 4);
        assertEquals(63, detail.titleBarBg.getImageAlpha());
        assertEquals(R.drawable.titlebar_close_detail, drawableOf(detail.closeButton));
        // Past the threshold the alpha stays at 255, and all three icons switch to their solid-bar
        // drawables.
        page.scrollTo(0, detail.scrollThreshold * 2);
        assertEquals(255, detail.titleBarBg.getImageAlpha());
        assertEquals(R.drawable.titlebar_back, drawableOf(detail.closeButton));
        assertEquals(R.drawable.titlebar_share_up, drawableOf(detail.shareButton));
        assertEquals(R.drawable.titlebar_unfav_up, drawableOf((ImageView) detail.findViewById(R.id.imgfav)));
    }

    @Test
    public void favouriteAndUnfavouriteTellTheListsAndTheNextDetailReadsTheState() throws Exception {
        login("alice");
        List<Intent> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter("action_detail_favor");
        filter.addAction("action_add_fav");
        Application.getInstance().registerLocalReceiver(receiver, filter);

        DetailActivity detail = open("/haoyong/d/3");
        ImageView fav = detail.findViewById(R.id.imgfav);
        // No field marks the end of the first favourite-state request, so the full 5 s wait lets
        // it finish before the tap.
        settle(() -> false);
        assertFalse(detail.isFavor);
        fav.performClick();
        // One tap sends two broadcasts in this order: action_add_fav carrying the serialized
        // product, then one with product_id and product_isfavor true.
        settle(() -> heard.size() == 2);
        assertEquals(text(R.string.addfav_succ), ShadowToast.getTextOfLatestToast());
        assertEquals("action_add_fav", heard.get(0).getAction());
        assertEquals("3", ((ProductEntity) heard.get(0).getSerializableExtra("product")).id);
        assertEquals("3", heard.get(1).getStringExtra("product_id"));
        assertTrue(heard.get(1).getBooleanExtra("product_isfavor", false));

        DetailActivity again = open("/haoyong/d/3");
        // A new screen for the same product must read the favoured state from the server and show
        // the filled icon.
        settle(() -> again.isFavor);
        assertEquals(R.drawable.titlebar_fav, drawableOf((ImageView) again.findViewById(R.id.imgfav)));
        again.findViewById(R.id.imgfav).performClick();
        // Removing the favourite sends one more broadcast, the third, with product_isfavor false,
        // and swaps the icon back.
        settle(() -> heard.size() == 3);
        assertEquals(text(R.string.removefav_succ), ShadowToast.getTextOfLatestToast());
        assertFalse(heard.get(2).getBooleanExtra("product_isfavor", true));
        assertEquals(R.drawable.titlebar_unfav, drawableOf((ImageView) again.findViewById(R.id.imgfav)));
        Application.getInstance().unregisterLocalReceiver(receiver);
    }

    @Test
    public void favouriteLoggedOutOpensLoginAndNotLoginAnswerGivesLoginOutdate() throws Exception {
        DetailActivity detail = open("/haoyong/d/3");
        detail.findViewById(R.id.imgfav).performClick();
        // With no session, a favourite tap starts LoginActivity instead of sending a request.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // A session whose BDUSS the server does not take.
        login("bob");
        SapiAccount expired = SapiAccountManager.getInstance().getSession();
        expired.bduss = "";
        DetailActivity stale = open("/haoyong/d/3");
        ImageView fav = stale.findViewById(R.id.imgfav);
        settle(() -> false);
        fav.performClick();
        // isFavor flips before the server answers. Once favorPending clears, the login_outdate
        // answer has turned it back and restored the empty icon.
        assertTrue(stale.isFavor);
        settle(() -> !stale.favorPending);
        assertEquals(text(R.string.login_outdate), ShadowToast.getTextOfLatestToast());
        assertFalse(stale.isFavor);
        assertEquals(R.drawable.titlebar_unfav, drawableOf(fav));
    }

    @Test
    public void shareFetchesTheShortUrlOnceAndEachTargetReports() throws Exception {
        DetailActivity detail = open("/haoyong/d/3");
        settle(() -> detail.productTitle != null);
        detail.shareButton.performClick();
        // The first share tap shows the loading view while the short url is fetched.
        assertEquals(View.VISIBLE, detail.shareLoading.getVisibility());
        settle(() -> detail.shareUrl != null);
        assertTrue(detail.shareUrl.startsWith("http://m.portal.example/s/"));
        assertShareReports(detail, R.id.weixin_back, R.string.share_succ);

        // Later taps reuse the short url: the menu is up before any answer could come.
        System.setProperty("share.outcome", "error");
        String shortUrl = detail.shareUrl;
        detail.shareButton.performClick();
        assertEquals(View.INVISIBLE, detail.shareLoading.getVisibility());
        // share.outcome selects what the next target reports. Here an error produces share_error,
        // and later a cancel produces share_cancel.
        assertShareReports(detail, R.id.qqfriend_back, R.string.share_error);
        System.setProperty("share.outcome", "cancel");
        detail.shareButton.performClick();
        assertShareReports(detail, R.id.sina_back, R.string.share_cancel);
        // The short url from the first tap is never replaced by the later taps.
        assertEquals(shortUrl, detail.shareUrl);
    }

    private void assertShareReports(DetailActivity detail, int target, int toast) throws Exception {
        // The most recent popup the application opened is the share menu the tap just raised.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Clears earlier toasts so the wait below sees only the toast this target produces.
        ShadowToast.reset();
        menu.getContentView().findViewById(target).performClick();
        // The menu closes as soon as a target is tapped, before any outcome arrives.
        assertFalse(menu.isShowing());
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesThroughTheWebHistoryThenHome() {
        DetailActivity detail = open("/haoyong/d/3");
        android.webkit.WebView page = detail.findViewById(R.id.mwebview);
        // The person followed a link inside the page.
        shadowOf(page).pushEntryToHistory("http://m.portal.example/haoyong/d/3");
        // Two history entries let the page go back once: after one goBack a single entry is left,
        // so the second Back no longer goes back in the page.
        shadowOf(page).pushEntryToHistory("http://m.portal.example/haoyong/d/4");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(detail.isFinishing());
        assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // With no page history left, Back finishes the screen and starts MainActivity.
        assertTrue(detail.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
