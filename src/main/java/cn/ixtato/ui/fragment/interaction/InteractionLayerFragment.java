/*
 * Runs the interaction layer of a live or video detail page: an embedded player, tabbed comment,
 * chat and interactive-web panels, sharing, a chat input popup, a collapsible player area and a
 * polled online-viewer count. onCreate creates the presenter and requests marketing info,
 * onViewCreated binds the presenter and calls loadData, and the presenter later calls
 * renderLiveData, which stores mDataBean, picks a live or VOD player child fragment from liveType,
 * builds the pager tabs and starts count polling. State is shared with the player code through the
 * ControllerUI, PlayDataManage and IVodPlayListProcess singletons. onDestroy stops the timers, the
 * handler and the player.
 */
package cn.ixtato.ui.fragment.interaction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import cn.ixtato.core.imageloader.CntvImageLoader;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.newpresenter.InteractionLayerPresenter;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.fragment.BasePlayFragment;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.interaction.ILivePlayFragment;
import cn.ixtato.restructure.interaction.IPlayMediaController;
import cn.ixtato.restructure.interaction.IVodPlayFragment;
import cn.ixtato.restructure.interaction.IVodPlayListProcess;
import cn.ixtato.restructure.interaction.IVodPlayMediaController;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.SizeUtils;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.ui.adapter.interaction.InteractionPagerAdapter;
import cn.ixtato.ui.adapter.interaction.MultiViewHoriAdapter;
import cn.ixtato.ui.adapter.listener.CommentListener;
import cn.ixtato.ui.adapter.listener.OnItemClickListener;
import cn.ixtato.ui.base.BaseComponentFragment;
import cn.ixtato.ui.container.ChatLayout;
import cn.ixtato.ui.container.HudongView;
import cn.ixtato.ui.container.LiveLayout;
import cn.ixtato.ui.container.MultiAngleTwoLayout;
import cn.ixtato.ui.container.MultiAngleView;
import cn.ixtato.ui.detailspage.chunwanreview.activity.ChunWanReviewActivity;
import cn.ixtato.ui.detailspage.columndynamic.activity.ColumnDyanmicActivity;
import cn.ixtato.ui.detailspage.columnlist.activity.ColumnListActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.ui.view.InteractionLayerView;
import cn.ixtato.ui.widget.itemdecoration.SpaceDecoration;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.LoadingUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.PopWindowUtils;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 互动层
 */
