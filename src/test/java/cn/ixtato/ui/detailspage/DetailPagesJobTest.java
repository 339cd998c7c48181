/*
 * Robolectric jobs for the column detail pages. Most tests reach a page the way a user does: they
 * tap through MainActivity or a parent page, take the Intent that tap sent from
 * shadowOf(...).getNextStartedActivity(), and build the target activity from that intent. They
 * then wait for the server's content to appear. Text checks go through texts(), which puts each
 * shown label between bars, so contains("|title|") matches one whole label rather than part of
 * one. The error tests point base paths at a URL the server lacks, stop the ContentServer, or
 * clear the active network, and then check the toast and whether the page closes.
 */
package cn.ixtato.ui.detailspage;

import static cn.ixtato.Jobs.row;
import static cn.ixtato.Jobs.basePaths;
import static cn.ixtato.Jobs.onWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cn.ixtato.AppContext;
import cn.ixtato.Jobs;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.detailspage.chunwanreview.activity.ChunWanReviewActivity;
import cn.ixtato.ui.detailspage.columndynamic.activity.ColumnDyanmicActivity;
import cn.ixtato.ui.detailspage.columnlist.activity.ColumnListActivity;
import cn.ixtato.ui.detailspage.comments.activity.CommentsActivity;
import cn.ixtato.ui.detailspage.coolview.activity.CoolViewActivity;
import cn.ixtato.ui.detailspage.imagetext.acitivity.ImageTextActivity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.widget.swiperefresh.SwipeRefreshLayout;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.zongyichunwan.R;
import stubs.server.ContentServer;

