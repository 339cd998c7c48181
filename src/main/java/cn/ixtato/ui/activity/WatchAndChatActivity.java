/*
 * Shows the comments for one chat item passed in the intent and lets a logged-in user post a new
 * one. initData reads the ChatData extra and calls getCommentData, which builds a paged URL and
 * queues a WatchChatCommand. The command's callback posts the result to mHandler, which appends to
 * or replaces mChatDatas and redraws the adapter. Pull-to-refresh and load-more go back through
 * getCommentData, and mNeedRefresh, mPage and isInTop are shared between the request and the
 * handler to decide paging and clearing. Tapping the comment field opens a popup whose send button
 * checks the text and the login state before sendCommend posts the comment over HTTP.
 */
package cn.ixtato.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.command.AbstractCommand;
import cn.ixtato.command.ICallBack;
import cn.ixtato.command.hudong.WatchChatCommand;
import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.MessageMsg;
import cn.ixtato.domain.bean.WatchChat;
import cn.ixtato.domain.bean.WatchChatContent;
import cn.ixtato.domain.bean.hudong.ChatData;
import cn.ixtato.services.MainService;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.ui.adapter.hudong.HudongCommentAdapter;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.PopWindowUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.lemon.android.animation.LemonAnimationUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看点评与交流中显示该视频的评论
 */
