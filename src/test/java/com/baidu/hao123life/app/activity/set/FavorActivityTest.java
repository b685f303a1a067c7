/*
 * Checks that the favourites list follows the favourite changes made on the detail screen. setUp
 * signs in and adds two favourites one at a time, waiting for each callback so their order on the
 * server is fixed, then opens FavorActivity and waits until it shows both products. ids reads the
 * product ids straight from the adapter and skips items that are not products, and row builds a
 * row view past any headers so it can be clicked without layout.
 */
package com.baidu.hao123life.app.activity.set;

import static com.baidu.hao123life.app.activity.set.SetActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.LoginActivity;
import com.baidu.hao123life.app.activity.product.DetailActivity;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.model.FavoriteModel;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FavorActivityTest {

    private ApiServer server;

    private FavorActivity activity;

    private ListView list;

    /** Signs in and favours products 1 and 2 (the server lists the newest first), then opens the list. */
    @Before
    public void setUp() throws Exception {
        server = ApiServer.startWithProxy();
        System.setProperty("sapi.login.account", "fan");
        Robolectric.buildActivity(LoginActivity.class).setup();
        AtomicInteger done = new AtomicInteger();
        for (int id = 1; id <= 2; id++) {
            // The callback only counts finished calls; the result is not checked here, and the
            // list size checked later confirms both adds.
            new FavoriteModel(null).addFavorite(String.valueOf(id), 0, new Callback<Boolean>() {
                @Override
                public void onFinish(Entity<Boolean> entity) {
                    done.incrementAndGet();
                }
            });
            // The id is copied to an effectively final local so the lambda can use it.
            int added = id;
            // Waiting after each add makes product 1 strictly older than product 2, so product 2
            // is listed first.
            until(() -> done.get() == added);
        }
        activity = Robolectric.buildActivity(FavorActivity.class).setup().get();
        list = activity.findViewById(android.R.id.list);
        // until fails the set-up if both products do not appear in time.
        until(() -> ids().size() == 2);
    }

    @After
    public void tearDown() {
        System.clearProperty("sapi.login.account");
        server.stop();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The adapter can be null before any data arrives, and the list of ids is then empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ProductEntity) {
                ids.add(((ProductEntity) adapter.getItem(i)).id);
            }
        }
        return ids;
    }

    private View row(int index) {
        // Adding the header count turns a data index into an adapter position; passing null as the
        // old view makes the adapter build a new row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    @Test
    public void followsTheDetailScreensFavourite() throws Exception {
        // Row 0 is product 2, the newest favourite.
        row(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ImageView heart = detail.findViewById(R.id.imgfav);
        // The test waits for the heart to show the favoured drawable, so the first click removes
        // the favourite.
        until(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.titlebar_fav);
        heart.performClick();
        // Removing the favourite on the detail screen takes product 2 out of the list that is
        // still open.
        until(() -> !ids().contains("2"));
        heart.performClick();
        // Favouring it again brings it back at the top, as the newest entry.
        until(() -> ids().indexOf("2") == 0);
    }
}
