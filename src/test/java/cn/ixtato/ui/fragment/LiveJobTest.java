package cn.ixtato.ui.fragment;

import static cn.ixtato.Jobs.await;
import static cn.ixtato.Jobs.find;
import static cn.ixtato.Jobs.onWifi;
import static cn.ixtato.Jobs.texts;
import static cn.ixtato.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import cn.ixtato.AppContext;
import cn.ixtato.data.db.dao.gdutil.MyLiveBespeakDbUtils;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.interactor.impl.BasePathInteractorImpl;
import cn.ixtato.restructure.Process.PlayProcess;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.ad.process.LiveAdPlayProcess;
import cn.ixtato.restructure.cdn.process.CdnPlayProcess;
import cn.ixtato.restructure.jiemu.JieMuManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.playlist.process.PlayListProcess;
import cn.ixtato.restructure.timeshift.process.TimeShiftProcess;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.adapter.LiveGaoQingListAdapter;
import cn.ixtato.zongyichunwan.R;
import de.greenrobot.event.EventBus;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * The live job: the live tab lists the categories and channels of the content server; tapping a channel opens
 * the play screen, which asks the video-info server (zbvdn_url) for the stream address and starts the player.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobTest {
    private Application app;
    private final List<ActivityController<PlayActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = onWifi();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        app.getSharedPreferences("guide_pre", Context.MODE_PRIVATE).edit().putInt("showprivatenotenew", 1).commit();
        cn.ixtato.common.manager.SpManager.getInstance(app).putVersion(1);
        // The base paths and live rules, fetched as the splash and the live tab's retry fetch them.
        new BasePathInteractorImpl(app, null, null).getBasePath("LiveJobTest", "http://m.config.example/newconfig/index.json");
        for (int i = 0; i < 100 && AppContext.getLiveRestrictBeans() == null; i++) {
            idle(50);
        }
        assertNotNull(AppContext.getLiveRestrictBeans());
    }

    @Test
    public void liveTabListsChannelsAndATappedChannelPlaysItsVideoInfoAddress() throws Exception {
        Activity main = openLiveTab();
        String shown = texts(main.getWindow().getDecorView(), false);
        String rows = rows(main.findViewById(R.id.chinal_listview));
        assertTrue(shown, shown.contains("|央视频道||卫视频道||高清频道|") && shown.contains("|综合频道|"));
        assertTrue(rows, rows.contains("|综合频道|") && rows.contains("|少儿频道|") && !rows.contains("|东部卫视|"));
        // A row shows what its channel has on now (one of zonghe's programmes on the EPG server).
        assertTrue(rows, rows.matches(".*\\|(午间新闻|法治时间|晚间新闻|生活早知道)\\|\\|综合频道\\|.*"));

        Intent play = tap(main, "综合频道");
        LiveHomeCategory.DataEntity.ItemsEntity bean = play.getParcelableExtra("liveBean");
        assertEquals("zonghe", bean.getChannelId());
        assertEquals("p2p://live.example/zonghe", bean.getP2pUrl());
        assertEquals("直播/央视频道", play.getStringExtra("wch"));

        Activity screen = open(play);
        IjkVideoView player = screen.findViewById(R.id.ijkVideoView);
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {
            idle(50);
        }
        assertTrue("the player did not start", player.isPlaying());
        assertEquals("http://live.cdn.example/live/channel/main.m3u8", String.valueOf(player.getmUri()));
        shown = texts(screen.getWindow().getDecorView(), false);
        assertTrue(shown, shown.contains("|综合频道|"));

        // The controller's play button pauses the channel.
        screen.findViewById(R.id.ibPlay).performClick();
        assertFalse(player.isPlaying());

        // Back from the time-shift bar to the live point: with the P2P core down it plays from the CDN again.
        player.stopPlayback();
        new TimeShiftProcess(screen, player).playP2p(false);
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {
            idle(50);
        }
        assertTrue("the player did not start again", player.isPlaying());
        assertEquals("http://live.cdn.example/live/channel/main.m3u8", String.valueOf(player.getmUri()));

        // The bit-rate button names the rate played; its popup lists the channel's rates, and 高清 plays its address.
        TextView rate = screen.findViewById(R.id.btnNsyBite);
        assertEquals("自动", String.valueOf(rate.getText()));
        rate.performClick();
        ListView rates = screen.findViewById(R.id.lvMode);
        assertEquals("|自动||高清|", rows(rates));
        rates.performItemClick(rates.getAdapter().getView(1, null, rates), 1, 1);
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {
            idle(50);
        }
        assertEquals("http://live.cdn.example/live/channel/main.m3u8?b=1200", String.valueOf(player.getmUri()));
        assertEquals("高清", String.valueOf(rate.getText()));

        // Its chat tab shows the channel's chat room.
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        for (int i = 0; i < 100 && !texts(screen.getWindow().getDecorView(), false).contains("|这个频道的节目每天都看|"); i++) {
            idle(50);
        }
        shown = texts(screen.getWindow().getDecorView(), false);
        assertTrue(shown, shown.contains("|聊天|") && shown.contains("|这个频道的节目每天都看|"));
    }

    @Test
    public void theChatTabLoadsMorePagesUpToTheChannelsFirstMessage() throws Exception {
        Activity screen = open(tap(openLiveTab(), "综合频道"));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        ListView chat = screen.findViewById(R.id.xlvLiveChat);
        for (int i = 0; i < 100 && !rows(chat).contains("|这个频道的节目每天都看|"); i++) {
            idle(50);
        }
        // The chat comes 20 messages a page; each tap on the list's foot loads the next page.
        for (int page = 2; page <= 3; page++) {
            int shown = chat.getAdapter().getCount();
            chat.getAdapter().getView(shown - 1, null, chat).performClick();
            for (int i = 0; i < 60 && chat.getAdapter().getCount() == shown; i++) {
                idle(50);
            }
        }
        assertTrue(rows(chat).contains("|开播前的第一条留言|"));
    }

    @Test
    public void channelWithoutP2pOrAdaptiveStreamShowsPlayFailed() throws Exception {
        // The P2P core is not up, and this channel's rules list no adaptive ("AD") CDN stream.
        Intent play = tap(openLiveTab(), "综艺频道");
        Activity screen = open(play);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(50);
        }
        assertEquals("播放失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(((IjkVideoView) screen.findViewById(R.id.ijkVideoView)).getmUri());
    }

    @Test
    public void theProgrammeListShowsTodaysProgrammesAndReservesAComingOne() throws Exception {
        Activity screen = open(tap(openLiveTab(), "综合频道"));
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list = shownList(screen.getWindow().getDecorView())) == null; i++) {
            idle(50);
        }
        assertNotNull("no programme row drawn", list);
        String rows = texts(list, false);
        assertTrue(rows, rows.matches(".*\\|(午间新闻|法治时间|晚间新闻|生活早知道)\\|.*"));
        // The user scrolls to the programme after the one on air (the day's list runs to the one starting at midnight).
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.setTimeInMillis(AppContext.getCurTime() * 1000L);
        list.scrollToPosition(now.get(java.util.Calendar.HOUR_OF_DAY) + 1);
        idle(100);
        View coming = null;
        for (int i = 0; coming == null && i < list.getChildCount(); i++) {
            TextView action = list.getChildAt(i).findViewById(R.id.channel_info_video_image_view);
            coming = "预    约".equals(String.valueOf(action.getText())) ? action : null;
        }
        assertNotNull(texts(list, false), coming);
        coming.performClick();
        idle(100);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已预约", String.valueOf(((TextView) coming).getText()));
        // The programme to come starts at the next full hour.
        assertTrue(MyLiveBespeakDbUtils.hasInfo(app, "zonghe", AppContext.getCurTime() / 3600 * 3600 + 3600));
    }

    @Test
    public void aPastProgrammeOffersReplayAndATappedOnePlaysItsTimeShiftedAddress() throws Exception {
        // The area answer (pmode_url) is known and 综合频道's rules allow replay.
        Activity screen = open(tap(openLiveTab(), "综合频道"));
        for (int i = 0; i < 100 && shownList(screen.getWindow().getDecorView()) == null; i++) {
            idle(50);
        }
        // Yesterday's programmes are all past; its first one ran from midnight to one.
        screen.findViewById(R.id.days_third_button).performClick();
        idle(200);
        ViewPager days = screen.findViewById(R.id.jiemu_iewpager);
        RecyclerView past = ((Fragment) days.getAdapter().instantiateItem(days, 2)).getView().findViewById(R.id.list);
        TextView replay = past.getChildAt(0).findViewById(R.id.channel_info_video_image_view);
        assertEquals("回    看", String.valueOf(replay.getText()));
        replay.performClick();
        long start = Instant.ofEpochSecond(AppContext.getCurTime()).atZone(ZoneId.systemDefault()).toLocalDate().minusDays(1)
                .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        String shifted = "http://live.cdn.example/live/channel/timeshift.m3u8?client=androidapp&start=" + start + "&end=" + (start + 3600);
        IjkVideoView player = screen.findViewById(R.id.ijkVideoView);
        for (int i = 0; i < 100 && !shifted.equals(String.valueOf(player.getmUri())); i++) {
            idle(50);
        }
        assertEquals(shifted, String.valueOf(player.getmUri()));
        assertTrue(player.isPlaying());
    }

    @Test
    public void onMobileDataContinuingAnHdChannelFallsBackFromP2pToTheCdn() throws Exception {
        // 戏曲频道's rules show it in high definition ("sd"), which lets a failed P2P start fall back to the CDN.
        Activity screen = open(tap(openLiveTab(), "戏曲频道"));
        IjkVideoView player = screen.findViewById(R.id.ijkVideoView);
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {
            idle(50);
        }
        assertTrue("the player did not start", player.isPlaying());
        // The device moves to mobile data: the player stops and the prompt asks; 继续播放 replays through P2P.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                        NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_like_ios_certain).performClick();
        // The P2P core never starts: after its buffer polls and re-init the app plays the channel from the CDN.
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertTrue("the player did not play again", player.isPlaying());
        assertEquals("http://live.cdn.example/live/channel/main.m3u8", String.valueOf(player.getmUri()));
    }

    @Test
    public void aClosedPlayScreenIsLetGoByItsPlayHelpers() throws Exception {
        ActivityController<PlayActivity> closed = Robolectric.buildActivity(PlayActivity.class, tap(openLiveTab(), "综合频道")).setup();
        PlayActivity screen = closed.get();
        IjkVideoView player = screen.findViewById(R.id.ijkVideoView);
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {
            idle(50);
        }
        P2PPlayProcess p2p = P2PPlayProcess.getInstance(screen, player);
        CdnPlayProcess cdn = CdnPlayProcess.getInstance(screen, player);
        JieMuManage jieMu = JieMuManage.getInstance(screen, player);
        PlayProcess play = PlayProcess.getInstance(screen, player);
        LiveAdPlayProcess ad = LiveAdPlayProcess.getInstance(screen, player);
        PlayListProcess list = PlayListProcess.getInstance(screen);
        assertTrue(EventBus.getDefault().isRegistered(p2p));
        closed.pause().stop().destroy();
        // The closed screen's P2P process hears the bus no more, and its CDN, play, ad and channel-list processes and
        // programme manager are dropped.
        assertFalse(EventBus.getDefault().isRegistered(p2p));
        assertNotSame(cdn, CdnPlayProcess.getInstance(screen, null));
        assertNotSame(jieMu, JieMuManage.getInstance(screen, null));
        assertNotSame(play, PlayProcess.getInstance(screen, null));
        assertNotSame(ad, LiveAdPlayProcess.getInstance(screen, null));
        assertNotSame(list, PlayListProcess.getInstance(screen));
    }

    @Test
    public void aClosedLiveTabLetsGoOfItsPresenter() throws Exception {
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        closed.get().mTabHost.setCurrentTab(1);
        idle(2000);
        Fragment live = closed.get().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.main_tab_name_live));
        Field presenter = LivingFragment.class.getDeclaredField("mLivingPresenter");
        presenter.setAccessible(true);
        Object living = presenter.get(live);
        assertTrue(EventBus.getDefault().isRegistered(living));
        closed.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(living));
    }

    /** The programme list on screen once it has rows. */
    private static RecyclerView shownList(View view) {
        if (view.getId() == R.id.list && view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = shownList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void aMultiAngleChannelListsItsAngles() throws Exception {
        // The 高清频道 tab's 综艺高清 is a multi-angle channel: its play screen lists the angles of its multiChannelUrl.
        Activity main = openLiveTab();
        ViewPager tabs = main.findViewById(R.id.tv_view_pager);
        tabs.setCurrentItem(2);
        idle(1500);
        Fragment hd = (Fragment) tabs.getAdapter().instantiateItem(tabs, 2);
        Activity screen = open(tap(hd.getView().findViewById(R.id.chinal_listview), "综艺高清"));
        RecyclerView angles = screen.findViewById(R.id.duo_angle_list);
        for (int i = 0; i < 100 && angles.getAdapter().getItemCount() < 3; i++) {
            idle(50);
        }
        angles.measure(0, 0);
        angles.layout(0, 0, 1000, 1000);
        String shown = texts(angles, false);
        assertEquals("|视角1||视角2||视角3|", shown);
    }

    @Test
    public void aChannelTappedInThePlayersHdListIsMarkedThere() throws Exception {
        // The 高清频道 tab, once shown, gives the player its HD list.
        Activity main = openLiveTab();
        ViewPager tabs = main.findViewById(R.id.tv_view_pager);
        tabs.setCurrentItem(2);
        idle(1500);
        tabs.setCurrentItem(0);
        Activity screen = open(tap(main, "综合频道"));
        IjkVideoView player = screen.findViewById(R.id.ijkVideoView);
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {
            idle(50);
        }
        assertTrue(PlayListProcess.getInstance(screen).loadGaoQingData());
        ListView list = screen.findViewById(R.id.lvGaoQingRight);
        assertEquals("|综艺高清||音乐高清|", rows(list));
        // 音乐高清 tapped, the list opened again marks it as the channel played.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        PlayListProcess.getInstance(screen).loadGaoQingData();
        assertEquals(1, ((LiveGaoQingListAdapter) list.getAdapter()).getCurrentPlayItemPosition());
    }

    @Test
    public void theLiveTabsRetryListsTheChannelsOnceTheMissingAddressComes() throws Exception {
        idle(1000); // the base paths asked for in setUp have come
        AppContext.getBasePath().remove("new_liveList_index_url"); // the start brought no live list address
        View shown = openLiveTab().getWindow().getDecorView();
        ((View) find(shown, "网络异常").getParent()).performClick();
        assertTrue(texts(shown, true), await(() -> find(shown, "综合频道") != null));
    }

    /** Closes the play screens the test opened, as a user leaving them does (the app keeps its play state in static fields). */
    @After
    public void tearDown() {
        for (ActivityController<PlayActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private Activity open(Intent play) {
        screens.add(Robolectric.buildActivity(PlayActivity.class, play).setup());
        return screens.get(screens.size() - 1).get();
    }

    private Activity openLiveTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTabHost.setCurrentTab(1);
        idle(2000);
        return main;
    }

    /** Taps the channel row as a user would and returns the activity it starts. */
    private Intent tap(Activity main, String title) {
        return tap((ListView) main.findViewById(R.id.chinal_listview), title);
    }

    private Intent tap(ListView list, String title) {
        int headers = list.getHeaderViewsCount();
        for (int i = 0; i < list.getAdapter().getCount() - headers; i++) {
            View row = list.getAdapter().getView(i + headers, null, list);
            if (texts(row, false).contains("|" + title + "|")) {
                list.performItemClick(row, i + headers, i);
                Intent next;
                do {
                    next = shadowOf(app).getNextStartedActivity();
                } while (next != null && !PlayActivity.class.getName().equals(next.getComponent().getClassName()));
                return next;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The texts of every row of the list, scrolled into view or not. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list), false));
        }
        return out.toString();
    }
}
