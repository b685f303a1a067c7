/*
 * Drives LocationActivity under Robolectric to check what it shows and stores. Each test sets a
 * GPS fix on the shadow LocationManager, opens the screen, and reads what is visible through
 * texts, tap, type and search. It then checks the place list, the city label, visibility and
 * toasts, and the place that LifeLocationManager keeps once a row is chosen. setUp clears that
 * manager's singleton, so state carries over only between screens within one test. The last test
 * starts ApiServer and goes in from MainActivity to see the chosen place come back to the home
 * screen.
 */
package com.baidu.hao123life.app.activity.lbs;

import static com.baidu.hao123life.app.activity.set.SetActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.MainActivity;
import com.baidu.hao123life.external.lbs.LifeLocationManager;
import com.bralaren.framework.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Every helper reaches system services through this application, so the shadows set up here
     * are the ones the activities read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The location manager is a singleton: each test starts with none, as the app does. */
    @Before
    public void setUp() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the static field is renamed, and then
        // every test in the class fails in setUp.
        Field instance = LifeLocationManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Replaces the last known GPS location, so a later call wins; the reload step at 248 relies on
     * this. The fix is stamped with the current time.
     */
    private void fix(double longitude, double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Clears both the default-network flag and the active NetworkInfo, so the device looks offline
     * whichever of the two is read. Nothing switches it back, so tests call it only after their
     * online steps.
     */
    private void offline() {
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        connectivity.setDefaultNetworkActive(false);
        connectivity.setActiveNetworkInfo(null);
    }

    /**
     * setup() runs create, start and resume, and idle() then runs whatever those steps posted to
     * the main looper before the test reads any views.
     */
    private static LocationActivity open() {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts shown under a view, or those of the views with the given id (0: all). */
    private static List<String> texts(View view, int id) {
        // Walks the tree depth first in child order, so the list follows layout order, as with the
        // header, place and header asserted at 244.
        List<String> out = new ArrayList<String>();
        // A view that is INVISIBLE or GONE adds nothing from itself or its children, but ancestors
        // above the starting view are not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // An EditText is a TextView, so with id 0 an input's own text is collected too. A TextView
        // whose id does not match is skipped, not searched.
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Taps the row showing the text, as a finger would: the first clickable view holding it. */
    private static void tap(View root, String text) {
        // find returns the first exact match in depth-first order and ignores visibility. A
        // missing text yields null, and the loop then throws NullPointerException.
        View view = find(root, text);
        // Climbs from the label to the nearest ancestor that has a click listener, which is the
        // row a finger would hit.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a plain view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(LocationActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_edittext)).setText(text);
        // Setting the text fires the field's text watchers. idle() then runs the suggestion work
        // they post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(LocationActivity activity, String text) {
        EditText edit = activity.findViewById(R.id.search_edittext);
        edit.setText(text);
        // Calls onEditorAction with IME_ACTION_SEARCH, as pressing the keyboard's search key
        // would, after the text is set.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String city(LocationActivity activity) {
        return ((TextView) activity.findViewById(R.id.search_city)).getText().toString();
    }

    @Test
    public void showsTheCurrentPlaceAndNearbyPlacesAndLocatesAgain() {
        fix(116.404, 39.915);
        LocationActivity activity = open();
        List<String> shown = texts(activity.findViewById(R.id.listview_location), 0);
        // Index 1 is the current place, between the two section headers, and the later checks read
        // that index.
        assertEquals(Arrays.asList("当前定位", "天安门广场", "附近位置"), shown.subList(0, 3));
        assertTrue(shown.toString(), shown.contains("故宫博物院"));
        assertEquals("北京", city(activity));

        fix(121.480, 31.236);
        // After the new fix, the reload button must locate again and replace both the current
        // place and the city.
        activity.findViewById(R.id.img_reload_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("人民广场", texts(activity.findViewById(R.id.listview_location), 0).get(1));
        assertEquals("上海", city(activity));
    }

    @Test
    public void locatesWhileTheHomeScreenLocatesAndKeepsItsPlaceWhenNoneIsFound() {
        fix(116.404, 39.915);
        // Starts a request on the shared manager before the screen exists, with a listener that
        // ignores the outcome. The screen opened next must still drop its loading view and show
        // the place.
        LifeLocationManager.getInstance(app).getLocation(new LifeLocationManager.OnRequestLocationFinishlitener() {
            public void onFinish(com.baidu.hao123life.app.entity.LocationEntity location) {
            }

            public void onFail(String str) {
            }
        });
        LocationActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.loadingview_location).getVisibility());
        assertEquals("天安门广场", texts(activity.findViewById(R.id.listview_location), 0).get(1));

        // A finished location request with a null result must leave the shown place and city
        // unchanged.
        new LocationResultListener(activity).onFinish(null);
        assertEquals("天安门广场", texts(activity.findViewById(R.id.listview_location), 0).get(1));
        assertEquals("北京", city(activity));
    }

    @Test
    public void switchesCityAndSuggestsItsPlacesWhileTyping() {
        fix(116.404, 39.915);
        LocationActivity activity = open();
        View cities = activity.findViewById(R.id.listview_city);
        // The city list becomes VISIBLE at once on the click, and its entries appear only after
        // the looper idles.
        activity.findViewById(R.id.search_left_part).performClick();
        assertEquals(View.VISIBLE, cities.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("切换城市", "北京", "上海", "广州"), texts(cities, 0));
        tap(cities, "广州");
        // A chosen city hides the list as INVISIBLE, not GONE, and the label takes the city's
        // name.
        assertEquals(View.INVISIBLE, cities.getVisibility());
        assertEquals("广州", city(activity));

        type(activity, "公园");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.listview_location).getVisibility());
        View list = activity.findViewById(R.id.listview_location_search);
        // Suggestion names and districts are read by id from the same rows, so the two lists line
        // up by position.
        assertEquals(Arrays.asList("越秀公园", "流花湖公园"), texts(list, R.id.tv_location_sug));
        assertEquals(Arrays.asList("越秀区", "越秀区"), texts(list, R.id.tv_location_sug_district));

        // Clearing the text brings the place list back and hides the suggestions.
        type(activity, "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listview_location).getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void searchesPlacesInTheCityAndShowsWhenNoneOrOffline() {
        fix(116.404, 39.915);
        LocationActivity activity = open();
        View list = activity.findViewById(R.id.listview_location_search);
        View noResult = activity.findViewById(R.id.location_no_result_part);
        search(activity, "公园");
        // Result names and addresses come from the same rows and line up by position. No city was
        // switched, so the search runs in 北京.
        assertEquals(Arrays.asList("景山公园", "北海公园"), texts(list, R.id.tv_search_result));
        assertEquals(Arrays.asList("景山西街44号", "文津街1号"), texts(list, R.id.tv_location_search_address));
        assertEquals(View.INVISIBLE, noResult.getVisibility());

        // 外滩 is in 上海 only.
        search(activity, "外滩");
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());

        // After offline, the search gives only the network_invalid toast.
        offline();
        search(activity, "公园");
        assertEquals(app.getString(R.string.network_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFixStopsTheLoadingAndOfflineShowsTheErrorView() {
        // No fix: the device is asked four times, then the screen gives up.
        LocationActivity activity = open();
        // Even with no fix at all, the loading view ends up GONE while the error view stays
        // INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingview_location).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.errorview_location).getVisibility());

        offline();
        // A second screen in the same test, now offline, shows the error view instead.
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorview_location).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingview_location).getVisibility());
    }

    @Test
    public void everyKindOfPlaceChosenBecomesTheCurrentPlaceAndClosesTheScreen() {
        fix(116.404, 39.915);
        // Taken before any screen opens. Since getInstance hands out the one instance, the asserts
        // below read the place each screen stored into it.
        LifeLocationManager manager = LifeLocationManager.getInstance(app);

        LocationActivity activity = open();
        tap(activity.findViewById(R.id.listview_location), "天安门广场");
        assertTrue(activity.isFinishing());
        // Each kind of row (current place, nearby place, search result) finishes the screen and
        // becomes the manager's location.
        assertEquals("天安门广场", manager.getmLocation().getmLocName());

        activity = open();
        tap(activity.findViewById(R.id.listview_location), "故宫博物院");
        assertTrue(activity.isFinishing());
        assertEquals("故宫博物院", manager.getmLocation().getmLocName());
        assertEquals("北京市", manager.getmLocation().getmProvince());

        activity = open();
        search(activity, "北海");
        tap(activity.findViewById(R.id.listview_location_search), "北海公园");
        assertTrue(activity.isFinishing());
        assertEquals("北海公园", manager.getmLocation().getmLocName());
        // The search result's coordinate must come through unchanged, within 1e-9.
        assertEquals(39.9310, manager.getmLocation().getmLatitude(), 1e-9);
    }

    @Test
    public void choosingAPlaceReloadsTheHomeListAndRelabelsTheDrawer() throws Exception {
        // The only test here that starts ApiServer; finally stops it even when an assert fails.
        ApiServer server = ApiServer.startWithProxy();
        try {
            // Registered before MainActivity is built, so a bind for DownloadService made during
            // its startup gets this binder.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                    Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
            fix(116.404, 39.915);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View home = main.getWindow().getDecorView();
            until(() -> !texts(home, R.id.index_title_tv).isEmpty() && !texts(home, R.id.tv_location).isEmpty());
            // Captures the home list's titles as they stood for the first place, so that a reload
            // can be told apart by its first title.
            List<String> before = texts(home, R.id.index_title_tv);
            assertEquals(Arrays.asList("天安门广场"), texts(home, R.id.tv_location));

            main.findViewById(R.id.ll_location).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Skips the other activities MainActivity started until the LocationActivity intent
            // comes up. If there is none, the next call returns null and getComponent throws.
            while (!intent.getComponent().getClassName().equals(LocationActivity.class.getName())) {
                intent = shadowOf(main).getNextStartedActivity();
            }
            LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.search_left_part).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            tap(activity.findViewById(R.id.listview_city), "上海");
            // 外滩 is reached by typing after switching to 上海, so the tap at 380 hits a suggestion
            // row rather than a search result.
            type(activity, "外滩");
            tap(activity.findViewById(R.id.listview_location_search), "外滩");
            assertTrue(activity.isFinishing());

            // Waits until the home label reads 外滩 and the list has been replaced by one that lacks
            // the old first title.
            until(() -> texts(home, R.id.tv_location).contains("外滩") && !texts(home, R.id.index_title_tv).isEmpty()
                    && !texts(home, R.id.index_title_tv).contains(before.get(0)));
            assertEquals(Arrays.asList("外滩"), texts(home, R.id.tv_location));
            // The drawer layout's background must now come from the 上海 drawable resource.
            assertEquals(R.drawable.nav_bg_shanghai,
                    shadowOf(main.findViewById(R.id.main_drag_layout).getBackground()).getCreatedFromResId());
            List<String> after = texts(home, R.id.index_title_tv);
            assertFalse(after.isEmpty());
            assertFalse(after.toString(), after.contains(before.get(0)));
        } finally {
            server.stop();
        }
    }
}
