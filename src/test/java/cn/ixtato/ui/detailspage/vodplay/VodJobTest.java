/*
 * End-to-end Robolectric tests of on-demand playback. Several tests open MainActivity, wait for
 * the recommend list to fill, tap an item of a named row and build VodPlayActivity from the intent
 * that tap sends. Others build that intent directly from a vsetid and pid. Each test then polls
 * with await until the player fragment's IjkVideoView shows the expected uri and is playing, and
 * checks the views, popups, toasts and database rows that follow. The last tests host
 * MicroVideoFragment in a bare FragmentActivity, and one binds the micro video header adapter on
 * its own.
 */
package cn.ixtato.ui.detailspage.vodplay;

import static cn.ixtato.Jobs.row;
import static cn.ixtato.Jobs.basePaths;
import static cn.ixtato.Jobs.onWifi;
import static cn.ixtato.Jobs.idle;
import static cn.ixtato.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import cn.ixtato.AppContext;
import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceHisRecord;
import cn.ixtato.data.db.dao.gdutil.MyColletDbUtils;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.process.VodAdAfterPlayProcess;
import cn.ixtato.restructure.ad.process.VodAdPlayProcess;
import cn.ixtato.restructure.vod.process.VodPlayProcess;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.detailspage.atlas.activity.AtlasActivity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.fragment.homePage.microvideo.MicroVideoHeaderAdapter;
import cn.ixtato.ui.fragment.homePage.microvideo.bean.MicroVideoBean;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.MicroVideoFragment;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnMoreClickBean;
import cn.ixtato.utils.JSON;
import cn.ixtato.zongyichunwan.R;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * The on-demand job: an item of the home recommend list opens the play screen, which asks the video info server
 * (dianbo_url) for the video's address and plays it; the collect button and leaving the screen store rows.
 */
@RunWith(RobolectricTestRunner.class)
public class VodJobTest {
    /** The first item of the 精彩看点 row and its address in vdn.apps.example/api/getHttpVideoInfo.do/. */
    private static final String PID = "137f3d427c3103cb769101bd93ba3fd3";
    /**
     * Expected both as the play screen's title and as the video title stored in the history row.
     */
    private static final String TITLE = "勇往直前 本周精彩集锦";
    /**
     * The address the play screen is expected to play for PID; theVideosAdPlaysWhenTheVideoEnds
     * also registers a 2000 ms duration for it.
     */
    private static final String HLS = "http://hls.vod.example/asp/" + PID + "/main.m3u8";
    private Context app;

    @Before
    public void setUp() throws Exception {
        // The returned context is kept for database lookups and for intents built directly.
        app = onWifi();
        basePaths(app, "dianbo_url");
    }

    @Test
    public void aRecommendItemPlaysItsVideoAndKeepsCollectionAndHistory() throws Exception {
        // Index 0 of the 精彩看点 row, the item described by PID.
        Intent intent = clickRecommendItem(0);
        assertEquals(VodPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PID, intent.getStringExtra("pid"));
        assertTrue(intent.getBooleanExtra("singleVideo", false));

        ActivityController<VodPlayActivity> controller = Robolectric.buildActivity(VodPlayActivity.class, intent).setup();
        VodPlayActivity vod = controller.get();
        // player(vod) is null until the activity's fragment field is set, so the null check must
        // come before isPlaying.
        await(() -> player(vod) != null && player(vod).isPlaying());
        assertNotNull("the player fragment was not added", player(vod));
        assertTrue(player(vod).isPlaying());
        assertEquals(HLS, String.valueOf(player(vod).getmUri()));
        TextView title = (TextView) vod.getWindow().getDecorView().findViewById(R.id.head_channle_titile_text_view);
        assertEquals(TITLE, String.valueOf(title.getText()));
        // Below it, the videos the server guesses the user likes.
        RecyclerView guess = vod.findViewById(R.id.rv_column_dynamic);
        // The guessed list is filled from a separate request, so it needs its own wait for all
        // three entries.
        await(() -> guess.getAdapter() != null && guess.getAdapter().getItemCount() == 3);
        assertEquals(3, guess.getAdapter() == null ? 0 : guess.getAdapter().getItemCount());

        // The page's collect bar stores the single video under the shared album id.
        assertFalse(MyColletDbUtils.hasInfo(app, "danshipingid", PID));
        vod.findViewById(R.id.llbtnXdhCollect).performClick();
        assertTrue(MyColletDbUtils.hasInfo(app, "danshipingid", PID));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // A single video has no 选集 or 精选 list: their bars stay hidden.
        assertEquals(View.GONE, vod.findViewById(R.id.ll_moudle_one).getVisibility());
        assertEquals(View.GONE, vod.findViewById(R.id.ll_moudle_two).getVisibility());
        // Opens the comment hint's popup and checks its title.
        assertEquals("评论", popupTitle(vod, R.id.ll_hint_comment));

        // Leaving keeps the position reached in the history row.
        idle(1500);
        int position = player(vod).getCurrentPosition();
        // Pausing writes the history row; its stored time must be at least the position read just
        // before.
        controller.pause();
        HisRecordDbBean row = DbServiceHisRecord.getInstance(app).hasInfoPid(PID);
        assertNotNull(row);
        assertEquals(TITLE, row.getVideoTitle());
        assertEquals("danshipingid", row.getVsetid());
        // The message carries both numbers, so a failure shows how far apart they were.
        assertTrue(row.getTime() + " of " + position, row.getTime() >= position && position > 0);
    }

