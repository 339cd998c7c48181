/*
 * Tests ListenTvManager and LiveListenService with a listener that records its calls in order.
 * Without an audio URL, run reports an exception. setListenTVUrl fetches the URL from the stub
 * ContentServer into Program, and run then asks for LiveListenService, which the test builds from
 * the started intent. The service's MediaPlayer is read from a private field, and
 * ShadowMediaPlayer entries for AUDIO decide whether it prepares, throws or never loads. Outcomes
 * are read from the recorded calls and from the last broadcast per action. setUp clears started
 * services and Program's URL so that each test starts without earlier state.
 */
package cn.ixtato.restructure.ListenTV.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.ixtato.AppContext;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.ListenTV.bean.Program;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ListenTV.xinterface.ListenTVListener;
import cn.ixtato.restructure.data.PlayDataManage;
import stubs.server.ContentServer;

/** Listen-TV: the channel's audio address is fetched, LiveListenService plays it and reports by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ListenTvJobTest {
    /**
     * The URL the fetch stores for cctv1 under the first tvradio_url, as the first test asserts.
     * It is also the source every test registers with ShadowMediaPlayer.
     */
    private static final String AUDIO = "http://hls.live.example/radio/cctv1.m3u8?amode=1";
    private Application app;
    /**
     * Tests read this list by index, so the order of callbacks matters.
     */
    private final List<String> calls = new ArrayList<String>();
    private final ListenTVListener listener = new ListenTVListener() {
        public void startSuccCallback() { calls.add("start"); }
        public void stopSuccCallback() { calls.add("stop"); }
        public void timeOutCallback(String msg) { calls.add("timeout " + msg); }
        public void exceptionCallback(String msg) { calls.add("exception " + msg); }
    };

    @Before
    public void setUp() throws Exception {
        // The stub server must run before any fetch.
        ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        Program.getInstance().setLiveUrl(null);
    }

    @Test
    public void listeningPlaysTheFetchedAudioAndPausesOnClick() throws Exception {
        ListenTvManager manager = ListenTvManager.getInstance(app);
        // No URL is stored yet, so run reports the exception at once.
        manager.run(listener, false, -1);
        assertEquals("exception 听电视节目异常,请稍候重试...", calls.get(0));

        LiveHomeCategory.DataEntity.ItemsEntity live = new LiveHomeCategory.DataEntity.ItemsEntity();
        live.setChannelId("cctv1");
        live.setAudioUrl("pa://cctv_p2p_hdcctv1");
        PlayDataManage.getInstance(app).setmLiveBean(live);
        // The fetch address is built from this base path entry.
        AppContext.getBasePath().put("tvradio_url", "http://m.tvapp.example/radio/?");
        manager.setListenTVUrl();
        // Polls up to 100 rounds until the fetch stores a URL in Program.
        for (int i = 0; i < 100 && Program.getInstance().getLiveUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(AUDIO, Program.getInstance().getLiveUrl());

        // MediaInfo(600000, 0): a 600000 ms duration that is ready with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The third argument shows up as the player's start position. With 5000 here,
        // getCurrentPosition is 5000 below.
        manager.run(listener, false, 5000);
        assertEquals("start", calls.get(1));
        ServiceController<LiveListenService> service = start(shadowOf(app).getNextStartedService());
        MediaPlayer player = player(service.get());
        assertTrue(player.isPlaying());
        assertEquals(5000, player.getCurrentPosition());
        assertEquals("live_buffer_complete", lastBroadcast(LiveListenService.ACTION_START).getStringExtra("type"));

        // A click while playing pauses the player and reports stop.
        manager.performClickListen(listener);
        assertFalse(player.isPlaying());
        assertEquals("stop", calls.get(2));
        assertFalse(lastBroadcast(LiveListenService.ACTION_PAUSE).getBooleanExtra("isPlaying", true));
        // Destroying the service sends ACTION_DESTROYED.
        service.destroy();
        assertTrue(lastBroadcast(LiveListenService.ACTION_DESTROYED) != null);
    }

    @Test
    public void anAudioThatCannotOpenEndsListeningAndStopsTheService() throws Exception {
        // Setting this source makes the player throw IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AUDIO), new IOException("unreachable"));
        Program.getInstance().setLiveUrl(AUDIO);
        ListenTvManager.getInstance(app).run(listener, false, -1);
        ServiceController<LiveListenService> service = start(shadowOf(app).getNextStartedService());
        // The failure is broadcast as live_play_complete, and the service stops itself.
        assertEquals("live_play_complete", lastBroadcast(LiveListenService.ACTION_START).getStringExtra("type"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aChannelWhoseAudioCannotBeFetchedDoesNotPlayThePreviousOne() throws Exception {
        // The previous channel's URL stays set while a channel whose fetch finds no audio is
        // chosen. The loop waits for that URL to change, and run must then report the exception
        // instead of playing AUDIO.
        Program.getInstance().setLiveUrl(AUDIO);
        LiveHomeCategory.DataEntity.ItemsEntity live = new LiveHomeCategory.DataEntity.ItemsEntity();
        live.setChannelId("cctv2");
        live.setAudioUrl("pa://cctv_p2p_hdcctv2");
        PlayDataManage.getInstance(app).setmLiveBean(live);
        AppContext.getBasePath().put("tvradio_url", "http://m.tvapp.example/radio/none/?");
        ListenTvManager.getInstance(app).setListenTVUrl();
        for (int i = 0; i < 100 && AUDIO.equals(Program.getInstance().getLiveUrl()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        ListenTvManager.getInstance(app).run(listener, false, -1);
        assertEquals("exception 听电视节目异常,请稍候重试...", calls.get(0));
    }

    @Test
    public void aTapWhileTheAudioBuffersLeavesItPlaying() throws Exception {
        // A 1000 ms preparation delay, so the tap below comes while the audio is still preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(600000, 1000));
        Program.getInstance().setLiveUrl(AUDIO);
        ListenTvManager.getInstance(app).run(listener, false, -1);
        ServiceController<LiveListenService> service = start(shadowOf(app).getNextStartedService());
        MediaPlayer player = player(service.get());
        // As a device does, a start before the player is prepared is an error.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        LiveListenService.performClickListen(listener);
        // Two simulated seconds pass the 1000 ms delay, so preparation finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(player.isPlaying());
    }

    @Test
    public void anAudioThatNeverLoadsTimesOutAndStopsTheService() throws Exception {
        // The audio never becomes ready to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(600000, -1));
        Program.getInstance().setLiveUrl(AUDIO);
        ListenTvManager.getInstance(app).run(listener, false, -1);
        start(shadowOf(app).getNextStartedService());
        // After 91 simulated seconds the last call must be the timeout, and the service must have
        // been stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals("timeout 听电视节目异常,请稍候重试...", calls.get(calls.size() - 1));
        assertEquals(LiveListenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Checks that the intent targets LiveListenService, then creates it and runs onStartCommand
     * with flags 0 and startId 1. It idles the main looper so that posted work runs before
     * returning.
     */
    private static ServiceController<LiveListenService> start(Intent intent) {
        assertEquals(LiveListenService.class.getName(), intent.getComponent().getClassName());
        ServiceController<LiveListenService> c = Robolectric.buildService(LiveListenService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Reads the private mMediaPlayer field by reflection, so this helper depends on that field
     * name.
     */
    private static MediaPlayer player(LiveListenService service) throws Exception {
        Field f = LiveListenService.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(service);
    }

    /**
     * Scans every broadcast sent so far and keeps the last one with the action, or returns null if
     * none matches.
     */
    private Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                last = i;
            }
        }
        return last;
    }
}
