/*
 * The ad library com.xxx.banner doing its work under Robolectric: README's banner command runs this class alone.
 * It does the ad SDK's part (the SDK stand-in serves no ad): reads an image ad and an HTML ad (a zip package) as
 * AdData from the content server, creates a BannerAdView for each in an Activity, lets it load, and prints what
 * it shows and what a tap on it opens.
 */
package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.xxx.banner.BannerAdView;
import com.xxx.banner.BannerWebView;
import com.xxx.banner.NetImageView;
import com.xxx.model.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerAdStart {

    @Test
    public void banners() throws Exception {
        ContentServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (String ad : new String[]{"http://ads.example/banner/image.json", "http://ads.example/banner/html.json"}) {
            AdData data;
            try (InputStreamReader in = new InputStreamReader(new URL(ad).openStream(), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(in, AdData.class);
            }
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            final boolean[] loaded = {false};
            BannerAdView banner = new BannerAdView(activity, data, "banner", bitmap -> loaded[0] = true);
            activity.setContentView(banner, new FrameLayout.LayoutParams(data.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < 200 && !loaded[0]; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            System.out.println("== " + ad + (loaded[0] ? "" : " (not loaded)"));
            for (int i = 0; i < banner.getChildCount(); i++) {
                View child = banner.getChildAt(i);
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) child.getLayoutParams();
                if (child instanceof NetImageView && ((NetImageView) child).getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) ((NetImageView) child).getDrawable()).getBitmap();
                    System.out.printf("   image %dx%d, colour #%06X, shown at %d,%d in %dx%d%n", bitmap.getWidth(),
                            bitmap.getHeight(), bitmap.getPixel(0, 0) & 0xFFFFFF, p.leftMargin, p.topMargin, p.width, p.height);
                } else if (child instanceof BannerWebView) {
                    String url = shadowOf((BannerWebView) child).getLastLoadedUrl();
                    String page = new String(Files.readAllBytes(Paths.get(URI.create(url))), StandardCharsets.UTF_8);
                    System.out.println("   page " + url);
                    System.out.println("   title: " + page.replaceAll("(?s).*<title>(.*?)</title>.*", "$1"));
                    System.out.println("   text: " + page.replaceAll("(?s).*<body>(.*?)</body>.*", "$1").replaceAll("<[^>]+>", "").trim());
                } else {
                    System.out.println("   " + child.getClass().getSimpleName());
                }
                child.performClick();
                Intent opened = shadowOf(activity).getNextStartedActivity();
                System.out.println("   tap opens: " + (opened == null ? "nothing" : opened.getAction() + " " + opened.getData()));
            }
        }
    }
}