/**
 * The detail pages the column tab's 栏目导航 row opens (column list, column news, gala review), the image-text page
 * a news item opens and its comments page; then the error paths they share.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesJobTest {
    /**
     * Application from onWifi. The tests also use shadowOf(app) on it to reach the newest popup
     * window.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = onWifi();
        // The base paths, as the splash fetches them (the app keeps them across tests).
        AppContext.getBasePath().clear();
        // The map is cleared before basePaths fills it, so entries an earlier test overrode (such
        // as all_lm_news below) are refetched rather than kept.
        basePaths(app, "all_lm_news");
        // Each test starts logged out; a test that needs a user calls saveUser itself.
        AccHelper.outLogin(app);
    }

    @Test
    public void columnListShowsTheServersColumnsAndAColumnOpensItsVideos() throws Exception {
        // Index 0 of the 栏目导航 row opens the column list. The tests below use index 1 for column
        // news and index 2 for gala review.
        Intent intent = tapNavigation(0);
        assertEquals(ColumnListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(ColumnListActivity.class, intent).setup().get();
        // The list fills in after setup returns, so the test waits on a server label before
        // checking the others.
        until(() -> texts(list).contains("|星光舞台 第52期 年度总决赛|"));
        assertTrue(texts(list).contains("|栏目集锦|"));

        // The first row's column is passed on to VodPlayActivity through its vsetid and title
        // extras.
        Intent vod = tapRow(list, R.id.rv_cloumn_list, 0);
        assertEquals(VodPlayActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("VSET100001", vod.getStringExtra("vsetid"));
        assertEquals("星光舞台", vod.getStringExtra("title"));
    }

    @Test
    public void columnNewsListsTheServersNewsAndAnArticleOpensItsImageTextPage() throws Exception {
        Intent intent = tapNavigation(1);
        assertEquals(ColumnDyanmicActivity.class.getName(), intent.getComponent().getClassName());
        Activity news = Robolectric.buildActivity(ColumnDyanmicActivity.class, intent).setup().get();
        until(() -> texts(news).contains("|星光舞台年度总决赛名单揭晓|"));
        assertTrue(texts(news).contains("|栏目动态|"));

        Intent article = tapRow(news, R.id.activity_column_dyanmic_recyclerview, 0);
        assertEquals(ImageTextActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("ARTI1", article.getStringExtra("id"));

        // The image-text page loads the article's page; an image tapped there opens the pictures from it.
        Activity page = Robolectric.buildActivity(ImageTextActivity.class, article).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The article is a WebView load. Its URL carries the intent's id ARTI1 plus isfromapp=1,
        // and only the last loaded URL is checked, not any page content.
        assertEquals("http://www.videoportal.example/zixun/variety/?id=ARTI1&isfromapp=1", shadowOf(web).getLastLoadedUrl());
        ((ImageTextActivity) page).openImage("http://p1.img.example/a/1.jpg+http://p1.img.example/a/playimg.jpg+"
                + "http://p1.img.example/a/2.jpg+", "http://p1.img.example/a/2.jpg");
        // Idling the main looper lets any work openImage queued run, so the started intent can be
        // read afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        Intent cool = shadowOf(page).getNextStartedActivity();
        assertEquals(CoolViewActivity.class.getName(), cool.getComponent().getClassName());
        // openImage receives a '+'-separated list with a trailing '+'. The expected extras leave
        // out the playimg.jpg entry, keeping two pictures, and the tapped 2.jpg sits at index 1 of
        // them.
        assertEquals(Arrays.asList("http://p1.img.example/a/1.jpg", "http://p1.img.example/a/2.jpg"),
                cool.getStringArrayListExtra("datas"));
        assertEquals(1, cool.getIntExtra("index", -1));
    }

    @Test
    public void columnNewsOpenedWithAFeedListsThatFeed() throws Exception {
        // all_lm_news points at a URL the server lacks, so the listed news can only come from the
        // url extra.
        AppContext.getBasePath().put("all_lm_news", "http://api.video-service.example/none/?serviceId=zyapp");
        Intent intent = new Intent(app, ColumnDyanmicActivity.class)
                .putExtra("url", "http://m.shows.example/test/myindex/lmnews/?serviceId=zyapp");
        Activity news = Robolectric.buildActivity(ColumnDyanmicActivity.class, intent).setup().get();
        // The wait also ends if the page finishes, so a page that used the wrong source fails at
        // the assert instead of after the full timeout.
        until(() -> texts(news).contains("|星光舞台年度总决赛名单揭晓|") || news.isFinishing());
        assertTrue(texts(news).contains("|星光舞台年度总决赛名单揭晓|"));
    }

    @Test
    public void aColumnNewsRefreshThatFailsSaysSoAndStopsItsSpinner() throws Exception {
        Intent intent = new Intent(app, ColumnDyanmicActivity.class)
                .putExtra("url", "http://m.shows.example/test/myindex/lmnews/?serviceId=zyapp");
        Activity news = Robolectric.buildActivity(ColumnDyanmicActivity.class, intent).setup().get();
        until(() -> texts(news).contains("|星光舞台年度总决赛名单揭晓|"));
        // The server can no longer be reached when the user pulls the list down: the spinner turns and asks for it.
        ContentServer.stop();
        // The toast is reset so that the asserted toast can only come from the failed refresh.
        ShadowToast.reset();
        // find checks the view itself first and then its children, so this works whether the id is
        // on the swipe layout or on a view around it.
        SwipeRefreshLayout swipe = find(news.findViewById(R.id.activity_column_dyanmic_recyclerview), SwipeRefreshLayout.class);
        swipe.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so the listener is read by reflection
        // from the support base class's private mListener field and called directly.
        Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner stopping shows the failure path has run; only then is the toast read.
        until(() -> !swipe.isRefreshing());
        assertEquals(app.getString(R.string.network_link_timeout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galaReviewShowsTheServersGalasAndAGalaOpensItsVideos() throws Exception {
        Intent intent = tapNavigation(2);
        assertEquals(ChunWanReviewActivity.class.getName(), intent.getComponent().getClassName());
        Activity review = Robolectric.buildActivity(ChunWanReviewActivity.class, intent).setup().get();
        until(() -> texts(review).contains("|春晚 2015|"));
        assertTrue(texts(review).contains("|春晚回顾|"));

        // Row 1 is tapped, not row 0, so the expected vsetid belongs to the second gala listed.
        Intent vod = tapRow(review, R.id.activity_chun_wan_recyclerview, 1);
        assertEquals(VodPlayActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("VSET200015", vod.getStringExtra("vsetid"));
    }

    @Test
    public void commentsPageListsTheArticlesCommentsAndSendsANewOne() throws Exception {
        // The image-text page's comments button opens the article's comments.
        Activity page = Robolectric.buildActivity(ImageTextActivity.class,
                new Intent(app, ImageTextActivity.class).putExtra("id", "ARTI1")).setup().get();
        page.findViewById(R.id.iv_comments).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ARTI1", intent.getStringExtra("itemId"));

        // The user is saved after the article page but before the comments page is built, so the
        // comments page starts logged in.
        AccHelper.saveUser(app, "观众小王", "u200001");
        Activity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        until(() -> texts(comments).contains("|今晚的节目太精彩了！|"));
        assertTrue(texts(comments).contains("|更多评论|"));

        // Text made only of spaces counts as empty and is refused with the chat_empty toast.
        send(comments, "   ");
        assertEquals(app.getString(R.string.chat_empty), ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are expected to be trimmed, because the reopened page must show the
        // label "|这篇报道写得好|" without them.
        send(comments, "  这篇报道写得好  ");
        // send resets the toast, so a non-null toast here can only be the answer to this send.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("审核通过后将显示您的评论!", ShadowToast.getTextOfLatestToast());
        // Opened again, the page lists the new comment first.
        Activity again = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        until(() -> texts(again).contains("|这篇报道写得好|"));
        // Comparing the two labels' positions in the joined text checks their order: the new
        // comment comes before the older one.
        assertTrue(texts(again).indexOf("|这篇报道写得好|") < texts(again).indexOf("|今晚的节目太精彩了！|"));
    }

    @Test
    public void aSentDraftDoesNotComeBackInTheCommentBox() throws Exception {
        // The draft kept for the article (as the login prompt keeps it) is sent; the box opens empty again.
        AccHelper.saveUser(app, "观众小王", "u200001");
        // The draft is stored under ARTI2, the same item id the intent below carries.
        AccHelper.saveMessage(app, "ARTI2", "这篇报道写得好");
        Activity comments = Robolectric.buildActivity(CommentsActivity.class,
                new Intent(app, CommentsActivity.class).putExtra("itemId", "ARTI2")).setup().get();
        send(comments, "这篇报道写得好");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("审核通过后将显示您的评论!", ShadowToast.getTextOfLatestToast());
        // A second tap opens another popup. getLatestPopupWindow returns that newest one, so its
        // edit text is the box as it opens again.
        comments.findViewById(R.id.comments_tv).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertEquals("", ((EditText) pop.getContentView().findViewById(R.id.chat_et_real_chatedit)).getText().toString());
    }

    @Test
    public void withoutANetworkEachPageClosesSayingSo() {
        // With a null active network, each page sees no connection at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> page : Arrays.asList(ColumnListActivity.class, ColumnDyanmicActivity.class,
                ChunWanReviewActivity.class, ImageTextActivity.class, CommentsActivity.class, HudongWebActivity.class)) {
            ShadowToast.reset();
            // One intent carries every extra the six pages read (title, id and itemId), so the
            // same shape serves all of them.
            Intent intent = new Intent(app, page).putExtra("title", "栏目").putExtra("id", "ARTI1").putExtra("itemId", "ARTI1");
            // Only create() runs, not setup(), so each page must finish during onCreate. The class
            // name labels which page failed.
            assertTrue(page.getName(), Robolectric.buildActivity(page, intent).create().get().isFinishing());
            assertEquals(page.getName(), app.getString(R.string.dialog_network_msg), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aListTheServerDoesNotHaveClosesTheListPagesOrShowsNoComments() throws Exception {
        // Each list base path used below is pointed at this URL, which the server does not have.
        String missing = "http://api.video-service.example/none/?serviceId=zyapp";
        AppContext.getBasePath().put("columnSearch_url", missing);
        AppContext.getBasePath().put("all_lm_news", missing);
        AppContext.getBasePath().put("new_itv_commentList_url", missing);
        for (Class<? extends Activity> page : Arrays.asList(ColumnListActivity.class, ColumnDyanmicActivity.class)) {
            ShadowToast.reset();
            Activity list = Robolectric.buildActivity(page, new Intent(app, page)).setup().get();
            // The two list pages must close themselves and toast network_link_timeout.
            until(list::isFinishing);
            assertEquals(page.getName(), app.getString(R.string.network_link_timeout), ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // Gala review reads its list URL from the listUrl extra rather than a base path, and only
        // its toast is checked, not whether it finishes.
        Robolectric.buildActivity(ChunWanReviewActivity.class,
                new Intent(app, ChunWanReviewActivity.class).putExtra("listUrl", missing)).setup();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.network_link_timeout), ShadowToast.getTextOfLatestToast());

        Activity comments = Robolectric.buildActivity(CommentsActivity.class,
                new Intent(app, CommentsActivity.class).putExtra("itemId", "ARTI1")).setup().get();
        // The comments page does not close; it hides its list and shows tv_no_comment instead.
        until(() -> comments.findViewById(R.id.activity_comments_recyclerview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, comments.findViewById(R.id.tv_no_comment).getVisibility());
    }

    /** Opens the column tab, taps the given item of its 栏目导航 row and returns the intent it sends. */
    private Intent tapNavigation(int index) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 of a freshly built main screen is the column tab.
        main.mTabHost.setCurrentTab(2);
        View root = main.getWindow().getDecorView();
        until(() -> {
            // Each poll scrolls every shown new_recommend_list to its last item so that lower rows
            // get built. It then looks for a 栏目导航 grid with more than index items.
            for (ListView list : lists(root, new ArrayList<ListView>())) {
                list.setSelection(list.getCount() - 1);
            }
            GridView grid = row(root, "栏目导航");
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > index;
        });
        GridView grid = row(root, "栏目导航");
        // performItemClick needs an item view, so one is made from the adapter; the position is
        // passed as both position and id.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps a row of a page's list once it is laid out; returns the intent it sends. */
    private static Intent tapRow(Activity page, int listId, int index) throws InterruptedException {
        // The id may sit on a wrapper view, so the RecyclerView is searched for beneath it.
        RecyclerView rv = find(page.findViewById(listId), RecyclerView.class);
        // findViewByPosition returns null until that row is laid out, so the test waits for it.
        until(() -> rv.getLayoutManager().findViewByPosition(index) != null);
        rv.getLayoutManager().findViewByPosition(index).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    /** Taps the page's comment box, types the text into the popup and taps send. */
    private void send(Activity page, String text) {
        // The toast is reset first so callers can wait for a new one to appear.
        ShadowToast.reset();
        page.findViewById(R.id.comments_tv).performClick();
        // The popup is not part of the activity's views, so it is taken from the application's
        // shadow.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.chat_et_real_chatedit)).setText(text);
        pop.getContentView().findViewById(R.id.chat_tv_send).performClick();
        // Idling runs the send's main-thread work before the caller checks the toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects, depth first, the new_recommend_list views under view that are shown; hidden ones
     * are left out.
     */
    private static ArrayList<ListView> lists(View view, ArrayList<ListView> out) {
        if (view instanceof ListView && view.getId() == R.id.new_recommend_list && view.isShown()) {
            out.add((ListView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Returns the first view of the given type in depth-first order, starting with the given view
     * itself, or null if there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(Activity activity) {
        // The texts are read from the decor view, so labels anywhere in the window are included,
        // not just those in the content view.
        return Jobs.texts(activity.getWindow().getDecorView(), true);
    }

    /** Runs the main looper (and real time, for the server) until done, 10 s at most. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // await returns false when its time runs out, and the assert turns that into a failure.
        assertTrue(Jobs.await(done));
    }
}
