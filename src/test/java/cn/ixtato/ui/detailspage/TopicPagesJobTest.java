/*
 * Starts each topic page directly from an intent built the way its caller builds it, rather than
 * tapping through the home screen, then polls with await until the server's labels appear. Most
 * tests tap a row found by its text and read the started activity and one extra. tap climbs from
 * the label to the clickable view with a given id and requires that view to be laid out. The
 * failure tests point a page at a JSON path the server lacks and check how its loading and empty
 * views end. The last test wraps the shared Network client to hold a response until the page is
 * destroyed, then puts the original client back.
 */
package cn.ixtato.ui.detailspage;

import static cn.ixtato.Jobs.basePaths;
import static cn.ixtato.Jobs.onWifi;
import static cn.ixtato.Jobs.texts;
import static cn.ixtato.Jobs.find;
import static cn.ixtato.Jobs.await;
import static cn.ixtato.Jobs.row;
import static cn.ixtato.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import okhttp3.OkHttpClient;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.retrofit.Network;
import cn.ixtato.ui.activity.TopicNewRecommendActivity;
import cn.ixtato.ui.detailspage.coolview.activity.CoolViewActivity;
import cn.ixtato.ui.detailspage.retrieve.activity.RetrieveActivity;
import cn.ixtato.ui.detailspage.specialtopic.activity.SpecialtopicActivity;
import cn.ixtato.ui.detailspage.splendid.activity.SplendidTopicActivity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.detailspage.vr.activtiy.VRActivity;
import cn.ixtato.ui.detailspage.vr.activtiy.VrJMPActivity;
import cn.ixtato.zongyichunwan.R;

