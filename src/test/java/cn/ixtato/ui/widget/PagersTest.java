/*
 * Drives the app's pagers in Robolectric with plain TextView pages or HomeFragment. XViewPager and
 * AutoScrollViewPager get the three-page adapter from pages, are shown in a bare Activity, and are
 * driven with ViewFlowTest's show, swipe and idle. HomeFragment's state pager adapter is checked
 * by calling startUpdate, instantiateItem, destroyItem and finishUpdate on a container in a
 * FragmentActivity, in the order a ViewPager uses. The tab tests add HomeFragment through home,
 * hide its pager and poll with await until a tab title appears. They share the base paths in
 * AppContext, which onWifi and basePaths prepare.
 */
package cn.ixtato.ui.widget;

import static cn.ixtato.Jobs.await;
import static cn.ixtato.Jobs.basePaths;
import static cn.ixtato.Jobs.find;
import static cn.ixtato.Jobs.onWifi;
import static cn.ixtato.Jobs.texts;
import static cn.ixtato.ui.widget.ViewFlowTest.idle;
import static cn.ixtato.ui.widget.ViewFlowTest.show;
import static cn.ixtato.ui.widget.ViewFlowTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixtato.AppContext;
import cn.ixtato.Jobs;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.fragment.HomeFragment;
import cn.ixtato.ui.fragment.homePage.RankFragment;
import cn.ixtato.utils.SharedPreferencesUtils;
import cn.ixtato.zongyichunwan.R;
import stubs.server.ContentServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The pager whose swiping a screen locks, the home banner that turns its pages by itself, and the home tab's pages and tabs. */
@RunWith(RobolectricTestRunner.class)
public class PagersTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own set-up Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void xViewPagerSwipesOnlyWhileEnabled() {
        XViewPager pager = new XViewPager(activity);
        pager.setAdapter(pages(3));
        show(activity, pager);
        swipe(pager, 250, 50, 30);
        // A single swipe moves the three-page pager from page 0 to page 1.
        assertEquals(1, pager.getCurrentItem());

