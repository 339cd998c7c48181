package cn.ixtato.ui.activity;

import static cn.ixtato.Jobs.onWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import cn.ixtato.common.manager.PushManager;
import cn.ixtato.interactor.impl.BasePathInteractorImpl;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.zongyichunwan.R;

/**
 * A push message tapped in the notification (EntranceActivity with the message the push service put in it) opens
 * the web page it names, which asks a signed-out user to sign in when the page links to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class PushWebPageJobTest {
    private static final String PAGE = "http://www.videoportal.example/hudong/vote/";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = onWifi();
        new BasePathInteractorImpl(app, null, null).getBasePath("", "http://m.config.example/newconfig/index.json");
        AccHelper.outLogin(app);
        // PushManager keeps the Application it was first made with; each test has its own.
        Field instance = PushManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void pushOpensItsWebPageWhichAsksASignedOutUserToSignIn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent web = tapPush(push("4", PAGE));
        assertEquals(HudongWebActivity.class.getName(), web.getComponent().getClassName());

        HudongWebActivity page = Robolectric.buildActivity(HudongWebActivity.class, web).setup().get();
        assertEquals("年度人气评选", ((TextView) page.findViewById(R.id.hudong_web_title)).getText().toString());
        WebView view = (WebView) page.findViewById(R.id.hudong_web_view);
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

        // The page's login link asks first, then opens the login screen for its result.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "login://vote"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("您还没有登录，是否登录？", ((TextView) dialog.findViewById(R.id.dialog_like_ios_msg)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.dialog_like_ios_cancle)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.dialog_like_ios_certain)).getText().toString());
        dialog.findViewById(R.id.dialog_like_ios_certain).performClick();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(101, login.requestCode);
        main.destroy();
    }

    @Test
    public void pushWhileNoScreenIsOpenStartsTheAppAndABrokenPushOpensNothing() throws Exception {
        Intent start = tapPush(push("4", PAGE));
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(4, start.getIntExtra("type", 0));
        assertNull(tapPush(new JSONObject().put("custom", "{}").toString()));
    }

    /** A push message as the push service receives it: its custom payload names the type and the address. */
    private static String push(String type, String url) throws Exception {
        JSONObject custom = new JSONObject().put("aps", new JSONObject().put("alert", "年度人气评选"))
                .put("id", type).put("url", url).put("image", "").put("brief", "");
        return new JSONObject().put("custom", custom.toString()).toString();
    }

    /** Opens EntranceActivity as the notification does; returns the screen it starts. */
    private Intent tapPush(String message) {
        Intent tap = new Intent(app, EntranceActivity.class).putExtra("pushMsg", message)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(Robolectric.buildActivity(EntranceActivity.class, tap).create().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
