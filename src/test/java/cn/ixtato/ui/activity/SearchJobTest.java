/*
 * Drives SearchNewActivity under Robolectric and checks the result grid, the recommendation
 * fallback, the loading layout, the hot words and the stored search history. setUp calls onWifi
 * and basePaths and keeps the ConnectivityManager, so one test can drop the network before the
 * screen is built. Most tests go through submit, which builds the screen, types a word, fires the
 * keyboard search action and then waits with idle for the replies. Tests that point a base path at
 * a failing address use swap and put the old address back at the end, because
 * AppContext.getBasePath() is reached through a static call and is not rebuilt by this class
 * between tests.
 */
package cn.ixtato.ui.activity;

import static cn.ixtato.Jobs.onWifi;
import static cn.ixtato.Jobs.basePaths;
import static cn.ixtato.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ixtato.AppContext;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.zongyichunwan.R;

/** The search job: a word typed in the screen the home header opens is searched on the content server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    /**
     * Assigned by submit or by the test itself, then read by the assertions that follow.
     */
    private Activity search;
    /**
     * Kept from setUp so the no-network test can clear the active network before the activity
     * exists.
     */
    private ConnectivityManager cm;

    @Before
    public void setUp() throws Exception {
        Context app = onWifi();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        basePaths(app, "so_url");
    }

    @Test
    public void withoutANetworkTheScreenSaysSoAndCloses() {
        // The network check runs while the screen is set up, so the null network must be in place
        // before buildActivity; the toast and isFinishing are asserted right after setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        search = Robolectric.buildActivity(SearchNewActivity.class).setup().get();
        assertEquals(search.getString(R.string.dialog_network_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(search.isFinishing());
    }

    @Test
    public void aWordShowsTheVideosWhoseTitleHoldsItAndIsKeptInHistory() throws Exception {
        submit("星光");
        GridView grid = (GridView) search.findViewById(R.id.video_gridview);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_xlist_view).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_recommend_xlist_view).getVisibility());
        // Video sets first, then single videos.
        assertEquals("[星光舞台, 星光舞台 年度总决赛]", titles(grid).toString());
        assertEquals(View.GONE, search.findViewById(R.id.mLoading_layout).getVisibility());
        // The history is stored as history0, history1 and so on, with count giving how many there
        // are, so the newest word sits under history(count - 1); for example, when count is 1 the
        // key read is history0.
        int count = SharedPrefUtils.getInstance(search).getInt("count");
        assertEquals("星光", SharedPrefUtils.getInstance(search).getString("history" + (count - 1), ""));
        // The history grid is filled with the word just searched as its first item.
        assertEquals("星光", titles((GridView) search.findViewById(R.id.history_search)).get(0));
    }

    @Test
    public void aWordWithNoMatchShowsTheRecommendations() throws Exception {
        submit("无此节目");
        assertEquals(View.GONE, search.findViewById(R.id.search_result_xlist_view).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_recommend_xlist_view).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.mLoading_layout).getVisibility());
        GridView grid = (GridView) search.findViewById(R.id.recommend_video_my_list_view);
        assertEquals("[喜剧大擂台 年度总决赛, 春节联欢晚会 完整版, 星光舞台, 家门好运]", titles(grid).toString());
    }

    @Test
    public void recommendationsWithoutVideoSetsShowTheirVideos() throws Exception {
        // swap waits before replacing the address, so the config fetch started in setUp cannot
        // write sotj_url again after the swap; the old address it returns is put back at the end
        // of the test.
        String url = swap("sotj_url", "http://api.video-service.example/search/recommend/novideoset/");
        submit("无此节目");
        GridView grid = (GridView) search.findViewById(R.id.recommend_video_my_list_view);
        assertEquals("[喜剧大擂台 年度总决赛]", titles(grid).toString());
        swap("sotj_url", url);
    }

    @Test
    public void aFailedSearchHidesTheLoadingAndSaysSo() throws Exception {
        // The server has no answer for this so_url, so the search fails and the screen must both
        // hide the loading layout and show the timeout toast.
        String url = swap("so_url", "http://api.video-service.example/search/none/?");
        submit("星光");
        assertEquals(View.GONE, search.findViewById(R.id.mLoading_layout).getVisibility());
        assertEquals(search.getString(R.string.network_link_timeout), ShadowToast.getTextOfLatestToast());
        swap("so_url", url);
    }

    @Test
    public void failedRecommendationsHideTheLoading() throws Exception {
        String url = swap("sotj_url", "http://api.video-service.example/search/none/");
        submit("无此节目");
        assertEquals(View.GONE, search.findViewById(R.id.mLoading_layout).getVisibility());
        swap("sotj_url", url);
    }

    @Test
    public void theHotWordsAndHistoryShowAndClearedHistoryLeavesNoWords() throws Exception {
        // A word searched before, as a search stores it.
        SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication()).putInt("count", 1);
        SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication()).putString("history0", "老歌");
        // The activity is built after the preferences are written, so it reads the stored word
        // when it is created.
        search = Robolectric.buildActivity(SearchNewActivity.class).setup().get();
        idle(1000);
        GridView hot = (GridView) search.findViewById(R.id.hot_search);
        GridView history = (GridView) search.findViewById(R.id.history_search);
        assertEquals("[星光舞台, 春节联欢晚会, 家门好运, 勇往直前, 老歌回响, 舞动世界]", titles(hot).toString());
        assertTrue(hot.isShown() && history.isShown());
        assertEquals("[老歌]", titles(history).toString());

        // Clearing asks for confirmation first, so the latest dialog's confirm button has to be
        // tapped before the history grid changes.
        search.findViewById(R.id.del_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_like_ios_certain).performClick();
        idle(100);
        // Once the history is cleared, its grid is no longer shown, while the hot-word grid stays
        // visible.
        assertFalse(history.isShown());
        assertTrue(hot.isShown());
    }

    /** Opens the screen as the home header's search button does and searches the word. */
    private void submit(String word) throws InterruptedException {
        // Each call builds a new activity, so a test never reuses a screen from an earlier call.
        search = Robolectric.buildActivity(SearchNewActivity.class).setup().get();
        idle(300);
        EditText input = (EditText) search.findViewById(R.id.etInput);
        input.setText(word);
        // IME_ACTION_SEARCH is the action the keyboard's search key sends, so this call runs the
        // same listener that a real tap on that key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // For a word with no match, the wait must cover both the search request and the
        // recommendation request that follows it.
        idle(1500);
    }

    /** Points a base path elsewhere once the fetch setUp started is in; returns the old address. */
    private static String swap(String name, String url) throws InterruptedException {
        idle(300);
        // put returns the address that was mapped to name before the call, or null if there was
        // none, and callers restore that value later.
        return AppContext.getBasePath().put(name, url);
    }

    private static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        // A grid with no adapter yet gives an empty list instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, grid);
            TextView title = (TextView) item.findViewById(R.id.common_item_title);
            // Result and recommendation items carry common_item_title, but hot-word and history
            // items only have hot_text_view, so the first id is tried and the second is used when
            // the first is missing.
            out.add(String.valueOf(title == null ? ((TextView) item.findViewById(R.id.hot_text_view)).getText() : title.getText()));
        }
        return out;
    }
}
