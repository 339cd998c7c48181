/*
 * Drives MusicPlayerService under Robolectric the way the app's player and its notification do.
 * Each test builds a start intent with a track's extras, then runs the main looper and real time
 * until the service reports through the static progress listener. It then reads the service's
 * private player by reflection. The notification's buttons are tested by broadcasting their
 * actions and replaying the service intent the broadcast started, since a built service gets no
 * start commands on its own. Static state (Constants.isMusicPlayer, the listener, AppContext's
 * music list and base paths) is reset in setUp before every test.
 */
package cn.ixtato.ui.detailspage.music.service;

import static cn.ixtato.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.ui.detailspage.music.entity.MusicBean.DataBean.ItemListBean;
import cn.ixtato.ui.detailspage.music.listener.AudioProgressListener;
import stubs.server.ContentServer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Music: MusicPlayerService plays a track with its notification; the notification's buttons pause and skip. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobTest {
    /**
     * Set in setUp; used to send broadcasts, to inflate the notification views and to read the
     * intents recorded by Robolectric.
     */
    private Application app;
    /**
     * Only onDuration, onCompletion and onError add entries, so a completion appears as
     * "completion true" or "completion false", and the waits can poll for exactly that text.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // Robolectric keeps started-service intents on the application between calls; clearing
        // them lets getNextStartedService return only intents this test causes.
        shadowOf(app).clearStartedServices();
        // The flag is static and can be left true by an earlier test; the first test expects it to
        // turn true on play and false on pause.
        Constants.isMusicPlayer = false;
        // The next-track url is built from this prefix: for b it becomes the prefix followed by
        // pid=VID_B&only-audio=1, which is the url asserted after the next broadcast.
        AppContext.getBasePath().put("vod_audio_url", "http://vdn.apps.example/audio/?");
        // The listener is static, so each test installs one bound to its own events list.
        MusicPlayerService.setAudioProgressListener(new AudioProgressListener() {
            public void onDuration(int duration) { events.add("duration"); }
            public void onProgress(int progress) { }
            public void onCompletion(boolean isError) { events.add("completion " + isError); }
            public void onError() { events.add("error"); }
            public void onStop(boolean isDestroy) { }
        });
    }

    @Test
    public void trackPlaysWithItsNotificationAndTheButtonsPauseAndSkip() throws Exception {
        ItemListBean a = item("歌曲A", "0", "http://hls.vod.example/music/a.mp3");
        ItemListBean b = item("歌曲B", "1", "");
        b.setVid("VID_B");
        // A header entry leads the list, which puts a at index 1 and b, the track the next button
        // is expected to pick, at index 2.
        AppContext.getInstance().setMusicDatas(Arrays.asList(item("header", "0", ""), a, b));
        AppContext.getInstance().setItemListBean(a);
        // As MusicPlayerActivity.startMusicService sends a play command.
        ServiceController<MusicPlayerService> service = Robolectric.buildService(MusicPlayerService.class, command(a, 2000)).create().startCommand(0, 1);
        // Up to 100 rounds of idle(), about 100 ms each, until the service has posted its
        // foreground notification.
        for (int i = 0; i < 100 && shadowOf(service.get()).getLastForegroundNotification() == null; i++) {
            idle();
        }
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(n);
        // Inflates the notification's custom RemoteViews so the title the user would see can be
        // checked.
        assertTrue(texts(n.contentView.apply(app, null), false).contains("|歌曲A|"));
        assertTrue(player(service.get()).isPlaying());
        assertTrue(Constants.isMusicPlayer);
        assertTrue(events.contains("duration"));

        // The notification's play button pauses.
        app.sendBroadcast(new Intent("cn.ixtato.zycw.music.action.MUSIC_PLAYER"));
        // Broadcast delivery runs on the main looper; idling it lets the receiver start the
        // service, and that intent is recorded on the application shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pause = shadowOf(app).getNextStartedService();
        assertEquals(2001, pause.getIntExtra("msg", 0));
        // The recorded intent is handed to the controller by hand as start command 2, since
        // Robolectric does not deliver startService to the built service.
        service.withIntent(pause).startCommand(0, 2);
        assertFalse(player(service.get()).isPlaying());
        assertFalse(Constants.isMusicPlayer);

        // Its next button plays the following track, a vod audio by its vid.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent("cn.ixtato.zycw.music.action.MUSIC_NEXT"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedService();
        // The next button sends play command 2000 again, now with the following track's title and
        // url.
        assertEquals(2000, next.getIntExtra("msg", 0));
        assertEquals("歌曲B", next.getStringExtra("title"));
        assertEquals("http://vdn.apps.example/audio/?pid=VID_B&only-audio=1", next.getStringExtra("url"));
        service.withIntent(next).startCommand(0, 3);
        for (int i = 0; i < 40 && !player(service.get()).isPlaying(); i++) {
            idle();
        }
        assertTrue(player(service.get()).isPlaying());
        service.destroy();
    }

    @Test
    public void anMp3ThatCannotOpenToastsAndEndsWithAnError() throws Exception {
        ItemListBean gone = item("歌曲C", "0", "/sdcard/none/c.mp3");
        gone.setiIsMp3("1");
        ServiceController<MusicPlayerService> service = Robolectric.buildService(MusicPlayerService.class, command(gone, 2000)).create().startCommand(0, 1);
        // Up to 40 rounds, about 4 s, until the error completion arrives.
        for (int i = 0; i < 40 && !events.contains("completion true"); i++) {
            idle();
        }
        assertEquals("当前音频无法播放，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(events.toString(), events.contains("completion true"));
        assertFalse(player(service.get()).isPlaying());
        service.destroy();
    }

    /**
     * Sets a fixed cover url; vid and isMp3 stay unset unless the test sets them.
     */
    private static ItemListBean item(String title, String vtype, String url) {
        ItemListBean bean = new ItemListBean();
        bean.setTitle(title);
        bean.setVtype(vtype);
        bean.setListUrl(url);
        bean.setImgUrl("http://p1.img.example/push/cover.png");
        return bean;
    }

    /**
     * msg picks the command: these tests send 2000 to play, and the pause button's intent carries
     * 2001.
     */
    private Intent command(ItemListBean bean, int msg) {
        return new Intent(app, MusicPlayerService.class).putExtra("url", bean.getListUrl()).putExtra("isMp3", bean.getiIsMp3())
                .putExtra("msg", msg).putExtra("time", 0).putExtra("title", bean.getTitle()).putExtra("imageurl", bean.getImgUrl());
    }

    /**
     * Reads the private field mMediaPlayer by reflection; renaming that field makes every caller
     * fail with NoSuchFieldException.
     */
    private static IMediaPlayer player(MusicPlayerService service) throws Exception {
        Field f = MusicPlayerService.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        return (IMediaPlayer) f.get(service);
    }

    /**
     * Advances the main looper's clock by 50 ms, running the tasks that come due, then sleeps 50
     * ms of real time for work that does not run on the main looper.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }
}
