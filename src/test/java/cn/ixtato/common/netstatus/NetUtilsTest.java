/*
 * Drives NetUtils and NetStateReceiver by setting Robolectric's active network and sending the
 * connectivity broadcast by hand. network builds a connected or disconnected NetworkInfo of one
 * type. broadcast sends the intent and runs the main looper, so the receivers have run before the
 * assertions. The tests cover, in turn, the type read directly, the shared observer list, and the
 * notice the app broadcasts when the network returns.
 */
package cn.ixtato.common.netstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import cn.ixtato.common.netstatus.observer.NetChangeObserver;

/** The network type the pages and the player go by, and the change notices AppContext registers for. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {
    private Application app;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void typeFollowsTheActiveConnection() {
        network(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(NetUtils.NetType.WIFI, NetUtils.getAPNType(app));
        assertTrue(NetUtils.isNetworkAvailable(app));
        assertTrue(NetUtils.isWifiConnected(app));
        assertFalse(NetUtils.isMobileConnected(app));

        network(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(NetUtils.NetType.MOBILE, NetUtils.getAPNType(app));
        assertTrue(NetUtils.isMobileConnected(app));
        assertFalse(NetUtils.isWifiConnected(app));

        network(ConnectivityManager.TYPE_WIFI, false);
        // A Wi-Fi network that is present but disconnected counts as NONE, the same as no network
        // at all below.
        assertEquals(NetUtils.NetType.NONE, NetUtils.getAPNType(app));
        assertFalse(NetUtils.isNetworkConnected(app));
        assertFalse(NetUtils.isWifiConnected(app));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetUtils.NetType.NONE, NetUtils.getAPNType(app));
        assertFalse(NetUtils.isNetworkAvailable(app));
    }

    @Test
    public void connectivityBroadcastTellsTheRegisteredObservers() {
        final List<Object> told = new ArrayList<Object>();
        NetChangeObserver observer = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                told.add(type);
            }

            @Override
            public void onNetDisConnect() {
                told.add("gone");
            }
        };
        NetStateReceiver.registerObserver(observer);
        try {
            shadowOf(cm).setActiveNetworkInfo(null);
            broadcast();
            // Only the newest entry is checked, so the test does not depend on how many notices
            // came before it.
            assertEquals("gone", told.get(told.size() - 1));
            network(ConnectivityManager.TYPE_MOBILE, true);
            broadcast();
            assertEquals(NetUtils.NetType.MOBILE, told.get(told.size() - 1));
            NetStateReceiver.removeRegisterObserver(observer);
            // The count is taken right before the broadcast, which must add nothing once the
            // observer is removed.
            int before = told.size();
            broadcast();
            assertEquals(before, told.size());
        } finally {
            // Removing again in finally keeps the observer out of the receiver's shared list even
            // when an assertion above fails.
            NetStateReceiver.removeRegisterObserver(observer);
        }
    }

    @Test
    public void theAppIsToldWhenTheNetworkComesBackAndOfASwitchOnTheWay() {
        final List<String> told = new ArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getAction() + ":" + intent.getStringExtra("changetype"));
            }
        }, new IntentFilter("网络通啦！"));
        // The first Wi-Fi broadcast sets a known previous state, and its notices are cleared, so
        // only the two transitions below are counted.
        network(ConnectivityManager.TYPE_WIFI, true);
        broadcast();
        told.clear();
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast();
        network(ConnectivityManager.TYPE_WIFI, true);
        broadcast();
        // Losing Wi-Fi and getting it back gives exactly one notice; the broadcast for the loss
        // itself sends none.
        assertEquals("[网络通啦！:]", told.toString());
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast();
        network(ConnectivityManager.TYPE_MOBILE, true);
        broadcast();
        // Going from Wi-Fi to mobile across a gap adds a notice with changetype wifi3g, so the
        // type from before the loss is still known when the network returns.
        assertEquals("[网络通啦！:, 网络通啦！:wifi3g]", told.toString());
    }

    /** As the system sends it (to the manifest receiver and the one AppContext.onCreate registers). */
    private void broadcast() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers the broadcast through the main looper, so the looper is idled here
        // for the receivers to run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void network(int type, boolean connected) {
        // Subtype 0 and available true in every case; only the type and the connected state
        // change.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
