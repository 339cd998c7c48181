/*
 * Stores play history, collections and downloads the way the player does, and checks how the mine
 * tab, PlayHistoryActivity and MyCollectionActivity show and delete them. setUp empties the
 * history and collection tables, so each test starts with no rows in them. played and collected
 * write the records; mineTab, list and rows read the titles back by building and binding item
 * views directly. Two tests trigger a reload, one by posting an EventBus event and one by resuming
 * the host activity. Each then sleeps without running the main looper to show the data does not
 * change until the looper runs.
 */
package cn.ixtato.ui.activity.mine;

import static cn.ixtato.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.data.db.dao.gdservice.DbServiceHisRecord;
import cn.ixtato.data.db.dao.gdutil.DianboCollectionDao;
import cn.ixtato.data.db.dao.gdutil.MyColletDbUtils;
import cn.ixtato.data.db.dao.gdutil.MyHistoryDbUtil;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.ui.fragment.MineFragment;
import cn.ixtato.zongyichunwan.R;

/** The mine tab's lists: play history and collections, as the player stores them, shown and deleted; and its downloads. */
@RunWith(RobolectricTestRunner.class)
public class MineListsJobTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both tables are cleared because the tests count rows and compare whole title lists.
        DbServiceHisRecord.getInstance(app).deleteAllNotefromBD();
        DianboCollectionDao.getInstance(app).justDeleteAllDb();
    }

    @Test
    public void historyShowsThePlayedVideosNewestFirstAndALongPressDeletesOne() throws Exception {
        played("v1", "星光舞台 年度总决赛", 45);
        played("v2", "家门好运 新春特别节目", 600);
        played("v3", "勇往直前 本周精彩集锦", 300);
        // A second save for v2 leaves one row for it, moved to the front, carrying the newer
        // position of 150 seconds.
        played("v2", "家门好运 新春特别节目", 150);  // played again: the same row, now newest

        assertEquals("[家门好运 新春特别节目, 勇往直前 本周精彩集锦, 星光舞台 年度总决赛]",
                mineTab(R.id.personal_center_his_recycler, R.id.live_his_horizon_title).toString());

        FragmentActivity history = Robolectric.buildActivity(PlayHistoryActivity.class,
                new Intent(app, PlayHistoryActivity.class)).setup().get();
        idle(500);
        ListView list = (ListView) history.findViewById(R.id.play_history_list_view);
        // Each percentage is the stored second out of 600: 150 gives 25%, 300 gives 50%, and 45
        // gives 7.5%, which is shown as 7%.
        assertEquals("[家门好运 新春特别节目|观看到 25%, 勇往直前 本周精彩集锦|观看到 50%, 星光舞台 年度总决赛|观看到 7%]",
                rows(list, R.id.play_movie_title_text_view, R.id.play_movie_time_text_view).toString());

        // Row 1 after the headers is the v3 entry, which is the one the next checks expect to be
        // gone.
        deleteByLongPress(list, 1);
        assertEquals("[家门好运 新春特别节目|观看到 25%, 星光舞台 年度总决赛|观看到 7%]",
                rows(list, R.id.play_movie_title_text_view, R.id.play_movie_time_text_view).toString());
        // hasInfoPid gives null once no row for v3 is left.
        assertNull(DbServiceHisRecord.getInstance(app).hasInfoPid("v3"));
        assertEquals(2, DbServiceHisRecord.getInstance(app).loadAllNote().size());
    }

    @Test
    public void collectionsShowSeriesAndSingleVideosOnTheirTabsAndALongPressDeletesOne() throws Exception {
        collected("VSET100001", "v1", "星光舞台", false);
        collected("VSET100002", "v2", "家门好运", false);
        // A single video is saved with an empty set id through the single-video path.
        collected("", "v5", "春节联欢晚会 完整版", true);

        assertEquals("[春节联欢晚会 完整版, 家门好运, 星光舞台]",
                mineTab(R.id.personal_center_collcetion_recycler, R.id.collection_horizon_title).toString());

        FragmentActivity collections = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(app, MyCollectionActivity.class)).setup().get();
        idle(300);
        ListView series = list(collections, 0);
        // Tab 0 lists the series, and tab 1, checked next, lists the single videos.
        assertEquals("[家门好运, 星光舞台]", rows(series, R.id.collection_live_list_item_title).toString());
        assertEquals("[春节联欢晚会 完整版]", rows(list(collections, 1), R.id.collection_live_list_item_title).toString());

        deleteByLongPress(series, 0);
        assertEquals("[星光舞台]", rows(series, R.id.collection_live_list_item_title).toString());
        assertFalse(DianboCollectionDao.getInstance(app).hasInfo("VSET100002", "v2"));
        // Deleting on the series tab leaves the single video, which is found under the set id
        // danshipingid even though it was saved with an empty one.
        assertTrue(DianboCollectionDao.getInstance(app).hasInfo("danshipingid", "v5"));
    }

    @Test
    public void aBoxUntickedAfterSelectAllLeavesTheDeleteButtonCountingTheOthers() throws Exception {
        collected("VSET100001", "v1", "星光舞台", false);
        collected("VSET100002", "v2", "家门好运", false);
        FragmentActivity collections = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(app, MyCollectionActivity.class)).setup().get();
        idle(300);
        ListView series = list(collections, 0);
        View page = collections.getSupportFragmentManager().getFragments().get(0).getView();
        TextView delete = (TextView) page.findViewById(R.id.bottom_delete_button);
        // The head's edit button puts the list into selection mode, which shows the select-all
        // control and the delete button.
        collections.findViewById(R.id.my_collection_head).findViewById(R.id.head_edit_button).performClick();
        page.findViewById(R.id.select_all).performClick();
        // Select-all ticks both series, so the delete button shows a count of 2.
        assertEquals("删除(2)", delete.getText().toString());

        // Unticking the first row's box must drop the count by one, not reset the selection.
        series.getAdapter().getView(series.getHeaderViewsCount(), null, series)
                .findViewById(R.id.collection_live_list_item_check).performClick();
        assertEquals("删除(1)", delete.getText().toString());
    }

    @Test
    public void aHistoryReloadChangesTheStripOnlyWhenTheMainThreadTakesItUp() throws Exception {
        played("v1", "星光舞台 年度总决赛", 45);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        idle(300);
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.personal_center_his_recycler);
        assertEquals(1, rows.getAdapter().getItemCount());

        played("v2", "家门好运 新春特别节目", 600);
        // The event code 5000001 is posted as the player posts it after saving, which makes
        // MineFragment reload its history.
        EventBus.getDefault().post(new EventCenter<>(5000001)); // as the player does after saving
        Thread.sleep(500); // the pool reads the rows while the main thread does not run
        // Until the main looper runs, the reloaded rows have not been handed to the adapter, so
        // the count is still 1.
        assertEquals(1, rows.getAdapter().getItemCount());
        idle(100);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aDownloadsReloadChangesTheListOnlyWhenTheMainThreadTakesItUp() throws Exception {
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment mine = new MineFragment();
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        idle(300);
        // The count before the new download is saved; the final check expects exactly one more
        // than this.
        int shown = mine.downLoadBeen.size();

        DownLoadBean bean = new DownLoadBean();
        bean.setPid("v9");
        bean.setName("春节联欢晚会 完整版");
        bean.setDownState(1); // downloaded
        DbServiceDownload.getInstance(app).saveNote(bean);
        // Pausing and resuming the host makes the fragment reload its downloads.
        main.pause().resume(); // back to the mine tab
        Thread.sleep(500); // the pool reads the rows while the main thread does not run
        assertEquals(shown, mine.downLoadBeen.size());
        idle(100);
        assertEquals(shown + 1, mine.downLoadBeen.size());
    }

    /** What the player stores when a video has been watched to the given second of 600. */
    private void played(String vid, String title, int second) throws InterruptedException {
        // The last constructor argument is the second watched, and the eighth is the same single
        // flag that collected passes.
        VodPlayBean bean = new VodPlayBean("", "", "", 1, "", vid, "", true, "", title, second);
        // The total of 600 seconds is what the shown percentages are worked out against.
        bean.setToalTime(600);
        MyHistoryDbUtil.saveHistory(app, bean);
        // Keeps successive saves at least 5 ms apart, so the newest-first order is not left to
        // saves made in the same millisecond.
        Thread.sleep(5);
    }

    /** What the player's collect button stores. */
    private void collected(String vsid, String vid, String title, boolean single) {
        VodPlayBean bean = new VodPlayBean(vsid, "", "", 1, "", vid, "", single, "", title);
        // A single video and a series are saved through different methods, and each ends up on its
        // own tab.
        if (single) MyColletDbUtils.saveCollectSingVideo(app, bean);
        else MyColletDbUtils.saveMultiVideo(app, bean);
    }

    /** The titles of a row of the mine tab. */
    private static List<String> mineTab(int list, int title) throws InterruptedException {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        idle(300);
        RecyclerView rows = (RecyclerView) main.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each holder is created and bound directly, so the titles do not depend on which rows
            // the RecyclerView has laid out.
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(row, i);
            out.add(((TextView) row.itemView.findViewById(title)).getText().toString());
        }
        return out;
    }

    private static ListView list(FragmentActivity activity, int tab) {
        // The collection screen's fragments are in tab order, and each one holds its own
        // my_collection_vod_listview.
        return (ListView) activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.my_collection_vod_listview);
    }

    /** Long-presses the row (after the list's headers) and confirms the dialog. */
    private static void deleteByLongPress(ListView list, int row) throws InterruptedException {
        // The long-press listener is called directly with the position moved past the headers; the
        // view and id arguments are not needed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount() + row, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(100);
    }

    private static List<String> rows(ListView list, int... ids) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Header and footer rows are skipped, so index 0 of the result is the first data row.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            String text = "";
            for (int id : ids) {
                // The texts of the given ids are joined with "|", giving entries such as
                // "title|progress" when two ids are passed.
                text += (text.isEmpty() ? "" : "|") + ((TextView) row.findViewById(id)).getText();
            }
            out.add(text);
        }
        return out;
    }
}