        pager.setEnableScroll(false); // as the download screen does while editing
        swipe(pager, 250, 50, 30);
        swipe(pager, 50, 250, 30);
        // With scrolling off, neither swipe direction moves the pager away from page 1.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2); // the tabs still switch pages
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void bannerTurnsByItselfWrapsPausesWhileHeldAndReportsTaps() {
        final List<Integer> taps = new ArrayList<>();
        AutoScrollViewPager banner = new AutoScrollViewPager(activity);
        banner.setAdapter(pages(3));
        banner.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {
                taps.add(position);
            }
        });
        // The method name is the widget's own spelling.
        banner.setScrollFactgor(5); // as the home banner
        show(activity, banner);
        banner.startAutoScroll(1000);
        idle(1500);
        // With a 1000 ms interval, 1500 ms of idling fits exactly one turn, from page 0 to 1.
        assertEquals(1, banner.getCurrentItem());
        idle(2000);
        // Two more turns pass in 2000 ms: page 1 to 2, then from the last page back to 0.
        assertEquals(0, banner.getCurrentItem()); // after the last page comes the first

        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 100, 0));
        idle(2500);
        assertEquals(0, banner.getCurrentItem()); // held: no turn
        // The up comes at the same point as the down, so it counts as a tap on the current page 0
        // and not as a drag.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, 150, 100, 0));
        assertEquals(Arrays.asList(0), taps);
        idle(1500);
        // Releasing resumes the turns: after 1500 ms the banner is on page 1 again.
        assertEquals(1, banner.getCurrentItem());

        banner.stopAutoScroll();
        idle(3000);
        // After stopAutoScroll, 3000 ms pass with no turn.
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void theHomeTabKeepsItsRankPageWhenThePagerLetsItGo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        RecommendedHomeBean.DataEntity.CategoryListEntity rank = new RecommendedHomeBean.DataEntity.CategoryListEntity();
        rank.setTitle("排行");
        // The adapter is an inner class of HomeFragment, so it needs a HomeFragment instance even
        // though that fragment is never added.
        PagerAdapter pages = new HomeFragment().new HomeFragmentStatePagerAdapter(host.getSupportFragmentManager(), Arrays.asList(rank));
        // startUpdate and finishUpdate bracket the calls as a ViewPager does; the adapter's
        // fragment transaction is committed in finishUpdate.
        pages.startUpdate(container);
        Fragment page = (Fragment) pages.instantiateItem(container, 0);
        pages.finishUpdate(container);

        pages.startUpdate(container); // the page leaves the pager's window
        pages.destroyItem(container, 0, page);
        pages.finishUpdate(container);
        // The rank page stays added to the fragment manager after destroyItem, so leaving the
        // window does not remove it.
        assertTrue(page.isAdded());
    }

    @Test
    public void theHomeTabCountsOnlyTheTabsTheChannelEditorLeft() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        RecommendedHomeBean.DataEntity.CategoryListEntity chosen = new RecommendedHomeBean.DataEntity.CategoryListEntity();
        chosen.setTitle("精选");
        RecommendedHomeBean.DataEntity.CategoryListEntity rank = new RecommendedHomeBean.DataEntity.CategoryListEntity();
        rank.setTitle("排行");
        HomeFragment home = new HomeFragment();
        // The two-tab adapter is built and then dropped without any page being made, as when the
        // channel editor shortens the tab list.
        home.new HomeFragmentStatePagerAdapter(host.getSupportFragmentManager(), Arrays.asList(chosen, rank));
        PagerAdapter pages = home.new HomeFragmentStatePagerAdapter(host.getSupportFragmentManager(), Arrays.asList(chosen));
        pages.startUpdate(container);
        for (int i = 0; i < pages.getCount(); i++) {
            pages.instantiateItem(container, i);
        }
        pages.finishUpdate(container);
        // Only the single tab of the newer adapter ends up as a fragment, so the dropped adapter's
        // second tab leaves nothing behind.
        assertEquals(1, host.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theHomeTabsRetryShowsItsTabsOnceTheMissingAddressComes() throws Exception {
        HomeFragment home = homeWithoutItsRecommendAddress();
        ((View) find(home.getView(), "网络异常").getParent()).performClick();
        assertTrue(texts(home.getView(), true), await(() -> find(home.getView(), "排行") != null));
    }

    @Test
    public void theHomeTabShowsItsTabsOnceTheNetworkComesBack() throws Exception {
        HomeFragment home = homeWithoutItsRecommendAddress();
        // An EventCenter with code 100000 makes the home tab fetch its tabs again, and they appear
        // without any tap.
        home.onEventMainThread(new EventCenter<>(100000));
        assertTrue(texts(home.getView(), true), await(() -> find(home.getView(), "排行") != null));
    }

    @Test
    public void theHomeTabsRankPageListsItsCharts() throws Exception {
        basePaths(onWifi(), "paihangerjiye_url");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RankFragment rank = new RankFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rank).commitNow();
        View page = rank.getView();
        assertTrue(texts(page, true), await(() -> {
            // Measuring and laying out on every poll gives the list's rows a size, so the chart
            // rows are drawn before find looks for them.
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            return find(page, "1. 星光舞台") != null;
        }));
    }

    @Test
    public void theHomeTabFailingTwiceKeepsEachCachedTabOnce() throws Exception {
        basePaths(onWifi(), "tuijian_aoyun_url");
        SharedPreferencesUtils cache = new SharedPreferencesUtils(AppContext.getInstance(), HomeFragment.NEW_LIST);
        HomeFragment first = home();
        assertTrue(await(() -> find(first.getView(), "排行") != null));
        // The number of cached tabs after one good load is the count the end of the test must
        // still match.
        int tabs = cache.getObject(HomeFragment.NEW_LIST, List.class).size();

        ContentServer.stop(); // the servers can't be reached
        HomeFragment home = home();
        // With the server stopped, the tabs shown can only come from the NEW_LIST cache.
        assertTrue(await(() -> find(home.getView(), "排行") != null)); // the cached tabs
        home.onEventMainThread(new EventCenter<>(100000)); // fails again
        Jobs.idle(3000);
        onWifi();
        home.onEventMainThread(new EventCenter<>(100000)); // answers, and the tabs are cached
        Jobs.idle(3000);
        // After a failed refresh and then a good one, the cache holds as many tabs as after the
        // first load, so no tab was stored twice.
        assertEquals(tabs, cache.getObject(HomeFragment.NEW_LIST, List.class).size());
    }

    /** The home tab (HomeFragment) of a start whose base paths came without the recommend list's address. */
    private static HomeFragment homeWithoutItsRecommendAddress() throws Exception {
        onWifi();
        // With the paths replaced by an empty map and the recommend key removed, the home tab has
        // no address for its list and shows its network error.
        AppContext.saveBasePath(new HashMap<String, String>());
        AppContext.getBasePath().remove("tuijian_aoyun_url");
        return home();
    }

    /** The home tab shown in a new host; only its tabs are looked at: no page loads. */
    private static HomeFragment home() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Hiding the pager keeps its pages from being laid out, so only the tab strip is checked.
        home.getView().findViewById(R.id.main_view_pager).setVisibility(View.GONE);
        return home;
    }

    /**
     * Every page is a blank TextView that is added to the container and used as its own key, so
     * isViewFromObject compares by identity.
     */
    private static PagerAdapter pages(final int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view on destroy keeps the container holding only the pages the
                // pager still keeps.
                container.removeView((View) object);
            }
        };
    }
}
