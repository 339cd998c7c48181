/*
 * Sends real requests through HttpTools to the content server while the app is on Wi-Fi, using
 * both the callback form and the typed calls. For the callback form, get fills a Result, and await
 * runs the main looper until a callback has set it. unreachable cuts the route by pointing the
 * HTTP proxy at a closed port. The offline test combines this with clearing the active network to
 * show which answers the cache keeps.
 */
package cn.ixtato.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.net.retrofit.Network;
import cn.ixtato.common.net.retrofit.OkHttpCall;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import stubs.server.ContentServer;

/** Requests over the shared client that AppConfig.init (run by AppContext.onCreate) sets up. */
@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {
    private static final String RECOMMEND = "http://m.shows.example/test/myindex/recommend/index.json";
    private ConnectivityManager cm;

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        ContentServer.start();
    }

    @Test
    public void callbackGetsTheBodyOnTheMainThreadOrTheStatusOfTheFailure() throws Exception {
        Result ok = await(get("http://m.config.example/ping/"));
        // The body must equal the stub file read as UTF-8, so the callback hands over the raw
        // text.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/data/m.config.example/ping/index.json")),
                StandardCharsets.UTF_8), ok.body);
        // The success callback must run on the main looper's thread, not on the client's thread.
        assertSame(Looper.getMainLooper().getThread(), ok.thread);

        Result missing = await(get("http://m.config.example/no/such/page.json"));
        assertNull(missing.body);
        assertEquals(404, missing.errorNo);

        unreachable();
        Result none = await(get("http://www.cbox.example/"));
        assertNull(none.body);
        // With the port closed no answer arrives at all, and the callback reports this as -1.
        assertEquals(-1, none.errorNo);
    }

    @Test
    public void callsParseTheBodyIntoTheBeanAndSendTheParams() throws Exception {
        RecommendedHomeBean page = HttpTools.get(RECOMMEND, RecommendedHomeBean.class,
                new HttpParams().put("p", 2).put("n", 1)).execute().body();
        assertEquals("推荐", page.getData().getTitle());
        assertEquals(1, page.getData().getBigImg().size());
        assertEquals("VSET100001", page.getData().getBigImg().get(0).getVsetId());
        assertEquals(3, page.getData().getColumnList().size());

        RecommendedHomeBean whole = HttpTools.get(RECOMMEND, RecommendedHomeBean.class, null)
                .toObservable().toBlocking().single();
        assertEquals(3, whole.getData().getBigImg().size());

        // execute throws OkHttpCall.HttpException carrying the status instead of returning a body.
        try {
            HttpTools.get("http://m.config.example/no/such/page.json", RecommendedHomeBean.class, null).execute();
            fail("a 404 gave a body");
        } catch (OkHttpCall.HttpException e) {
            assertEquals(404, e.code);
        }
    }

    @Test
    public void withoutNetworkPagesLoadedBeforeComeFromTheCacheButNotTheNoStoreOnes() throws Exception {
        String online = await(get(RECOMMEND)).body;
        assertTrue(online.contains("VSET100001"));
        // Fetched online once with the last argument false; the offline call below shows its
        // answer was not kept.
        HttpTools.get("http://m.config.example/version/", String.class, null, false).execute();

        // The active network is cleared and the route to the server is cut as well, so the
        // recommend body can only come from the cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        unreachable();
        assertEquals(online, await(get(RECOMMEND)).body);
        try {
            HttpTools.get("http://m.config.example/version/", String.class, null, false).execute();
            fail("a no-store answer was kept in the cache");
        } catch (OkHttpCall.HttpException e) {
            assertEquals(504, e.code);
        }
    }

    /** Points the proxy at a closed port and drops pooled connections, so no request reaches the server. */
    private static void unreachable() throws Exception {
        // The socket only finds a free port; try-with-resources closes it before any request, so
        // nothing listens where the proxy now points. The property is global and stays set after
        // this method returns.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Without the eviction, a connection kept alive from an earlier request could still reach
        // the server.
        Network.getInstance().getClient().connectionPool().evictAll();
    }

    private static Result get(String url) {
        final Result result = new Result();
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                result.body = t;
                result.thread = Thread.currentThread();
                // done is volatile and written last, so once await reads it as true, the body and
                // thread written before it are visible on the test thread.
                result.done = true;
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                result.errorNo = errorNo;
                result.done = true;
            }
        });
        return result;
    }

    private static Result await(Result result) throws InterruptedException {
        // Up to 200 rounds, each running 50 ms of looper time and sleeping 20 ms so the client's
        // threads can answer, for about four seconds of real waiting at most.
        for (int i = 0; i < 200 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("no answer came", result.done);
        return result;
    }

    private static class Result {
        volatile boolean done;
        String body;
        int errorNo;
        Thread thread;
    }
}
