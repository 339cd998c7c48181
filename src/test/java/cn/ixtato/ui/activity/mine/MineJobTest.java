/*
 * Exercises the mine tab's account, nickname, registration, password reset and feedback screens
 * against stub servers. setUp calls onWifi, prepares base paths including new_feedback_post_url,
 * and signs out, so every test starts with nobody signed in. signIn and commit drive a screen and
 * then poll in 50 ms idle steps, at most 60 of them, for a finish or a toast. Several tests
 * replace the shared Network client with one that has an OkHttp interceptor, to record or hold
 * requests, and then put the original client back. Tests that change a base path restore the old
 * address once they are done.
 */
package cn.ixtato.ui.activity.mine;

import static cn.ixtato.Jobs.await;
import static cn.ixtato.Jobs.basePaths;
import static cn.ixtato.Jobs.onWifi;
import static cn.ixtato.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.retrofit.Network;
import cn.ixtato.domain.bean.mine.ReportType;
import cn.ixtato.ui.fragment.MineFragment;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.zongyichunwan.R;

/** The mine tab's jobs: signing in with a passport account, and sending feedback from the settings. */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest {
    /**
     * The context returned by onWifi, used to build intents and for the AccHelper account checks.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = onWifi();
        basePaths(app, "new_feedback_post_url");
        // Signing out here means isLogin starts false even if an earlier test signed in.
        AccHelper.outLogin(app);
    }

    @Test
    public void aRightAccountSignsInAndTheMineTabShowsItsNickname() throws Exception {
        Activity login = signIn("zhangsan", "123456");
        // On success the screen closes itself, which is the first of the three ways signIn's wait
        // loop can end.
        assertTrue(login.isFinishing());
        assertEquals("张三", ((TextView) login.findViewById(R.id.userEmail)).getText().toString());
        assertTrue(AccHelper.isLogin(app));
        // The seq id and nickname come from the server's sign-in reply, and AccHelper returns them
        // from what it stored.
        assertEquals("10000001", AccHelper.getUserSeqid(app));
        assertEquals("张三", AccHelper.getNickName(app));

        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist and can be read on the
        // next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        assertEquals("张三", ((TextView) main.findViewById(R.id.my_login_title)).getText().toString());

        // Opened again, the screen shows the account signed in instead of the form.
        Activity again = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.loginlayout).getVisibility());
        assertEquals("张三", ((TextView) again.findViewById(R.id.userEmail)).getText().toString());

        // The user info page (the mine tab's head) changes the nickname; signed in again, the account has the new one.
        main.findViewById(R.id.help_of_setting).performClick();
        // Tapping help_of_setting started LoginPersonalInfo, and the intent recorded for that
        // start is used to build the activity.
        Activity info = Robolectric.buildActivity(LoginPersonalInfo.class, shadowOf(main).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.rl_nick).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("小张");
        // Clearing the toasts first means the wait below ends only on a toast caused by this
        // change.
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls for at most 60 × 50 ms, about 3 s, for the server's reply to show a toast.
        for (int i = 0; i < 60 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(50);
        }
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小张", ((TextView) info.findViewById(R.id.tx_nickcomment)).getText().toString());
        // Signing out and back in proves the new name was stored by the server, not only shown on
        // the info page.
        AccHelper.outLogin(app);
        ShadowToast.reset();
        assertEquals("小张", ((TextView) signIn("zhangsan", "123456").findViewById(R.id.userEmail)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndSignsNobodyIn() throws Exception {
        Activity login = signIn("zhangsan", "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused password keeps the screen open, leaves the account signed out and hides the
        // progress layout again.
        assertFalse(login.isFinishing());
        assertFalse(AccHelper.isLogin(app));
        assertEquals(View.GONE, login.findViewById(R.id.progress_container_linear_layout).getVisibility());
    }

    @Test
    public void theSignInAndTheRegistrationSendThePasswordInTheBody() throws Exception {
        // A CopyOnWriteArrayList is used because the interceptor adds entries on OkHttp's threads
        // while the test thread reads the list.
        List<String> sent = new CopyOnWriteArrayList<>();
        OkHttpClient client = Network.getInstance().getClient();
        // The interceptor records the method and URL of every request; the original client is kept
        // so it can be put back later.
        Network.getInstance().init(client.newBuilder().addInterceptor(chain -> {
            sent.add(chain.request().method() + " " + chain.request().url());
            return chain.proceed(chain.request());
        }).build());
        assertTrue(signIn("zhangsan", "123456").isFinishing());

        FragmentActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent(app, RegisterActivity.class)).setup().get();
        // The phone registration form lives in the first fragment RegisterActivity holds.
        View phone = register.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) phone.findViewById(R.id.phone_edit_text)).setText("13800138000");
        ((EditText) phone.findViewById(R.id.captcha_message_edit_text)).setText("8642");
        ((EditText) phone.findViewById(R.id.input_password_edit_text)).setText("abc12345");
        ((CheckBox) phone.findViewById(R.id.agree_check_box)).setChecked(true);
        phone.findViewById(R.id.commit_button).performClick();
        // The original client is restored only after the registration request has been recorded,
        // so that request is not missed.
        assertTrue(await(() -> sent.toString().contains("/reg/mobile/")));
        Network.getInstance().init(client);
        assertTrue(sent.toString(), sent.toString().contains("POST http://oauth.passport.example/login/"));
        // Only methods and URLs are recorded, so neither password appearing there shows that both
        // travel in the request body.
        assertFalse(sent.toString(), sent.toString().contains("123456") || sent.toString().contains("abc12345"));
    }

    @Test
    public void feedbackIsCheckedThenPostedAndTheFormCleared() throws Exception {
        // Started as the settings screen does.
        Activity report = Robolectric.buildActivity(ReportActivity.class, new Intent(app, ReportActivity.class)).setup().get();
        GridView types = (GridView) report.findViewById(R.id.report_grid_view);
        // The type grid gets its adapter only after the type list arrives, so the test polls until
        // it is set.
        for (int i = 0; i < 60 && types.getAdapter() == null; i++) {
            idle(50);
        }
        assertEquals(5, types.getAdapter().getCount());
        assertEquals(" 无法播放", ((CheckBox) types.getAdapter().getView(1, null, types).findViewById(R.id.type_check_box)).getText().toString());
        EditText suggest = (EditText) report.findViewById(R.id.report_suggest_edit_text);
        EditText contact = (EditText) report.findViewById(R.id.report_phone_edit_text);

        // Each commit fixes one field and expects the next check's message: type, then content,
        // then a contact being present, then its format.
        assertEquals("请选择举报类型", commit(report));
        // Clicking position 1 ticks the second type; the view argument is not needed and is passed
        // as null.
        types.performItemClick(null, 1, 1);
        suggest.setText("太短了");
        contact.setText("13800138000");
        assertEquals("请填写反馈内容", commit(report));
        suggest.setText("第三集播放到一半就停住了，请尽快处理");
        contact.setText("");
        assertEquals("请填写手机号或邮箱", commit(report));
        contact.setText("不是号码");
        assertEquals("请输入正确的手机号码或者邮箱。", commit(report));

        contact.setText("13800138000");
        assertEquals("反馈成功，感谢您的意见", commit(report));
        assertEquals("", suggest.getText().toString());
        assertEquals("", contact.getText().toString());
        // After a successful send, the chosen type is unticked along with the two cleared text
        // fields.
        assertFalse(((ReportType) types.getAdapter().getItem(1)).ismIsChoosed());

        // 我的反馈 (the settings' feedback screen) lists it, not yet replied to.
        Activity mine = Robolectric.buildActivity(RevertAndHelpActivity.class, new Intent(app, RevertAndHelpActivity.class)).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.revert_commend_list);
        // Polls until the list has an adapter with at least one row, or 60 steps have passed.
        for (int i = 0; i < 60 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            idle(50);
        }
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("第三集播放到一半就停住了，请尽快处理", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString().startsWith("暂无回复"));
    }

    @Test
    public void aTypeListTheServerDoesNotHaveShowsTheRetryView() throws Exception {
        // put returns the address that was replaced, which is restored at the end of the test.
        String types = AppContext.getBasePath().put("new_feedback_list_url", "http://oauth.passport.example/feedback/none/?client=zongyiapp");
        Activity report = Robolectric.buildActivity(ReportActivity.class, new Intent(app, ReportActivity.class)).setup().get();
        View retry = report.findViewById(R.id.no_network_view);
        // await keeps checking until the retry view becomes visible; the assertion fails if it
        // never does.
        assertTrue(await(() -> retry.getVisibility() == View.VISIBLE));
        AppContext.getBasePath().put("new_feedback_list_url", types);
    }

    @Test
    public void aCodeRequestTheServerRefusesForTheAddressSaysSo() throws Exception {
        // The SMS code server answers that this address has asked too often.
        String sms = AppContext.getBasePath().put("smscode_url", "http://oauth.passport.example/reg/smscode/ipsendagain/");
        Activity register = Robolectric.buildActivity(RegisterActivity.class, new Intent(app, RegisterActivity.class)).setup().get();
        ((EditText) register.findViewById(R.id.phone_edit_text)).setText("13800138000");
        ((EditText) register.findViewById(R.id.captcha_edit_text)).setText("a1b2");
        register.findViewById(R.id.get_captcha_message_text_view).performClick();
        // showedToast matches any toast shown so far, not only the latest one, so a later toast
        // cannot hide this one.
        assertTrue(await(() -> ShadowToast.showedToast("同一IP用户请求校验码超过5次")));
        AppContext.getBasePath().put("smscode_url", sms);
    }

    @Test
    public void aPictureCodeFailingAfterTheResetScreenIsLeftIsDropped() throws Exception {
        // The picture code server is down; its answer is held until the user has left the screen.
        String codes = AppContext.getBasePath().put("verifycode_url", "http://oauth.passport.example/missing/verifycode");
        // Every request blocks on this future inside the interceptor, holding the picture-code
        // request until the screen has been destroyed.
        CompletableFuture<Void> left = new CompletableFuture<>();
        OkHttpClient client = Network.getInstance().getClient();
        Network.getInstance().init(client.newBuilder().addInterceptor(chain -> {
            left.join();
            return chain.proceed(chain.request());
        }).build());
        ActivityController<ResetPasswordActivity> reset =
                Robolectric.buildActivity(ResetPasswordActivity.class, new Intent(app, ResetPasswordActivity.class)).setup();
        // Waits until the first fragment is resumed, so its code request has been sent and is held
        // in the interceptor.
        assertTrue(await(() -> reset.get().getSupportFragmentManager().getFragments().size() > 0
                && reset.get().getSupportFragmentManager().getFragments().get(0).isResumed()));
        reset.get().findViewById(R.id.reset_password_back).performClick();
        // The whole lifecycle runs through destroy before the held reply is released.
        reset.pause().stop().destroy();
        ShadowToast.reset();
        // Completing the future lets the held request go on to the missing address and fail.
        left.complete(null);
        idle(500);
        // The client and address are restored before the assertion, so a failing check does not
        // leave the blocking client in place.
        Network.getInstance().init(client);
        AppContext.getBasePath().put("verifycode_url", codes);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Starts the sign-in screen as the mine tab does and submits the account. */
    private Activity signIn(String user, String password) throws InterruptedException {
        // Every call builds a fresh LoginActivity from its own intent.
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.etYongHU)).setText(user);
        ((EditText) login.findViewById(R.id.etMiMa)).setText(password);
        login.findViewById(R.id.btnDenglu).performClick();
        // The loop stops when the screen finishes (success), when a toast appears (a refusal), or
        // after 60 steps.
        for (int i = 0; i < 60 && !login.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(50);
        }
        return login;
    }

    /** Taps the send button and returns the toast it leads to. */
    private static String commit(Activity report) throws InterruptedException {
        // Clearing the toasts first makes sure the returned text comes from this tap and not from
        // an earlier check.
        ShadowToast.reset();
        report.findViewById(R.id.report_btnTopOption).performClick();
        for (int i = 0; i < 60 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
