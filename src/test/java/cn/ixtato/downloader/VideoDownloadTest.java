/*
 * Tests the video download path against a download service bound inside the test process. setUp
 * builds VideoDownloadService under Robolectric, hands its binder to the shadow application so
 * that FileDownloader's bindService reaches it, and adds a listener that logs each callback as a
 * string in events. Each test then either starts a download through VideoDownloadHelper or
 * restarts a cached row through CNTVDownService. It polls until an expected event or database
 * state appears, and checks the events, the DownLoadBean row, the files on disk and, for the good
 * video, the screens that lead to playback. tearDown removes the listener that setUp added.
 */
package cn.ixtato.downloader;

import static cn.ixtato.Jobs.onWifi;
import static cn.ixtato.Jobs.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.downloader.exception.TsException;
import cn.ixtato.downloader.model.BitRate;
import cn.ixtato.downloader.model.DownloadStatus;
import cn.ixtato.downloader.services.VideoDownloadService;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.services.CNTVDownService;
import cn.ixtato.services.WebService;
import cn.ixtato.ui.activity.VodPlayFullActivity;
import cn.ixtato.ui.activity.download.DownloadedVideoActivity;
import cn.ixtato.ui.activity.mine.CacheVsetActivity;
import cn.ixtato.ui.activity.mine.CacheingActivity;
import cn.ixtato.ui.fragment.MineFragment;
import cn.ixtato.utils.M3u8ServerUtils;
import cn.ixtato.utils.VideoDownloadHelper;
import cn.ixtato.zongyichunwan.R;