public class InteractionLayerFragment extends BaseComponentFragment implements InteractionLayerView, BasePlayFragment.Listener {
    /**
     * Child player fragment placed in fl_play_controller. addVodPlayFragment and
     * addLivePlayFragment reuse it when its type matches and replace it otherwise; onDestroy sets
     * it back to null.
     */
    public BasePlayFragment playFragment;//播放器Fragment
    /**
     * Shown in onViewCreated and dismissed by renderLiveData, including when the presenter
     * delivers no data.
     */
    public LoadingUtil loading;
    /**
     * Dim backdrop that is visible only while a share popup is open; both share handlers show it
     * and their dismiss listeners hide it again.
     */
    @BindView(R.id.iv_view_backgroud)
    View iv_view_backgroud;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.fl_bottom)
    FrameLayout mFlBottom;
    /**
     * Builds the share arguments from the current play mode and shows the share popup. mLiveType 2
     * takes the title and channel id from the fields set by addLivePlayFragment. Type 3 and every
     * other value read the title from the VodPlayBean that addVodPlayFragment stored in
     * PlayDataManage.
     */
    @OnClick(R.id.iv_share)
    void shareClick() {
        // Until renderLiveData sets mDataBean there is no liveId or vtype to build the share URL
        // from, so the tap does nothing.
        if(mDataBean == null){
            return;
        }
        // Disabled so repeated taps cannot stack popups; the dismiss listener below makes it
        // clickable again.
        mIvShare.setClickable(false);
        String channelId = "";
        boolean isLive=false;
        String picUrl = mLiveImage;
        String content = AppContext.getBasePath().get("mobile_videoshare_url") + "182ab1278b604f03b2cc91e95b191d63";
        String title;
        boolean isFullScreen=false;
        String playTitle;
        if (mLiveType == 3) {
            VodPlayBean bean = PlayDataManage.getInstance(getActivity()).getmVodBean();
            title = bean.getTitle();
            playTitle = bean.getTitle();
        } else if (mLiveType == 2) {
            channelId = mChannelId;
            title = mLiveTitle;
            playTitle = mLiveTitle;
        } else {
            VodPlayBean bean = PlayDataManage.getInstance(getActivity()).getmVodBean();
            title = bean.getTitle();
            playTitle = bean.getTitle();
        }
        String shareUrl;
        // With a configured base X, vtype "17" and liveId "abc", the link is
        // X?vtype=17&itemid=abc. With no base configured, the download share URL is used and the
        // item is not identified.
        if(!TextUtils.isEmpty(AppContext.getBasePath().get("new_itvLive_share_url"))){
            shareUrl=AppContext.getBasePath().get("new_itvLive_share_url")+"?vtype="+mDataBean.vtype+"&itemid="+mDataBean.liveId;
        }else{
            shareUrl=AppContext.getBasePath().get("zongyi_download_shareUrl");
        }
        mShareToPopupWindow = ShareToPopupWindow.show(channelId, isLive, getActivity(), title, picUrl, shareUrl, playTitle, isFullScreen, mIvShare, 1);
        mShareToPopupWindow.setPagerName("直播详情页",mDataBean.liveId);
        iv_view_backgroud.setVisibility(View.VISIBLE);
        // The ControllerUI flag lets player code see that a share popup is open. The dismiss
        // listener clears it, so the flag stays true only while the popup is up.
        ControllerUI.getInstance().setmIsShowShare(true);
        mShareToPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ControllerUI.getInstance().setmIsShowShare(false);
                iv_view_backgroud.setVisibility(View.GONE);
                mIvShare.setClickable(true);
            }
        });
    }
    @BindView(R.id.ll_share2)
    LinearLayout llShare2;
    @BindView(R.id.iv_share2)
    ImageView ivShare2;
    /**
     * Handler for the second share button, which initViewPager shows when the chat tab is absent.
     * It follows shareClick step by step, but ivShare2 is the button disabled and re-enabled,
     * while the popup is still anchored to mIvShare.
     */
    @OnClick(R.id.iv_share2)
    public void onClick() {
        if(mDataBean == null){
            return;
        }
        ivShare2.setClickable(false);
        String channelId = "";
        boolean isLive=false;
        String picUrl = mLiveImage;
        String content = AppContext.getBasePath().get("mobile_videoshare_url") + "182ab1278b604f03b2cc91e95b191d63";
        String title;
        boolean isFullScreen=false;
        String playTitle;
        if (mLiveType == 3) {
            VodPlayBean bean = PlayDataManage.getInstance(getActivity()).getmVodBean();
            title = bean.getTitle();
            playTitle = bean.getTitle();
        } else if (mLiveType == 2) {
            channelId = mChannelId;
            title = mLiveTitle;
            playTitle = mLiveTitle;
        } else {
            VodPlayBean bean = PlayDataManage.getInstance(getActivity()).getmVodBean();
            title = bean.getTitle();
            playTitle = bean.getTitle();
        }
        String shareUrl;
        if(!TextUtils.isEmpty(AppContext.getBasePath().get("new_itvLive_share_url"))){
            shareUrl=AppContext.getBasePath().get("new_itvLive_share_url")+"?vtype="+mDataBean.vtype+"&itemid="+mDataBean.liveId;
        }else{
            shareUrl=AppContext.getBasePath().get("zongyi_download_shareUrl");
        }
        // The popup is anchored to mIvShare even though the tap came from ivShare2.
        mShareToPopupWindow = ShareToPopupWindow.show(channelId, isLive, getActivity(), title, picUrl, shareUrl, playTitle, isFullScreen, mIvShare, 1);
        mShareToPopupWindow.setPagerName("直播详情页",mDataBean.liveId);
        iv_view_backgroud.setVisibility(View.VISIBLE);
        ControllerUI.getInstance().setmIsShowShare(true);
        mShareToPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ControllerUI.getInstance().setmIsShowShare(false);
                iv_view_backgroud.setVisibility(View.GONE);
                ivShare2.setClickable(true);
            }
        });
    }
    /**
     * Holds the marketing image. requestMarketInfo shows or hides it, and onCreateView passes it
     * this fragment.
     */
    @BindView(R.id.hddragimagelayout)
    HdDragImageLayout hddragimagelayout;
    /**
     * The last popup opened by either share button, exposed through getShare.
     */
    ShareToPopupWindow mShareToPopupWindow;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.item_gridview_line)
    View mLine;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.container_voice)
    LinearLayout mVoiceContainer;
    @BindView(R.id.tv_chat)
    TextView mTvchat;
    /**
     * A tap on the chat prompt always opens the input in SUBMIT mode; replies come in through the
     * list listeners set up in initViewPager instead.
     */
    @OnClick(R.id.tv_chat)
    void onChatClick(View v) {
        showChatBox(CommentType.SUBMIT);
    }

    /**
     * Visible only when the data has a chat topic (topicFlag > 0). showChatBox hides it while the
     * input popup is up, and the popup's cancel button or dismissal brings it back.
     */
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Adapter for the horizontal multi-angle list, created only on the vtype "16" branch of
     * renderLiveData. onConfigurationChanged refreshes it when it exists.
     */
    private MultiViewHoriAdapter mMultiViewHoriAdapter;
    /**
     * Multi-angle tab used when remark is "2"; mMultiPointView is the one used for remark "1".
     */
    private     MultiAngleTwoLayout mMultiAngleTwoView;
    /**
     * 输入法管理器
     */
    private InputMethodManager mInputMethodManager;

    /**
     * llShare is hidden while the popup is up and shown again when it is dismissed. With no data
     * loaded yet, it returns and leaves llShare hidden.
     */
    private void showChatBox(final CommentType type) {
        llShare.setVisibility(View.GONE);
        if (mDataBean == null) {
            return;
        }
        // The shared popup's click listener handles two buttons: cancel hides the popup and
        // restores llShare, and send validates the text, checks login and posts through the
        // presenter.
        mPop.showChatPopWindow(getContext(), mDataBean.liveId, mTvchat, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.chat_tv_qxsend:
                        mPop.hidePopWindow();
                        llShare.setVisibility(View.VISIBLE);
                        break;
                    case R.id.chat_tv_send:
                        // The edit text is fetched again on each send, because the popup and its
                        // views belong to the PopWindowUtils singleton.
                        EtRealChatedit = mPop.getchatedit();

                        String content = EtRealChatedit.getText().toString().trim();
                        // The text is trimmed first, so input made only of spaces counts as empty
                        // and is refused with a toast.
                        if (TextUtils.isEmpty(content)) {
                            ToastTools.showShort(getActivity(), R.string.chat_empty);
                            return;
                        }
                        // When a cookie time is stored and the difference from
                        // TimeUtil.getTimeDiff reaches 15, the user is logged out first, so the
                        // isLogin check below sees the expired session as logged out. A stored
                        // value that is not a number makes Long.parseLong throw.
                        if(!TextUtils.isEmpty(AccHelper.getCookieTime(AppContext.getInstance()))){
                            long timeDiff = TimeUtil.getTimeDiff(Long.parseLong(AccHelper.getCookieTime(AppContext.getInstance())));
                            Logs.d("timediff",timeDiff+"interraction");
                            if (timeDiff>=15){
                                AccHelper.outLogin(AppContext.mContext);
                            }
                        }
                        // A signed-out user gets a confirm dialog instead of a post; confirming
                        // opens the login screen with a slide transition, and cancelling does
                        // nothing.
                        if (!AccHelper.isLogin(AppContext.getInstance())) {
                            LikeIosDialog loginDialog = new LikeIosDialog(getActivity());
                            loginDialog.setmUserDefinedMsg("登录后才可发表评论，是否立即登录？");
                            loginDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                                @Override
                                public void onCertainButtonClick() {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                                            R.anim.task_slide_out_left);
                                }

                                @Override
                                public void onCancleButtonClick() {

                                }
                            });
                            loginDialog.show();
                        } else {
                            if (mDataBean == null)
                                return;
                            // The type recorded by showChatBox selects the overload. SUBMIT posts
                            // a top-level comment, and REPLY adds the tid and pid stored by the
                            // CommentListener callbacks. mPop is passed so the presenter can act
                            // on the popup after the post.
                            if (mCommentType == CommentType.SUBMIT) {
                                mPresenter.postComment(content, mDataBean.liveId, AccHelper.getUserId(getActivity()),
                                        AccHelper.getNickName(getActivity()), null, mPop);
                            } else {
                                mPresenter.postComment(content, mDataBean.liveId, AccHelper.getUserId(getActivity()),
                                        AccHelper.getNickName(getActivity()), mReplyTid, mReplyPid, null, mPop);
                            }
                        }
                        // The tracking event is sent on every send that passes the empty-text
                        // check, whether or not the user was logged in.
                        AppContext.setTrackEvent(mLiveTitle, "直播详情页", "", "", "评论", mDataBean.liveId);
                        break;
                }
            }
        });
        // Moves the pager to the chat tab, if there is one, so the new comment appears beside the
        // popup.
        scrollToChat();
        // Set after the popup is shown, but before the user can tap send, so the send callback
        // reads this value.
        mCommentType = type;


        // Dismissal by any route, including hideBottomView and onPause through hidePopWindow,
        // brings llShare back.
        mPop.mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                mPop.mPopWindow.dismiss();
                llShare.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Scans the tabs in order and selects the one whose view is mChatView, without animation. When
     * there is no chat tab nothing matches and the pager stays where it is.
     */
    private void scrollToChat() {
        for (int i = 0; i < mList.size(); i++) {
            InteractionPagerAdapter.Item item = mList.get(i);
            if (item.getView() == mChatView) {
                if (mViewPager.getCurrentItem() != i) {
                    mViewPager.setCurrentItem(i, false);
                }
            }
        }
    }

    /**
     * webview重新加载
     */
    public void webViewReload(){
        // mHudongView exists only when initViewPager built an interactive tab (interactFlag > 0).
        if (mHudongView!=null){
            mHudongView.reload();
        }
    }
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_recy)
    LinearLayout llRecy;

    /**
     * Shows the text set by displayOnlineAmount, for example "42人参与" for 42.
     */
    @BindView(R.id.tv_person_count)
    TextView mTvPersonCount;

    @BindView(R.id.ll_person_count)
    LinearLayout llPersonCount;
    @BindView(R.id.layoutVodPlay)
    RelativeLayout layoutVodPlay;
    /**
     * Thumbnail strip shown while the player area is collapsed. Its visibility is the state that
     * arrowClick toggles and that the layout listener and mOnItemClickListener read.
     */
    @BindView(R.id.rv_thumb)
    RelativeLayout rvThumb;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.iv_duo_play)
    ImageView ivDuoPlay;
    /**
     * Multi-angle tab used when remark is "1".
     */
    private MultiAngleView mMultiPointView;
    /**
     * Singleton popup helper shared with other screens; this fragment reads and sets its
     * mPopWindow directly.
     */
    private PopWindowUtils mPop;
    private EditText EtRealChatedit;
    private static final String TAG = "InteractionLayerFragmen";
    /**
     * Play mode parsed from liveType. 2 selects the live player, and any other value, including
     * the default 0, selects the VOD player. A non-numeric liveType leaves the previous value in
     * place.
     */
    private int mLiveType;
    /**
     * Read when send is tapped; showChatBox sets it each time the popup opens.
     */
    private CommentType mCommentType = CommentType.SUBMIT;
    private InteractionLayerPresenter mPresenter;
    private InteractionPagerAdapter mInteractionAdapter;
    /**
     * Pager items in the order initViewPager adds them (multi-angle, messages, chat, interactive).
     * A list index equals a tab position, which scrollToChat and the page-selected tracking rely
     * on.
     */
    private List<InteractionPagerAdapter.Item> mList = new ArrayList<>();
    /**
     * Null until renderLiveData runs; the share, chat and destroy paths check it before use.
     */
    private LiveBroadcastBean.DataBean mDataBean;
    @BindView(R.id.goto_hd_marketing)
    ImageView mMarketImage;
    private FinalBitmap fb;
    private LiveLayout mLiveView;
    private ChatLayout mChatView;
    private HudongView mHudongView;
    /**
     * Receives player and thumbnail heights from arrowClick and from the layout listener when not
     * in fullscreen.
     */
    private HeighChangeListener mHeighChangeListener;
    private String mChannelId = "";
    private String mLiveTitle = "";
    private String mLiveImage = "";
    /**
     * The only message code mHandler acts on.
     */
    private static final int REFRESH_WHAT = 1;

    /**
     * Set only when renderLiveData builds the horizontal list, so that expanding in arrowClick
     * brings back llRecy only if it had content.
     */
    private boolean hasHorizontalView;
    private boolean hasPeopleCount;
    @BindView(R.id.fl_play_controller)
    FrameLayout mFlPlayController;
    private boolean hasHorizontalView() {
        return hasHorizontalView;
    }

    private boolean hasPeopleCount() {
        return hasPeopleCount;
    }


    /**
     * Created in renderLiveData; onDestroy cancels it and clears the reference.
     */
    private Timer personCountTimer = null;
    private TimerTask personCountTask = null;

    /**
     * Toggles the player between expanded and collapsed, using thumbnail visibility as the current
     * state. Collapsing hides the player, the count row, the list and the divider, shows the
     * thumbnail, disables rotation handling, pauses playback and shows the play icon. Expanding
     * reverses each step and resumes playback.
     */
    @OnClick({R.id.rv_thumb, R.id.iv_arrow})
    void arrowClick(View v) {
        if (rvThumb.getVisibility() == View.VISIBLE) {
            if (mHeighChangeListener != null) {
                // Heights are read before any visibility changes, so the listener gets the sizes
                // of the layout that was on screen.
                mHeighChangeListener.onHeighChenge(mFlPlayController.getHeight(), rvThumb.getHeight(), false);
            }
            mIvArrow.setImageResource(R.drawable.icon_duo_arrow);
            // Rows come back only if renderLiveData enabled them; otherwise collapse and expand
            // would show empty rows.
            if (hasPeopleCount()) {
                llPersonCount.setVisibility(View.VISIBLE);
            }
            if (hasHorizontalView()) {
                llRecy.setVisibility(View.VISIBLE);
            }
            mLine.setVisibility(View.VISIBLE);
            mFlPlayController.setVisibility(View.VISIBLE);

            // Tells the shared player code whether the player part is hidden.
            ControllerUI.getInstance().setmIsHideInterPlayPart(false);
            rvThumb.setVisibility(View.GONE);

            // Orientation handling is re-enabled only on expand, so rotating the device while
            // collapsed cannot switch to fullscreen.
            if (playFragment != null) {
                if (playFragment.mOrientationListener != null) {
                    playFragment.mOrientationListener.enable();
                }
                if (playFragment.getIjkVideoView() != null) {
                    playFragment.getIjkVideoView().start();
                    // Both controller interfaces are checked, because the current player can be
                    // the live or the VOD one.
                    if (playFragment.getIjkVideoView().getmMediaController() instanceof IPlayMediaController) {
                        ((IPlayMediaController) (playFragment.getIjkVideoView().getmMediaController())).setBtnPlayBgResource(R.drawable.quanping_zanting);
                    }

                    if (playFragment.getIjkVideoView().getmMediaController() instanceof IVodPlayMediaController) {
                        ((IVodPlayMediaController) (playFragment.getIjkVideoView().getmMediaController())).setBtnPlayBgResource(R.drawable.quanping_zanting);
                    }
                }
            }
        } else {
            if (mHeighChangeListener != null) {
                mHeighChangeListener.onHeighChenge(mFlPlayController.getHeight(), rvThumb.getHeight(), true);
            }
            mIvArrow.setImageResource(R.drawable.icon_duo_arrow_down);
            llPersonCount.setVisibility(View.GONE);
            llRecy.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mFlPlayController.setVisibility(View.GONE);

            ControllerUI.getInstance().setmIsHideInterPlayPart(true);
            rvThumb.setVisibility(View.VISIBLE);
            if (playFragment != null) {
                if (playFragment.mOrientationListener != null) {
                    // Rotation is turned off while the player is hidden.
                    playFragment.mOrientationListener.disable();
                }
                if (playFragment.getIjkVideoView() != null) {

                    playFragment.getIjkVideoView().pause();
                    if (playFragment.getIjkVideoView().getmMediaController() instanceof IPlayMediaController) {
                        ((IPlayMediaController) (playFragment.getIjkVideoView().getmMediaController())).setBtnPlayBgResource(R.drawable.chuangkou_bofang);
                    }
                    if (playFragment.getIjkVideoView().getmMediaController() instanceof IVodPlayMediaController) {
                        ((IVodPlayMediaController) (playFragment.getIjkVideoView().getmMediaController())).setBtnPlayBgResource(R.drawable.chuangkou_bofang);
                    }
                }
            }
        }
    }

    @OnClick(2131296887)
    void backOnClick() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * Player container size recorded the last time fullscreen was applied. The layout listener
     * compares against it so the fullscreen setup runs once per real size change, not on every
     * layout pass.
     */
    private int mWith = 0;
    private int mHeight = 0;
    /**
     * Polls the online count. Each REFRESH_WHAT asks the presenter for the count, and then any
     * message leads to clearing pending REFRESH_WHAT messages and posting one after refresh
     * seconds. For example refresh "10" polls every 10 000 ms until onDestroy removes the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REFRESH_WHAT:
                    mPresenter.getOnlinePeopleAmount(mDataBean.liveId);
                    break;
                default:
                    break;
            }

            // Removing first leaves at most one pending refresh, even after refreshPersonCount has
            // queued extra messages from the timer thread.
            mHandler.removeMessages(REFRESH_WHAT);
            // refresh is parsed on every tick; a value that is not a number throws here.
            mHandler.sendEmptyMessageDelayed(REFRESH_WHAT, Integer.parseInt(mDataBean.refresh) * 1000);

        }
    };

    /**
     * Keeps the detail URL in the arguments, which onCreate reads back, so it is available again
     * after the fragment is recreated.
     */
    public static final Fragment newInstance(String detailUrl) {
        Fragment fragment = new InteractionLayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detailUrl", detailUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String mDetailUrl;

    /**
     * Runs before onCreateView, so the presenter, popup helper and loading dialog exist before the
     * views are bound and onViewCreated uses them. EventBus registration here is paired with the
     * unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPop = PopWindowUtils.getInstance();
        mDetailUrl = getArguments().getString("detailUrl");
        mPresenter = new InteractionLayerPresenter();
        loading = new LoadingUtil(getActivity());
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asynchronous; the callback updates mMarketImage and hddragimagelayout later.
        requestMarketInfo();
        EventBus.getDefault().register(this);
    }

    //跳到高清二环上的营销界面
    private void requestMarketInfo() {
        String url = AppContext.getBasePath().get("yingxiao_hdurl");
        if (!TextUtils.isEmpty(url)) {
            HttpTools.get(url, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // Gson returns null for an empty body, and that skips all handling below.
                    final HdMarketData marketData = new Gson().fromJson(t, HdMarketData.class);
                    if (marketData != null) {
                        // isShow is parsed as an integer, so "1" shows the image and any other
                        // number hides it.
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
                        // The listener is attached whenever data was parsed, even when the image
                        // has just been hidden.
                        mMarketImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                              String targetType; //跳什么界面
                                targetType = marketData.getData().getType();
                                if ("4".equals(targetType)) {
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

                                } else if ("7".equals(targetType)) {
                                    //跳对应的界面
                                    if(TextUtils.isEmpty(marketData.getData().getTargetId())){
                                        return;
                                    }
                                    String gotoType = marketData.getData().getTargetId();
                                    String title = marketData.getData().getTitle();
                                    Intent intent = new Intent();
                                    // targetId "1" opens the review screen, "2" the news screen
                                    // with the configured news URL, and "3" the column list. Each
                                    // gets the marketing title.
                                    switch (gotoType) {
                                        case "1": //春晚回看界面
                                            intent.setClass(getActivity(), ChunWanReviewActivity.class);
                                            intent.putExtra("title", title);
                                            startActivity(intent);
                                            break;
                                        case "2": //新闻动态首页
                                            intent.setClass(getActivity(), ColumnDyanmicActivity.class);
                                            intent.putExtra("url", AppContext.getBasePath().get("all_lm_news"));
                                            intent.putExtra("title", title);
                                            startActivity(intent);
                                            break;
                                        case "3"://栏目列表界面
                                            intent.setClass(getActivity(), ColumnListActivity.class);
                                            intent.putExtra("title", title);
                                            startActivity(intent);
                                            break;
                                    }
                                    // The slide transition is applied after the switch even when
                                    // targetId matched no case.
                                    getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                                            R.anim.task_slide_out_left);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }
            });
        }
    }

    /**
     * Binds the views with ButterKnife first; the calls after it dereference the bound fields, so
     * they must come after bind.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interaction_layer, container, false);
        ButterKnife.bind(this, view);
        hddragimagelayout.setMfragment(this);
        // Registers both share buttons with AppContext under the same first argument.
        AppContext.getInstance().setShare(0,mIvShare);
        AppContext.getInstance().setShare(0,ivShare2);
        initViewAndEvent();
        return view;
    }

    /**
     * setView must come before loadData so the presenter has somewhere to deliver renderLiveData.
     * The loading dialog stays until that callback arrives.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.setView(this);
        mPresenter.loadData(mDetailUrl);
        loading.show();
    }

    /**
     * True while the layout listener's height check finds the soft keyboard open.
     */
    private boolean mKeyboardUp = false;

    /**
     * Marks the shared player state as inside the interaction page, resets the selected list
     * position to 0 and installs a layout listener that runs on every layout pass of
     * layoutVodPlay.
     */
    private void initViewAndEvent() {
        ControllerUI.getInstance().setmIsInteractionPlay(true);
        IVodPlayListProcess.getInstance().setmPlayPosition(0);
        layoutVodPlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Root height minus this layout's height estimates the keyboard. With a 1920 px
                // root, a 1000 px layout and 150 dp = 450 px at density 3, the difference of 920
                // means the keyboard is up.
                int heightDiff = layoutVodPlay.getRootView().getHeight() - layoutVodPlay.getHeight();
                if (heightDiff > SizeUtils.dip2px(getActivity(), 150)) {
                    mKeyboardUp = true;

                } else if (mKeyboardUp) {
                    mKeyboardUp = false;

                }
                if (mFlPlayController!=null){
                    // Fullscreen setup runs only when the container differs by more than 100 px in
                    // width or height from the recorded size. Going from a stored width of 1080 to
                    // 1920 gives -840, so it runs once and records 1920, and later passes are
                    // skipped.
                    int tWithDiff=mWith-mFlPlayController.getWidth();
                    int tHeightDiff=mHeight-mFlPlayController.getHeight();
                    if (playFragment != null && ControllerUI.getInstance().ismIsFullScreen() && (tWithDiff>100||tWithDiff<-100||tHeightDiff>100||tHeightDiff<-100)) {//如果全屏了
                        mWith=mFlPlayController.getWidth();
                        mHeight=mFlPlayController.getHeight();
                        // Each player type has its own fullscreen layout call; the window is then
                        // painted black behind it.
                        if (playFragment instanceof IVodPlayFragment){
                            ((IVodPlayFragment) playFragment).setFullScreenForBottomNav();

                        }else if (playFragment instanceof ILivePlayFragment){
                            ((ILivePlayFragment) playFragment).setFullScreenForBottomNav();
                        }
                        getActivity().getWindow().getDecorView().setBackgroundColor(getActivity().getResources().getColor(R.color.black));
                    } else if (playFragment != null && !ControllerUI.getInstance().ismIsFullScreen()) {
                        if (rvThumb.getVisibility() == View.VISIBLE) {
                            if (mHeighChangeListener != null) {
                                mHeighChangeListener.onHeighChenge(mFlPlayController.getHeight(), rvThumb.getHeight(), true);
                            }
                        } else {
                            if (mHeighChangeListener != null) {
                                mHeighChangeListener.onHeighChenge(mFlPlayController.getHeight(), rvThumb.getHeight(), false);
                            }
                        }

                    }
                }

            }
        });
    }

    /**
     * SUBMIT posts a top-level comment; REPLY replies to the thread and post ids held in mReplyTid
     * and mReplyPid.
     */
    public enum CommentType {
        SUBMIT, REPLY
    }
    /**
     * Set by the CommentListener callbacks in initViewPager and sent with REPLY comments.
     */
    private String mReplyPid;

    private String mReplyTid;

    /**
     * Non-cancellable login prompt. The dialog is shown first and its window then gets a
     * transparent background and the custom layout; quit dismisses it, and confirm opens login and
     * dismisses it.
     */
    private void visibleDialog() {
        final AlertDialog cancleDialog = new AlertDialog.Builder(getActivity()).create();
        cancleDialog.setCancelable(false);
        cancleDialog.setCanceledOnTouchOutside(false);
        cancleDialog.show();
        Window window = cancleDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View cancleView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_like_ios2, null);
        // 取消按钮
        Button btn_quite = (Button) cancleView.findViewById(R.id.btn_quite);
        // 确定按钮
        Button btn_sure = (Button) cancleView.findViewById(R.id.btn_sure);

        btn_quite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleDialog.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                cancleDialog.dismiss();
            }
        });
        window.setContentView(cancleView);// 设置显示布局
    }

    /**
     * 事件处理
     *
     * @param eventCenter
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 91001:
                    MyPicDialogFragment dialogFragment = new MyPicDialogFragment((List) eventCenter.getData());
                    dialogFragment.show(getFragmentManager(), "");
                    break;
            }
        }
    }

    /**
     * Adds tabs to mList according to the data flags, then attaches the adapter, tabs and tracking
     * listener. It also decides which share row shows: llShare2 when there are messages, multiple
     * angles or interaction without a chat topic, and llShare only when a chat topic exists. With
     * topicFlag "1", msgFlag "0" and interactFlag "1", for example, the tabs are chat then
     * interactive, llShare is visible and llShare2 is hidden.
     */
    private void initViewPager(final LiveBroadcastBean.DataBean data) {
        Context context = getActivity();
        /** 直播-多点 **/
        if ("17".equals(data.vtype) && Integer.parseInt(String.valueOf(data.whichFlag)) > 1) {
            if ("1".equals(data.remark)) {
                mList.add(new InteractionPagerAdapter.Item(data.whichTag, mMultiPointView = new MultiAngleView(context)));
                mMultiPointView.showLiveList(mDataBean.liveList, mOnItemClickListener);
            } else if ("2".equals(data.remark)) {
                mList.add(new InteractionPagerAdapter.Item(data.whichTag, mMultiAngleTwoView = new MultiAngleTwoLayout(context)));
                mMultiAngleTwoView.showLiveList(mDataBean.liveList, mOnItemClickListener);
            }
        }
        /** 留言 **/
        if (Integer.parseInt(data.msgFlag) > 0) {
            llShare2.setVisibility(View.VISIBLE);
            mList.add(new InteractionPagerAdapter.Item(data.msgTag, mLiveView = new LiveLayout(context)));
            mLiveView.setItemId(data.liveId).start();
            Log.d("noShowReply3","********liveid="+data.liveId);
            mLiveView.setListener(new CommentListener() {
                @Override
                public void postComment(String tid, String pid) {
                    showChatBox(CommentType.REPLY);
                    mReplyTid = tid;
                    mReplyPid = pid;
                }
            });
        }
        // With messages but no chat topic, liveId is saved under the "noShowReply" preference key.
        if (Integer.parseInt(data.msgFlag) > 0 && Integer.parseInt(data.topicFlag) == 0) {
            SharedPrefUtils.getInstance(getContext()).putString("noShowReply",data.liveId);

        }
        if (Integer.parseInt(data.topicFlag) == 0 && Integer.parseInt(String.valueOf(data.whichFlag)) > 1 && Integer.parseInt(data.msgFlag) == 0) {
            llShare2.setVisibility(View.VISIBLE);
        }
        if (Integer.parseInt(data.topicFlag) == 0 && Integer.parseInt(data.msgFlag) == 0 && Integer.parseInt(String.valueOf(data.interactFlag)) > 0) {
            llShare2.setVisibility(View.VISIBLE);
        }
        // Handled after the share2 checks, so a chat topic always ends with llShare2 hidden,
        // whatever the earlier branches set.
        if (Integer.parseInt(data.topicFlag) > 0) {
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

        /** 互动 **/
        if (Integer.parseInt(data.interactFlag) > 0) {
            mList.add(new InteractionPagerAdapter.Item(data.interactTag, mHudongView = new HudongView(context)));
            mHudongView.loadUrl(data.interactUrl + "");
            Log.d("interactUrl",data.interactUrl+"");
        }

        // The adapter is built only after every tab is in mList, and setupWithViewPager runs after
        // setAdapter so the tabs take the adapter's titles.
        mInteractionAdapter = new InteractionPagerAdapter(mList);
        mViewPager.setAdapter(mInteractionAdapter);
        // More than three tabs get the smaller fixed text size.
        if (mList.size() > 3) {
            approximateTextSize();
        }
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Reports the selected tab's title, using the same index into mList.
                AppContext.setTrackEvent(data.liveTitle,"直播详情页","",(mList.get(i).getTitle()),"点击",data.liveId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Sets TabLayout's private mTabTextSize field to 15 sp in pixels through reflection. It is
     * called before setupWithViewPager creates the tabs. If the support library has no such field
     * the exception is printed and the default size stays.
     */
    private void approximateTextSize() {
        Field field;
        try {
            field = mTabLayout.getClass()
                    .getDeclaredField("mTabTextSize");
            field.setAccessible(true);
            field.setFloat(mTabLayout,
                    SizeUtils.sp2px(getActivity(), 15));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Presenter callback with the detail data. It stores the data, feeds PlayDataManage and
     * ControllerUI, starts playback of the first list entry, builds the horizontal list and pager,
     * and starts count polling.
     */
    @Override
    public void renderLiveData(LiveBroadcastBean data) {
        // Empty data only closes the loading dialog; nothing else is set up and mDataBean stays
        // null.
        if (data == null || data.data == null) {
            loading.dismiss();
            return;
        }
        mDataBean = data.data;

        if (data != null) {
            if (data.data != null) {
                loading.dismiss();
                // The player code reads the item id, cover image and refresh interval from
                // PlayDataManage.
                PlayDataManage.getInstance(getActivity()).setmLiveItemId(data.data.liveId);
                PlayDataManage.getInstance(getActivity()).setmLivePlayImg(data.data.liveImage);
                PlayDataManage.getInstance(getActivity()).setmAutoRefershTime(data.data.refresh);

            }
        }
        PlayDataManage.getInstance(getActivity()).setmInteractionPageData(data);
        if (data.data.liveList != null) {
            PlayDataManage.getInstance(getActivity()).setmMultiWatchList(data.data.liveList);

        }
        // Chat is flagged when topicFlag is a number greater than 0. Multi-watch needs whichFlag >
        // 1 and a remark greater than 0, so whichFlag "3" with remark "1" sets it and remark "0"
        // does not.
        ControllerUI.getInstance().setmIsHasWatchChat(StringTools.isNotBlank(data.data.topicFlag) && StringTools.isNumeric(data.data.topicFlag) && Integer.parseInt(data.data.topicFlag) > 0);
        ControllerUI.getInstance().setmIsHasMultiWatch(StringTools.isNotBlank(String.valueOf(data.data.whichFlag)) && StringTools.isNumeric(String.valueOf(data.data.whichFlag)) && Integer.parseInt(String.valueOf(data.data.whichFlag)) > 1 && Integer.parseInt(data.data.remark) > 0);
        if (StringTools.isNumeric(data.data.liveType)) {
            mLiveType = Integer.parseInt(data.data.liveType);
        }
        // The first list entry starts playing; the thumbnail shows its image.
        if (data.data.liveList != null && data.data.liveList.size() > 0) {
            LiveBroadcastBean.DataBean.LiveListBean mBean = data.data.liveList.get(0);
            if (mLiveType == 3) {
                addVodPlayFragment(mBean.liveTitle, mBean.liveUrl, mBean.liveImage);
            } else if (mLiveType == 2) {
                addLivePlayFragment(mBean.liveUrl, mBean.liveTitle, mBean.liveImage);
            } else {
                addVodPlayFragment(mBean.liveTitle, mBean.liveUrl, mBean.liveImage);
            }
            CntvImageLoader.getInstance().displayImage(this, mBean.liveImage, ivThumb);
        }

        // vtype "16" with several angles gets a horizontal strip spaced 9 dp, using the same click
        // listener as the multi-angle tabs.
        if ("16".equals(data.data.vtype) && Integer.parseInt(String.valueOf(data.data.whichFlag)) > 1 && Integer.parseInt((data.data.remark)) > 0) {
            hasHorizontalView = true;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.addItemDecoration(new SpaceDecoration(SizeUtils.dip2px(getActivity(), 9f)));
            mMultiViewHoriAdapter = new MultiViewHoriAdapter(getActivity(), mDataBean.liveList, mOnItemClickListener);
            mRecyclerView.setAdapter(mMultiViewHoriAdapter);
            llRecy.setVisibility(View.VISIBLE);
        } else {
            llRecy.setVisibility(View.GONE);
        }

        initViewPager(data.data);

        // Both branches register the viewer with addOnlinePeopleAmount. Only the hidden-count
        // branch calls refreshPersonCount here, and the timer below runs in both cases.
        if ("1".equals(data.data.countFlag)) {
            hasPeopleCount = true;
            llPersonCount.setVisibility(View.VISIBLE);
            mPresenter.addOnlinePeopleAmount(data.data.liveId);
        } else {
            llPersonCount.setVisibility(View.GONE);
            mPresenter.addOnlinePeopleAmount(data.data.liveId);
            refreshPersonCount();
        }
        // personCountTask is created once and run every 1000 ms, starting at once, on the Timer's own
        // thread. A TimerTask can be scheduled only once, so a second renderLiveData on the same
        // instance throws IllegalStateException. onDestroy cancels the timer.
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
        personCountTimer.schedule(personCountTask, 0, 1 * 1000);


    }

    //刷新在线人数
    private void refreshPersonCount() {
        // Queues one REFRESH_WHAT after refresh * 200 ms, for example 2000 ms when refresh is 10.
        // A refresh of 0 or less queues nothing. It is called from the Timer thread every second,
        // and mHandler's handleMessage clears the extra queued messages when one fires.
        int refresh=Integer.parseInt(mDataBean.refresh);
        if(refresh>0){
            mHandler.sendEmptyMessageDelayed(REFRESH_WHAT, refresh*200);
        }

    }

    /**
     * Called by the presenter with the count it fetched.
     */
    @Override
    public void displayOnlineAmount(int num) {
        mTvPersonCount.setText(num + "人参与");
    }

    @Override
    public void showCommentInfo(String msg) {
        ToastTools.showShort(getActivity(), msg);
    }

    /**
     * Left empty; the LoadingUtil in loading handles progress instead.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Handles a tap on a multi-angle entry from the tabs or the horizontal list. It records the
     * position, takes the entry's liveType when numeric, expands a collapsed player, stops the
     * current stream and then starts the new one with the matching player type.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener<LiveBroadcastBean.DataBean.LiveListBean>() {
        @Override
        public void onItemClick(View v, LiveBroadcastBean.DataBean.LiveListBean data, int position) {
            AppContext.setTrackEvent(data.liveTitle,"直播详情页","多视角","","点击","");
            IVodPlayListProcess.getInstance().setmPlayPosition(position);
            if (StringTools.isNotBlank(data.liveType) && StringTools.isNumeric(data.liveType)) {
                mLiveType = Integer.parseInt(data.liveType);
            }
            PlayDataManage.getInstance(getActivity()).setmLivePlayImg(data.liveImage);
            // Expanding first restores the controls, rotation and ControllerUI flags before the
            // stream is switched.
            if (rvThumb!=null&&rvThumb.getVisibility()==View.VISIBLE){
                arrowClick(mIvArrow);
            }
            // The old stream is stopped before the new fragment is added or reused, so two streams
            // never play at once.
            stopPlayer();
            if (mLiveType == 3) {
                addVodPlayFragment(data.liveTitle, data.liveUrl, data.liveImage);
            } else if (mLiveType == 2) {
                addLivePlayFragment(data.liveUrl, data.liveTitle, data.liveImage);
            } else {
                addVodPlayFragment(data.liveTitle, data.liveUrl, data.liveImage);
            }
            CntvImageLoader.getInstance().displayImage(InteractionLayerFragment.this, data.liveImage, ivThumb);
        }
    };

    /**
     * 停止当前视频
     */
    private void stopPlayer() {
        if (playFragment != null && playFragment.getIjkVideoView() != null) {
            HandlerManager.getInstance(getActivity(),playFragment.getIjkVideoView()).
                    setIjkVideoView(playFragment.getIjkVideoView()).
                    removeAllHandler();
            playFragment.getIjkVideoView().stopPlayback();
            playFragment.getIjkVideoView().release(false);
        }
        if (PlayVideoTracker.getInstance(getActivity()).getLivePlay() != null) {
            Logs.e("国双统计", "互动播放页执行了：GSVideoState.STOPPED");
            PlayVideoTracker.getInstance(getActivity()).getLivePlay().onStateChanged("stopped");
            Logs.e("国双统计", "互动播放页执行了：GSVideoState.endPlay");
            PlayVideoTracker.getInstance(getActivity()).getLivePlay().endPlay();

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (mPop != null) {
            mPop.hidePopWindow();
        }

    }

    /**
     * Stores a single-video VodPlayBean and updates the share title, image and channel fields. An
     * existing VOD fragment is reused: progress is shown, the controller hidden, playback reset
     * with reuse flags set, and the fullscreen layout forced. Otherwise a new VOD fragment
     * replaces the container.
     */
    public void addVodPlayFragment(String title, String playUrl, String picUrl) {
        ControllerUI.getInstance().setmIsInteractionPlayerLive(false);
        ControllerUI.getInstance().setmIsUserPause(false);
        VodPlayBean mPlayData = new VodPlayBean();
        mPlayData.setCategory(2);
        mPlayData.setSingleVideo(true);
        mPlayData.setTitle(title);
        mPlayData.setTitles(title);
        mPlayData.setVid(playUrl);
        IVodPlayListProcess.getInstance().setmSelectedId(playUrl);
        mLiveImage = picUrl;
        mLiveTitle = title;
        // The play URL also serves as the channel id passed to the share popup.
        mChannelId = playUrl;
        PlayDataManage.getInstance(getActivity()).setmVodBean(mPlayData);
        if (playFragment != null && (playFragment instanceof IVodPlayFragment)) {
            LoadingManage.getInstance(getActivity(), playFragment.getIjkVideoView()).showProgressBar();
            if (playFragment.getIjkVideoView() != null && playFragment.getIjkVideoView().getmMediaController() != null && playFragment.getIjkVideoView().getmMediaController() instanceof IVodPlayMediaController) {
                ((IVodPlayMediaController) playFragment.getIjkVideoView().getmMediaController()).setViewHidden();
            }
            // The old fragment is paused and marked for controller reuse before resetPlay, which
            // reloads from the bean stored above.
            playFragment.onPause();
            ControllerUI.getInstance().setReusePlayController(true);
            ControllerUI.getInstance().setmIsChgClick(true);
            IjkVideoStatus.getInstance(getActivity()).setmIsUserPause(false);
            playFragment.resetPlay();
            ((IVodPlayFragment) playFragment).setFullScreenForBottomNavForece();
        } else {
            playFragment = new IVodPlayFragment();
            playFragment.setListener(this);
            LoadingManage.getInstance(getActivity(), playFragment.getIjkVideoView()).showProgressBar();
            playFragment.setmVoiceView(mVoiceContainer);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets the swap happen even after the activity saved its
            // state, for example when data arrives late. The cost is that the change may be lost
            // if the state is restored.
            fragmentTransaction.replace(R.id.fl_play_controller, playFragment).commitAllowingStateLoss();
            ((IVodPlayFragment) playFragment).setFullScreenForBottomNav();
            getActivity().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void showTopView() {

    }

    /**
     * The presenter calls this when leaving fullscreen to restore the marketing image, tabs and
     * bottom bar.
     */
    @Override
    public void showBottomView() {
        mMarketImage.setVisibility(View.VISIBLE);
        if (mCoordinatorLayout != null) {
            mCoordinatorLayout.setVisibility(View.VISIBLE);

        }
        if (mFlBottom != null) {
            mFlBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideTopView() {

    }

    /**
     * Hides the bottom content for fullscreen and dismisses an open chat popup, whose dismiss
     * listener brings llShare back.
     */
    @Override
    public void hideBottomView() {
        Logs.e("hideBottomView", "hideBottomView");
        mMarketImage.setVisibility(View.GONE);
        if (mCoordinatorLayout != null) {
            mCoordinatorLayout.setVisibility(View.GONE);
        }
        if (mFlBottom != null) {
            mFlBottom.setVisibility(View.GONE);
        }
        if (mPop != null) {
            if (mPop.mPopWindow != null) {
                mPop.mPopWindow.dismiss();
            }
        }
    }

    /**
     * 重置广告标记
     */
    private void resetAdvertFlag() {
        Context mContext = getActivity();
        Advertisement.getInstance(mContext).setmAdCompleteCount(0);
        Advertisement.getInstance(mContext).setmAdIndexPlaying(-1);
        Advertisement.getInstance(mContext).setmAdNum(System.currentTimeMillis());
        Advertisement.getInstance(mContext).getmAdMap().clear();
        Advertisement.getInstance(mContext).setmAdTotalTime(0);
        for (int i = 0; i < Advertisement.getInstance(mContext).getmAdTotal(); i++) {
            Advertisement.getInstance(mContext).getmVideoAdBeans()[i] = null;
        }
    }

    /**
     * Stores a live bean and starts or resumes the live player. The channel id is the text after
     * the first "_hd", so "stream_hd1" gives "1". The share title and image are updated only when
     * "_hd" is present. An existing live fragment is resumed instead of replaced, and any
     * exception is printed and swallowed.
     */
    public void addLivePlayFragment(String p2pUrl, String title, String picUrl) {
        try {
            ControllerUI.getInstance().setmIsInteractionPlayerLive(true);
            ControllerUI.getInstance().setmIsUserPause(false);
            LiveHomeCategory.DataEntity.ItemsEntity bean = new LiveHomeCategory.DataEntity.ItemsEntity();
            bean.setP2pUrl(p2pUrl);
            bean.setTitle(title);
            IVodPlayListProcess.getInstance().setmSelectedId(p2pUrl);
            PlayDataManage.getInstance(getActivity()).setmLiveBean(bean);
            if (StringTools.isNotBlank(p2pUrl)) {
                if (p2pUrl.indexOf("_hd") != -1) {
                    bean.setChannelId(p2pUrl.substring(p2pUrl.indexOf("_hd") + 3));
                    mChannelId = bean.getChannelId();
                    mLiveTitle = title;
                    mLiveImage = picUrl;
                }
            }
            if (playFragment != null && (playFragment instanceof ILivePlayFragment)) {
                LoadingManage.getInstance(getActivity(), playFragment.getIjkVideoView()).showProgressBar();
                if (playFragment.getIjkVideoView() != null && playFragment.getIjkVideoView().getmMediaController() != null && playFragment.getIjkVideoView().getmMediaController() instanceof IPlayMediaController) {
                    ((IPlayMediaController) playFragment.getIjkVideoView().getmMediaController()).setViewHidden();
                }
                // The reused live fragment reads the new bean from PlayDataManage when it resumes.
                playFragment.onResume();
            } else {
                playFragment = new ILivePlayFragment();
                playFragment.setListener(this);
                LoadingManage.getInstance(getActivity(), playFragment.getIjkVideoView()).showProgressBar();
                playFragment.setmVoiceView(mVoiceContainer);

                Bundle bundle = new Bundle();
                // A new live fragment gets its bean through arguments under the "liveplay" key.
                bundle.putParcelable("liveplay", bean);

                playFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_play_controller, playFragment).commitAllowingStateLoss();
                ((ILivePlayFragment) playFragment).setFullScreenForBottomNav();
                getActivity().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.black));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set when login was started from the interactive web page; the page is reloaded once and
        // the flag is cleared.
        if (AppContext.ishudongWebToLogin) {
            webViewReload();
            AppContext.ishudongWebToLogin = false;
        }
    }
    /**
     * Tears down everything started after load. It saves an empty message for this liveId, sets
     * the exit flag for the player code, unregisters from EventBus, stops the count polling, the
     * list timers and the Timer, and stops the player before dropping the fragment reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDataBean != null) {
            AccHelper.saveMessage(getContext(),mDataBean.liveId,"");
        }
        ControllerUI.getInstance().setmIsFromInterPlayExist(true);
        EventBus.getDefault().unregister(this);
        mHandler.removeMessages(REFRESH_WHAT);
        if (mLiveView!=null){
            mLiveView.closeTimer();
        }
        if (mChatView!=null){
            mChatView.closeTimer();
        }
        if (personCountTimer!=null){
            personCountTimer.cancel();
            personCountTimer=null;
        }
        stopPlayer();
        getChildFragmentManager().beginTransaction().remove(playFragment);
        getChildFragmentManager().beginTransaction().hide(playFragment);
        playFragment = null;
    }
    public ShareToPopupWindow getShare() {
        return mShareToPopupWindow;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A position other than -1 comes from VodManager after a selection change. Only that entry
        // is marked as playing, the multi-angle views are refreshed, and the position is reset to
        // -1 so it is handled once. Position 2 with four entries, for example, leaves only entry 2
        // marked.
        int position = VodManager.getInstance().getmPlayPosition();
        if (position != -1) {
            if (mDataBean.liveList != null) {
                for (LiveBroadcastBean.DataBean.LiveListBean bean : mDataBean.liveList) {
                    bean.isPlay = false;
                }
                mDataBean.liveList.get(position).isPlay = true;
                if (mMultiViewHoriAdapter != null) {
                    mMultiViewHoriAdapter.notifyDataSetChanged();
                }
                if (mMultiPointView!=null){
                    mMultiPointView.refresh();
                }
                if (mMultiAngleTwoView!=null){
                    mMultiAngleTwoView.refresh();
                }
                VodManager.getInstance().setmPlayPosition(-1);
            }
        }
    }

    /**
     * Reports player and thumbnail heights; isCollapse is true while the thumbnail strip is
     * showing.
     */
    public interface HeighChangeListener {
        void onHeighChenge(int playHeight, int thumbHeight, boolean isCollapse);
    }


    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setOnHeighChengeListener(HeighChangeListener listener) {
        this.mHeighChangeListener = listener;
    }
}
