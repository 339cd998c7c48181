/*
 * Runs the share popup of a chat topic against the stub content server, with no Weibo token, no QQ
 * client and no WeChat installed. setUp starts the server, loads the base paths from the stub's
 * index.json into AppContext and clears any stored Weibo token. Each test calls openTopic, which
 * waits for the topic detail, then share, which clicks the share button and returns the popup; tap
 * then clicks one target and idles. The Weibo test then follows the started AuthorizeActivity, and
 * the QQ test installs a fake QQ package between two taps.
 */
package cn.ixtato.ui.dialog;

import static cn.ixtato.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import cn.ixtato.AppContext;
import cn.ixtato.domain.bean.PathUrl;
import cn.ixtato.ui.activity.AuthorizeActivity;
import cn.ixtato.ui.activity.ChatDetailActivity;
import cn.ixtato.ui.activity.share.AccessTokenKeeper;
import cn.ixtato.zongyichunwan.R;
import stubs.server.ContentServer;

/** The share job from a chat topic: Weibo, QQ zone and WeChat answer as when the app is absent or the user cancels. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    /**
     * The title openTopic waits for on topic 42; the Weibo test also expects it inside the shared
     * text.
     */
    private static final String TITLE = "今晚的舞台你最喜欢哪个节目？";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server must be up before any activity is built, because openTopic's detail request
        // goes to it.
        ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        HashMap<String, String> paths = new HashMap<>();
        // The base paths come straight from the stub's config file, keyed by each entry's title,
        // so getBasePath answers without a splash fetch.
        for (PathUrl p : PathUrl.convertFromJsonObjectNew(new String(Files.readAllBytes(Paths.get(
                "stubs/data/m.config.example/newconfig/index.json")), StandardCharsets.UTF_8))) {
            paths.put(p.getTitle(), p.getUrl());
        }
        AppContext.saveBasePath(paths);
        // The Weibo test relies on there being no token here, so that its tap starts
        // AuthorizeActivity rather than sharing.
        AccessTokenKeeper.clear(app);
    }

    @Test
    public void weiboWithoutTokenAsksForAuthorisationWhichTheUserCancels() throws Exception {
        Activity topic = openTopic();
        tap(share(topic), R.id.tvToSina);
        // Takes the first activity start recorded since the topic opened, which must be the
        // authorisation screen.
        Intent auth = shadowOf(topic).getNextStartedActivity();
        assertEquals(AuthorizeActivity.class.getName(), auth.getComponent().getClassName());
        // The expected text is share_content_hit, then the title, then share_content_hit2, then
        // the base path zongyi_download_shareUrl.
        assertEquals(app.getString(R.string.share_content_hit) + TITLE + app.getString(R.string.share_content_hit2)
                + AppContext.getBasePath().get("zongyi_download_shareUrl"), auth.getStringExtra("Content"));

        // Building the authorisation screen from the same intent and idling it shows the cancel:
        // it finishes and no valid token is stored.
        Activity authorize = Robolectric.buildActivity(AuthorizeActivity.class, auth).setup().get();
        idle(200);
        assertTrue(authorize.isFinishing());
        assertFalse(AccessTokenKeeper.validAccessToken(app));
    }

    @Test
    public void qqZoneAsksForSignInWithoutQqAndReportsACancelledShare() throws Exception {
        PopupWindow popup = share(openTopic());
        // Without a QQ client only a sign-in is asked for: nothing is shared and the popup stays.
        tap(popup, R.id.tvToQQKj);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        // Registering a package under QQ's name makes the package manager report QQ as installed,
        // so the second tap reaches the share call.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        tap(popup, R.id.tvToQQKj);
        assertEquals("QQ空间分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void weChatAbsentSaysSoForFriendsAndMoments() throws Exception {
        Activity topic = openTopic();
        PopupWindow popup = share(topic);
        for (int target : new int[]{R.id.tvToWeixing, R.id.tvToPengyou}) {
            // Resetting first makes getLatestDialog return this target's dialog and not the one
            // the previous target left.
            ShadowDialog.reset();
            tap(popup, target);
            TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_like_ios_msg);
            assertEquals("您没有安装微信", msg.getText().toString());
        }
        assertTrue(popup.isShowing());
    }

    /** Opens a topic as the home list does and waits until its detail has come. */
    private Activity openTopic() throws InterruptedException {
        Intent intent = new Intent(app, ChatDetailActivity.class).putExtra("mId", "42");
        Activity topic = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        TextView title = (TextView) topic.findViewById(R.id.chat_detail_title);
        // Polls for up to 100 rounds of idle(50); the assertion after the loop fails if the detail
        // never arrived.
        for (int i = 0; i < 100 && !TITLE.contentEquals(title.getText()); i++) {
            idle(50);
        }
        assertEquals(TITLE, title.getText().toString());
        return topic;
    }

    private PopupWindow share(Activity topic) {
        topic.findViewById(R.id.chat_detail_share).performClick();
        // The popup is found through the application's shadow, which records the latest
        // PopupWindow shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Taps a share target and lets its press animation end. */
    private static void tap(PopupWindow popup, int id) throws InterruptedException {
        popup.getContentView().findViewById(id).performClick();
        idle(400);
    }
}