@NBSInstrumented
public class WatchAndChatActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Message codes for mHandler: list results, and comment-post results carrying a MessageMsg.
     */
    private static final int HANDLER_CHAT_LIST_DATA = 1;
    private static final int HANDLER_COMMEND_RESULT = 2;
    /**
     * 判断请求结果 true 获取列表 false 添加列表
     */
    private boolean mNeedRefresh;
    private HudongCommentAdapter mAdapter;
    private PopWindowUtils mPop;
    @BindView(R.id.watch_and_chat_list)
    XListView mChatList;
    @BindView(R.id.watch_and_chat_send)
    Button mSend;
    private EditText EtRealChatedit;
    @BindView(R.id.watch_and_chat_edit)
    TextView mComment;
    private GestureHelper mGestureHelper;
    /**
     * page number of comment messages
     */
    private int mPage;
    /**
     * messages of count per page
     */
    private int mCount = 20;
    /**
     * text of message which you want to commit
     */
    String mMessage;
    /**
     * Set from the "chatDetail" intent extra; while it is null, getCommentData and sendCommend do
     * nothing.
     */
    ChatData mChatData;
    private WatchChat mWatchChat;
    AppContext mMainApplication;
    /**
     * Backing list shared with mAdapter. The handler changes it in place and then calls
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private List<WatchChatContent> mChatDatas = new ArrayList<WatchChatContent>();

    /**
     * The no-argument Handler uses the looper of the thread that constructs the activity. Results
     * posted here from the command callback are therefore applied to the list views on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            Object obj = msg.obj;
            switch (msg.what) {
                case HANDLER_CHAT_LIST_DATA:
                    mChatList.stopRefresh();
                    mChatList.stopLoadMore();
                    // A missing result on a load-more steps mPage back, so the same page is
                    // requested again next time. Example: after page 3 fills the list, load-more
                    // raises mPage to 4; getCommentData sees isInTop and sends an empty message,
                    // and this line returns mPage to 3.
                    if (!(obj instanceof WatchChat) && !mNeedRefresh)
                        mPage--;
                    // On refresh the old items are cleared even when obj is null. mNeedRefresh is
                    // reset here, when the result arrives, not when the request is sent.
                    if (mNeedRefresh) {
                        mNeedRefresh = false;
                        mChatDatas.clear();
                    }
                    if (obj != null && obj instanceof WatchChat) {
                        mWatchChat = (WatchChat) obj;
                        if (mWatchChat != null && mWatchChat.getData() != null) {
                            if (mWatchChat.getData().getContent() != null)
                                mChatDatas.addAll(mWatchChat.getData().getContent());
                            try {
                                // total is the server's count of all comments, and isInTop becomes
                                // true once the loaded items reach it. Example: with total 45 and
                                // pages of 20, the list grows to 20, 40 and then 45, so isInTop
                                // turns true after page 3. A total that fails to parse leaves both
                                // isInTop and the adapter size unchanged.
                                int total = Integer.parseInt(mWatchChat.getData().getTotal());
                                mAdapter.setTotalSize(total);
                                isInTop = mChatDatas.size() >= total;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                    break;

                case HANDLER_COMMEND_RESULT:
                    if (obj != null && obj instanceof MessageMsg) {
                        MessageMsg msgmsg = (MessageMsg) obj;
                        // Code "0" shows the awaiting-review toast, and any other code shows the
                        // retry toast. Objects that are not a MessageMsg are ignored.
                        if ("0".equals(msgmsg.getCode())) {
                            DialogUtils.getInstance().showToast(WatchAndChatActivity.this, "审核通过后将显示您的评论");
                        } else {
                            DialogUtils.getInstance().showToast(WatchAndChatActivity.this, "留言失败，请稍后重试！");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * True once every comment counted by total is loaded, after which getCommentData skips the
     * request; a refresh resets it.
     */
    private boolean isInTop;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Order matters here. initView prepares the popup helper, initData creates the adapter and
        // starts the first load, and initAction installs the list and gesture listeners.
        mMainApplication = (AppContext) getApplication();
        initView();
        initData();
        initAction();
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_watch_and_chat;
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    protected void initView() {
        mPop = PopWindowUtils.getInstance();
        // Enables both pull-to-refresh and pull-up load-more; their callbacks are installed in
        // initAction.
        mChatList.setPullLoadEnable(true);
        mChatList.setPullRefreshEnable(true);
        mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                PopChat();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    private void PopChat() {
        mComment.setVisibility(View.GONE);
        // The popup is keyed by the item id and tied to mComment. Its one click listener tells the
        // cancel and send buttons apart by view id.
        mPop.showChatPopWindow(this, mChatData.getItemid(), mComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                switch (v.getId()) {
                    case R.id.chat_tv_qxsend:
                        mPop.hidePopWindow();
                        mComment.setVisibility(View.VISIBLE);
                        break;

                    case R.id.chat_tv_send:
                        // The text is captured before the click animation starts, so the checks
                        // that run when it ends use what was typed at the moment of tapping.
                        mMessage = EtRealChatedit.getText().toString().trim();
                        LemonAnimationUtils.doingClickAnimation(EtRealChatedit, new LemonAnimationUtils.DoingAnimationListener() {
                            @Override
                            public void onDoingAnimationEnd() {
                                // The checks run in order. Empty text only shows a toast. A
                                // logged-out user gets a dialog offering LoginActivity and nothing
                                // is sent. Only otherwise is the comment posted and the field
                                // cleared.
                                if (TextUtils.isEmpty(mMessage)) {
                                    ToastTools.showShort(WatchAndChatActivity.this, R.string.chat_empty);
                                } else if (!AccHelper.isLogin(AppContext.MainContext)) {

                                    LikeIosDialog mDialogs = new LikeIosDialog(WatchAndChatActivity.this);
                                    mDialogs.setmUserDefinedMsg("登录后才可发表评论，是否立即登录？");
                                    mDialogs.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {

                                        @Override
                                        public void onCertainButtonClick() {
                                            startActivity(new Intent(WatchAndChatActivity.this, LoginActivity.class));
                                            overridePendingTransition(R.anim.task_slide_in_right,R.anim.task_slide_out_left);
                                        }
                                        @Override
                                        public void onCancleButtonClick() {
                                        }
                                    });
                                    mDialogs.show();
                                } else {
                                    Logs.e("mmessage", "----" + EtRealChatedit.getText().toString().trim());
                                    // 发送评论
                                    sendCommend();
                                    EtRealChatedit.setText("");
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(mSend.getWindowToken(), 0);
                                    EtRealChatedit.clearFocus();
                                }
                            }
                        });
                        // Hides the keyboard immediately, without waiting for the animation to
                        // end.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(EtRealChatedit.getWindowToken(), 0);
                        }

                        break;

                    default:
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The popup's edit field is taken after the popup is shown, so the send handler reads the
        // same field the user types into.
        EtRealChatedit = mPop.getchatedit();
        mComment.setVisibility(View.VISIBLE);
    }

    protected void initData() {

        mAdapter = new HudongCommentAdapter(this, mChatDatas);
        mChatList.setAdapter(mAdapter);

        // A missing extra, or one of another type, leaves mChatData null and the list empty.
        Serializable obj = getIntent().getSerializableExtra("chatDetail");
        if (obj != null && obj instanceof ChatData)
            mChatData = (ChatData) obj;

        // First load: mNeedRefresh is false and mPage starts at 0, so getCommentData raises mPage
        // to 1 and requests the first page.
        getCommentData();
    }

    protected void initAction() {

        findViewById(R.id.watch_and_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mChatList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRightSlip() {
            }

            @Override
            public void onRefresh() {
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                mChatList.setRefreshTime(getString(R.string.xlistview_header_last_time)
                        + format.format(new Date(System.currentTimeMillis())));
                Logs.e("malus", getString(R.string.xlistview_header_last_time)
                        + format.format(new Date(System.currentTimeMillis())));

                // Setting mNeedRefresh before the call makes getCommentData restart at page 1. It
                // also makes the handler clear the old items when the result arrives.
                mNeedRefresh = true;
                getCommentData();

            }

            @Override
            public void onLoadMore() {
                // Load-more leaves mNeedRefresh false, so getCommentData advances mPage by one.
                getCommentData();
            }

            @Override
            public void onLeftSlip() {
            }

        });

        mChatList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRightSlip() {
            }

            @Override
            public void onRefresh() {
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                mChatList.setRefreshTime(getString(R.string.xlistview_header_last_time)
                        + format.format(new Date(System.currentTimeMillis())));
                mNeedRefresh = true;
                getCommentData();

            }

            @Override
            public void onLoadMore() {
                getCommentData();
            }

            @Override
            public void onLeftSlip() {
            }

        });
        mGestureHelper = new GestureHelper(this);
        // A right fling closes the activity the same way the back button does; a left fling does
        // nothing.
        mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {
            public void OnFlingRight() {
                finish();
            }

            public void OnFlingLeft() {

            }

        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureHelper.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture helper before normal dispatch, so a fling over the list
        // still closes the screen even though the list consumes the touch.
        mGestureHelper.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取评论列表
     */
    public void getCommentData() {

        // Without a ChatData no request is made and no message reaches the handler.
        if (mChatData != null) {
            if (mNeedRefresh) {
                mPage = 1;
                isInTop = false;
            } else
                mPage++;

            // When everything is already loaded, no request is made. The delayed empty message
            // still runs the handler, which stops the indicators and steps mPage back.
            if (isInTop) {
                DialogUtils.getInstance().showToast(this, "已经到底啦～");
                mHandler.sendEmptyMessageDelayed(HANDLER_CHAT_LIST_DATA, 100);

            } else {
                // The URL takes the base path stored under "hd07_getmessage" and appends the app,
                // the item id, a fixed itemtype of 0 and nature of 1, the page number and the page
                // size of 20.
                String path = AppContext.getBasePath().get("hd07_getmessage") + "?app=" + mChatData.getApp() + "&itemid="
                        + mChatData.getItemid() + "&itemtype=0&nature=1&page=" + mPage + "&mCount=" + mCount;
                WatchChatCommand watchChatCommand = new WatchChatCommand(path);
                watchChatCommand.addCallBack("watchChatCommand", new ICallBack<WatchChat>() {
                    @Override
                    public void callBack(AbstractCommand<WatchChat> cmd, WatchChat result, Exception error) {
                        // error is not passed on. A failed load reaches the handler as a null obj,
                        // which stops the indicators, steps the page back and redraws.
                        android.os.Message message = mHandler.obtainMessage();
                        message.what = HANDLER_CHAT_LIST_DATA;
                        message.obj = result;
                        mHandler.sendMessage(message);
                    }
                });
                MainService.addTaskAtFirst(watchChatCommand);
            }

        }
    }

    /**
     * send comment msg
     */
    public void sendCommend() {
        // mMessage is set by the popup's send button. Repeating the empty check here makes a
        // direct call refuse empty text too.
        if (TextUtils.isEmpty(mMessage)) {
            DialogUtils.getInstance().showToast(this, "评论不能为空");
            return;
        }
        // Without a ChatData the comment is not sent and no message is shown.
        if (mChatData != null) {
            HttpParams params = new HttpParams();
            params.put("app", "" + mChatData.getApp());
            params.put("itemid", mChatData.getItemid());
            params.put("itemtype", "0");
            params.put("message", mMessage);
            params.put("authorid", AccHelper.getUserId(this));
            /*
             * 把该Message的发布者Author作为参数，与登录的Cookie一起提交，实现发布评论
             * 提交Cookie中只需要包含登录验证的 Verifycode信息
             */
            params.put("author", AccHelper.getNickName(this));
            // Verifycode	登录验证码
            params.putHeaders("Cookie", "verifycode=" + AccHelper.getVerifycode(this));
            // Both HTTP callbacks only show toasts; the comment list is not reloaded after
            // posting.
            try {
                HttpTools.post(AppContext.getBasePath().get("new_itv_commentPost_url"), params, new HttpCallback() {

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        if (!TextUtils.isEmpty(t)) {
                            try {
                                JSONObject jsonObj = NBSJSONObjectInstrumentation.init(t);
                                // A response without a code field shows nothing. Code "0" means
                                // the comment was accepted for review, and any other code shows
                                // the retry toast. JSON errors are only printed.
                                if (jsonObj.has("code")) {
                                    String code = (String) jsonObj.get("code");
                                    if ("0".equals(code)) {
                                        ToastTools.showLong(WatchAndChatActivity.this, "审核通过后将显示您的评论");
                                    } else {
                                        ToastTools.showLong(WatchAndChatActivity.this, "留言失败,请稍后重试!");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Logs.d("malus", "null");
                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        ToastTools.showLong(WatchAndChatActivity.this, "留言失败,请稍后重试!");
                    }
                });
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * 获取样式
     */
    private int getPersistStyle() {
        // Reads the saved style id from the default preferences under "StyleKey", falling back to
        // ResourceBlueStyle.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        return settings.getInt("StyleKey", R.style.ResourceBlueStyle);
    }

    /**
     * Each lifecycle override reports its stage to the NBS agent under the class name before
     * calling super.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