    @Test
    public void theVideosAdPlaysWhenTheVideoEnds() throws Exception {
        String ad = "http://hls.vod.example/ad/gala15.mp4";
        // Registers a 2000 ms duration for HLS with Robolectric's metadata shadow; the test relies
        // on the video ending soon after it starts.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(HLS), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        VodPlayActivity vod = Robolectric.buildActivity(VodPlayActivity.class, clickRecommendItem(0)).setup().get();
        await(() -> player(vod) != null && player(vod).isPlaying());
        assertEquals(HLS, String.valueOf(player(vod).getmUri()));
        // While it plays the server's configuration turns the videos' ads on and names where to ask for one.
        Advertisement.getInstance(app).setmIsPlayAd(true);
        // The ad call url carries a {videoid} placeholder and an empty compare value.
        AppContext.getInstance().getAdvertManager().getmVodAdCallUrl().add("http://ads.example/vod/call/?vid={videoid}&compare=");
        // Waits for the player's uri to change from HLS to the ad's address.
        await(() -> ad.equals(String.valueOf(player(vod).getmUri())));
        assertEquals(ad, String.valueOf(player(vod).getmUri()));
    }

    @Test
    public void aSingleVideoShowsTheVideosGuessedAndATappedOnePlays() throws Exception {
        VodPlayActivity vod = Robolectric.buildActivity(VodPlayActivity.class, clickRecommendItem(0)).setup().get();
        RecyclerView guess = vod.findViewById(R.id.rv_column_dynamic);
        // The three guessed entries must be on screen and the first video playing before an entry
        // is tapped.
        await(() -> guess.getChildCount() == 3 && player(vod) != null && player(vod).isPlaying());
        assertEquals(View.VISIBLE, guess.getVisibility());
        assertEquals("猜你喜欢", String.valueOf(((TextView) vod.findViewById(R.id.tv_column_dynamic_title)).getText()));

        // Child 1 is the second guessed video; its pid appears in the uri expected next.
        guess.getChildAt(1).performClick();
        await(() -> String.valueOf(player(vod).getmUri()).contains("3c6f1b2a9d8e47f0a1b2c3d4e5f60701") && player(vod).isPlaying());
        assertEquals("http://hls.vod.example/asp/3c6f1b2a9d8e47f0a1b2c3d4e5f60701/main.m3u8", String.valueOf(player(vod).getmUri()));
        assertTrue(player(vod).isPlaying());
    }

