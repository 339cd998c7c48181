/*
 * Checks the chat screens end to end under Robolectric against a local content server. Before each
 * test, setUp starts the server, stores the base paths read from a config JSON file, and signs the
 * user out. Tests that need an account call signIn. Replies come back on real threads, so tests
 * wait through until(), which polls Jobs.await. They do not assert straight after a click. Helpers
 * drive shared steps: openTopic yields the intent for WatchAndChatActivity, and send drives the
 * comment popup. observers and stream read private fields by reflection.
 */
package cn.ixtato.ui.activity;

import static cn.ixtato.Jobs.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ixtato.AppContext;
import cn.ixtato.Jobs;
import cn.ixtato.common.navigation.Navigator;
import cn.ixtato.common.netstatus.NetStateReceiver;
import cn.ixtato.data.db.dao.gdutil.MyColletDbUtils;
import cn.ixtato.domain.bean.PathUrl;
import cn.ixtato.domain.bean.hudong.ChatData;
import cn.ixtato.restructure.ad.process.VodAdPlayProcess;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.interaction.IVodPlayFragment;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat.Data.Content.Pics;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.ui.activity.zhuanti.InterLiveTuWenActivity;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.ui.container.LiveLayout;
import cn.ixtato.ui.fragment.homePage.goldstar.GoldstarFragment;
import cn.ixtato.ui.fragment.interaction.MyPicDialogFragment;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.zongyichunwan.R;
import com.google.gson.Gson;
import com.ralrobex.good.roundimage.TransferStation;
import stubs.server.ContentServer;

