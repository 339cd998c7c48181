/*
 * Shows a live broadcast detail screen whose tabs, banner, state label and online count are all
 * built from one LiveBroadcastBean loaded through InterLiveTuWenPresenter. setmNewListurl must run
 * before onViewCreated, which attaches this view to the presenter and requests mDetailUrl; the
 * presenter answers through getTuWenData, displayOnlineAmount and showCommentInfo. getTuWenData
 * fills mDataBean, which the tab builder, the count polling, the chat popup and sharing all read,
 * and showChatBox and showShare return early while it is null. A Timer and a Handler poll the
 * online count, and release stops them together with EventBus and the layout timers. A separate
 * request loads an optional promotion image whose tap opens another screen.
 */
package cn.ixtato.ui.fragment.interaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.newpresenter.InterLiveTuWenPresenter;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.utils.SizeUtils;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.ui.adapter.interaction.InteractionPagerAdapter;
import cn.ixtato.ui.adapter.listener.CommentListener;
import cn.ixtato.ui.base.BaseComponentFragment;
import cn.ixtato.ui.container.ChatLayout;
import cn.ixtato.ui.container.HudongView;
import cn.ixtato.ui.container.LiveLayout;
import cn.ixtato.ui.detailspage.chunwanreview.activity.ChunWanReviewActivity;
import cn.ixtato.ui.detailspage.columndynamic.activity.ColumnDyanmicActivity;
import cn.ixtato.ui.detailspage.columnlist.activity.ColumnListActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.ui.view.InterLiveTuWenView;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.LoadingUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.PopWindowUtils;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class InterLiveTuWenFragment extends BaseComponentFragment implements InterLiveTuWenView {
    /**
     * Data part of the last delivered broadcast; null until getTuWenData receives a non-null bean.
     */
    private LiveBroadcastBean.DataBean mDataBean;

    @BindView(R.id.fl_top)
    RelativeLayout flTop;
    @BindView(R.id.iv_view_backgroud)
    View ivViewBackgroud;
    @BindView(R.id.iv_share2)
    ImageView ivShare2;
    @BindView(R.id.goto_hd_marketing)
    ImageView mMarketImage;
    private FinalBitmap fb;
    //当前展示的聊天室
    private ChatLayout mChatView;
    /**
     * Each tab view stays null unless its flag in the loaded bean was positive, which is why
     * release and webViewReload check before using them.
     */
    private LiveLayout mLiveView;
    private HudongView mHudongView;
    private InteractionPagerAdapter mInteractionAdapter;
    @BindView(R.id.hddragimagelayout)
    HdDragImageLayout hddragimagelayout;

    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    @BindView(R.id.ll_person_count)
    RelativeLayout llPersonCount;
    /**
     * Kept so onResume can dismiss a share popup that was left open.
     */
    ShareToPopupWindow mShareToPopupWindow;
    /**
     * Shown in onViewCreated and dismissed in getTuWenData once data arrives.
     */
    public LoadingUtil loading;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_share2)
    LinearLayout llShare2;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tw_banner)
    ImageView twBanner;
    @BindView(R.id.tw_livestate)
    TextView twLivestate;
    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.tv_chat)
    TextView mTvchat;
    private InterLiveTuWenPresenter mPresenter;
    // 定时任务

    private Timer personCountTimer = null;
    /**
     * Created once in getTuWenData; each run calls refreshPersonCount on the timer thread, which
     * only posts messages to mHandler.
     */
    private TimerTask personCountTask = null;
    /**
     * Shared popup helper for the chat input; showChatBox attaches a dismiss listener to its
     * mPopWindow.
     */
    private PopWindowUtils mPop;
    private EditText EtRealChatedit;
    /**
     * Title sent with the comment tracking event; the shown code keeps it as the empty string.
     */
    private String mLiveTitle = "";
    /**
     * mReplyTid and mReplyPid are set by the reply callbacks of the live and chat layouts and read
     * only when a comment is sent in REPLY mode.
     */
    private String mReplyTid;// 回复时的tid
    private String mReplyPid;
    /**
     * List address passed to the presenter in onViewCreated; stays null unless setmNewListurl ran
     * first.
     */
    private String mDetailUrl;

    /**
     * Takes no arguments; the list address is supplied afterwards through setmNewListurl.
     */
    public static InterLiveTuWenFragment newInstance() {
        return new InterLiveTuWenFragment();
    }

    /**
     * Used by onResume when the app-wide ishudongWebToLogin flag is set; does nothing if no
     * interaction tab was built.
     */
    public void webViewReload() {
        if (mHudongView != null) {
            mHudongView.reload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPop != null) {
            mPop.hidePopWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShareToPopupWindow != null) {
            mShareToPopupWindow.dismiss();
        }
        // The flag is cleared right after the reload, so later resumes skip it until some other
        // code sets the flag again.
        if (AppContext.getInstance().ishudongWebToLogin) {
            webViewReload();
            AppContext.getInstance().ishudongWebToLogin = false;
        }

    }

    public void setmNewListurl(String mListurl) {
        // Null or empty input falls back to a fixed list address, so mDetailUrl is never empty
        // after this call.
        if (!TextUtils.isEmpty(mListurl)) {
            mDetailUrl = mListurl;
        } else {
            mDetailUrl = "http://203.0.113.10/api/list/liveMessageList?serviceId=zyapp&id=INTE1485151810570142";
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter, image loader and loading dialog are created here, before onViewCreated
        // uses them; the promotion request also starts here, before any view is bound.
        mPop = PopWindowUtils.getInstance();
        mPresenter = new InterLiveTuWenPresenter();
        fb=FinalBitmap.create(AppContext.getInstance());
        loading = new LoadingUtil(getActivity());
        requestMarketInfo();
        // Registers for onEventMainThread. Unregistered in finish() or onDestroy().
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills every @BindView field and wires the @OnClick handler; those fields are
        // null before this point.
        View view = inflater.inflate(R.layout.fragment_interlive_tuwen, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached before loading starts, so the result of loadData can reach
        // getTuWenData.
        mPresenter.setView(this);
        mPresenter.loadData(mDetailUrl);
        loading.show();
    }

    /**
     * Left empty; this screen drives its own LoadingUtil instead.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getTuWenData(LiveBroadcastBean data) {
        if (data != null) {
            // The handler multiplies this refresh value by 1000 ms, so it is treated as seconds;
            // it is also stored as the auto-refresh time.
            PlayDataManage.getInstance(getActivity()).setmAutoRefershTime(data.data.refresh);
            mDataBean = data.data;
            loading.dismiss();
            fb.display(twBanner,mDataBean.liveImage);
            // liveState "0" and "3" give grey labels, "1" a red one, any other non-empty value
            // hides the label; a null or empty state leaves the label as the layout set it.
            if (!TextUtils.isEmpty(mDataBean.liveState)) {
                if (mDataBean.liveState.equals("0")) {
                    twLivestate.setText("即将开始");
                    twLivestate.setBackgroundColor(Color.parseColor("#666666"));
                    twLivestate.setVisibility(View.VISIBLE);
                } else if (mDataBean.liveState.equals("1")) {
                    twLivestate.setText("正在直播");
                    twLivestate.setBackgroundColor(Color.parseColor("#EB4D4D"));
                    twLivestate.setVisibility(View.VISIBLE);
                } else if (mDataBean.liveState.equals("3")) {
                    twLivestate.setText("精彩回看");
                    twLivestate.setBackgroundColor(Color.parseColor("#666666"));
                    twLivestate.setVisibility(View.VISIBLE);
                } else {
                    twLivestate.setVisibility(View.GONE);
                }
            }

            initViewPager(data.data);

            // countFlag "1" shows the participant counter; any other value hides it and also
            // queues one count refresh at once. Both branches call addOnlinePeopleAmount for this
            // live id.
            if ("1".equals(data.data.countFlag)) {
                llPersonCount.setVisibility(View.VISIBLE);
                mPresenter.addOnlinePeopleAmount(data.data.liveId);
            } else {
                llPersonCount.setVisibility(View.GONE);
                mPresenter.addOnlinePeopleAmount(data.data.liveId);
                refreshPersonCount();
            }

            // Timer and task are created only once; the task runs immediately and then every 1000
            // ms, each time calling refreshPersonCount.
            if (personCountTimer == null) {
                personCountTimer = new Timer();
            }
            if (personCountTask == null) {
                personCountTask = new TimerTask() {
                    @Override
                    public void run() {
                        refreshPersonCount();
                    }

                };
            }
            personCountTimer.schedule(personCountTask, 0, 1000);

        }
    }

    /**
     * Only message code used by the online count loop.
     */
    private static final int REFRESH_WHAT = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there while the timer thread only posts to it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_WHAT:
                    // The result comes back through displayOnlineAmount.
                    mPresenter.getOnlinePeopleAmount(mDataBean.liveId);
                    break;
            }
            // Every pending REFRESH_WHAT is dropped before the next is queued, so right after this
            // runs only one message waits; with refresh "5" it is due 5000 ms later.
            mHandler.removeMessages(REFRESH_WHAT);
            mHandler.sendEmptyMessageDelayed(REFRESH_WHAT, Integer.parseInt(mDataBean.refresh) * 1000);
        }
    };

    /**
     * 刷新人数
     */
    private void refreshPersonCount() {
        // refresh must be a decimal integer, or Integer.parseInt throws NumberFormatException. A
        // value of 0 or less posts nothing, so the handler loop never starts; "5" posts a message
        // due in 1000 ms (5 × 200).
        int refresh = 0;
        refresh = Integer.parseInt(mDataBean.refresh);
        if (refresh > 0) {
            mHandler.sendEmptyMessageDelayed(REFRESH_WHAT, refresh * 200);
        }
    }

    @Override
    public void displayOnlineAmount(int num) {
        // Appends a fixed Chinese suffix to the count, so 12 becomes "12人参与".
        tvPersonCount.setText(num + "人参与");
    }

    @Override
    public void showCommentInfo(String msg) {
        ToastTools.showShort(getActivity(), msg);
    }

    /**
     * Tab items in page order; the adapter, the page-change tracker and scrollToChat all index
     * into this same list.
     */
    private List<InteractionPagerAdapter.Item> mList = new ArrayList<>();

    /**
     * EventBus calls this on the main thread for each posted EventCenter, by its onEventMainThread
     * naming rule; only code 91001 is handled, by showing the event's data list in
     * MyPicDialogFragment.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 91001) {
                MyPicDialogFragment dialogFragment = new MyPicDialogFragment((List) eventCenter.getData());
                dialogFragment.show(getFragmentManager(), "");
            }
        }
    }

    /**
     * Tabs are appended in a fixed order, live, chat, then interaction, each only when its flag
     * parses to a positive number; the rest of the method decides which share bar shows.
     */
    private void initViewPager(final LiveBroadcastBean.DataBean data) {
        Context context = getActivity();
        //初始化直播界面
        if (Integer.parseInt(data.msgFlag) > 0) {
            llShare2.setVisibility(View.VISIBLE);
            // The live layout is stored in mLiveView and started with the live id; its reply
            // callback opens the chat box in REPLY mode.
            mList.add(new InteractionPagerAdapter.Item(data.msgTag, mLiveView = new LiveLayout(context)));
            mLiveView.setItemId(data.liveId).start();
            Log.d("noShowReply3", "********liveid=" + data.liveId);
            mLiveView.setListener(new CommentListener() {
                @Override
                public void postComment(String tid, String pid) {
                    showChatBox(CommentType.REPLY);
                    // The ids are stored after showChatBox returns, which is still before the user
                    // can tap send, so the send handler sees them.
                    mReplyTid = tid;
                    mReplyPid = pid;
                }
            });
        }

        // Saves this live id under "noShowReply" when there is a live tab but no chat tab.
        if (Integer.parseInt(data.msgFlag) > 0 && Integer.parseInt(data.topicFlag) == 0) {
            SharedPrefUtils.getInstance(getContext()).putString("noShowReply", data.liveId);
        }

        // With neither a chat nor a live tab, llShare2 still shows when whichFlag is above 1 or
        // interactFlag is positive; e.g. msgFlag "0", topicFlag "0", interactFlag "1" gives only
        // the interaction tab and a visible llShare2.
        if (Integer.parseInt(data.topicFlag) == 0 && Integer.parseInt(String.valueOf(data.whichFlag)) > 1 && Integer.parseInt(data.msgFlag) == 0) {
            llShare2.setVisibility(View.VISIBLE);
        }

        if (Integer.parseInt(data.topicFlag) == 0 && Integer.parseInt(data.msgFlag) == 0 && Integer.parseInt(String.valueOf(data.interactFlag)) > 0) {
            llShare2.setVisibility(View.VISIBLE);
        }

        //初始化图文聊室
        if (Integer.parseInt(data.topicFlag) > 0) {
            // A chat tab overrides the rules above: llShare shows and llShare2 hides; e.g. msgFlag
            // "1", topicFlag "1" gives live and chat tabs with only llShare visible.
            llShare.setVisibility(View.VISIBLE);
            llShare2.setVisibility(View.GONE);
            mList.add(new InteractionPagerAdapter.Item(data.topicTag, mChatView = new ChatLayout(context)));
            mChatView.setItemId(data.liveId).start();
            mChatView.setListener(new CommentListener() {
                @Override
                public void postComment(String tid, String pid) {
                    showChatBox(CommentType.REPLY);
                    mReplyTid = tid;
                    mReplyPid = pid;
                }
            });
        }

        //初始化互动界面
        if (Integer.parseInt(data.interactFlag) > 0) {
            // Prefixing "" turns a null address into the text "null" instead of passing null.
            mList.add(new InteractionPagerAdapter.Item(data.interactTag, mHudongView = new HudongView(context)));
            mHudongView.loadUrl("" + data.interactUrl);
            Log.d("interactUrl", "" + data.interactUrl);
        }

        mInteractionAdapter = new InteractionPagerAdapter(mList);
        mViewPager.setAdapter(mInteractionAdapter);
        if (mList.size() > 3) {
            approximateTextSize();
        }
        // Links the tabs to the pages; TabLayout takes each tab title from the adapter built over
        // mList.
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Logs a tap event with the selected tab's title; i indexes mList because the
                // adapter was built from that list.
                AppContext.setTrackEvent(data.liveTitle, "直播详情页", "", mList.get(i).getTitle(),
                        "点击", data.liveId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 字号
     */
    private void approximateTextSize() {
        try {
            // Writes TabLayout's private mTabTextSize by reflection, setting it to 15sp in pixels;
            // if the field is missing or inaccessible, the stack trace is printed and the size
            // stays as it was.
            Field field = mTabLayout.getClass().getDeclaredField("mTabTextSize");
            field.setAccessible(true);
            field.setFloat(mTabLayout, SizeUtils.sp2px(getActivity(), 15));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides how the send button posts: SUBMIT as a new comment, REPLY against mReplyTid and
     * mReplyPid.
     */
    public enum CommentType {
        SUBMIT,//直接提交评论
        REPLY,//回复评论
    }

    // 评论类型
    private CommentType mCommentType = CommentType.SUBMIT;

    /**
     * Returns at once without loaded data, since the popup and posting need the live id. llShare
     * hides while the input is open; the cancel button and the dismiss listener show it again.
     */
    private void showChatBox(final CommentType type) {
        if (mDataBean == null)
            return;
        llShare.setVisibility(View.GONE);
        mPop.showChatPopWindow(getContext(), mDataBean.liveId, mTvchat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.chat_tv_qxsend:
                        mPop.hidePopWindow();
                        llShare.setVisibility(View.VISIBLE);
                        break;

                    case R.id.chat_tv_send:
                        // Read at send time from the popup helper, since the edit text belongs to
                        // the popup.
                        EtRealChatedit = mPop.getchatedit();
                        String content = EtRealChatedit.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastTools.showShort(getActivity(), R.string.chat_empty);
                            return;
                        }
                        // When a stored cookie time exists and TimeUtil.getTimeDiff reports 15 or
                        // more, the user is logged out first, so the login check below runs after
                        // that logout.
                        if (!TextUtils.isEmpty(AccHelper.getCookieTime(AppContext.getInstance()))) {
                            long timediff = TimeUtil.getTimeDiff(Long.parseLong(AccHelper.getCookieTime(AppContext.getInstance())));
                            Logs.d("timediff", timediff + "interraction");
                            if (timediff >= 15) {
                                AccHelper.outLogin(AppContext.mContext);

                            }
                        }

                        // Without a login, a dialog offers LoginActivity and nothing is posted;
                        // sending needs another tap after logging in.
                        if (!AccHelper.isLogin(AppContext.getInstance())) {//判断是否登陆
                            LikeIosDialog loginDialog = new LikeIosDialog(getActivity());
                            loginDialog.setmUserDefinedMsg("登录后才可发表评论，是否立即登录？");
                            loginDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                                @Override
                                public void onCertainButtonClick() {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                                }

                                @Override
                                public void onCancleButtonClick() {
                                }
                            });
                            loginDialog.show();
                        } else {
                            if (mDataBean == null) {
                                return;
                            }
                            // mCommentType was set by showChatBox when the popup opened, so the
                            // button that opened it decides between a new comment and a reply.
                            if (mCommentType == CommentType.SUBMIT) {
                                //直接提交评论
                                mPresenter.postComment(content, mDataBean.liveId
                                        , AccHelper.getUserId(getActivity())
                                        , AccHelper.getNickName(getActivity()), null, mPop);
                            } else {
                                //评论回复
                                mPresenter.postComment(content, mDataBean.liveId
                                        , AccHelper.getUserId(getActivity()), AccHelper.getNickName(getActivity()), mReplyTid, mReplyPid, null, mPop);
                            }
                        }
                        // Tracked on both the posting and the login-prompt paths; an empty message
                        // returns earlier and is not tracked.
                        AppContext.setTrackEvent(mLiveTitle, "直播详情页", "", "", "评论", mDataBean.liveId);
                        break;
                }
            }
        });
        // Moves the pager to the chat tab, if one exists, without animation; the mode is stored
        // afterwards, still before any tap can reach the listener.
        scrollToChat();
        mCommentType = type;
        // Closing the popup by any means brings llShare back, the same as the cancel button.
        mPop.mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mPop.mPopWindow.dismiss();
                llShare.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * 滚动到聊天试图
     */
    private void scrollToChat() {
        // Only the item whose view is mChatView is selected, and only when it is not already the
        // current page.
        for (int i = 0; i < mList.size(); i++) {
            InteractionPagerAdapter.Item item = mList.get(i);
            if (item.getView() == mChatView && mViewPager.getCurrentItem() != i) {
                mViewPager.setCurrentItem(i, false);
            }
        }
    }

    /**
     * This runs only from the back button. It finishes the activity and releases what the screen holds.
     */
    private void finish() {
        // release runs right away instead of waiting for onDestroy, which calls it again.
        getActivity().finish();
        release();
    }

    /**
     * Unregisters from EventBus and stops the handler loop, the layout timers and personCountTimer.
     */
    private void release() {
        // The isRegistered check lets release run twice, from finish and from onDestroy, without
        // unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mHandler.removeMessages(REFRESH_WHAT);
        if (mLiveView != null)
            mLiveView.closeTimer();
        if (mChatView != null)
            mChatView.closeTimer();
        // The timer is nulled after cancel, so a second release skips it.
        if (personCountTimer != null) {
            personCountTimer.cancel();
            personCountTimer = null;
        }
    }

    /**
     * Returns without loaded data. The tapped image stays unclickable until the share popup is
     * dismissed, which keeps a second popup from opening.
     */
    private void showShare(final ImageView shareImage, View view) {
        if (mDataBean == null)
            return;
        shareImage.setClickable(false);
        // The link comes from the base path entry zongyi_download_shareUrl; the live image and
        // title fill the rest, with the title passed twice.
        String twShareUrl = AppContext.getBasePath().get("zongyi_download_shareUrl");
        String twPicUrl = mDataBean.liveImage;
        String twtitle = mDataBean.liveTitle;
        mShareToPopupWindow = ShareToPopupWindow.show("", false, getActivity(), twtitle,
                twPicUrl, twShareUrl, twtitle, false, view);
        mShareToPopupWindow.setPagerName("直播详情页", mDataBean.liveId);
        mShareToPopupWindow.setIsVideo(false);
        // This background view shows with the popup and is hidden again by the dismiss listener
        // below.
        ivViewBackgroud.setVisibility(View.VISIBLE);

        mShareToPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ivViewBackgroud.setVisibility(View.GONE);
                shareImage.setClickable(true);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_share2, R.id.tv_chat})
    public void onClick(View view) {
        // Both share icons go through showShare with the tapped image, so each one disables only
        // itself.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
            case R.id.iv_share2:
                showShare((ImageView) view, view);
                break;

            // Opens the input as a new comment, unlike the layout reply callbacks, which use
            // REPLY.
            case R.id.tv_chat:
                showChatBox(CommentType.SUBMIT);
                break;
        }
    }

    /**
     * Releases what the screen holds when it is left another way than the back button, and clears
     * the message saved for this live room once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
        // Nothing is cleared when the broadcast never loaded, since the saved message is keyed by
        // its live id.
        if (mDataBean != null) {
            AccHelper.saveMessage(getContext(), mDataBean.liveId, "");
        }
    }

    /**
     * The promotion config is fetched only when the base path has a yingxiao_hdurl entry; Gson
     * maps the reply into HdMarketData.
     */
    private void requestMarketInfo() {
        String url = AppContext.getBasePath().get("yingxiao_hdurl");
        if (!TextUtils.isEmpty(url)) {
            HttpTools.get(url, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    Gson gson = new Gson();
                    final HdMarketData marketData = gson.fromJson(t, HdMarketData.class);
                    if (marketData != null) {
                        // isShow must be an integer string. "1" shows the image only when phoneImg
                        // is non-empty and the image view is bound; any other value hides both
                        // views.
                        if (Integer.parseInt(marketData.getData().getIsShow()) == 1) {
                            if (!TextUtils.isEmpty(marketData.getData().getPhoneImg())) {
                                if (mMarketImage != null) {
                                    hddragimagelayout.setVisibility(View.VISIBLE);
                                    mMarketImage.setVisibility(View.VISIBLE);
                                    Log.d("mMarketImage", marketData.getData().getPhoneImg() + "");
                                    FinalBitmap.create(getActivity()).display(mMarketImage, marketData.getData().getPhoneImg());
                                }

                            }
                        } else {
                            mMarketImage.setVisibility(View.GONE);
                            hddragimagelayout.setVisibility(View.GONE);
                        }
// 导流图片监听
                        mMarketImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String type = marketData.getData().getType();
                                // type "4" opens HudongWebActivity with the content as mPath and
                                // the title; "7" with a non-empty targetId opens a screen chosen
                                // by targetId; any other type does nothing.
                                if ("4".equals(type)) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), HudongWebActivity.class);
                                    intent.putExtra("mPath", marketData.getData().getContent());
                                    intent.putExtra("mTitle", marketData.getData().getTitle());
                                    intent.putExtra("statisticsTag", "");
                                    intent.putExtra("statisticsId", "");
                                    intent.putExtra("isFromRecommend", true);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                                            R.anim.task_slide_out_left);
                                } else if ("7".equals(type) && !TextUtils.isEmpty(marketData.getData().getTargetId())) {//导流跳转栏目
                                    String targetId = marketData.getData().getTargetId();
                                    String title = marketData.getData().getTitle();
                                    Intent intent = new Intent();
                                    // targetId "1", "2" and "3" open three different screens, "2"
                                    // also passing the all_lm_news address; any other id starts
                                    // nothing but still runs the slide transition.
                                    switch (targetId) {
                                        case "1":
                                            //全部评论
                                            intent.setClass(getActivity(), ChunWanReviewActivity.class);
                                            intent.putExtra("title",title);
                                            startActivity(intent);
                                            break;
                                        case "2":
                                            intent.setClass(getActivity(), ColumnDyanmicActivity.class);
                                            intent.putExtra("url", AppContext.getBasePath().get("all_lm_news"));
                                            intent.putExtra("title",title);
                                            startActivity(intent);
                                            break;
                                        case "3":
                                            intent.setClass(getActivity(), ColumnListActivity.class);
                                            intent.putExtra("title",title);
                                            startActivity(intent);
                                            break;
                                    }
                                    getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                                            R.anim.task_slide_out_left);
                                }
                            }
                        });

                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // Failures only reach the base callback, so the promotion views are left as
                    // they are.
                    super.onFailure(errorNo, strMsg);
                }
            });
        }
    }

}
