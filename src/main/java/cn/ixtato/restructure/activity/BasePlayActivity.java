/*
 * Base screen for video playback pages that pairs a player area with a tabbed ViewPager, a danmaku
 * overlay and a popup for posting chat comments. onCreate checks the network, builds the views and
 * then defers to subclass hooks for voice control, the player fragment and the bottom bar.
 * initChannel downloads channel chat data into the shared bean field and also broadcasts it as
 * EventBus event 80006, which onCommingEvent stores again. PopChat reads that bean to open the
 * chat popup, and its send button validates the text and login state before chatRequest posts the
 * comment and calls messageSubmit on success. Lifecycle callbacks pause, resume and destroy the
 * shared danmaku helper and hide the popup.
 */
package cn.ixtato.restructure.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.newlive.LivePlayMsgBean;
import cn.ixtato.restructure.danmu.DanMuUtil;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.ui.adapter.live.LiveTabAdapter;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.widget.IjkPlayContLayout;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.HideKeyBoardUtils;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.PopWindowUtils;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

public abstract class BasePlayActivity extends BaseActivity{
    protected AppContext mApplication;
    protected Button mBtnBack;
    protected TextView mTextviewTitle;
    protected RelativeLayout mPlayContainer;
    protected RelativeLayout mLayoutTop;
    /**
     * Singleton popup helper from PopWindowUtils.getInstance(); it owns the chat popup, its edit
     * text and the PopupWindow used by PopChat and both request callbacks.
     */
    private PopWindowUtils mPop;
    protected IjkPlayContLayout mIjkPlayContLayout;
    protected TabLayout tab_indictor;
    protected ViewPager viewpager;
    private LiveTabAdapter mAdapter;
    protected View mLayoutContainer;
    private List<String> titles;
    private TextView liveplay_message_edittext;
    private View gray_mask;
    /**
     * Edit text of the chat popup, assigned only when the send button is clicked; the request
     * callbacks and loginDialog read its text and window token afterwards.
     */
    private EditText EtRealChatedit;
    private LinearLayout chat_layout;
    private View ll_share_layout, ll_message_layout;
    private Button liveplay_message_submit;
    /**
     * Channel chat data, written by initChannel and by event 80006 and read by PopChat,
     * chatRequest and onDestroy; it stays null until one of those writes arrives.
     */
    private LivePlayMsgBean bean;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Exits before initView when offline, so every view field stays null on that path and the
        // finished activity never reaches the subclass hooks.
        super.onCreate(savedInstanceState);
        mPop = PopWindowUtils.getInstance();
        if (!NetUtils.isNetworkConnected(mContext)) {
            DialogUtils.getInstance().showToast(this, R.string.dialog_network_msg);
            finish();
            return;
        }
        // Frees Glide's in-memory image cache and requests a collection before the player is
        // created.
        Glide.get(AppContext.getInstance()).clearMemory();  //清理占用的内存
        System.gc();
        initView();
        // The pause flag is set before initVoicecontrol runs, and the check below reads it
        // afterwards, so the value the subclass hook leaves behind decides whether a player
        // fragment is added.
        ControllerUI.getInstance().setmIsCallPause(true);// 是否置暂停的状态
        initVoicecontrol();
        // When mContext is a MainActivity and the flag is still true, no fragment is added and the
        // home no-play flag is recorded instead; every other case calls addPlayFragment.
        if (mContext != null && mContext instanceof MainActivity && ControllerUI.getInstance().ismIsCallPause()) {
            ControllerUI.getInstance().setmHomeNoPlay(true);
        } else {
            addPlayFragment();
        }
    }

    /**
     * 初始化 页面UI
     **/
    private void initView() {
        // Looks up every view of activity_play; later methods and the subclass hooks use these
        // fields without null checks.
        mPlayContainer = (RelativeLayout) findViewById(R.id.playContainer);
        mLayoutTop = (RelativeLayout) findViewById(R.id.layoutTop);
        mBtnBack = (Button) findViewById(R.id.btnBack);
        mTextviewTitle = (TextView) findViewById(R.id.textviewTitle);
        mIjkPlayContLayout = (IjkPlayContLayout) findViewById(R.id.ijkPlayCont);
        mLayoutContainer = findViewById(R.id.layoutContainer);
        liveplay_message_edittext = (TextView) findViewById(R.id.liveplay_message_edittext);
        tab_indictor = (TabLayout) findViewById(R.id.tab_indictor);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        gray_mask = findViewById(R.id.gray_mask);
        chat_layout = (LinearLayout) findViewById(R.id.chat_layout);
        ll_share_layout = findViewById(R.id.ll_share_layout);
        ll_message_layout = findViewById(R.id.ll_message_layout);
        liveplay_message_submit = (Button) findViewById(R.id.liveplay_message_submit);
        // Tapping the message text does not edit it in place; it opens the chat popup through
        // PopChat.
        liveplay_message_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopChat();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The third page (index 2) swaps the share bar for the message bar; selecting any
                // other page restores the share bar and hides the message bar.
                if (position == 2) {
                    ll_share_layout.setVisibility(View.GONE);
                    ll_message_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_share_layout.setVisibility(View.VISIBLE);
                    ll_message_layout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs last so the subclass bottom bar setup can use any of the fields found above.
        setBottom();
    }

    /**
     * Package-private abstract hooks, so only subclasses in this package can implement them;
     * onCreate calls this one only when the player is meant to start.
     */
    abstract void addPlayFragment();

    /**
     * Called from onCreate after the pause flag is set and before the fragment decision is made.
     */
    abstract void initVoicecontrol();

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void onUserLeaveHint() {
        if (mPlayContainer != null) {
            View mView = mPlayContainer.findViewById(R.id.ijkVideoView);
            if (mView != null && mView instanceof IjkVideoView) {
                IjkVideoView mIjkVideoView = (IjkVideoView) mView;
                // 离开页面时不带动画地隐藏播放控制栏
                if (mIjkVideoView.getmMediaController() != null) {
                    // Animation is turned off only for this one hide call so the bar disappears at
                    // once, then turned back on for normal use.
                    ControllerUI.getInstance().setmIsShowAnimation(false);
                    mIjkVideoView.getmMediaController().setUIHidden();
                    ControllerUI.getInstance().setmIsShowAnimation(true);
                }
            }
        }
        // The hide happens before the superclass call.
        super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The danmaku helper is obtained per call from DanMuUtil.getInstance, and onPause and
        // onDestroy reach the same helper the same way.
        DanMuUtil.getInstance(this).resumeDanMu();
    }

    /**
     * 页面不显示时，暂停弹幕显示
     **/
    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open chat popup so it does not stay up over another screen.
        if (mPop != null) {
            mPop.hidePopWindow();
        }
        DanMuUtil.getInstance(this).pauseDanMu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DanMuUtil.getInstance(this).destroyDanMu();
        // Clears the message saved for the current item id by writing an empty string; this is
        // skipped when there is no bean, no data or an empty item id.
        if (bean != null
                && bean.getData() != null
                && !TextUtils.isEmpty(bean.getData().getItemid())) {
            AccHelper.saveMessage(mContext, bean.getData().getItemid(), "");
        }
    }

    /**
     * Subclass hook run at the end of initView to set up the bottom area.
     */
    abstract void setBottom();

    /**
     * Subclass hook called only after the server accepts a comment posted by chatRequest.
     */
    protected abstract void messageSubmit();

    /**
     * Hides chat_layout, and if bean is set opens the chat popup for the bean's item id and shows
     * chat_layout again; with no bean nothing opens and chat_layout stays hidden.
     */
    private void PopChat() {
        chat_layout.setVisibility(View.GONE);
        if (bean != null) {
            mPop.showChatPopWindow(BasePlayActivity.this, bean.getData().getItemid(),
                    liveplay_message_edittext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener handles the popup's cancel and send buttons by id; any
                            // other view id is ignored.
                            switch (v.getId()) {
                                case R.id.chat_tv_qxsend:
                                    // Cancel closes the popup, restores the chat bar and hides the
                                    // gray mask.
                                    mPop.hidePopWindow();
                                    chat_layout.setVisibility(View.VISIBLE);
                                    gray_mask.setVisibility(View.INVISIBLE);
                                    break;
                                case R.id.chat_tv_send:
                                    // The popup's current edit text is kept in a field because the
                                    // asynchronous request callbacks read it after this handler
                                    // has returned.
                                    EtRealChatedit = mPop.getchatedit();
                                    Logs.e("baseplayactivity", "liveplay_message_submit once");
                                    String content = EtRealChatedit.getText().toString().trim();
                                    // Text is trimmed first, so input made only of spaces counts
                                    // as empty and is refused with a toast.
                                    if (TextUtils.isEmpty(content)) {
                                        ToastTools.showShort(BasePlayActivity.this, R.string.chat_empty);
                                        return;
                                    }
                                    if (bean != null) {
                                        // If a cookie time is stored, it must be a numeric string
                                        // for Long.parseLong; when TimeUtil reports a difference
                                        // of 15 or more, the user is logged out before the login
                                        // check below.
                                        if (!TextUtils.isEmpty(AccHelper.getCookieTime(AppContext.getInstance()))) {
                                            long timeDiff = TimeUtil.getTimeDiff(Long.parseLong(AccHelper.getCookieTime(AppContext.getInstance())));
                                            Logs.d("timediff", timeDiff + "interraction");
                                            if (timeDiff >= 15) {
                                                AccHelper.outLogin(AppContext.mContext);
                                            }
                                        }
                                        // Not logged in (including just logged out above) shows a
                                        // confirm dialog that opens LoginActivity with a slide
                                        // transition; cancelling does nothing more.
                                        if (!AccHelper.isLogin(AppContext.MainContext)) {
                                            gray_mask.setVisibility(View.INVISIBLE);
                                            LikeIosDialog loginDialog = new LikeIosDialog(BasePlayActivity.this);
                                            loginDialog.setmUserDefinedMsg("登录后才可发表评论，是否立即登录？");
                                            loginDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                                                @Override
                                                public void onCertainButtonClick() {
                                                    startActivity(new Intent(BasePlayActivity.this, LoginActivity.class));
                                                    overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                                                }

                                                @Override
                                                public void onCancleButtonClick() {
                                                }
                                            });
                                            loginDialog.show();
                                        } else {
                                            // The request is asynchronous, so the mask is hidden
                                            // right away while the popup stays open until a
                                            // successful response hides it.
                                            chatRequest(content);
                                            gray_mask.setVisibility(View.INVISIBLE);
                                        }
                                    }

                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            mPop.mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPop.mPopWindow.dismiss();
                }
            });
            chat_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts a comment under a fixed author id and name instead of the logged-in user's; apart from
     * that, it builds the same form fields as chatRequest.
     */
    private void chatNimingRequst(String chatContent) {

        HttpParams mapParams = new HttpParams();
        mapParams.put("app", AppContext.getBasePath().get("uc_client"));
        mapParams.put("itemid", bean.getData().getItemid() == null ? "" : bean.getData().getItemid());
        mapParams.put("itemtype", "3");
        mapParams.put("message", chatContent);
        mapParams.put("authorid", "8848");
        mapParams.put("author", "央视网友");
        mapParams.put("type", "");
        mapParams.put("mark", "");
        mapParams.put("pic", "");
        mapParams.put("video", "");

        long tCurTime = System.currentTimeMillis();
        String mData = "";
        // The data field is built by Base64-encoding "uid=<id>&time=<current millis>" and then
        // URL-encoding the result, because Base64 output can contain '+', '/', '=' and, with
        // Base64.DEFAULT, a trailing newline.
        String cu = "uid=" + 8848 + "&time=" + tCurTime;
        String s = Base64.encodeToString(cu.toString().getBytes(), Base64.DEFAULT);
        Log.d("wwww--BasePlay", s);
        try {
            // On an encoding failure data stays the empty string and the request is still sent.
            mData = URLEncoder.encode(s, "UTF-8");
            Log.d("wwww--BasePlay", mData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mapParams.put("data", mData);
        mapParams.put("jsonp_callback", "");
        // Sends the stored verify code as a Cookie header with the form.
        mapParams.putHeaders("Cookie", "verifycode=" + AccHelper.getVerifycode(this));
        HttpTools.post(AppContext.getBasePath().get("new_itv_commentPost_url"), mapParams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                if (!TextUtils.isEmpty(t)) {
                    try {
                        JSONObject jsonObj = NBSJSONObjectInstrumentation.init(t);
                        if (jsonObj.has("code")) {
                            Object code_obj = jsonObj.get("code");
                            // The code must be the JSON string "0": a body like {"code":"0"} takes
                            // the success branch, while a numeric {"code":0} yields an Integer
                            // that does not equal "0" and falls to the message branch.
                            if ("0".equals(code_obj)) {
                                if (!TextUtils.isEmpty(EtRealChatedit.getText())) {
                                    EtRealChatedit.setText("");
                                }
                                mPop.hidePopWindow();
                                ToastTools.showShort(BasePlayActivity.this, "审核通过后将显示您的评论");
                            } else {
                                // getString throws when "msg" is absent, so that case lands in the
                                // catch block and no toast is shown; a body without "code"
                                // produces no feedback at all.
                                String msg = jsonObj.getString("msg");
                                if (msg == null) {
                                    msg = "";
                                }
                                ToastTools.showShort(BasePlayActivity.this, msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // On failure only the soft keyboard is closed, using the popup edit text's window
                // token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(EtRealChatedit.getWindowToken(), 0);
                }
            }
        });
    }


    /**
     * Posts the comment as the logged-in user with their id and nickname; bean and its data must
     * be non-null, and a null item id is sent as an empty string.
     */
    private void chatRequest(String chatContent) {
        HttpParams mapParams = new HttpParams();
        mapParams.put("app", AppContext.getBasePath().get("uc_client"));
        mapParams.put("itemid", bean.getData().getItemid() == null ? "" : bean.getData().getItemid());
        mapParams.put("itemtype", "3");
        mapParams.put("message", chatContent);
        mapParams.put("authorid", AccHelper.getUserId(getApplicationContext()));
        mapParams.put("author", AccHelper.getNickName(getApplicationContext()));
        mapParams.put("type", "");
        mapParams.put("mark", "");
        mapParams.put("pic", "");
        mapParams.put("video", "");
        mapParams.put("jsonp_callback", "");
        mapParams.putHeaders("Cookie", "verifycode=" + AccHelper.getVerifycode(this));
        HttpTools.post(AppContext.getBasePath().get("new_itv_commentPost_url"), mapParams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                // The keyboard is hidden for any response, including an empty body.
                HideKeyBoardUtils.hideKeyboardForCurrentFocus(BasePlayActivity.this);
                if (!TextUtils.isEmpty(t)) {
                    try {
                        JSONObject jsonObj = NBSJSONObjectInstrumentation.init(t);
                        if (jsonObj.has("code")) {
                            Object code_obj = jsonObj.get("code");
                            // Same rule as above: only a string "0" code counts as success.
                            if ("0".equals(code_obj)) {
                                // Success clears the popup text, closes the popup, shows a notice
                                // that the comment will appear after review, saves an empty item
                                // id and message through AccHelper, and finally calls the
                                // messageSubmit hook.
                                if (!TextUtils.isEmpty(EtRealChatedit.getText())) {
                                    EtRealChatedit.setText("");
                                }
                                mPop.hidePopWindow();
                                ToastTools.showShort(BasePlayActivity.this, "审核通过后将显示您的评论");
                                AccHelper.saveMessage(BasePlayActivity.this, "", "");
                                messageSubmit();
                            } else {
                                // Any other code shows the server's msg; a missing msg field
                                // throws and is swallowed by the catch block.
                                String msg = jsonObj.getString("msg");
                                if (msg == null) {
                                    msg = "";
                                }
                                ToastTools.showShort(BasePlayActivity.this, msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(EtRealChatedit.getWindowToken(), 0);
                }
            }
        });


    }

    /**
     * Both buttons close the keyboard through EtRealChatedit's window token, so that field must
     * already be set before this dialog is shown; confirm also opens LoginActivity with a slide
     * transition.
     */
    private void loginDialog() {
        final LikeIosDialog loginDialog = new LikeIosDialog(this);
        loginDialog.setmUserDefinedMsg("您还没有登录，是否登录？");
        loginDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
            @Override
            public void onCertainButtonClick() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm!=null){
                    imm.hideSoftInputFromWindow(EtRealChatedit.getWindowToken(),0);
                }
                startActivity(new Intent(BasePlayActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

            }

            @Override
            public void onCancleButtonClick() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm!=null){
                    imm.hideSoftInputFromWindow(EtRealChatedit.getWindowToken(),0);
                }
            }
        });
        loginDialog.show();
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {
        // Event 80006 carries the channel chat bean; initChannel both assigns bean directly and
        // posts this event, so the stored value is the same object either way.
        if (eventCenter.getEventCode() == 80006) {
            bean = (LivePlayMsgBean) eventCenter.getData();

        }
    }

    /**
     * Fetches chat data for a channel and stores it as bean; it returns without a request when the
     * base path map is null, the chat URL is empty or channel is empty.
     */
    public void initChannel(String channel) {
        if (AppContext.getBasePath() == null || CommonUtils.isEmpty(AppContext.getBasePath().get("new_itv_channelChat_url")) || CommonUtils.isEmpty(channel))
            return;


        // The channel is appended to the query string exactly as given, without URL encoding.
        HttpTools.get(AppContext.getBasePath().get("new_itv_channelChat_url") + "?channel=" +
                channel, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // If the response cannot be parsed, the exception is only printed, so bean
                    // keeps its earlier value and no event is posted.
                    LivePlayMsgBean tbean = JSON.parseObject(t, LivePlayMsgBean.class);
                    BasePlayActivity.this.bean = tbean;
                    // The bean is broadcast to all EventBus subscribers as event 80006, and this
                    // activity receives it through onCommingEvent.
                    EventBus.getDefault().post(new EventCenter<LivePlayMsgBean>(80006, tbean));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failed request changes nothing here, so any earlier bean stays in place.
                super.onFailure(errorNo, strMsg);
            }
        });
    }


}
