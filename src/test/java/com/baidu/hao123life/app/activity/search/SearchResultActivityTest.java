/*
 * Runs the results screen against an ApiServer that is started with a proxy before each test and
 * stopped after it, so the screen's requests reach it. Loading is asynchronous: settle pumps the
 * main looper while it polls a condition, and find walks the view tree depth-first to reach the
 * list and the blank view inside resultList. The tests cover paging, favouriting through sign-in,
 * the blank result, going back to edit the word, and the radar and empty-word variants. A test
 * signs in by setting the sapi.login.account property before LoginActivity is built, and stop
 * clears it so the next test starts signed out.
 */
package com.baidu.hao123life.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.LoginActivity;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.view.index.ProductItemView;
import com.baidu.hao123life.app.view.search.SearchBlankView;
import com.bralaren.framework.widget.adapterview.withmode.MListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * The results screen against the replacement server's search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * A new server is started for each test.
     */
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = ApiServer.startWithProxy();
    }

    @After
    public void stop() {
        server.stop();
        // Clearing the account property keeps a later test from starting signed in.
        System.clearProperty("sapi.login.account");
    }

    static SearchResultActivity open(String keyword, String from) {
        return Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("keyword", keyword).putExtra("from", from)).setup().get();
    }

    @SuppressWarnings("unchecked")
    static MListView<ProductEntity> rows(SearchResultActivity activity) {
        // The list is found by its type because it sits somewhere inside resultList.
        return find(activity.resultList, MListView.class);
    }

    /** The first view of the type inside the group. */
    static <V> V find(View view, Class<V> type) {
        // The search is depth-first and pre-order: the view itself is checked before its children,
        // and the first match in child order wins; when nothing matches, the result is null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper while the server answers on other threads. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 250 rounds of 20 ms, about five seconds, and ends early once the
        // condition holds; it never fails by itself, so callers assert afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs the callbacks posted after the final check, so the views reflect the
        // latest answer even when the loop ran out of rounds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsPageThroughTheSearchWithFavouritesOnRows() throws Exception {
        SearchResultActivity activity = open("美", "from_index");
        MListView<ProductEntity> rows = rows(activity);
        settle(() -> rows.getAdapterCount() > 0);
        // The first page holds 10 rows, and the next page adds 2, so this word matches 12 products
        // on the server.
        assertEquals(10, rows.getAdapterCount());
        rows.getNextPage();
        settle(() -> rows.getAdapterCount() > 10);
        assertEquals(12, rows.getAdapterCount());

        // a heart while signed out asks for sign-in; signed in, the server keeps the favourite
        ProductItemView row = (ProductItemView) rows.getChildAt(0);
        ProductEntity item = row.getDataSource();
        TextView count = (TextView) row.findViewById(R.id.index_favor_tv);
        row.findViewById(R.id.index_favor_img).performClick();
        // While signed out, the heart starts LoginActivity for a result with request code 1002
        // instead of favouriting.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1002, login.requestCode);
        System.setProperty("sapi.login.account", "searcher");
        // The login screen is built with the account property set, which signs the user in; the
        // second click on the heart then favours the row.
        Robolectric.buildActivity(LoginActivity.class, login.intent).setup();
        row.findViewById(R.id.index_favor_img).performClick();
        settle(() -> item.isFavor);
        // The count text must read 1 once the favour has been stored.
        assertEquals("1", count.getText().toString());

        // A new screen reloads from the server, so the loop below proves the favour was stored
        // there and not only on the row: only the favoured product comes back favoured, with a
        // count of 1, and every other row has 0.
        SearchResultActivity again = open("美", "from_index");
        settle(() -> rows(again).getAdapterCount() > 0);
        for (ProductEntity product : rows(again).getDataSource()) {
            assertEquals(product.id.equals(item.id), product.isFavor);
            assertEquals(product.id.equals(item.id) ? 1 : 0, product.favornum);
        }
    }

    @Test
    public void noMatchShowsTheBlankView() throws Exception {
        SearchResultActivity activity = open("潜水艇", "from_index");
        View blank = find(activity.resultList, SearchBlankView.class);
        // The blank view is already in the tree before the answer arrives; the test waits until it
        // becomes visible.
        settle(() -> blank.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertEquals(0, rows(activity).getAdapterCount());

        // the whole word is searched, '&' and all: no product holds both words
        SearchResultActivity joined = open("咖啡&果汁", "from_index");
        // The blank view is found again in the second screen's own tree.
        View none = find(joined.resultList, SearchBlankView.class);
        settle(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(joined).getAdapterCount());
    }

    @Test
    public void tappingTheBarGoesBackToEditingTheSameWord() throws Exception {
        SearchResultActivity activity = open("咖啡", "from_index");
        // Clicking the bar's text field leaves the results for the search screen and carries the
        // current word with it.
        activity.findViewById(R.id.search_edittext).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("咖啡", edit.getStringExtra("keyword"));
        assertTrue(activity.isFinishing());

        // back from editing returns to the results for the word the screen was opened with
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, edit).setup().get();
        // The search screen fills its field from the "keyword" extra.
        assertEquals("咖啡", ((TextView) search.findViewById(R.id.search_edittext)).getText().toString());
        // Going back from editing starts the results again for the word the results screen was
        // opened with.
        search.onBackPressed();
        assertEquals("咖啡", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        // typing in the results bar goes to editing with the new text
        SearchResultActivity typed = open("咖啡", "from_index");
        // The test waits for rows so that the later favourite broadcast has a product to target.
        settle(() -> rows(typed).getAdapterCount() > 0);
        ((TextView) typed.findViewById(R.id.search_edittext)).append("豆");
        // Appending text leaves for the search screen with the combined text, and that closes this
        // results screen.
        assertEquals("咖啡豆", shadowOf(typed).getNextStartedActivity().getStringExtra("keyword"));

        // the closed screen no longer follows favourite changes
        ProductEntity first = rows(typed).getDataSource().get(0);
        // The broadcast carries the action and extras that set a row's favourite; a screen still
        // listening would mark the matching row as favoured.
        Application.getInstance().sendLocalBroadcast(new Intent("action_detail_favor")
                .putExtra("product_id", first.id).putExtra("product_isfavor", true));
        // Idling delivers the local broadcast; isFavor must stay false because the closed screen
        // no longer receives it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isFavor);
    }

    @Test
    public void radarResultsShowTheWordAsTitleAndAnEmptyWordCloses() {
        SearchResultActivity radar = open("火锅", "from_radar");
        // When the screen is opened from radar, the search bar is hidden and the word is shown as
        // the title instead.
        assertEquals(View.GONE, radar.findViewById(R.id.search_bar).getVisibility());
        assertEquals("火锅", ((TextView) radar.findViewById(R.id.titlebar_title)).getText().toString());

        SearchResultActivity empty = open("", "from_index");
        // An empty keyword closes the screen straight away with a toast and no search, and the
        // radar screen opened earlier stays open.
        assertTrue(empty.isFinishing());
        assertEquals("搜索关键词为空", ShadowToast.getTextOfLatestToast());
        assertFalse(radar.isFinishing());
    }
}
