/*
 * Drives the search screen under Robolectric and checks what it leaves behind: the started results
 * intent, the toast, the list rows and the history read back through SearchHistoryDao. The helpers
 * open the screen with a "from" extra, save words one at a time, and read the history back as
 * plain words, so each test can compare whole ordered lists. The newest-first checks depend on
 * each save coming strictly after the one before it, which is why the helpers and one test pause
 * between saves.
 */
package com.baidu.hao123life.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.SearchHistoryEntity;
import com.baidu.hao123life.cache.SearchHistoryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen: typing a word, the recent searches and clearing them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Builds the activity through its full lifecycle with the "from" extra; the tests then expect
     * the same value on the results intent, which shows the source is passed through unchanged.
     */
    static SearchActivity open(String from) {
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("from", from)).setup().get();
    }

    /** Saves the words as searches made one after another. */
    static void searched(String... words) throws InterruptedException {
        for (String word : words) {
            // The pause spaces the saves apart in time, so the newest-first assertions can tell
            // each save from the one before it.
            Thread.sleep(5);
            SearchHistoryDao.saveSearchQuery(word);
        }
    }

    static List<String> history() {
        List<String> words = new ArrayList<String>();
        // The words are kept in the order the store returns them, which the tests expect to be
        // newest first.
        for (SearchHistoryEntity entity : SearchHistoryDao.getSearchHistory(false)) {
            words.add(entity.getSearchQuery());
        }
        return words;
    }

    @Test
    public void typedWordIsSavedAndOpensItsResults() {
        SearchActivity activity = open("from_index");
        EditText edit = (EditText) activity.findViewById(R.id.search_edittext);
        // The spaces around the word test trimming: both the intent and the history must carry the
        // word without them.
        edit.setText(" 烤鸭 ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("烤鸭", results.getStringExtra("keyword"));
        assertEquals("from_index", results.getStringExtra("from"));
        assertEquals(List.of("烤鸭"), history());
        // Starting the results also finishes the search screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyWordGivesTheToastAndSearchesNothing() {
        SearchActivity activity = open("from_index");
        EditText edit = (EditText) activity.findViewById(R.id.search_edittext);
        // Text made only of spaces counts as empty once trimmed, so it gets the toast, and nothing
        // is started or saved.
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of(), history());
    }

    @Test
    public void recentSearchesShowNewestFirstAndATapSearchesAgain() throws Exception {
        searched("咖啡", "火锅", "电影");
        SearchActivity activity = open("from_radar");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The adapter also counts the clear-history footer, so it is subtracted: three saves give
        // three rows plus one footer.
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
        // The last saved word sits at position 0 and the first saved word at position 2.
        assertEquals("电影", ((SearchHistoryEntity) list.getItemAtPosition(0)).getSearchQuery());
        assertEquals("咖啡", ((SearchHistoryEntity) list.getItemAtPosition(2)).getSearchQuery());

        // the clear footer's row, outside its button, searches nothing
        list.performItemClick(null, 3, 3);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // This pause gives the repeated search a later time than the three earlier saves, so it
        // can move to the front.
        Thread.sleep(5);
        list.performItemClick(null, 2, 2);
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals("咖啡", results.getStringExtra("keyword"));
        assertEquals("from_radar", results.getStringExtra("from"));
        // A tapped word is saved again rather than duplicated: it moves to the front and the other
        // two keep their order.
        assertEquals(List.of("咖啡", "电影", "火锅"), history());
    }

    @Test
    public void historyKeepsTheTenNewestWordsOnceEach() throws Exception {
        searched("w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9", "w10", "w11", "w12", "w3");
        // Trace: twelve words are saved and then w3 again, so w3 moves to the front instead of
        // appearing twice; only the ten newest remain, so w1 and w2 drop out.
        assertEquals(List.of("w3", "w12", "w11", "w10", "w9", "w8", "w7", "w6", "w5", "w4"), history());
    }

    @Test
    public void clearingHistoryEmptiesTheListAndDropsTheFooter() throws Exception {
        searched("咖啡", "火锅");
        SearchActivity activity = open("from_index");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // When there is history, the list carries exactly one footer, which is the clear button's
        // row.
        assertEquals(1, list.getFooterViewsCount());

        activity.findViewById(R.id.btn_clear_history).performClick();
        // Clearing removes the footer as well as the rows and the stored words.
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(List.of(), history());
    }
}