/**
 * The chat jobs: a chat topic opens its watch-and-chat room, and a pictures-and-text live room opens its chat; each
 * lists the room's messages from the server and posts new ones; then the checks before a post or an entry.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionJobTest {
    /**
     * The Robolectric application, reset in setUp before each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built so that their requests are answered; the test for
        // an unloaded room stops it again.
        ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // The base paths as the splash stores them from the config server.
        HashMap<String, String> paths = new HashMap<>();
        // Reads the config file from the working directory; each entry's title becomes a key and
        // its url the value, which saveBasePath then stores.
        for (PathUrl p : PathUrl.convertFromJsonObjectNew(new String(Files.readAllBytes(Paths.get(
                "stubs/data/m.config.example/newconfig/index.json")), StandardCharsets.UTF_8))) {
            paths.put(p.getTitle(), p.getUrl());
        }
        AppContext.saveBasePath(paths);
        // Each test starts signed out; the refusal test depends on this to get the login prompt.
        AccHelper.outLogin(app);
    }

    @Test
    public void topicOpensItsRoomWherePostedCommentsAreListed() throws Exception {
        Intent toRoom = openTopic();
        // The topic the detail screen hands on must be the one whose chat the room loads.
        assertEquals("CHAT1481932800", ((ChatData) toRoom.getSerializableExtra("chatDetail")).getItemid());
        // Signed in before posting; a signed-out post brings up the login prompt instead.
        signIn();
        final WatchAndChatActivity room = Robolectric.buildActivity(WatchAndChatActivity.class, toRoom).setup().get();
        until(() -> texts(room).contains("|主持人今天好帅|"));

        // The spaces around the text are expected to be trimmed, since the list is later searched
        // for the bare text.
        send(room.findViewById(R.id.watch_and_chat_edit), "  这期节目真好看  ");
        // The toast only comes after the server answers the post, so the test waits for it.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("审核通过后将显示您的评论", ShadowToast.getTextOfLatestToast());

        // Pulling the list down reloads the room from its first page: the new comment comes first, with its author.
        ListView list = (ListView) room.findViewById(R.id.watch_and_chat_list);
        // A synthetic pull-down: press at y=10, drag to y=900, release. All three events share
        // down time t and are 10 ms apart.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 900, 0));
        until(() -> texts(room).contains("|这期节目真好看|"));
        String shown = texts(room);
        // The author's name comes before the new comment, which comes before the older one. The
        // shown text is the failure message.
        assertTrue(shown, shown.indexOf("|观众小王|") < shown.indexOf("|这期节目真好看|")
                && shown.indexOf("|这期节目真好看|") < shown.indexOf("|主持人今天好帅|"));
    }

    @Test
    public void picturesAndTextRoomListsItsChatAndShowsAPostedComment() throws Exception {
        signIn();
        // The room as a home entry of vtype 23 opens it: its interactid is the room's message-list url.
        Intent intent = new Intent(app, InterLiveTuWenActivity.class)
                .putExtra("detailUrl", "http://203.0.113.10/api/list/liveMessageList?serviceId=zyapp&id=INTE1481932801");
        final Activity room = Robolectric.buildActivity(InterLiveTuWenActivity.class, intent).setup().get();
        until(() -> texts(room).contains("|今晚的节目太精彩了！|"));
        assertTrue(texts(room).contains("|正在直播|"));
        // Its live tab holds the host's messages, the room counts this viewer in, and its marketing picture opens its page.
        until(() -> texts(room).contains("|晚会即将开始，欢迎大家来到图文直播间|") && texts(room).contains("|1289人参与|"));
        // A one-element array lets the lambda below hand the started intent out.
        final Intent[] page = new Intent[1];
        // The click is repeated on every poll because the picture does nothing until the room's
        // data has loaded; getNextStartedActivity also consumes the intent it returns.
        until(() -> {
            room.findViewById(R.id.goto_hd_marketing).performClick();
            return (page[0] = shadowOf(room).getNextStartedActivity()) != null;
        });
        assertEquals("http://www.videoportal.example/hd/choujiang.html", page[0].getStringExtra("mPath"));
        // A like on a chat message is taken (a refused one says so).
        ShadowToast.reset();
        View row = find(room.getWindow().getDecorView(), "今晚的节目太精彩了！");
        // Climbs from the message text to the first ancestor that holds the like button, i.e. that
        // message's row.
        while (row.findViewById(R.id.layout_agree) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.layout_agree).performClick();
        // Twenty rounds of 50 ms on the main looper plus 50 ms of real sleep, about one second
        // each, give the reply time to arrive and any toast time to post.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNull(ShadowToast.getTextOfLatestToast());

        send(room.findViewById(R.id.tv_chat), "第一次来图文直播间");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Unlike the watch-and-chat room's message, this one ends with an exclamation mark.
        assertEquals("审核通过后将显示您的评论!", ShadowToast.getTextOfLatestToast());
        // Back in the room, the comment heads its chat.
        final Activity again = Robolectric.buildActivity(InterLiveTuWenActivity.class, intent).setup().get();
        until(() -> texts(again).contains("|第一次来图文直播间|"));
    }

    @Test
    public void theLiveTabShowsItsListAgainWhenAReloadBringsMessages() throws Exception {
        Intent intent = new Intent(app, InterLiveTuWenActivity.class)
                .putExtra("detailUrl", "http://203.0.113.10/api/list/liveMessageList?serviceId=zyapp&id=INTE1481932801");
        final Activity room = Robolectric.buildActivity(InterLiveTuWenActivity.class, intent).setup().get();
        until(() -> texts(room).contains("|晚会即将开始，欢迎大家来到图文直播间|"));
        View list = room.findViewById(R.id.rv_liveShow);
        // Climbs from the list to the LiveLayout that owns it.
        View live = list;
        while (!(live instanceof LiveLayout)) {
            live = (View) live.getParent();
        }
        // A reload finds no messages, a later one finds one.
        Gson gson = new Gson();
        ((LiveLayout) live).showLive(gson.fromJson("{\"data\":{\"total\":0}}", IWatchChat.class));
        ((LiveLayout) live).showLive(gson.fromJson(
                "{\"data\":{\"total\":1,\"content\":[{\"pid\":\"9\",\"message\":\"第三个节目：相声\"}]}}", IWatchChat.class));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.zb_shikuang_nodata).getVisibility());
    }

    @Test
    public void theChatBoxTappedBeforeThePicturesAndTextRoomHasLoadedOpensNothing() throws Exception {
        // The room's data has not come: the server does not answer.
        ContentServer.stop();
        Intent intent = new Intent(app, InterLiveTuWenActivity.class)
                .putExtra("detailUrl", "http://203.0.113.10/api/list/liveMessageList?serviceId=zyapp&id=INTE1481932801");
        Activity room = Robolectric.buildActivity(InterLiveTuWenActivity.class, intent).setup().get();
        room.findViewById(R.id.tv_chat).performClick();
        // No popup means the tap was ignored.
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void aHostMessagesFourPicturesCanAllBeViewed() throws Exception {
        Intent intent = new Intent(app, InterLiveTuWenActivity.class)
                .putExtra("detailUrl", "http://203.0.113.10/api/list/liveMessageList?serviceId=zyapp&id=INTE1481932801");
        final FragmentActivity room = Robolectric.buildActivity(InterLiveTuWenActivity.class, intent).setup().get();
        until(() -> texts(room).contains("|晚会即将开始，欢迎大家来到图文直播间|"));
        // The user scrolls the live tab down to the message.
        RecyclerView live = ((EasyRecyclerView) room.findViewById(R.id.rv_liveShow)).getRecyclerView();
        // Scrolls one position at a time and runs the looper so rows bind. It stops once the
        // message is found or the adapter's items run out.
        for (int i = 0; i < live.getAdapter().getItemCount() && find(live, "第二个节目：歌曲《春天的故事》") == null; i++) {
            live.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = find(room.getWindow().getDecorView(), "第二个节目：歌曲《春天的故事》");
        while (row.findViewById(R.id.iv_pic_first) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_pic_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyPicDialogFragment pictures = null;
        // Keeps the last MyPicDialogFragment found; if none is found, pictures stays null and the
        // next line fails.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            pictures = f instanceof MyPicDialogFragment ? (MyPicDialogFragment) f : pictures;
        }
        assertEquals(4, ((ViewPager) pictures.getView().findViewById(R.id.vp_pic)).getAdapter().getCount());
    }

    @Test
    public void picturesBeingViewedStayShownWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Shows two pictures; after recreation the restored fragment must still page through both.
        new MyPicDialogFragment(Arrays.asList(
                JSON.parseObject("{\"url\":\"http://p1.img.example/zongyi/gold/xingguang.jpg\"}", Pics.class),
                JSON.parseObject("{\"url\":\"http://p1.img.example/zongyi/gold/kaimen.jpg\"}", Pics.class)))
                .show(screen.get().getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one from its saved state, so the
        // fragment comes back through the fragment manager.
        screen.recreate(); // the phone is turned
        shadowOf(Looper.getMainLooper()).idle();
        MyPicDialogFragment pictures = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            pictures = f instanceof MyPicDialogFragment ? (MyPicDialogFragment) f : pictures;
        }
        assertEquals(2, ((ViewPager) pictures.getView().findViewById(R.id.vp_pic)).getAdapter().getCount());
    }

    @Test
    public void aGoldStarCardNotYetLikedTakesALikeWhileItsNeighbourIsLiked() throws Exception {
        // The value stored under the fourth card's set id is the like count that card shows later
        // ("老歌回响:12").
        SharedPrefUtils.getInstance(app).putString("VSET100004", "12"); // the fourth card was liked before
        ViewPager cards = goldStar("http://m.shows.example/test/myindex/hjqd/index.json");
        // Waits until the pager has created views for all four cards.
        until(() -> cards.getChildCount() == 4);

        cards.getChildAt(0).findViewById(R.id.tv_dianzan_layout).performClick();
        until(() -> "点赞成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void eachGoldStarCardShowsItsOwnLikeCount() throws Exception {
        SharedPrefUtils.getInstance(app).putString("VSET100004", "12"); // the fourth card was liked before
        ViewPager cards = goldStar("http://m.shows.example/test/myindex/hjqd/index.json");
        // matches needs the whole string, so this waits for exactly four "title:digits " entries,
        // each title free of whitespace.
        until(() -> likes(cards).matches("(\\S+:\\d+ ){4}"));
        assertTrue(likes(cards), likes(cards).contains("家门好运:0 ") && likes(cards).contains("老歌回响:12 "));
    }

    @Test
    public void aGoldStarCardCollectedAndThenUncollectedIsNoLongerCollected() throws Exception {
        ViewPager cards = goldStar("http://m.shows.example/test/myindex/hjqd/index.json");
        until(() -> cards.getChildCount() == 4);
        View collect = cards.getChildAt(0).findViewById(R.id.tv_collect_layout);
        collect.performClick();
        // The first tap stores the card in the collection database under its set id and a second
        // key.
        assertTrue(MyColletDbUtils.hasInfo(app, "VSET100001", "56dae1a8cd1e3c3ac4da3bb0c8500a37"));
        collect.performClick();
        // The second tap removes it again and says so.
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(MyColletDbUtils.hasInfo(app, "VSET100001", "56dae1a8cd1e3c3ac4da3bb0c8500a37"));
    }

    @Test
    public void goldStarCardsAnsweredWithNoImagesShowNoCard() throws Exception {
        // A page past the last card answers an empty image list.
        ViewPager cards = goldStar("http://m.shows.example/test/myindex/hjqd/index.json?p=2&n=4");
        // A fixed wait rather than until(), because the check is that nothing appears.
        Jobs.idle(1000);
        assertEquals(0, cards.getChildCount());
    }

    @Test
    public void emptyTextSignedOutUserAndNoNetworkAreRefused() throws Exception {
        // Signed out from setUp, so the text checks come before the sign-in check.
        WatchAndChatActivity room = Robolectric.buildActivity(WatchAndChatActivity.class, openTopic()).setup().get();
        // Text of only spaces counts as empty and is refused first.
        send(room.findViewById(R.id.watch_and_chat_edit), "   ");
        assertEquals(app.getString(R.string.chat_empty), ShadowToast.getTextOfLatestToast());

        send(room.findViewById(R.id.watch_and_chat_edit), "你好");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("登录后才可发表评论，是否立即登录？",
                ((TextView) dialog.findViewById(R.id.dialog_like_ios_msg)).getText().toString());
        // Confirming the prompt opens the login screen.
        dialog.findViewById(R.id.dialog_like_ios_certain).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        // Without a network an interaction entry (vtype 16/17) only says so.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Navigator.navigateToInteraction(room, "http://203.0.113.10/api/list/liveMessageList?serviceId=zyapp&id=INTE1481932801");
        assertEquals(app.getString(R.string.dialog_network_msg), ShadowToast.getTextOfLatestToast());
        // The toast is all that happens; no screen is started.
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void showRoomWhoseDetailCannotBeReadStopsLoading() throws Exception {
        // A show entry (vtype 18) opens its room through TransferStation; here its detail address answers nothing.
        Jobs.onWifi();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts an activity from the list; that intent is then used to build the show room.
        TransferStation.getInstance().navigateToWatchChatPlace(list, "http://203.0.113.10/api/list/noSuchRoom");
        Robolectric.buildActivity(com.ralrobex.good.roundimage.MainActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        // Its loading dialog goes once the room knows it has no stream.
        final Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog is the loading one, identified by its loading_layout.
        assertNotNull(loading.findViewById(R.id.loading_layout));
        until(() -> !loading.isShowing());
    }

    @Test
    public void showRoomConfirmedOnMobileDataBeforeItsStreamCamePlaysIt() throws Exception {
        // On mobile data the room asks before playing; the viewer agrees before the room's stream has been resolved.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        TransferStation.getInstance().navigateToWatchChatPlace(list, "http://203.0.113.10/api/list/showRoom");
        // The room is only created, not started or resumed, and the prompt is confirmed at once,
        // before its stream address has arrived.
        final com.ralrobex.good.roundimage.MainActivity room = Robolectric.buildActivity(
                com.ralrobex.good.roundimage.MainActivity.class, shadowOf(list).getNextStartedActivity()).create().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_like_ios_certain).performClick();
        until(() -> stream(room) != null);
        assertEquals("http://live.cdn.example/live/channel/main.m3u8", stream(room));
    }

    @Test
    public void aClosedPicturesAndTextRoomStopsHearingNetworkChanges() throws Exception {
        Intent intent = new Intent(app, InterLiveTuWenActivity.class)
                .putExtra("detailUrl", "http://203.0.113.10/api/list/liveMessageList?serviceId=zyapp&id=INTE1481932801");
        // Counted before the room opens; the same count after destroy means the room removed every
        // observer it added.
        int before = observers().size();
        Robolectric.buildActivity(InterLiveTuWenActivity.class, intent).setup().pause().stop().destroy();
        assertEquals(before, observers().size());
    }

    @Test
    public void aClosedShowRoomStopsHearingNetworkChanges() throws Exception {
        Jobs.onWifi();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        TransferStation.getInstance().navigateToWatchChatPlace(list, "http://203.0.113.10/api/list/noSuchRoom");
        int before = observers().size();
        Robolectric.buildActivity(com.ralrobex.good.roundimage.MainActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().pause().stop().destroy();
        assertEquals(before, observers().size());
    }

    @Test
    public void aClosedInteractionVideoLetsGoOfItsAdProcess() throws Exception {
        Jobs.onWifi();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // As the interaction layer hands a video to its player.
        VodPlayBean video = new VodPlayBean();
        // Set as the interaction layer fills a video for its player.
        video.setCategory(2);
        video.setSingleVideo(true);
        video.setVid("137f3d427c3103cb769101bd93ba3fd3");
        PlayDataManage.getInstance(host.get()).setmVodBean(video);
        IVodPlayFragment player = new IVodPlayFragment();
        // commitNow creates the fragment's view at once, so its video view exists on the next
        // line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, player).commitNow();
        VodAdPlayProcess ad = VodAdPlayProcess.getInstance(host.get(), player.getIjkVideoView());
        host.pause().stop().destroy();
        // A different instance after the host is destroyed shows the first process was released
        // and not handed out again.
        assertNotSame(ad, VodAdPlayProcess.getInstance(host.get(), null));
    }

    /** The observers the network receiver tells of a change. */
    private static List<?> observers() throws ReflectiveOperationException {
        // The observer list is a static field, so it is read with a null target.
        Field observers = NetStateReceiver.class.getDeclaredField("mNetChangeObservers");
        observers.setAccessible(true);
        return (List<?>) observers.get(null);
    }

    /** The home tab's gold-star page (GoldstarFragment) on the card list at the address given: its card pager. */
    private static ViewPager goldStar(String listUrl) {
        // A bare host activity, so the fragment is the only content.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoldstarFragment gold = new GoldstarFragment();
        // The list address must be set before the fragment is added, since adding it loads the
        // cards.
        gold.setListurl(listUrl);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gold).commitNow();
        return (ViewPager) home.findViewById(R.id.vp_gold);
    }

    /** Each gold-star card's title and the like count it shows, as "title:count ". */
    private static String likes(ViewPager cards) {
        StringBuilder likes = new StringBuilder();
        // Reads only the card views the pager has created, in child order.
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            likes.append(((TextView) card.findViewById(R.id.tvBigTitle)).getText()).append(':')
                    .append(((TextView) card.findViewById(R.id.tv_like)).getText()).append(' ');
        }
        return likes.toString();
    }

    /** The stream address the show room's player was given, or null while it has none. */
    private static String stream(Activity room) {
        try {
            // Reflection on the activity's own class: a missing field turns into an AssertionError
            // that fails the test.
            Field player = room.getClass().getDeclaredField("videoView");
            player.setAccessible(true);
            Object audience = player.get(room);
            // Until the room creates its player there is no stream to report.
            if (audience == null) {
                return null;
            }
            Field url = audience.getClass().getDeclaredField("mStreamUrl");
            url.setAccessible(true);
            return (String) url.get(audience);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a topic as the home list does (its "mId"), waits for the detail, and taps into its room. */
    private Intent openTopic() throws InterruptedException {
        // "42" is the topic id the detail screen loads.
        Intent intent = new Intent(app, ChatDetailActivity.class).putExtra("mId", "42");
        final Activity detail = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        final Intent[] next = new Intent[1];
        // Until the detail has come, tapping into the room does nothing.
        until(() -> {
            detail.findViewById(R.id.chat_detail_to_chat).performClick();
            return (next[0] = shadowOf(detail).getNextStartedActivity()) != null;
        });
        // The detail must have shown this topic's title by the time tapping through works.
        assertEquals("今晚的舞台你最喜欢哪个节目？", ((TextView) detail.findViewById(R.id.chat_detail_title)).getText().toString());
        assertEquals(WatchAndChatActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Taps the comment box, types the text into the popup and taps send (its press animation then ends). */
    private void send(View commentBox, String text) throws InterruptedException {
        // Cleared so the caller's toast checks see only what this send raised.
        ShadowToast.reset();
        commentBox.performClick();
        // The comment box opens a popup; the text goes into that popup's edit field, not into the
        // box itself.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.chat_et_real_chatedit)).setText(text);
        pop.getContentView().findViewById(R.id.chat_tv_send).performClick();
        // Runs 300 ms of main-looper time so the send button's press animation finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A signed-in user, as the login stores it. */
    private void signIn() {
        // Stores a user name and id, then a verify code, as the login does.
        AccHelper.saveUser(app, "观众小王", "u200001");
        AccHelper.saveVerifycode(app, "vc01");
    }

    private static String texts(Activity activity) {
        // Passes false as the second argument to Jobs.texts, with the window's root view as the
        // first.
        return Jobs.texts(activity.getWindow().getDecorView(), false);
    }

    /** Runs the main looper (and real time, for the server) until done, 10 s at most. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // A condition still false when Jobs.await gives up fails the test here.
        assertTrue(Jobs.await(done));
    }
}