    @Test
    public void aVideoTheInfoServerDoesNotKnowIsNotPlayed() throws Exception {
        // The second item's vid has no video info on the server (404).
        VodPlayActivity vod = Robolectric.buildActivity(VodPlayActivity.class, clickRecommendItem(1)).setup().get();
        // The 404 is only visible through this toast; the fragment is still added, but its uri
        // stays null, so no address reached the player.
        await(() -> "播放失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull("the player fragment was not added", player(vod));
        assertEquals("播放失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(player(vod).getmUri());
    }

    @Test
    public void anAlbumShowsItsEpisodesAndATappedEpisodePlays() throws Exception {
        // 热播综艺's first item is an album (vsetid): its episodes come from vlist_url.
        Intent intent = clickRecommendItem("热播综艺", 1, 0);
        // Row index 1 of the list; its first item carries an album id, not a single video.
        assertEquals("VSET100001", intent.getStringExtra("vsetid"));
        VodPlayActivity vod = Robolectric.buildActivity(VodPlayActivity.class, intent).setup().get();
        RecyclerView episodes = (RecyclerView) vod.findViewById(R.id.rv_moudle_one);
        // More than one child is needed because the title check below reads child 1.
        await(() -> episodes.getChildCount() > 1 && player(vod) != null && player(vod).isPlaying());
        assertEquals(View.VISIBLE, episodes.getVisibility());
        assertEquals("星光舞台 第51期 年度半决赛", String.valueOf(((TextView) episodes.getChildAt(1)
                .findViewById(R.id.tv_vod_item_title)).getText()));
        // The item's own episode plays first.
        assertEquals("http://hls.vod.example/asp/5653e0f674c2862f2d6697c4e75a4859/main.m3u8", String.valueOf(player(vod).getmUri()));
        // The album has comments, so "暂无评论" is not shown.
        assertEquals(View.GONE, vod.findViewById(R.id.tv_no_comment).getVisibility());
        // The 选集 and 精选 bars open the list popup under the player with their title.
        assertEquals(View.VISIBLE, vod.findViewById(R.id.ll_moudle_two).getVisibility());
        assertEquals("选集", popupTitle(vod, R.id.ll_moudle_one));
        assertEquals("精选", popupTitle(vod, R.id.ll_moudle_two));

        // Tapping child 0 switches to an episode other than the one playing, so the uri must
        // change to its pid.
        episodes.getChildAt(0).performClick();
        await(() -> String.valueOf(player(vod).getmUri()).contains("825ba5268a1fd339181b1ed0f80da1b7") && player(vod).isPlaying());
        assertEquals("http://hls.vod.example/asp/825ba5268a1fd339181b1ed0f80da1b7/main.m3u8", String.valueOf(player(vod).getmUri()));
        assertTrue(player(vod).isPlaying());
    }

    @Test
    public void anAlbumWithoutEpisodesPlaysTheClipAsked() throws Exception {
        // VSET300001 has clips but no episodes, so its 选集 list comes back empty.
        Intent intent = new Intent(app, VodPlayActivity.class).putExtra("vsetid", "VSET300001")
                .putExtra("pid", "0f355dd968685afbc3092230154343f6");
        VodPlayActivity vod = Robolectric.buildActivity(VodPlayActivity.class, intent).setup().get();
        await(() -> player(vod) != null && player(vod).isPlaying());
        assertEquals("http://hls.vod.example/asp/0f355dd968685afbc3092230154343f6/main.m3u8", String.valueOf(player(vod).getmUri()));
    }

    @Test
    public void aClosedPlayScreenIsLetGoByItsPlayAndAdProcesses() throws Exception {
        // The controller is kept so the whole close sequence can be run later.
        ActivityController<VodPlayActivity> closed = Robolectric.buildActivity(VodPlayActivity.class, clickRecommendItem(0)).setup();
        VodPlayActivity vod = closed.get();
        await(() -> player(vod) != null && player(vod).isPlaying());
        // Each getInstance here is called while the screen is open, capturing the instances it
        // currently uses.
        VodPlayProcess play = VodPlayProcess.getInstance(vod, player(vod));
        VodAdPlayProcess ad = VodAdPlayProcess.getInstance(vod, player(vod));
        VodAdAfterPlayProcess adAfter = VodAdAfterPlayProcess.getInstance(vod, player(vod));
        // Runs the full close sequence a user leaving the screen would cause.
        closed.pause().stop().destroy();
        // The closed screen's play process and its ad processes are dropped.
        assertNotSame(play, VodPlayProcess.getInstance(vod, null));
        assertNotSame(ad, VodAdPlayProcess.getInstance(vod, null));
        assertNotSame(adAfter, VodAdAfterPlayProcess.getInstance(vod, null));
    }

    @Test
    public void anEntryOfTheColumnNewsPopupOpensThatEntry() throws Exception {
        // An album id without a pid opens the album page.
        VodPlayActivity vod = Robolectric.buildActivity(VodPlayActivity.class,
                new Intent(app, VodPlayActivity.class).putExtra("vsetid", "VSET100001")).setup().get();
        RecyclerView news = vod.findViewById(R.id.rv_column_dynamic);
        // The column news list shows two entries before its bar is tapped.
        await(() -> news.getChildCount() == 2);
        // The 栏目动态 bar opens its popup, which lists the column's further news.
        vod.findViewById(R.id.ll_column_dynamic).performClick();
        // The popup is found through the application shadow's latest popup window; its list is
        // rv_jujiNum.
        RecyclerView more = shadowOf(vod.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_jujiNum);
        // The popup's list fills separately and must reach four entries.
        await(() -> more.getChildCount() == 4);
        // Entry 1 is an article, so the tap starts AtlasActivity with its id.
        more.getChildAt(1).performClick();
        Intent atlas = shadowOf(vod).getNextStartedActivity();
        assertEquals(AtlasActivity.class.getName(), atlas.getComponent().getClassName());
        assertEquals("ARTI2", atlas.getStringExtra("id"));
    }

    @Test
    public void aMicroVideoHeaderItemTappedHandsOnItsImage() {
        // A header item parsed from JSON carrying only a title, the vid and an image url.
        MicroVideoBean.DataBean.PresenterBean item = JSON.parseObject("{\"title\":\"星光舞台\",\"vid\":\"" + PID
                + "\",\"imgUrl\":\"http://p1.img.example/zongyi/gold/xingguang.jpg\"}", MicroVideoBean.DataBean.PresenterBean.class);
        // A one-element array lets the anonymous listener hand its argument back to the test,
        // since locals used inside it must be effectively final.
        final OnClickListenerBean[] tapped = new OnClickListenerBean[1];
        MicroVideoHeaderAdapter strip = new MicroVideoHeaderAdapter(app, Arrays.asList(item), new Listener() {
            @Override
            public void onRecoomendClick(OnClickListenerBean bean, String action) {
                tapped[0] = bean; // the micro video page opens the play screen with it
            }

            @Override
            public void onRecommendMoreClicke(OnMoreClickBean bean, String action) {
            }
        });
        // A bare RecyclerView is enough as parent here; view type 0.
        MicroVideoHeaderAdapter.GridItemViewHolder row = strip.onCreateViewHolder(new RecyclerView(app), 0);
        strip.onBindViewHolder(row, 0);
        // Tapping the item's layout must deliver a bean built from the bound item to
        // onRecoomendClick.
        row.itemView.findViewById(R.id.mliving_item_layout).performClick();
        assertEquals("http://p1.img.example/zongyi/gold/xingguang.jpg", tapped[0].getImgUrl());
    }

    @Test
    public void aMicroVideoPausedOnMobileDataPlaysOnFromThereWhenBack() throws Exception {
        // The controller is kept so the host can be paused and resumed later.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MicroVideoFragment micro = MicroVideoFragment.newInstance(
                "http://m.shows.example/test/myindex/recommend/column1/index.json", null, "微视频", "微视频");
        // commitNow attaches the fragment at once, so its views exist before the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, micro).commitNow();
        ListView list = host.get().findViewById(R.id.list_view);
        // The play button is found by its "ivPlay" tag once the list has been bound.
        await(() -> list.findViewWithTag("ivPlay") != null);
        list.findViewWithTag("ivPlay").performClick();
        await(() -> micro.getmIjkVideoView().isPlaying());
        // Plays for 1.5 s so the position read after the pause is above zero.
        idle(1500);
        // On mobile data the user leaves the screen and comes back.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Pausing with the mobile network active; the position is read after the pause, as the
        // point playback should resume from.
        host.pause();
        int position = micro.getmIjkVideoView().getCurrentPosition();
        host.resume();
        // await returns whether its condition came true, so its result is asserted.
        assertTrue(await(() -> micro.getmIjkVideoView().isPlaying()));
        assertTrue(micro.getmIjkVideoView().getCurrentPosition() + " from " + position,
                micro.getmIjkVideoView().getCurrentPosition() >= position && position > 0);
    }

    @Test
    public void aMicroVideoThatEndsPlaysTheNextOneNotYetOnScreen() throws Exception {
        // A 2000 ms duration for the second row's video makes it end soon after it starts.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(
                "http://hls.vod.example/asp/a09690a2665ba272e04b35fde36257c5/main.m3u8"), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        MicroVideoFragment micro = MicroVideoFragment.newInstance(
                "http://m.shows.example/test/myindex/recommend/column2/index.json", null, "微视频", "微视频");
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, micro).commitNow();
        // The second row is the last one on screen; its play button's id is its position plus one.
        await(() -> micro.getView().findViewById(2) != null);
        micro.getView().findViewById(2).performClick();
        // The address of the following row's video, which should start once the tapped one ends.
        String next = "http://hls.vod.example/asp/a7b3632be479c634b5e2b88248d5a21e/main.m3u8";
        await(() -> next.equals(String.valueOf(micro.getmIjkVideoView().getmUri())) && micro.getmIjkVideoView().isPlaying());
        assertEquals(next, String.valueOf(micro.getmIjkVideoView().getmUri()));
        assertTrue(micro.getmIjkVideoView().isPlaying());
    }

    /** Taps a bar of the page; returns the title of the list popup it opens. */
    private static String popupTitle(VodPlayActivity vod, int bar) {
        // Expects the click to open its popup at once; the latest popup window is read right
        // after.
        vod.findViewById(bar).performClick();
        TextView title = shadowOf(vod.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.poptitle_tv);
        return String.valueOf(title.getText());
    }

    /** Opens the home screen and taps an item of the recommend tab's 精彩看点 row; returns the intent it sends. */
    private Intent clickRecommendItem(int index) throws InterruptedException {
        // 精彩看点 is row index 0 of the recommend list.
        return clickRecommendItem("精彩看点", 0, index);
    }

    /** Opens the home screen, brings a row of the recommend tab on screen and taps its item; returns the intent it sends. */
    private Intent clickRecommendItem(String title, int rowIndex, int index) throws InterruptedException {
        // A fresh home screen is built for each call.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        await(() -> home.findViewById(R.id.new_recommend_list) != null);
        ListView rows = (ListView) home.findViewById(R.id.new_recommend_list);
        // The rows count includes header views, so the row at rowIndex exists only once the count
        // passes headers plus rowIndex.
        await(() -> rows.getCount() > rows.getHeaderViewsCount() + rowIndex);
        if (rowIndex > 0) {
            // Scrolls the row into view so its GridView gets created.
            rows.setSelection(rows.getHeaderViewsCount() + rowIndex);
        }
        // The page is shown once its last column has its items; a user scrolling re-binds a row whose items came later.
        await(() -> {
            // row(home, title) returns null until the row with that title has been created.
            GridView grid = row(home, title);
            if (grid != null && grid.getAdapter().getCount() > index) {
                return true;
            }
            // Forces the rows to re-bind, as a scroll would, so a row whose items arrived late is
            // drawn with them.
            rows.invalidateViews();
            return false;
        });
        GridView grid = row(home, title);
        // getView builds a fresh item view only for the click; position and id are both index.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        // The intent is returned, not launched; callers build the play screen from it.
        return shadowOf(main).getNextStartedActivity();
    }

    private static IjkVideoView player(VodPlayActivity vod) {
        // Reads the activity's fragment field directly; before the fragment is set, this returns
        // null instead of failing.
        return vod.fragment == null ? null : vod.fragment.getIjkVideoView();
    }
}
