/*
 * Checks location handling from a GPS fix through to the home screen, using a fresh
 * LifeLocationManager singleton and a local ApiServer for each test. startAt sets the last known
 * fix, launches MainActivity and waits until the list shows distances. The tests then read visible
 * texts by view id and the drawer background's resource id. The last test calls getDistance
 * directly to pin its rounding and format.
 */
package com.baidu.hao123life.external.lbs;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.MainActivity;
import com.bralaren.framework.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LifeLocationManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    /** The manager is a singleton: each test starts with none, as the app does. */
    @Before
    public void setUp() throws Exception {
        // Clears the static mInstance by reflection, so getInstance builds a new manager that does
        // not carry an earlier test's place.
        Field instance = LifeLocationManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Started for each test and stopped in tearDown.
        server = ApiServer.startWithProxy();
        // Binding to DownloadService hands back the binder of a real created service, so the
        // screen's bind call reaches a working service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the home screen with the device at the given position (bd09ll). */
    private MainActivity startAt(double longitude, double latitude) throws InterruptedException {
        // The fix carries the current time, so it is recent when the app reads it as the last
        // known GPS location.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the first page loaded after the fix and the place lookup: the page that the
        // screen loads before the fix shows no distances.
        until(() -> texts(main.getWindow().getDecorView(), R.id.index_location_tv).stream()
                .anyMatch(distance -> !distance.isEmpty()));
        return main;
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE along with all its
     * children. A matching TextView is collected and not searched further, and a tree with no
     * match gives an empty list.
     */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && view.getId() == id) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * Gives the resource id that the drawer's background drawable was created from, so tests can
     * compare it with R.drawable ids.
     */
    private static int background(MainActivity main) {
        return shadowOf(main.findViewById(R.id.main_drag_layout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void homeListLoadsTheProductsNearestTheFixEachWithItsDistance() throws Exception {
        MainActivity main = startAt(121.480, 31.236);
        List<String> distances = texts(main.getWindow().getDecorView(), R.id.index_location_tv);
        assertFalse(distances.isEmpty());
        // The distances must rise in list order from 0, and each must be under 5 km, e.g. "0.8km"
        // then "1.2km". Each must match a whole number with at most one decimal, such as "0km" or
        // "1.7km".
        double last = 0;
        for (String distance : distances) {
            assertTrue(distance, distance.matches("\\d+(\\.\\d)?km"));
            double km = Double.parseDouble(distance.replace("km", ""));
            assertTrue(distances.toString(), km >= last && km < 5);
            last = km;
        }
    }

    @Test
    public void drawerShowsTheCurrentPlaceOnTheBackgroundOfItsProvince() throws Exception {
        MainActivity main = startAt(121.480, 31.236);
        assertEquals(Arrays.asList("人民广场"), texts(main.getWindow().getDecorView(), R.id.tv_location));
        assertEquals(R.drawable.nav_bg_shanghai, background(main));
    }

    @Test
    public void aFixInGuangzhouReachesTheDrawerAndTheHomeListAsAGuangzhouPlace() throws Exception {
        MainActivity main = startAt(113.270, 23.135);
        // isSupportCity must be true for this fix before the drawer and list checks below mean
        // anything.
        assertTrue(LifeLocationManager.getInstance(app).getmLocation().isSupportCity());
        View home = main.getWindow().getDecorView();
        assertEquals(Arrays.asList("中山纪念堂"), texts(home, R.id.tv_location));
        assertEquals(R.drawable.nav_bg_guangzhou, background(main));
        String nearest = texts(home, R.id.index_location_tv).get(0);
        assertTrue(nearest, Double.parseDouble(nearest.replace("km", "")) < 5);
    }

    @Test
    public void distanceIsInKilometresToOneDecimalAndEmptyWithoutAPlace() {
        LifeLocationManager manager = LifeLocationManager.getInstance(app);
        // With no place set yet, the distance is the empty string.
        assertEquals("", manager.getDistance(116.4035f, 39.9240f));

        manager.setmLocation("天安门广场", 116.4040, 39.9085, "北京市", null);
        // The two points differ by 0.0155 degrees of latitude, about 1.72 km, which is shown as
        // "1.7km". The same point gives "0km", with no decimal.
        assertEquals("1.7km", manager.getDistance(116.4035f, 39.9240f));
        assertEquals("1067.3km", manager.getDistance(121.4970f, 31.2450f));
        assertEquals("0km", manager.getDistance(116.4040f, 39.9085f));
    }
}
