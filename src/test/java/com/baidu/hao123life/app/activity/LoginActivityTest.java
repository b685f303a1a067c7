/*
 * Tests signing in and out. Each test starts an ApiServer, binds a real DownloadService, stores
 * the guide version and builds MainActivity. The sign-in outcome is chosen by the
 * sapi.login.account system property, which login sets and tearDown clears. Asynchronous effects
 * are awaited with SetActivityTest.until, then checked through toasts, drawer views, icon resource
 * ids and a FavoriteModel query.
 */
package com.baidu.hao123life.app.activity;

import static com.baidu.hao123life.app.activity.set.SetActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.account.AccountManagerActivity;
import com.baidu.hao123life.app.activity.product.DetailActivity;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.hao123life.app.model.FavoriteModel;
import com.baidu.hao123life.preference.AppPreferences;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.ApiServer;

/**
 * Signing in and out as the app does it: from the drawer of the home screen, and from the detail
 * screen's heart.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ApiServer server;

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.startWithProxy();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        // Stored before MainActivity is built, so its setup reads this value.
        AppPreferences.setGuideVersion(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM; clearing this one keeps an account from
        // carrying over into the next test.
        System.clearProperty("sapi.login.account");
        server.stop();
    }

    /** Signs in as the given account (none: the sign-in fails) through the login screen the intent opens. */
    private LoginActivity login(Intent intent, String account) {
        // Also checks that the click opened LoginActivity rather than some other screen.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // With null, no property is set, and tearDown has cleared any earlier one, so the sign-in
        // fails.
        if (account != null) {
            System.setProperty("sapi.login.account", account);
        }
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private int icon(int id) {
        // Returns the resource id the view's drawable was loaded from, so icons can be compared
        // with drawable ids.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void logsInFromTheDrawer() throws Exception {
        // Tapping the nickname while signed out opens the login screen.
        main.findViewById(R.id.tvnick).performClick();
        LoginActivity login = login(shadowOf(main).getNextStartedActivity(), "alice");
        assertEquals(main.getString(R.string.login_welcome, "alice"), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The avatars change asynchronously; this waits until both the drawer icon and the title
        // bar icon have left their signed-out images.
        until(() -> icon(R.id.imgicon) != R.drawable.user_nologin
                && icon(R.id.titlebar_imgleft) != R.drawable.index_user_notlogin_avatar);
        assertEquals("alice", main.<TextView>findViewById(R.id.tvnick).getText().toString());
        assertTrue(main.findViewById(R.id.nav_item_logout).isShown());
    }

    @Test
    public void failedLoginSaysSo() {
        main.findViewById(R.id.tvnick).performClick();
        LoginActivity login = login(shadowOf(main).getNextStartedActivity(), null);
        // A failed sign-in still finishes the login screen, but with the login_error toast.
        assertEquals(main.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertFalse(UserEntity.get().isLogin());
        assertEquals(main.getString(R.string.nav_menu_login), main.<TextView>findViewById(R.id.tvnick).getText().toString());
    }

    @Test
    public void logsOutFromTheDrawerAfterConfirming() throws Exception {
        main.findViewById(R.id.tvnick).performClick();
        login(shadowOf(main).getNextStartedActivity(), "alice");
        until(() -> main.findViewById(R.id.nav_item_logout).isShown());
        main.findViewById(R.id.nav_item_logout).performClick();
        // Confirms the logout dialog with its right-hand button.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_right).performClick();
        // The signed-out state is checked at once, but the icons update later, hence the until
        // below.
        assertFalse(UserEntity.get().isLogin());
        assertFalse(main.findViewById(R.id.nav_item_logout).isShown());
        until(() -> icon(R.id.imgicon) == R.drawable.user_nologin
                && icon(R.id.titlebar_imgleft) == R.drawable.index_user_notlogin_avatar);
    }

    @Test
    public void signedInHeaderOpensTheAccountScreen() {
        main.findViewById(R.id.tvnick).performClick();
        login(shadowOf(main).getNextStartedActivity(), "alice");
        // The second tap, now signed in, opens AccountManagerActivity instead of the login screen.
        main.findViewById(R.id.tvnick).performClick();
        assertEquals(AccountManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsHeartLogsInThenFavourites() throws Exception {
        // The same id "3" is queried through FavoriteModel at the end of the test.
        ProductEntity product = new ProductEntity();
        product.id = "3";
        product.url = "http://m.portal.example/haoyong/d/3";
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(main, DetailActivity.class).putExtra("product", product)).setup().get();
        detail.findViewById(R.id.imgfav).performClick();
        // The login result is not delivered back to detail here. The second tap works because the
        // sign-in state is held by UserEntity, which is shared.
        login(shadowOf(detail).getNextStartedActivityForResult().intent, "carol");
        detail.findViewById(R.id.imgfav).performClick();
        until(() -> detail.getString(R.string.addfav_succ).equals(ShadowToast.getTextOfLatestToast()));
        AtomicReference<Boolean> favourite = new AtomicReference<>();
        // Asks the server whether product "3" is a favourite; the callback stores the parsed
        // Boolean.
        new FavoriteModel(null).checkFavorite("3", 0, new Callback<Boolean>() {
            @Override
            public void onFinish(Entity<Boolean> entity) {
                favourite.set(entity.getParsedData());
            }
        });
        // AtomicReference carries the value from the callback's thread to the test; the loop waits
        // until the value is TRUE.
        until(() -> Boolean.TRUE.equals(favourite.get()));
    }
}
