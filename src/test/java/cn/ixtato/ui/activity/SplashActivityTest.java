/*
 * Runs SplashActivity against the stub ContentServer and follows the Intent it starts into
 * MainActivity and into the home fragment. setUp starts the server, resets the static splash and
 * weak-network flags, grants the permissions the app asks for and reports a connected Wi-Fi
 * network. It also stores the agreement and guide markers an earlier start would have left.
 * startSplash alternates main-looper time with real sleeps until the application records a started
 * activity, so work finishing on other threads can post its result. tearDown starts the server
 * again after every test.
 */
package cn.ixtato.ui.activity;

import static cn.ixtato.Jobs.await;
import static cn.ixtato.Jobs.find;
import static cn.ixtato.Jobs.texts;
import static cn.ixtato.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.ui.fragment.homePage.NewHomeFragment;
import cn.ixtato.ui.widget.MainTab;
import stubs.server.ContentServer;

/** The start job: the splash fetches the base paths and hands over to MainActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The application Robolectric provides for each test; startSplash reads started activities
     * from its shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        // Both flags are static, and the weak-network test sets isWeakNet to true, so they are
        // reset before every test.
        Constants.isSplashActivity = false;
        AppContext.isWeakNet = false;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // An earlier start accepted the agreement and saw the guide of this version.
        app.getSharedPreferences("guide_pre", Context.MODE_PRIVATE).edit().putInt("showprivatenotenew", 1).commit();
        cn.ixtato.common.manager.SpManager.getInstance(app).putVersion(1);
    }

    @After
    public void tearDown() throws Exception {
        // Started again after each test, including the one that points http.proxyPort at a closed
        // port.
        ContentServer.start();
    }

    @Test
    public void splashReachesMainWithItsTabsFilledFromTheServer() throws Exception {
        long start = SystemClock.uptimeMillis();
        Intent next = startSplash();
        // The banner reports that it has no ad, so the splash does not wait out its 2 s ad timeout.
        assertTrue(SystemClock.uptimeMillis() - start + " ms", SystemClock.uptimeMillis() - start < 2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The config fetch has filled the shared base-path map, and qidongv1_url is one of the
        // entries it must contain.
        assertNotNull(AppContext.getBasePath().get("qidongv1_url"));

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(2000);
        // Each tab name is wrapped in "|", so a match has to be a whole entry of the text that
        // texts returns, not part of a longer one.
        String shown = texts(main.getWindow().getDecorView(), false);
        for (MainTab tab : MainTab.values()) {
            assertTrue(shown, shown.contains("|" + main.getString(tab.getResName()) + "|"));
        }
        assertTrue(shown, shown.contains("|精彩看点|"));
    }

    @Test
    public void unreachableConfigServerTakesTheWeakNetworkPathToMain() throws Exception {
        // The port is free again once try-with-resources closes the socket, so nothing is
        // listening on it when it becomes http.proxyPort.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Intent next = startSplash();
        assertTrue(AppContext.isWeakNet);
        assertEquals("网络较差,可观看离线视频", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theHomeTabsConfigArrivingAfterTheTabIsGoneIsDropped() throws Exception {
        AppContext.getInstance().setNavConfigBean(null); // the splash brought no tabs, so the home tab asks itself
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewHomeFragment home = new NewHomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow(); // left before the reply
        NewHomeFragment shown = new NewHomeFragment(); // asked after it, so its tabs come after the first reply
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shown).commitNow();
        // The failure message lists the fragment's texts, so a missing tab shows what was shown
        // instead.
        assertTrue(texts(shown.getView(), true), await(() -> find(shown.getView(), "推荐") != null));
    }

    @Test
    public void lowMemoryLeavesTheAppRunning() {
        app.onLowMemory();
        // onLowMemory is called directly on the Application, and the check is that it does not
        // kill the current process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    private Intent startSplash() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs up to 200 rounds of 50 ms looper time plus 50 ms of real sleep, about 10 s of wall
        // time; looper time lets delayed posts fire, and the sleep lets background threads
        // deliver.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // seen only once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the splash started no activity");
    }
}