/**
 * The topic pages a home entry of type 9 opens (splendid topic and the special topic it lists, VR, gala review
 * retrieve), and cool view, which image-text opens on a picture: each started with the intent its caller builds,
 * its content from the content server.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPagesJobTest {
    /**
     * Context from onWifi; every intent in these tests is built against it.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = onWifi();
        basePaths(app, "sochw_url");
    }

    @Test
    public void aSplendidTopicListsItsTopicsAndATopicOpensItsItems() throws Exception {
        // As the home listener builds it for category 15.
        Intent intent = new Intent(app, SplendidTopicActivity.class)
                .putExtra("url", "http://m.shows.example/test/myindex/zhuanti/index.json").putExtra("title", "精彩专题");
        Activity splendid = Robolectric.buildActivity(SplendidTopicActivity.class, intent).setup().get();
        // shown() is read again on each poll because the labels fill in after setup returns.
        await(() -> shown(splendid).contains("|春晚名场面|"));
        // The screen text is passed as the assert message, so a failure prints what was shown.
        assertTrue(shown(splendid), shown(splendid).contains("|精彩专题|") && shown(splendid).contains("|星光舞台 年度总决赛|"));

        View topic = find(splendid.getWindow().getDecorView(), "春晚名场面");
        // find returns the label's own view; the loop climbs its parents up to the item layout
        // that takes the click.
        while (topic.getId() != R.id.layout_splendid_item) {
            topic = (View) topic.getParent();
        }
        topic.performClick();
        Intent next = shadowOf(splendid).getNextStartedActivity();
        assertEquals(SpecialtopicActivity.class.getName(), next.getComponent().getClassName());

        Activity special = Robolectric.buildActivity(SpecialtopicActivity.class, next).setup().get();
        await(() -> shown(special).contains("|小品名段|"));
        String texts = shown(special);
        assertEquals("春晚名场面", String.valueOf(((TextView) special.findViewById(R.id.tv_title)).getText()));
        assertTrue(texts, texts.contains("|开场歌舞 万象更新|") && texts.contains("|相声名段|"));
        // A partial match: no shown label may contain 下线的条目.
        assertFalse(texts, texts.contains("下线的条目"));
        // A row of either size plays its video; so do the rows of the same topic opened as a category of 18.
        String play = VodPlayActivity.class.getName() + " ";
        // The clickable view is R.id.layout for both row sizes on this page. On the type-18 page
        // the first row clicks through item_style1 instead.
        assertEquals(play + "5653e0f674c2862f2d6697c4e75a4859", tap(special, "小品名段", R.id.layout, "pid"));
        assertEquals(play + "137f3d427c3103cb769101bd93ba3fd3", tap(special, "开场歌舞 万象更新", R.id.layout, "pid"));
        // Copying next keeps all its extras and adds type 18, so only the type differs from the
        // page above.
        Activity listed = Robolectric.buildActivity(SpecialtopicActivity.class, new Intent(next).putExtra("type", 18)).setup().get();
        await(() -> shown(listed).contains("|小品名段|"));
        assertEquals(play + "5653e0f674c2862f2d6697c4e75a4859", tap(listed, "小品名段", R.id.item_style1, "pid"));
        assertEquals(play + "137f3d427c3103cb769101bd93ba3fd3", tap(listed, "开场歌舞 万象更新", R.id.layout, "pid"));
    }

    @Test
    public void aSplendidTopicTheServerLacksEndsItsLoading() throws Exception {
        Intent intent = new Intent(app, SplendidTopicActivity.class)
                .putExtra("url", "http://m.shows.example/test/myindex/zhuanti/none.json").putExtra("title", "精彩专题");
        Activity splendid = Robolectric.buildActivity(SplendidTopicActivity.class, intent).setup().get();
        // The failure toast arrives after setup returns, so the test polls for it and then checks
        // the loading view is gone.
        await(() -> "请求数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, splendid.findViewById(R.id.tuijian_loading).getVisibility());
    }

    @Test
    public void aRecommendTopicEndingInGuessYouLikeShowsItsRows() throws Exception {
        // As the home listener builds it for category 11; the last row is the smart-recommend 猜你喜欢.
        Activity topic = recommendTopic("tuijian/index.json");
        // The test waits for loading to end rather than for a label, because the rows are checked
        // through the grid's adapter.
        await(() -> topic.findViewById(R.id.new_recommend_loading).getVisibility() == View.GONE);
        GridView grid = row(topic.getWindow().getDecorView(), "精彩看点");
        // row finds the grid under the 精彩看点 heading, which must hold four items.
        assertTrue(shown(topic), grid != null && grid.getAdapter().getCount() == 4);
    }

    @Test
    public void aRecommendTopicOfBigImagesAloneShowsThem() throws Exception {
        Activity topic = recommendTopic("datu/index.json");
        await(() -> topic.findViewById(R.id.new_recommend_loading).getVisibility() == View.GONE);
        // Once loading ends, the empty view must still be gone, so the big-image rows alone count
        // as content.
        assertEquals(View.GONE, topic.findViewById(R.id.new_recommend_empty).getVisibility());
    }

    @Test
    public void aRecommendTopicTheServerLacksEndsItsLoading() throws Exception {
        Activity topic = recommendTopic("none.json");
        await(() -> topic.findViewById(R.id.new_recommend_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, topic.findViewById(R.id.new_recommend_loading).getVisibility());
    }

    @Test
    public void theVrPageListsItsGroupWithItsEntries() throws Exception {
        // As the home listener builds it for category 10.
        Intent intent = new Intent(app, VRActivity.class)
                .putExtra("url", (String) AppContext.getBasePath().get("vr_list_url")).putExtra("title", "VR专区");
        // The url extra comes from the base path map, so this relies on the map holding
        // vr_list_url after setUp.
        Activity vr = Robolectric.buildActivity(VRActivity.class, intent).setup().get();
        await(() -> shown(vr).contains("|VR 后台探班|"));
        String texts = shown(vr);
        assertTrue(texts, texts.contains("|VR专区|") && texts.contains("|VR 精选|"));
        assertTrue(texts, texts.contains("|VR 舞蹈现场|") && texts.contains("|VR 歌曲现场|"));
        // A VR entry starts VrJMPActivity with a VID extra, not the play screen.
        assertEquals(VrJMPActivity.class.getName() + " eec8e2157ca3898189216083b08e0d33",
                tap(vr, "VR 舞蹈现场", R.id.mVrtopic_item_layout, "VID"));
    }

    @Test
    public void coolViewShowsThePictureTappedAndCountsTheSwipes() {
        // As CoolViewActivity.startCoolViewActivity builds it for the second of three pictures.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("http://p1.img.example/a.jpg",
                "http://p1.img.example/b.jpg", "http://p1.img.example/c.jpg"));
        Intent intent = new Intent(app, CoolViewActivity.class).putExtra("datas", pictures).putExtra("index", 1);
        Activity cool = Robolectric.buildActivity(CoolViewActivity.class, intent).setup().get();
        TextView title = (TextView) cool.findViewById(R.id.tv_title);
        ViewPager pager = (ViewPager) cool.findViewById(R.id.hackyviewPager);
        // The index extra 1 selects the second picture. The title counts from 1 over the list
        // size: 1 + 1 = 2, giving 2/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", String.valueOf(title.getText()));
        pager.setCurrentItem(2);
        // The title is checked straight after setCurrentItem with no idling, so the page change
        // must update it at once.
        assertEquals("3/3", String.valueOf(title.getText()));
        cool.findViewById(R.id.iv_back).performClick();
        assertTrue(cool.isFinishing());
    }

    @Test
    public void retrieveListsTheGalaVideosFiltersByKindAndPlaysOne() throws Exception {
        // As the home listener builds it for category 9.
        Intent intent = new Intent(app, RetrieveActivity.class).putExtra("title", "春晚回顾");
        Activity retrieve = Robolectric.buildActivity(RetrieveActivity.class, intent).setup().get();
        RecyclerView kinds = (RecyclerView) retrieve.findViewById(R.id.retrieve_key_1);
        // Waiting for more than two kind chips makes sure index 2 exists before it is clicked
        // below.
        await(() -> shown(retrieve).contains("|2025春晚 歌舞 春天里|") && kinds.getChildCount() > 2);
        assertTrue(shown(retrieve), shown(retrieve).contains("|2026春晚 小品 回家过年|"));
        // The grid's end asks for a next page at once; its (empty) answer comes before the user taps.
        for (int i = 0; i < 10; i++) {
            // Ten rounds of 50 ms advance the looper clock and also let real time pass for the
            // server, about half a second in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        // Tapping the third chip filters the grid; the wait ends once the 2025 row is gone.
        kinds.getChildAt(2).performClick();
        await(() -> !shown(retrieve).contains("|2025春晚 歌舞 春天里|"));
        String texts = shown(retrieve);
        assertTrue(texts, texts.contains("|2026春晚 小品 回家过年|"));
        // A partial match: no shown label may contain 开场歌舞.
        assertFalse(texts, texts.contains("开场歌舞"));

        View row = find(retrieve.findViewById(R.id.retrieve_content), "2026春晚 小品 回家过年");
        // The loop climbs to the direct child of a RecyclerView, the row view that takes the
        // click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent play = shadowOf(retrieve).getNextStartedActivity();
        assertEquals(VodPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("5653e0f674c2862f2d6697c4e75a4859", play.getStringExtra("pid"));
    }

    @Test
    public void aTopicClosedBeforeItsListComesGetsNoAnswer() throws Exception {
        // The list's answer is held until the user has closed the page.
        CompletableFuture<Void> closed = new CompletableFuture<>();
        OkHttpClient client = Network.getInstance().getClient();
        // join runs on the thread making the call, so the response is held back while setup and
        // the closing steps run.
        Network.getInstance().init(client.newBuilder().addInterceptor(chain -> {
            closed.join();
            return chain.proceed(chain.request());
        }).build());
        Intent intent = new Intent(app, TopicNewRecommendActivity.class)
                .putExtra("url", "http://m.shows.example/test/myindex/zhuanti/tuijian/index.json").putExtra("title", "专题推荐");
        ActivityController<TopicNewRecommendActivity> topic = Robolectric.buildActivity(TopicNewRecommendActivity.class, intent).setup();
        // The loading view is saved before the page is destroyed, because the activity is not
        // looked up again afterwards.
        View loading = topic.get().findViewById(R.id.new_recommend_loading);
        // The page goes through pause, stop and destroy before the held answer is released.
        topic.pause().stop().destroy();
        closed.complete(null);
        // idle(2000) gives the released answer time to arrive. Loading still being visible
        // afterwards shows the answer was not applied to the destroyed page.
        idle(2000);
        // The original client is restored before the assert, so it is back even when the assert
        // fails.
        Network.getInstance().init(client);
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    /** Opens a topic's recommend page as the home listener does, from the stored topic page given. */
    private Activity recommendTopic(String page) {
        Intent intent = new Intent(app, TopicNewRecommendActivity.class)
                .putExtra("url", "http://m.shows.example/test/myindex/zhuanti/" + page).putExtra("title", "专题推荐");
        return Robolectric.buildActivity(TopicNewRecommendActivity.class, intent).setup().get();
    }

    /** Taps the view of the given id that holds the shown text (laid out, so it has a size): the screen it starts and its extra. */
    private static String tap(Activity activity, String text, int id, String extra) {
        // find may return null; the loop below then ends at once and the assert reports the text
        // that was looked for.
        View view = find(activity.getWindow().getDecorView(), text);
        // The climb stops at the first ancestor with the given id, or at null when a parent is not
        // a View, as happens at the top of the window.
        while (view != null && view.getId() != id) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // A zero height means the view was never laid out, so the click would not be one a user
        // could make.
        assertTrue(text, view != null && view.getHeight() > 0);
        view.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Returns the class name and the extra joined by one space, for example VodPlayActivity's
        // full name, a space, then the pid.
        return started.getComponent().getClassName() + " " + started.getStringExtra(extra);
    }

    /** The texts shown on screen, each between bars. */
    private static String shown(Activity activity) {
        // The texts are read from the whole decor view, so title bar labels are included too.
        return texts(activity.getWindow().getDecorView(), true);
    }
}
