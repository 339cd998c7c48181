package cn.ixtato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.ixtato.interactor.impl.BasePathInteractorImpl;
import cn.ixtato.zongyichunwan.R;
import stubs.server.ContentServer;

/**
 * What the job tests share: the app on Wi-Fi with the content server behind it, the base paths as the splash fetches
 * them, the main looper run while the app's threads answer, the texts a screen shows and the home recommend rows.
 */
public final class Jobs {

    private Jobs() {
    }

    /** Starts the content server and puts the app on Wi-Fi; returns the app. */
    public static Application onWifi() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return app;
    }

    /** Fetches the base paths as the splash does, until the one named is there. */
    public static void basePaths(Context app, String name) throws InterruptedException {
        new BasePathInteractorImpl(app, null, null).getBasePath("", "http://m.config.example/newconfig/index.json");
        await(() -> AppContext.getBasePath() != null && AppContext.getBasePath().get(name) != null);
    }

    /** Runs the main looper for up to ten seconds until done; says whether it is. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
        }
        return done.getAsBoolean();
    }

    /** Runs the main looper for the given time, giving the app's threads the same time. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The texts under the view, each between bars; only those shown, if asked. */
    public static String texts(View view, boolean shownOnly) {
        return texts(view, shownOnly, new StringBuilder()).toString();
    }

    private static StringBuilder texts(View view, boolean shownOnly, StringBuilder out) {
        if (view instanceof TextView && (!shownOnly || view.isShown())) {
            out.append('|').append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), shownOnly, out);
        }
        return out;
    }

    /** The shown view under the given one whose text is the given text. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The grid of the home recommend page's row with the given title, where it is laid out. */
    public static GridView row(View view, String title) {
        View name = view.findViewById(R.id.new_recommend_row_title);
        if (name != null && title.equals(String.valueOf(((TextView) name).getText())) && name.getParent() == view) {
            return (GridView) view.findViewById(R.id.new_recommend_row_grid);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = row(((ViewGroup) view).getChildAt(i), title);
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }
}