/** The download job: a video's m3u8 and its ts parts are fetched into storage, with progress to the listeners. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {
    /**
     * Pids the stub server treats differently. Tests wait on events that carry them, because
     * started, completed and error append task.getId().
     */
    private static final String GOOD = "5d0a1e0c5ab2400f9d5b7b2d4e6f0a01";
    private static final String MISSING_LIST = "5d0a1e0c5ab2400f9d5b7b2d4e6f0a02";
    private static final String MISSING_PART = "5d0a1e0c5ab2400f9d5b7b2d4e6f0a04";

    /**
     * Set by onWifi() in setUp and used as the context for the service, the database and the
     * activities.
     */
    private Application app;
    /**
     * Ordered log of listener callbacks. Tests compare exact strings, so the formats built in the
     * listener and in the assertions must stay in step.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Last Throwable passed to error(). It stays null until an error callback runs.
     */
    private Throwable error;

    /**
     * Each callback appends one string. pending and paused carry no id, connected carries only the
     * total, and progress is written as soFar/total.
     */
    private final FileDownloadListener listener = new FileDownloadListener() {
        @Override protected void pending(BaseDownloadTask task) { events.add("pending"); }
        @Override protected void started(BaseDownloadTask task) { events.add("started " + task.getId()); }
        @Override protected void connected(BaseDownloadTask task, int soFar, int total) { events.add("connected " + total); }
        @Override protected void progress(BaseDownloadTask task, int soFar, int total) { events.add("progress " + soFar + "/" + total); }
        @Override protected void completed(BaseDownloadTask task) { events.add("completed " + task.getId()); }
        @Override protected void paused(BaseDownloadTask task) { events.add("paused"); }
        @Override protected void error(BaseDownloadTask task, Throwable e) { error = e; events.add("error " + task.getId()); }
    };

    @Before
    public void setUp() throws Exception {
        app = onWifi();
        // The app starts VideoDownloadService; FileDownloader reaches it through its binder.
        Intent intent = new Intent(app, VideoDownloadService.class);
        // The service is created but not started. Its onBind result is the binder that
        // FileDownloader receives.
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class, intent).create().get();
        // After this call Robolectric answers any bindService for this component with that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoDownloadService.class),
                service.onBind(intent));
        FileDownloader.getImpl().bindService();
        // Idling the main looper delivers the pending service connection. Without it,
        // isServiceConnected on the next line would still be false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FileDownloader.getImpl().isServiceConnected());
        // The listener is added only once the connection is confirmed.
        FileDownloader.getImpl().addListener(listener);
    }

    @After
    public void tearDown() {
        FileDownloader.getImpl().removeListener(listener);
    }

    @Test
    public void theChosenRatesPartsAreSavedAndTheListenersSeeProgressAndCompletion() throws Exception {
        VideoDownloadHelper.download(app, GOOD, BitRate.STAND, "vset1", "Set", "Episode 1",
                "http://img.example/1.jpg", "http://img.example/set.jpg");
        // waitFor fails the test if this event is not logged within its 200 rounds.
        waitFor("completed " + GOOD);

        // 800 kbit/s for 10 s is 970 KB; the first part done is reported as half of it.
        assertEquals("started " + GOOD, events.get(0));
        assertTrue(events.toString(), events.contains("connected 970"));
        assertTrue(events.toString(), events.contains("progress 485/970"));
        assertFalse(events.toString(), events.toString().contains("error"));
        assertEquals(DownloadStatus.COMPLETED, FileDownloader.getImpl().getStatus(GOOD));

        DownLoadBean row = DbServiceDownload.getInstance(app).queryByPid(GOOD);
        // Across these tests, state 1 follows a completed download, 0 a failed start, 2 a row
        // marked failed and 4 a paused row.
        assertEquals(1, row.getDownState());
        // Two parts, matching the two EXTINF entries in the saved playlist below.
        assertEquals(Integer.valueOf(2), row.getDownTsCount());
        assertEquals(Long.valueOf(970), row.getTotalSize());
        assertEquals("vset1", row.getVsetId());
        // downSaveUrl is the local playlist path, and the parts are stored in the same directory.
        File m3u8 = new File(row.getDownSaveUrl());
        // The saved playlist renames the segments 0.cbox and 1.cbox, in order.
        assertEquals("#EXTM3U\n#EXT-X-TARGETDURATION:5\n#EXTINF:5,\n0.cbox\n#EXTINF:5,\n1.cbox\n#EXT-X-ENDLIST\n",
                new String(Files.readAllBytes(m3u8.toPath()), StandardCharsets.UTF_8));
        // Parts are stored with every byte XORed with 100, so the expected bytes come from xor().
        assertArrayEquals(xor("first part\n"), Files.readAllBytes(new File(m3u8.getParent(), "0.cbox").toPath()));
        assertArrayEquals(xor("second part\n"), Files.readAllBytes(new File(m3u8.getParent(), "1.cbox").toPath()));

        // 我的 → 离线下载 → the set → its episode plays from the local web server.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        main.findViewById(R.id.my_cache).performClick();
        RecyclerView sets = Robolectric.buildActivity(DownloadedVideoActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().findViewById(R.id.recycler_view);
        sets.getChildAt(0).performClick();
        ListView episodes = Robolectric.buildActivity(CacheVsetActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().findViewById(R.id.cache_vset_listview);
        episodes.setSelection(1);  // the list stands below the page's bars: scrolled to its first episode
        idle(100);
        // The episode is adapter position 1, so its child index is 1 minus the first visible
        // position. Position and id are both passed as 1.
        episodes.performItemClick(episodes.getChildAt(1 - episodes.getFirstVisiblePosition()), 1, 1);
        // The wait lets the click's work run before the toast and the started intent are checked.
        idle(500);
        // Passes only if the latest toast is not the not-found message.
        assertNotEquals("找不到该条视频", ShadowToast.getTextOfLatestToast());
        assertNotNull(DbServiceDownload.getInstance(app).queryByPid(GOOD));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VodPlayFullActivity.class.getName(), play.getComponent().getClassName());
        // The offline path is the local web server's address (device IPv4 and WebService.PORT)
        // followed by the absolute playlist path.
        assertEquals("http://" + M3u8ServerUtils.getLocalIpAddressIpv4() + ":" + WebService.PORT + m3u8.getPath(),
                ((VodPlayBean) play.getParcelableExtra("cacheData")).getmOfflinePath());
    }

    @Test
    public void aMissingPartListIsReportedAsAnError() throws Exception {
        // The 450 kbit/s stream of this video has no part list on the server (404).
        VideoDownloadHelper.download(app, MISSING_LIST, BitRate.FAST, "vset1", "Set", "Episode 2",
                "http://img.example/2.jpg", "http://img.example/set.jpg");
        waitFor("error " + MISSING_LIST);

        // The failure reaches the listener as a TsException.
        assertTrue(error instanceof TsException);
        assertFalse(events.toString(), events.contains("completed " + MISSING_LIST));
        // The failed task is not kept in FileDownloader.
        assertFalse(FileDownloader.getImpl().contains(MISSING_LIST));
        DownLoadBean row = DbServiceDownload.getInstance(app).queryByPid(MISSING_LIST);
        // The row stays at state 0 with no save path, since no playlist was written.
        assertEquals(0, row.getDownState());
        assertNull(row.getDownSaveUrl());

        // The caching list (我的缓存 > 正在缓存) shows it at 0%.
        CacheingActivity caching = Robolectric.buildActivity(CacheingActivity.class,
                new Intent(app, CacheingActivity.class)).setup().get();
        ListView list = caching.findViewById(R.id.video_caching_listview);
        String shown = "";
        // getView is called directly for each adapter row. Each row's title and rate are joined as
        // "title rate;" so that one string can be searched.
        for (int i = 0; i < caching.mCachingListViewAdapter.getCount(); i++) {
            View item = caching.mCachingListViewAdapter.getView(i, null, list);
            shown += ((TextView) item.findViewById(R.id.tv_title_text_view)).getText() + " "
                    + ((TextView) item.findViewById(R.id.tv_rate_text_view)).getText() + ";";
        }
        assertTrue(shown, shown.contains("Episode 2 0%;"));
    }

    @Test
    public void aPartTheServerDoesNotHaveIsAnErrorNotACompletedDownload() throws Exception {
        // The 2000 kbit/s stream of this video names a part the server does not have (404).
        VideoDownloadHelper.download(app, MISSING_PART, BitRate.SUPER, "vset1", "Set", "Episode 4",
                "http://img.example/4.jpg", "http://img.example/set.jpg");
        waitFor("error " + MISSING_PART);
        assertFalse(events.toString(), events.contains("completed " + MISSING_PART));
    }

    @Test
    public void aRestartedCacheWhoseVideoInfoIsMissingIsMarkedFailed() throws Exception {
        // A row of the caching list with no part list yet; the server has no video info for it (404).
        DownLoadBean bean = new DownLoadBean();
        bean.setPid("5d0a1e0c5ab2400f9d5b7b2d4e6f0a03");
        bean.setName("Episode 3");
        bean.setDownTsCount(0);
        DbServiceDownload.getInstance(app).saveNote(bean);
        List<DownLoadBean> caching = new ArrayList<>();
        caching.add(bean);
        // The caching list is set first and holds the same bean that is then restarted.
        CNTVDownService.setTotalDownBean(caching);
        CNTVDownService.restartDownLoadServ(bean);
        // Polls up to 100 times at 50 ms until the row reaches state 2. The assertion after the
        // loop reports a timeout.
        for (int i = 0; i < 100 && DbServiceDownload.getInstance(app).queryByPid(bean.getPid()).getDownState() != 2; i++) {
            idle(50);
        }
        assertEquals(2, DbServiceDownload.getInstance(app).queryByPid(bean.getPid()).getDownState());
    }

    @Test
    public void aRestartedCacheWhosePartFailsIsPausedNotRetriedAtOnce() throws Exception {
        // A row of the caching list whose one part the server does not have (404).
        DownLoadBean bean = new DownLoadBean();
        bean.setPid("5d0a1e0c5ab2400f9d5b7b2d4e6f0a05");
        bean.setName("Episode 5");
        // One part, with a remote playlist URL and a save path under the cache directory.
        bean.setDownTsCount(1);
        bean.setDownUrl("http://hls.dl.example/missing/index.m3u8");
        bean.setDownSaveUrl(new File(app.getCacheDir(), "5/index.m3u8").getPath());
        DbServiceDownload.getInstance(app).saveNote(bean);
        List<DownLoadBean> caching = new ArrayList<>();
        caching.add(bean);
        CNTVDownService.setTotalDownBean(caching);
        CNTVDownService.restartDownLoadServ(bean);
        // Waits for state 4, the paused state.
        for (int i = 0; i < 100 && DbServiceDownload.getInstance(app).queryByPid(bean.getPid()).getDownState() != 4; i++) {
            idle(50);
        }
        assertEquals(4, DbServiceDownload.getInstance(app).queryByPid(bean.getPid()).getDownState());
        // No download is left running after the pause, so nothing retries at once.
        assertFalse(cn.ixtato.AppContext.isDowningFlag);
    }

    @Test
    public void aWifiOnlyDownloadOnMobileDataIsPaused() throws Exception {
        // Downloads are Wi-Fi only unless the settings allow mobile data.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a connected, available mobile connection before the download
        // starts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        VideoDownloadHelper.download(app, GOOD, BitRate.STAND, "vset1", "Set", "Episode 1",
                "http://img.example/1.jpg", "http://img.example/set.jpg");
        // The download must pause rather than complete.
        waitFor("paused");
        assertFalse(events.toString(), events.contains("completed " + GOOD));
    }

    /**
     * Each round advances the main looper by 50 ms of simulated time and sleeps 50 ms of real
     * time, so that background download threads can progress. It runs at most 200 rounds, about 10
     * s, and the final assertion prints the log if the event never came.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(events.toString(), events.contains(event));
    }

    /**
     * Returns the UTF-8 bytes each XORed with 100, for example 'f' (102) becomes 2. Applying it
     * twice gives back the input.
     */
    private static byte[] xor(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ 100);
        }
        return bytes;
    }
}
