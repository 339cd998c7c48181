/*
 * Runs a video-on-demand play page: a player fragment fills the top container and a scrolling
 * detail page sits under it, with a brief block, a notice ticker, up to four list modules and
 * comments. The presenter drives the page through the view callbacks here, and clicks, item clicks
 * and list refreshes go back to it. List popups are built by showPopWindows, which then asks the
 * presenter to attach the popup adapters, so those adapter setters only act while a popup view
 * exists. addPlayFragment creates the player fragment on its first call and resets and reuses it
 * on later calls. Full-screen, share and navigation state is shared with the player through the
 * ControllerUI singleton.
 */
package cn.ixtato.ui.detailspage.vodplay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.CommonData;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.CmsBean;
import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.restructure.replay.ReplayManage;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.SizeUtils;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;
import cn.ixtato.restructure.vod.fragment.VodPlayFragment;
import cn.ixtato.ui.adapter.CmsAdapter;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.adapter.interaction.ChatAdapter;
import cn.ixtato.ui.adapter.vod.VodPlayerAdapter;
import cn.ixtato.ui.base.BaseMvpActivity;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.detailspage.vodplay.adapter.CmsPopAdapter;
import cn.ixtato.ui.detailspage.vodplay.adapter.ColumnDynamicAdapter;
import cn.ixtato.ui.detailspage.vodplay.adapter.ColumnDynamicMoreAdapter;
import cn.ixtato.ui.detailspage.vodplay.adapter.SingleVIdeoPopAdapter;
import cn.ixtato.ui.detailspage.vodplay.adapter.VmsPopAdapter;
import cn.ixtato.ui.detailspage.vodplay.entity.SingleVideoEntity;
import cn.ixtato.ui.detailspage.vodplay.entity.VodLanMuEntity;
import cn.ixtato.ui.detailspage.vodplay.entity.VodLanMuMoreEntity;
import cn.ixtato.ui.detailspage.vodplay.manage.FullyLinearLayoutManager;
import cn.ixtato.ui.detailspage.vodplay.mvp.persenter.VodPlayPersenter;
import cn.ixtato.ui.detailspage.vodplay.mvp.view.VodPlayView;
import cn.ixtato.ui.detailspage.vodplay.view.LanMuRecyclerView;
import cn.ixtato.ui.detailspage.vodplay.view.MyScrollView;
import cn.ixtato.ui.widget.VerticalTextview;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.ui.widget.swiperefresh.SwipeRefreshLayout;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.PopWindowUtils;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IMediaController;

/**
 * Implements the presenter's view and receives item clicks from adapters registered with this; the
 * class is the click target for every view passed to setOnClickListener(this), and onClick hands
 * each of them to the presenter.
 */
public class VodPlayActivity extends BaseMvpActivity<VodPlayView, VodPlayPersenter>
        implements VodPlayView, BaseRecyclerViewAdapter.OnItemClickLitener {
    private final String TAG = VodPlayActivity.class.getName();
    /**
     * Null until the first addPlayFragment call; the layout listener, the key handlers and the
     * lifecycle callbacks all check it before use.
     */
    public VodPlayFragment fragment;
    private IMediaController controller;
    private LinearLayout mBottomLayout;
    /**
     * Last play-container size seen in full screen, compared with the next layout pass so that
     * small size changes are ignored.
     */
    private int mWith = 0;
    private int mHeight = 0;
    /**
     * Paging cursor for the comment popup, stored from each loaded page and passed to
     * loadMoreChat.
     */
    private String mLastId;
    private MyScrollView mScrollView;
    private TextView mNoComment;
    private ImageView mVodBrief;
    private LinearLayout mVodBriefLayout;
    private LinearLayout mVodNoticeLayout;
    private LinearLayout mCommentLayout;
    private TextView mComment;
    private LinearLayout mMoudleOneLayout;
    private LinearLayout mMoudleTwoLayout;
    private LinearLayout mColumnDynamicLayout;
    private LinearLayout mCommentLt;
    private ImageView mColumnDynamicMore;
    private TextView mColumnDynamicTitle;
    private TextView mCommentTitle;
    private LanMuRecyclerView mCommentRv;
    private LanMuRecyclerView mColumnDynamicRv;
    private TextView mMoudleTwoTitle;
    private ImageView mMoudleTwoMore;
    private RecyclerView mMoudleTwoRv;
    private ImageView mVodNoticeMore;
    private TextView mVodBriefContent;
    private LinearLayout mVodMoreBriefLaytout;
    private VerticalTextview mVodNoticeContent;
    private ImageView mHVodImag;
    private ImageView mVVodImag;
    private TextView mVodLeiXing;
    private TextView mVodPinDao;
    private TextView mVodDaoYan;
    private TextView mVodZhuYan;
    private TextView mVodZhuchi;
    private TextView mVodShowTime;
    private TextView mVodStartTime;
    private TextView mVodStartPinDao;
    private TextView mVodDiQu;
    private TextView mVodJiShu;
    private TextView mVodNianFen;
    private LinearLayout mLlbtnXdhDownload;
    private LinearLayout mLlbtnXdhCollect;
    /**
     * Public, unlike the other bottom buttons, so that code outside the activity can reach the
     * share button.
     */
    public LinearLayout mLlbtnXdhShare;
    private RecyclerView mMoudleOneRv;
    private TextView mMoudleOneTitle;
    private ImageView mMoudleOneMore;
    private ColumnDynamicAdapter mColumnDynamicAdapter;
    private ImageView mIvCollect;
    private SingleVIdeoPopAdapter mGuessPopAdapter;
    private CmsAdapter mCmsAdapter;
    private CmsPopAdapter mCmsPopAdapter;
    private VodPlayerAdapter mVmsJXAdapter;
    private VodPlayerAdapter mVmsXJAdapter;
    private VmsPopAdapter mVmsJXPopAdapter;
    private VmsPopAdapter mVmsXJPopAdapter;
    private TextView mPopSendComment;
    private ColumnDynamicMoreAdapter mColumnDynamicMoreAdapter;
    private ChatAdapter mCommentsRecyclerviewAdapter;
    private ChatAdapter mCommentsRecyclerviewMorAdapter;
    private Button mMoreComment;
    private TextView mSendComment;
    /**
     * Read only for the current volume; the new level is applied through the media controller.
     */
    private AudioManager audioMgr;// 声音调节Manager
    private int mMaxVolume;        // 最大声音
    private EasyRecyclerView mCommentPopRv;
    /**
     * The current list popup; each showPopWindows call replaces it with a new window.
     */
    private PopupWindow window;
    /**
     * Point into the most recently inflated popup and stay null until the first popup, which is
     * why the popup adapter setters check them.
     */
    private RecyclerView mPopRv;
    private ImageView mIvShareShade;
    private RelativeLayout mLayoutVodPlay;
    private RelativeLayout mPlayContainer;
    /**
     * Row of the guess list that is currently highlighted, so the next selection can rebind both
     * the old row and the new one.
     */
    private int singleIndex = 0;
    /**
     * Separators that are shown or hidden together with modules one to four.
     */
    private ImageView margingOne;
    private ImageView margingTwo;
    private ImageView margingThree;
    private ImageView margingFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no network the activity closes before a layout is set, so no view field is
        // assigned; the later lifecycle callbacks null-check the fields they touch.
        if (!NetUtils.isNetworkConnected(this)) {
            ToastTools.showShort(this, R.string.dialog_network_msg);
            finish();
        } else {
            // The views are looked up before the presenter is started and before initListtener
            // runs, which dereferences the bottom buttons and the root layout.
            setContentView(R.layout.activity_vod_play2);
            initVoicecontrol();
            initView();
            initData();
            initListtener();
        }

    }


    @Override
    public VodPlayPersenter initPresenter() {
        return new VodPlayPersenter();
    }

    @Override
    public void initView() {
        // Each view given this as listener reports its click through onClick to the presenter,
        // which tells them apart by the view passed in.
        mLayoutVodPlay = (RelativeLayout) findViewById(R.id.layoutVodPlay2);
        mPlayContainer = (RelativeLayout) findViewById(R.id.playContainer);
        mHVodImag = (ImageView) findViewById(R.id.iv_vod_brief_heng_bg);
        mVVodImag = (ImageView) findViewById(R.id.iv_vod_brief_shu_bg);
        mVodLeiXing = (TextView) findViewById(R.id.tv_vod_brief_Leixing);
        mVodPinDao = (TextView) findViewById(R.id.tv_vod_brief_Pindao);
        mVodDaoYan = (TextView) findViewById(R.id.tv_vod_brief_Daoyan);
        mVodZhuYan = (TextView) findViewById(R.id.tv_vod_brief_Zhuyan);
        mVodZhuchi = (TextView) findViewById(R.id.tv_vod_brief_Zhuchi);
        mVodShowTime = (TextView) findViewById(R.id.tv_vod_brief_ShowTime);
        mVodStartTime = (TextView) findViewById(R.id.tv_vod_brief_StartTime);
        mVodStartPinDao = (TextView) findViewById(R.id.tv_vod_brief_StratPindao);
        mVodDiQu = (TextView) findViewById(R.id.tv_vod_brief_Diqu);
        mVodJiShu = (TextView) findViewById(R.id.tvJ_vod_brief_ishu);
        mVodNianFen = (TextView) findViewById(R.id.tv_vod_brief_Nianfen);
        mVodBriefLayout = (LinearLayout) findViewById(R.id.ll_vod_brief);
        mVodBriefContent = (TextView) findViewById(R.id.tv_vod_brief_content);
        mVodBrief = (ImageView) findViewById(R.id.tv_vod_brief_down_or_up);
        mVodMoreBriefLaytout = (LinearLayout) findViewById(R.id.ll_more_or_notmore);
        mVodMoreBriefLaytout.setOnClickListener(this);
        mVodNoticeContent = (VerticalTextview) findViewById(R.id.tv_vod_notice_content);
        mVodNoticeMore = (ImageView) findViewById(R.id.iv_vod_notice_more);
        mVodNoticeMore.setOnClickListener(this);
        //----------------------------------------------------
        mVodNoticeLayout = (LinearLayout) findViewById(R.id.ll_vod_notice);
        //----------------------------------------------------
        mComment = (TextView) findViewById(R.id.tv_hint_comment);
        mCommentLayout = (LinearLayout) findViewById(R.id.ll_hint_comment);
        mCommentLayout.setOnClickListener(this);
        //----------------------------------------------------
        mMoudleOneTitle = (TextView) findViewById(R.id.tv_moudle_one_title);
        mMoudleOneMore = (ImageView) findViewById(R.id.iv_moudle_one_more);
        mMoudleOneLayout = (LinearLayout) findViewById(R.id.ll_moudle_one);
        mMoudleOneLayout.setOnClickListener(this);
        mMoudleOneRv = (RecyclerView) findViewById(R.id.rv_moudle_one);
        //----------------------------------------------------
        mMoudleTwoTitle = (TextView) findViewById(R.id.tv_moudle_two_title);
        mMoudleTwoMore = (ImageView) findViewById(R.id.iv_moudle_two_more);
        mMoudleTwoLayout = (LinearLayout) findViewById(R.id.ll_moudle_two);
        mMoudleTwoLayout.setOnClickListener(this);
        mMoudleTwoRv = (RecyclerView) findViewById(R.id.rv_moudle_two);
        //----------------------------------------------------
        mColumnDynamicTitle = (TextView) findViewById(R.id.tv_column_dynamic_title);
        mColumnDynamicMore = (ImageView) findViewById(R.id.iv_column_dynamic_more);
        mColumnDynamicLayout = (LinearLayout) findViewById(R.id.ll_column_dynamic);
        mColumnDynamicLayout.setOnClickListener(this);
        mColumnDynamicRv = (LanMuRecyclerView) findViewById(R.id.rv_column_dynamic);
        //----------------------------------------------------
        mCommentTitle = (TextView) findViewById(R.id.tv_comment);
        mCommentLt = (LinearLayout) findViewById(R.id.ll_comment);
        mCommentRv = (LanMuRecyclerView) findViewById(R.id.rv_comment);


        mLlbtnXdhDownload = (LinearLayout) findViewById(R.id.llbtnXdhDownload);
        mLlbtnXdhCollect = (LinearLayout) findViewById(R.id.llbtnXdhCollect);
        mLlbtnXdhShare = (LinearLayout) findViewById(R.id.llbtnXdhShare);
        mIvShareShade = (ImageView) findViewById(R.id.ivShareShade);
        mIvCollect = (ImageView) findViewById(R.id.btnXdhCollect);
        mMoreComment = (Button) findViewById(R.id.btn_more_comment);
        mMoreComment.setOnClickListener(this);

        mSendComment = (TextView) findViewById(R.id.tv_send_comment);

        mSendComment.setOnClickListener(this);
        mBottomLayout = (LinearLayout) findViewById(R.id.vod_paly2_layout);
        mNoComment = (TextView) findViewById(R.id.tv_no_comment);
        mScrollView = (MyScrollView) findViewById(R.id.void_play2_mysv);

        margingOne = (ImageView) findViewById(R.id.vod_marging);
        margingTwo = (ImageView) findViewById(R.id.vod_marging1);
        margingThree = (ImageView) findViewById(R.id.vod_marging2);
        margingFour = (ImageView) findViewById(R.id.vod_marging3);
    }

    @Override
    public void initData() {
        // Presenter start-up is what loads and fills the page; the presenter calls back into the
        // setters below.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void initListtener() {
        mLlbtnXdhDownload.setOnClickListener(this);
        mLlbtnXdhCollect.setOnClickListener(this);
        mLlbtnXdhShare.setOnClickListener(this);


        // Re-applies the player's full-screen layout when the play container changes size by at
        // least the navigation-bar width, for example when the bar is shown or hidden.
        mLayoutVodPlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (mPlayContainer != null) {
                    // Nothing is done outside full screen or on devices without a navigation bar.
                    if (ControllerUI.getInstance().ismIsFullScreen()) {
                        //是否有虚拟键
                        if (!SizeUtils.checkDeviceHasNavigationBar(VodPlayActivity.this)) {
                            return;
                        }
                        // With navWidth 144 and a stored width of 1920, a container of 1800 gives
                        // a difference of 120 and is ignored, while 1776 gives 144 and is
                        // re-applied; both differences must be inside the band to skip.
                        int tWithDiff = 0;
                        int tHeightDiff = 0;
                        // The stored size starts at 0, so the first full-screen pass that reaches
                        // this point re-applies the layout unless the container is smaller than
                        // navWidth.
                        tWithDiff = mWith - mPlayContainer.getWidth();
                        tHeightDiff = mHeight - mPlayContainer.getHeight();
                        int navWidth = ControllerUI.getInstance().getmNavWidth();
                        if (fragment != null) {
                            // Without a fragment the pass returns before storing the size, so the
                            // comparison starts only once a player exists.
                            if (tWithDiff < navWidth && tWithDiff > -navWidth
                                    && tHeightDiff < navWidth && tHeightDiff > -navWidth) {
                                return;
                            }
                        } else {
                            return;
                        }
                        // The new size is stored before re-applying, so later passes compare with
                        // the size after this change.
                        mWith = mPlayContainer.getWidth();
                        mHeight = mPlayContainer.getHeight();
                        //重新设置
                        fragment.setFullScreenForBottomNav();
                        // A black window background fills the area around the player while the
                        // layout shifts.
                        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.black));
                    }
                }
            }
        });

    }

    @Override
    public void showLoading() {
        // mLoading is the loading dialog provided by the base activity.
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        mLoading.dismiss();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void toast(String msg) {
        // A null message shows nothing; any other message stays on screen for the long toast
        // duration.
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {

    }

    @Override
    public void setRightVisibility(int isVisibility) {

    }

    @Override
    public void onClick(View v) {
        if (mPresenter != null) {
            mPresenter.onClickListenr(v);
        }
    }

    @Override
    public void isVodBriefLayout(int isVisibility) {
        // The description and its expand row are shown or hidden together.
        mVodBriefContent.setVisibility(isVisibility);
        mVodMoreBriefLaytout.setVisibility(isVisibility);
    }

    @Override
    public void isVodBriefTopLayout(int isVisibility) {
        mVodBriefLayout.setVisibility(isVisibility);
    }

    @Override
    public void isHVodIamge(int isVisibility) {
        mHVodImag.setVisibility(isVisibility);
    }

    @Override
    public void setHVodImage(String url) {
        // A null url keeps whatever image the view already shows; the same rule applies to the
        // other setters here that ignore null.
        if (url != null) {
            FinalBitmap.create(VodPlayActivity.this).display(mHVodImag, url);
        }
    }

    @Override
    public void isVVodImage(int isVisibility) {
        mVVodImag.setVisibility(isVisibility);
    }

    @Override
    public void showVVodImage(String url) {
        if (url != null) {
            FinalBitmap.create(VodPlayActivity.this).display(mVVodImag, url);
        }
    }

    @Override
    public void isVodLeiXing(int isVisibility) {
        mVodLeiXing.setVisibility(isVisibility);
    }

    @Override
    public void showVodLeiXing(String msg) {
        // Each of these setters puts a fixed label before the value, except the two that write the
        // value as given; null keeps the previous text.
        if (msg != null) {
            mVodLeiXing.setText("类型: " + msg);
        }
    }

    @Override
    public void isVodPinDao(int isVisibility) {
        mVodPinDao.setVisibility(isVisibility);
    }

    @Override
    public void showVodPinDao(String msg) {
        if (msg != null) {
            mVodPinDao.setText("频道: " + msg);
        }
    }

    @Override
    public void isVodDaoYan(int isVisibility) {
        mVodDaoYan.setVisibility(isVisibility);
    }

    @Override
    public void showVodDaoYan(String msg) {
        if (msg != null) {
            mVodDaoYan.setText(msg);
        }
    }

    @Override
    public void isVodZhuYan(int isVisibility) {
        mVodZhuYan.setVisibility(isVisibility);
    }

    @Override
    public void showVodZhuYan(String msg) {
        if (msg != null) {
            mVodZhuYan.setText("主演: " + msg);
        }
    }

    @Override
    public void isVodZhuChi(int isVisibility) {
        mVodZhuchi.setVisibility(isVisibility);
    }

    @Override
    public void showVodZhuChi(String msg) {
        if (msg != null) {
            mVodZhuchi.setText("主持人:" + msg);
        }
    }

    @Override
    public void isVodShowTime(int isVisibility) {
        mVodShowTime.setVisibility(isVisibility);
    }

    @Override
    public void ShowVodShowTime(String msg) {
        if (msg != null) {
            mVodShowTime.setText("播出时间: " + msg);
        }
    }

    @Override
    public void isVodStartTime(int isVisibility) {
        mVodStartTime.setVisibility(isVisibility);
    }

    @Override
    public void ShowVodStartTime(String msg) {
        if (msg != null) {
            mVodStartTime.setText("首播时间: " + msg);
        }
    }

    @Override
    public void isVodStartPinDao(int isVisibility) {
        mVodStartPinDao.setVisibility(isVisibility);
    }

    @Override
    public void showVodStartPinDao(String msg) {
        if (msg != null) {
            mVodStartPinDao.setText("首播频道: " + msg);
        }
    }

    @Override
    public void isVodDiQu(int isVisibility) {
        mVodDiQu.setVisibility(isVisibility);
    }

    @Override
    public void showVodDiQu(String msg) {
        if (msg != null) {
            mVodDiQu.setText("地区: " + msg);
        }
    }

    @Override
    public void isVodJiShu(int isVisibility) {
        mVodJiShu.setVisibility(isVisibility);
    }

    @Override
    public void showVodJiShu(String msg) {
        if (msg != null) {
            mVodJiShu.setText(msg);
        }
    }

    @Override
    public void isVodNianFen(int isVisibility) {
        mVodNianFen.setVisibility(isVisibility);
    }

    @Override
    public void showVOdNianFen(String msg) {
        if (msg != null) {
            mVodNianFen.setText("年份: " + msg);
        }
    }

    @Override
    public void showVodBriefContent(String msg) {
        if (msg != null) {
            mVodBriefContent.setText(msg);
        }
    }

    @Override
    public void setBreifContenMaxLines(int line) {
        // Called with 3 for the folded description and Integer.MAX_VALUE for the full one.
        mVodBriefContent.setMaxLines(line);
    }

    @Override
    public void setVodBriefMoreImage(Drawable drawable) {
        if (drawable != null) {
            mVodBrief.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void isVodNoiceLayout(int isVisibility) {
        mVodNoticeLayout.setVisibility(isVisibility);
    }

    @Override
    public void showNoticeContent(ArrayList<String> strings) {
        // Null leaves the ticker untouched, including any scrolling that is already running.
        if (strings != null) {
            mVodNoticeContent.setTextList(strings);
            // Styles the ticker and sets its timing before scrolling starts; onPause stops the
            // scrolling and onResume starts it again.
            mVodNoticeContent.setText(16, 20, getResources().getColor(R.color.commmon_title_bg));
            mVodNoticeContent.setTextStillTime(5000);
            mVodNoticeContent.setAnimTime(600);
            mVodNoticeContent.startAutoScroll();
            mVodNoticeContent.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int postion) {
                    // A tap passes the index of the tapped line to the presenter.
                    if (mPresenter != null) {
                        mPresenter.notice(postion);
                    }
                }
            });
        }
    }

    @Override
    public void isVodCommentLayout(int isVisibility) {
        mCommentLayout.setVisibility(isVisibility);
    }

    @Override
    public void showComment(String msg) {
        if (msg != null) {
            mComment.setText(msg);
        }
        // Only the exact literal makes the hint row unclickable, and nothing here makes it
        // clickable again; a null message skips the text update and fails this check.
        if ("暂无评论".equals(msg)) {
            mCommentLayout.setClickable(false);
        }
    }

    @Override
    public void isMoudleOne(int isVisibility) {
        // Header, list and separator of a module are always toggled together so that no empty gap
        // is left.
        mMoudleOneLayout.setVisibility(isVisibility);
        mMoudleOneRv.setVisibility(isVisibility);
        margingOne.setVisibility(isVisibility);
    }

    @Override
    public void showMoudleOneTitle(String msg) {
        if (msg != null) {
            mMoudleOneTitle.setText(msg);
        }
    }

    @Override
    public void isMoudleTwo(int isVisibility) {
        mMoudleTwoLayout.setVisibility(isVisibility);
        mMoudleTwoRv.setVisibility(isVisibility);
        margingTwo.setVisibility(isVisibility);
    }

    @Override
    public void showMoudleTwoiTitle(String msg) {
        if (msg != null) {
            mMoudleTwoTitle.setText(msg);
        }
    }

    @Override
    public void isMoudleThree(int isVisibility) {
        mColumnDynamicLayout.setVisibility(isVisibility);
        mColumnDynamicRv.setVisibility(isVisibility);
        margingThree.setVisibility(isVisibility);
    }

    @Override
    public void showMoudleThreeTitle(String msg) {
        if (msg != null) {
            mColumnDynamicTitle.setText(msg);
        }
    }

    @Override
    public void isMoudleFour(int isVisibility) {
        mCommentLt.setVisibility(isVisibility);
        mCommentRv.setVisibility(isVisibility);
        margingFour.setVisibility(isVisibility);
    }

    @Override
    public void showMoudleFourTitle(String msg) {
        if (msg != null) {
            mCommentTitle.setText(msg);
        }
    }

    @Override
    public void setVodPlayBean(VodPlayBean vodPlayBean) {

    }

    @Override
    public void setCollectDrawable(Drawable drawable) {
        if (drawable != null) {
            mIvCollect.setImageDrawable(drawable);
        }
    }

    @Override
    public void setSingleVoidGuessYouLickAdapter(List<SingleVideoEntity.DataBean.ItemListBean> itemListBeen) {
        // The guess list takes over the column-dynamic list, replacing its layout manager and any
        // column adapter; its clicks reach onItemClick with an empty tag.
        mGuessPopAdapter = new SingleVIdeoPopAdapter(this, itemListBeen, FinalBitmap.create(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mColumnDynamicRv.setLayoutManager(manager);
        mColumnDynamicRv.setAdapter(mGuessPopAdapter);
        mGuessPopAdapter.setOnItemClickLitener(this);
        // The guess list has no more arrow, so the column's more icon is hidden.
        mColumnDynamicMore.setVisibility(View.GONE);
    }

    @Override
    public void setSingleVoidItem(String vid) {
        // An empty vid or a guess list that has not been built yet changes nothing.
        if (!TextUtils.isEmpty(vid) && mGuessPopAdapter != null) {
            mGuessPopAdapter.getItempos(vid);
            // Rebinds the previous row, takes the new index from the presenter and rebinds that
            // row; with a previous index of 2 and a vid at index 5, rows 2 and 5 are redrawn and
            // singleIndex becomes 5.
            mGuessPopAdapter.notifyItemChanged(singleIndex);
            singleIndex = mPresenter.getSingleDataIndex(vid);
            mGuessPopAdapter.notifyItemChanged(singleIndex);
        }
    }

    @Override
    public void setCMSXuanJiAdapter(List<CmsBean.DataBean.ItemListBean> itemListBeen) {
        // The inline and popup adapters get the same list; the popup adapter is only attached when
        // a popup asks for it through setCMSXuanJiPopAdapter.
        mCmsAdapter = new CmsAdapter(this, itemListBeen, FinalBitmap.create(this));
        mCmsAdapter.setOnItemClickLitener(this);
        mMoudleOneRv.setAdapter(mCmsAdapter);

        mCmsPopAdapter = new CmsPopAdapter(this, itemListBeen, FinalBitmap.create(this));
        mCmsPopAdapter.setOnItemClickLitener(this);

    }

    @Override
    public void setCMSXuanJiPopAdapter(List<CmsBean.DataBean.ItemListBean> itemListBeen) {
        // Acts only while a popup list exists and the adapter was built by setCMSXuanJiAdapter;
        // the list passed in is not read.
        if (mPopRv != null) {
            if (mCmsPopAdapter != null) {
                mPopRv.setAdapter(mCmsPopAdapter);
            }
        }
    }

    @Override
    public void setCMSXuanjiItem(String vid) {
        // Both adapters find the row for the vid and redraw fully, so the inline list and an open
        // popup show the same selection.
        if (!TextUtils.isEmpty(vid)) {
            if (mCmsAdapter != null) {
                mCmsAdapter.getItempos(vid);
                mCmsAdapter.notifyDataSetChanged();
            }
            if (mCmsPopAdapter != null) {
                mCmsPopAdapter.getItempos(vid);
                mCmsPopAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setVMSXuanJiAdapter(List<XuanjiBean.VideoBean> itemListBeen, boolean isMore) {
        // Module one's list is shared with the CMS adapter; whichever setter ran last owns it.
        mVmsXJAdapter = new VodPlayerAdapter(itemListBeen, VodPlayActivity.this, true, FinalBitmap.create(this));
        mMoudleOneRv.setAdapter(mVmsXJAdapter);
        mVmsXJPopAdapter = new VmsPopAdapter(this, itemListBeen, isMore, FinalBitmap.create(this));

        mVmsXJPopAdapter.setOnItemClickLitener(this);
        // Clicks in either list send the "XJ" tag and the position to the presenter, followed by
        // isLoadMore.
        mVmsXJAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mPresenter != null) {
                    mPresenter.setOnItemClickListener("XJ", position);
                    mPresenter.isLoadMore();
                }
            }
        });
        mVmsXJPopAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mPresenter != null) {
                    mPresenter.setOnItemClickListener("XJ", position);
                    mPresenter.isLoadMore();
                }
            }
        });
    }

    @Override
    public void setVMSXuanJiPopAdapter(List<XuanjiBean.VideoBean> itemListBeen) {
        if (mPopRv != null) {
            if (mVmsXJPopAdapter != null) {
                mPopRv.setAdapter(mVmsXJPopAdapter);
            }
        }
    }

    @Override
    public void setVMSXuanJiNotifyDataSetChanged(int vodItempos) {
        // Scrolling is done only when the inline adapter exists, so the index is ignored before
        // setVMSXuanJiAdapter has run.
        if (mVmsXJAdapter != null) {
            mVmsXJAdapter.notifyDataSetChanged();
            mMoudleOneRv.scrollToPosition(vodItempos);
        }
        if (mVmsXJPopAdapter != null) {
            mVmsXJPopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setVMSXuanJiAItem(String vid) {
        // All four list adapters are told the new vid so every list marks the same item; adapters
        // not built yet are skipped.
        if (mVmsXJAdapter != null) {
            mVmsXJAdapter.setItempos(vid);
            mVmsXJAdapter.notifyDataSetChanged();
        }
        if (mVmsJXAdapter != null) {
            mVmsJXAdapter.setItempos(vid);
            mVmsJXAdapter.notifyDataSetChanged();
        }

        if (mVmsXJPopAdapter != null) {
            mVmsXJPopAdapter.getItempos(vid);
            mVmsXJPopAdapter.notifyDataSetChanged();
        }
        if (mVmsJXPopAdapter != null) {
            mVmsJXPopAdapter.getItempos(vid);
            mVmsJXPopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setVMSJingXuanAdapter(List<XuanjiBean.VideoBean> itemListBeen, boolean isMore) {

        // Module two's list; built like the module-one list above, with clicks sent under the "JX"
        // tag.
        mVmsJXAdapter = new VodPlayerAdapter(itemListBeen, VodPlayActivity.this, true, FinalBitmap.create(this));
        mMoudleTwoRv.setAdapter(mVmsJXAdapter);
        mVmsJXPopAdapter = new VmsPopAdapter(this, itemListBeen, isMore, FinalBitmap.create(this));

        mVmsJXPopAdapter.setOnItemClickLitener(this);
        mVmsJXAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mPresenter != null) {
                    mPresenter.setOnItemClickListener("JX", position);
                    mPresenter.isLoadMore();
                }
            }
        });
        mVmsJXPopAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mPresenter != null) {
                    mPresenter.setOnItemClickListener("JX", position);
                    mPresenter.isLoadMore();
                }
            }
        });

    }

    @Override
    public void setVMSJingXuanPopAdapter(List<XuanjiBean.VideoBean> itemListBeen) {
        if (mPopRv != null) {
            if (mVmsJXPopAdapter != null) {
                mPopRv.setAdapter(mVmsJXPopAdapter);
            }
        }
    }

    @Override
    public void setVMSJingXuanNotifyDataSetChanged(int vodItempos) {
        if (mVmsJXAdapter != null) {
            mVmsJXAdapter.notifyDataSetChanged();
            mMoudleTwoRv.scrollToPosition(vodItempos);
        }
        if (mVmsJXPopAdapter != null) {
            mVmsJXPopAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showPopLayout(String title) {
        // Opening a popup also makes the presenter attach the popup adapter, through
        // showPopWindows.
        showPopWindows(title);
    }

    @Override
    public void setLanMuAdapter(List<VodLanMuEntity.DataBean.ItemListBean> itemLists) {
        // Uses the same view as the guess list, so this replaces the guess adapter and its layout
        // manager; clicks go under the "LM" tag.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        mColumnDynamicRv.setLayoutManager(manager);
        mColumnDynamicAdapter = new ColumnDynamicAdapter(VodPlayActivity.this, itemLists, FinalBitmap.create(this));
        mColumnDynamicRv.setAdapter(mColumnDynamicAdapter);
        mColumnDynamicAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mPresenter != null) {
                    mPresenter.setOnItemClickListener("LM", position);
                    mPresenter.isLoadMore();
                }
            }
        });
    }

    @Override
    public void setLanMuMoreAdapter(List<VodLanMuMoreEntity.ItemListBean> itemLists) {
        // Builds a new adapter on each call, and only while a popup list exists; clicks go under
        // the "LMM" tag.
        if (mPopRv != null) {
            mColumnDynamicMoreAdapter = new ColumnDynamicMoreAdapter(VodPlayActivity.this, itemLists);
            mPopRv.setAdapter(mColumnDynamicMoreAdapter);
            mColumnDynamicMoreAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mPresenter != null) {
                        mPresenter.setOnItemClickListener("LMM", position);
                        mPresenter.isLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public void setCommentAdapter(List<IWatchChat.Data.Content> itemLists) {
        // The inline list routes like and reply taps through mListener to vodPraise and
        // vodComment.
        mCommentRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mCommentsRecyclerviewAdapter = new ChatAdapter(this, mListener);
        mCommentsRecyclerviewAdapter.setData(itemLists);
        mCommentRv.setAdapter(mCommentsRecyclerviewAdapter);
    }

    @Override
    public void showShareShade(int isVisibility) {
        if (mIvShareShade != null) {
            mIvShareShade.setVisibility(isVisibility);
        }
    }

    @Override
    public void isMoreComment(int isVisibility) {
        mMoreComment.setVisibility(isVisibility);
    }

    @Override
    public void isMoreComment(boolean is) {
        // Selects which list the next popup shows: the comment list when true, the video list when
        // false.
        isComment = is;
    }

    /**
     * Serves the inline comment list; listener below behaves the same and serves the popup comment
     * list.
     */
    ChatAdapter.Listener mListener = new ChatAdapter.Listener<IWatchChat.Data.Content>() {
        @Override
        public void praise(IWatchChat.Data.Content item) {
            vodPraise(item);
        }

        @Override
        public void comment(IWatchChat.Data.Content item) {
            vodComment(item);
        }
    };

    ChatAdapter.Listener listener = new ChatAdapter.Listener<IWatchChat.Data.Content>() {
        @Override
        public void praise(IWatchChat.Data.Content item) {
            vodPraise(item);
        }

        @Override
        public void comment(IWatchChat.Data.Content item) {
            vodComment(item);
        }
    };

    /**
     * Pull-to-refresh reloads the first page; showChat or retrieveChatFailed then stops the
     * refresh indicator.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (mPresenter != null) {
                mPresenter.getWatchChatData();
            }
        }
    };
    // Loading more post.
    private RecyclerArrayAdapter.OnLoadMoreListener mOnMoreListener = new RecyclerArrayAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // mLastId comes from the last page shown, so each request continues after the previous
            // one.
            if (mPresenter != null) {
                mPresenter.loadMoreChat(mLastId);
            }
        }
    };

    @Override
    public void setCommentMoreAdapter(IWatchChat watchChat) {
        //全部评论
        if (mCommentPopRv != null) {
            // Runs only when the open popup has a comment list; the adapter must exist before
            // showChat, which fills it.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mCommentPopRv.setLayoutManager(linearLayoutManager);
            // adapter
            mCommentsRecyclerviewMorAdapter = new ChatAdapter(this, listener);
            mCommentPopRv.setAdapter(mCommentsRecyclerviewMorAdapter);
            mCommentPopRv.setRefreshListener(mRefreshListener);
            //adapter 设置加载更多
            mCommentsRecyclerviewMorAdapter.setMore(R.layout.view_more, mOnMoreListener);
            // The more and no-more footers let the adapter call mOnMoreListener at the list end
            // and show a last-page footer.
            mCommentsRecyclerviewMorAdapter.setNoMore(R.layout.view_nomore);
            showChat(watchChat);
        }
    }

    private void vodPraise(IWatchChat.Data.Content item) {
        //点赞
        item.setAgree(item.getAgree() + 1);
        // The local count and the stored marker for the item's pid change at once, and both lists
        // redraw before the presenter is told, whatever the presenter's result.
        SharedPrefUtils.getInstance(VodPlayActivity.this).putString(item.getPid(), "set");
        if (mCommentsRecyclerviewAdapter != null) {
            mCommentsRecyclerviewAdapter.notifyDataSetChanged();
        }
        if (mCommentsRecyclerviewMorAdapter != null) {
            mCommentsRecyclerviewMorAdapter.notifyDataSetChanged();
        }
        if (mPresenter != null) {
            mPresenter.praise(item);
        }
    }

    private void vodComment(IWatchChat.Data.Content item) {
        if (mPresenter != null) {
            // The send-comment view goes with the item so that the presenter has a view to anchor
            // its reply UI on.
            mPresenter.comment(item, mSendComment);
        }
    }

    @Override
    public void isSendComment(int isVisibility) {
        mSendComment.setVisibility(isVisibility);
    }


    @Override
    public void showChat(IWatchChat watchChat) {

        // Replaces the popup list with the first page and stores its cursor; setCommentMoreAdapter
        // must have built the adapter before this is called.
        mCommentsRecyclerviewMorAdapter.setData(watchChat.getData().getContent());
        mLastId = watchChat.getData().getLastid();
        mCommentPopRv.setRefreshing(false);
    }

    @Override
    public void retrieveChatFailed() {
        mCommentPopRv.setRefreshing(false);
    }

    @Override
    public void showChatMore(IWatchChat watchChat) {
        // Appends the next page and advances the cursor so the following load-more continues from
        // there.
        mCommentsRecyclerviewMorAdapter.addAll(watchChat.getData().getContent());
        mLastId = watchChat.getData().getLastid();
    }

    @Override
    public void retrieveChatMoreFailed() {
        // Ends the adapter's load-more state so the failed page is not left loading.
        mCommentsRecyclerviewMorAdapter.stopMore();
    }

    @Override
    public void sendComment(String id, String title) {
        // Opens the comment popup anchored on the send-comment view, with the presenter's page
        // name, the item id and the title.
        PopWindowUtils.getInstance().showPicChatPopWindow(VodPlayActivity.this, mSendComment, "", "", id, mPresenter.getPageName(), title);
    }

    /**
     * Fills the brief block from the presenter's map: the picture, the labelled tags TAG_1 to
     * TAG_5 in the first brief rows (the other rows are hidden) and the description, cut to three
     * lines until addBriefDetilLayout opens it.
     */
    @Override
    public void setBrief(ArrayMap<String, String> brief) {
        CommonData keys = CommonData.getInstance();
        isVodBriefTopLayout(View.VISIBLE);
        isHVodIamge(View.VISIBLE);
        setHVodImage(brief.get(keys.getIMAG_URL()));
        isVVodImage(View.GONE);
        // Eleven rows against five tags: row i gets tag i, and rows 5 to 10 get null and are
        // hidden.
        TextView[] rows = {mVodLeiXing, mVodPinDao, mVodDaoYan, mVodZhuYan, mVodZhuchi, mVodShowTime,
                mVodStartTime, mVodStartPinDao, mVodDiQu, mVodJiShu, mVodNianFen};
        String[] tags = {keys.getTAG_1(), keys.getTAG_2(), keys.getTAG_3(), keys.getTAG_4(), keys.getTAG_5()};
        for (int i = 0; i < rows.length; i++) {
            // Tag values are written as they are, without the labels the showVod setters add; an
            // empty tag such as TAG_3 hides its row (mVodDaoYan).
            String tag = i < tags.length ? brief.get(tags[i]) : null;
            rows[i].setText(tag);
            rows[i].setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        }
        // An empty description hides the text and its expand row; with a null value the old text
        // is kept but stays hidden.
        String content = brief.get(keys.getCONTENT());
        showVodBriefContent(content);
        setBreifContenMaxLines(3);
        isVodBriefLayout(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the whole description of the brief.
     */
    @Override
    public void addBriefDetilLayout(ArrayMap<String, String> brief) {
        showVodBriefContent(brief.get(CommonData.getInstance().getCONTENT()));
        // Integer.MAX_VALUE removes the three-line cap set by setBrief.
        setBreifContenMaxLines(Integer.MAX_VALUE);
    }

    @Override
    public void addMoreLayout(String title) {
        showPopWindows(title);
    }

    /**
     * The share popup is anchored on the share shade.
     */
    @Override
    public ImageView getShareView() {
        return mIvShareShade;
    }

    @Override
    public void isMaringOne(int isVisibility) {
        margingOne.setVisibility(isVisibility);
    }

    @Override
    public void setCommentTextColor(int color) {
        mComment.setTextColor(color);
    }

    /**
     * Shows the comment module once single-video playback starts without the column module.
     */
    @Override
    public void isMoudleFour() {
        isMoudleFour(View.VISIBLE);
    }

    @Override
    public void isNoComment(int visibility) {
        mNoComment.setVisibility(visibility);
    }

    @Override
    public void cmsScrollToPosition(int index) {
        // The CMS and VMS "XJ" adapters are both installed on module one's list, so both of these
        // scroll the same view.
        mMoudleOneRv.scrollToPosition(index);
    }

    @Override
    public void vmsXjScrollToPosition(int index) {
        mMoudleOneRv.scrollToPosition(index);
    }

    @Override
    public void vmsJxScrollToPosition(int index) {
        mMoudleTwoRv.scrollToPosition(index);
    }

    @Override
    public void isVmsXJMore(boolean ismore) {
        // Throws if setVMSXuanJiAdapter has not run yet; the "JX" variant below needs
        // setVMSJingXuanAdapter in the same way.
        mVmsXJPopAdapter.isMore(ismore);
    }

    @Override
    public void isVmsJXMore(boolean ismore) {
        mVmsJXPopAdapter.isMore(ismore);
    }

    @Override
    public void dismiss() {
        // Unlike the popup's close button, this leaves isComment as it is.
        if (window != null) {
            window.dismiss();
        }
    }

    @Override
    public void singleTopMargin() {
        // Only the third separator is hidden; the module's header and list keep their visibility.
        margingThree.setVisibility(View.GONE);
    }

    /**
     * Cleared only by the popup's close button, so a popup dismissed any other way leaves the next
     * one in the same mode.
     */
    private boolean isComment;//点击全部评论按钮跳转

    public void showPopWindows(String title) {
        try {
            LayoutInflater lInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // A new layout is inflated on every call, and mPopRv and mCommentPopRv are pointed at
            // it so that later adapter setters target this popup.
            View view = lInflater.inflate(R.layout.popwindow, null);
            //标题
            TextView textView = (TextView) view.findViewById(R.id.poptitle_tv);
            textView.setText("" + title);
            //弹出窗口发表评论
            mPopSendComment = (TextView) view.findViewById(R.id.tv_pop_send_comment);
            mPopSendComment.setOnClickListener(this);
            //视频剧集列表
            mPopRv = (RecyclerView) view.findViewById(R.id.rv_jujiNum);
            mCommentPopRv = (EasyRecyclerView) view.findViewById(R.id.rv_comment);
            if (!isComment) {
                // The list mode attaches a scroll listener to the new list; the comment mode
                // leaves pull-to-refresh and load-more paging to setCommentMoreAdapter.
                LinearLayoutManager manager = new LinearLayoutManager(this);
                mPopRv.setLayoutManager(manager);
                mPopRv.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Once scrolling stops with the last
                        // item visible, the presenter is asked for the next page, and this can
                        // repeat each time the user stops at the bottom.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // With an empty list the last visible position is -1 and the count
                            // minus one is also -1, so stopping on an empty list also asks for
                            // more.
                            int lastVisiblePosition = manager.findLastVisibleItemPosition();
                            if (lastVisiblePosition >= manager.getItemCount() - 1) {
                                if (mPresenter != null) {
                                    mPresenter.loadMore();
                                }
                            }
                        }
                    }
                });
                mPopRv.setVisibility(View.VISIBLE);
                mCommentPopRv.setVisibility(View.GONE);
                mPopSendComment.setVisibility(View.GONE);
            } else {
                mPopRv.setVisibility(View.GONE);
                mCommentPopRv.setVisibility(View.VISIBLE);
                mPopSendComment.setVisibility(View.VISIBLE);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.pop_close);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (window != null) {
                        window.dismiss();
                        isComment = false;
                    }
                }
            });
            // The presenter attaches the adapters after the popup lists are assigned above and
            // before the window is created, so the popup setters find non-null views.
            if (mPresenter != null) {
                mPresenter.PopAdapter();
            }
            // The popup is as wide as the player and fills the height below it; a 1920 screen, a
            // 608 container and a 72 status bar give a height of 1240.
            window = new PopupWindow(view,
                    mPlayContainer.getWidth(), (SizeUtils.getScreenHeigh(this) - mPlayContainer.getHeight()) - SizeUtils.getStatusHeight(VodPlayActivity.this));
            window.setFocusable(true);
            // Translucent black background; a background drawable also lets the focusable window
            // close on outside touches.
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            window.setBackgroundDrawable(dw);
            // Placed at the left edge at the player's height, so the popup starts right under the
            // video.
            window.showAtLocation(mPlayContainer,
                    Gravity.LEFT, 0, mPlayContainer.getHeight());
        } catch (Exception e) {
            // Any failure while building the popup is only logged, and no window is shown.
            e.printStackTrace();
        }

    }

    @Override
    public void addPlayFragment(final VodPlayBean vodPlayBean) {
        // The ControllerUI flags are reset for plain on-demand playback before the new item
        // starts.
        ControllerUI.getInstance().setmIsInteractionPlay(false);
        ControllerUI.getInstance().setmIsShowReplayUI(false);
        // A full-screen request made from the full-screen list is taken up once: full screen is
        // set and the request flag is cleared.
        if (ControllerUI.getInstance().ismIsClickVodFullScreenList()) {
            ControllerUI.getInstance().setmIsFullScreen(true);
            ControllerUI.getInstance().setmIsClickVodFullScreenList(false);
        }
        try {
            // Returning here also skips hideLoading at the end of the method.
            if (VodPlayActivity.this.isFinishing()) {
                return;
            }
            //隐藏控制条
            if (fragment != null) {
                if (fragment.getIjkVideoView() != null) {
                    // The old item's controls are hidden before the switch so they do not show
                    // over the reset.
                    if (fragment.getIjkVideoView().getmMediaController() != null && fragment.getIjkVideoView().getmMediaController() instanceof VodPlayMediaController) {
                        ((VodPlayMediaController) fragment.getIjkVideoView().getmMediaController()).setViewHidden();
                        ((VodPlayMediaController) fragment.getIjkVideoView().getmMediaController()).hiddenScaleBtn();
                    }
                }
            }
            // Clears Glide's memory cache and asks for a collection before the next video loads.
            Glide.get(this).clearMemory();
            System.gc();
            mPlayContainer = (RelativeLayout) findViewById(R.id.playContainer);
            ControllerUI.getInstance().setmIsFromOffline(false);
            ControllerUI.getInstance().setmNoAdRePlay(false);
            //重置上次回看信息
            if (fragment != null) {
                if (fragment.getIjkVideoView() != null) {
                    // Hides any replay UI left over from the previous item.
                    ReplayManage.getInstance(VodPlayActivity.this, fragment.getIjkVideoView()).setIjkVideoView(fragment.getIjkVideoView()).hideReplayUI();
                }
            }
            // History recording stops here for the previous item and restarts after the switch for
            // the new one.
            if (mPresenter != null) {
                //0 停止计时 1继续
                mPresenter.recodeHis(false);
            }
            // The player reads the new item from PlayDataManage, so the bean is stored before the
            // fragment is paused and reset.
            PlayDataManage.getInstance(this).setmVodBean(vodPlayBean);
            if (fragment != null) {
                //暂停
                fragment.onPause();
                // Marks the next start as a change of item, then the fragment is reset for it.
                ControllerUI.getInstance().setmIsChgClick(true);
                //重置
                fragment.resetPlay();
                // Re-applies the bottom-navigation full-screen layout after the reset, on devices
                // that have a navigation bar.
                if (SizeUtils.checkDeviceHasNavigationBar(VodPlayActivity.this)) {
                    fragment.setFullScreenForBottomNavForece();
                }
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.black));

                if (fragment != null) {
                    if (fragment.getIjkVideoView() != null) {
                        // Controls are hidden again after the reset, since the reset may show them
                        // again.
                        if (fragment.getIjkVideoView().getmMediaController() != null && fragment.getIjkVideoView().getmMediaController() instanceof VodPlayMediaController) {
                            ((VodPlayMediaController) fragment.getIjkVideoView().getmMediaController()).setViewHidden();
                            ((VodPlayMediaController) fragment.getIjkVideoView().getmMediaController()).hiddenScaleBtn();
                        }
                    }
                }
            } else {
                PlayDataManage.getInstance(VodPlayActivity.this).setmVodBean(vodPlayBean);
                // The nested subclass ties the player's control visibility to this page.
                // Showing the controls restores the detail content and collect button. Hiding them
                // clears the popups and detail content.
                fragment = new PlayFragment();
                ((PlayFragment) fragment).host = this;
                // host is set before the transaction so it is available even before onAttach
                // assigns it.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // commitAllowingStateLoss lets the fragment be added after the activity state has
                // been saved, at the cost of that change not being restored.
                fragmentTransaction.replace(R.id.playContainer, fragment).commitAllowingStateLoss();
                fragment.setFullScreenForBottomNav();
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.black));
            }
            // Runs for both the new and the reused fragment, restarting history timing and
            // refreshing the collect button.
            if (mPresenter != null) {
                //0 停止计时 1继续
                mPresenter.recodeHis(true);
                mPresenter.initCollectBtn();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.hideLoading();
    }


    @Override
    public void onItemClick(View view, int position) {
        if (mPresenter != null) {
            // An empty tag marks clicks from the adapters that use this as listener: the guess
            // list and the CMS lists.
            mPresenter.setOnItemClickListener("", position);
            mPresenter.isLoadMore();
        }
    }

    @Override
    protected void onPause() {
        //释放资源
        try {
            // Both Glide instances are cleared and playback is paused while the page is hidden.
            Glide.get(this).clearMemory();
            Glide.get(AppContext.getInstance()).clearMemory();

            System.gc();
            if (fragment != null) {
                //停止播放
                fragment.pause();
            }
            if (mVodNoticeContent != null) {
                mVodNoticeContent.stopAutoScroll();
            }
            Logs.e("VodPlayActivity", "onPause");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Kept outside the try so that history timing stops even if the release steps throw;
        // super.onPause runs last.
        if (mPresenter != null) {
            //0 停止计时 1继续
            mPresenter.recodeHis(false);
        }
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, Back with a controller returns to the small player and is consumed;
        // without a controller it falls through to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //全屏->小屏
            if (ControllerUI.getInstance().ismIsFullScreen()) {
                if (fragment != null) {
                    if (fragment.getIjkVideoView() != null) {
                        if (fragment.getIjkVideoView().getmMediaController() != null) {
                            ControllerUI.getInstance().setmIsDoShare(false);
                            fragment.getIjkVideoView().getmMediaController().setSmallWindow();
                            return true;
                        }
                    }
                }
            } else {
                // Outside full screen the page is marked as closing in ControllerUI before the
                // default Back handling.
                ControllerUI.getInstance().setmIsVodActivityDestroy(true);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the Tencent SDK for each share window that is a Tencent share, the
        // presenter's and the controller's, so both may receive the same result.
        if (mPresenter != null &&
                mPresenter.shareToPopupWindow != null) {
            if (mPresenter.shareToPopupWindow.isTencentShare()) {
                Tencent.onActivityResultData(requestCode, resultCode, data, mPresenter.shareToPopupWindow.getQQBackListener());
            }
        }
        if (fragment != null) {
            if (fragment.getIjkVideoView() != null) {
                if (fragment.getIjkVideoView().getmMediaController() != null && fragment.getIjkVideoView().getmMediaController() instanceof VodPlayMediaController) {
                    if (((VodPlayMediaController) fragment.getIjkVideoView().getmMediaController()).shareWin != null) {
                        if (((VodPlayMediaController) fragment.getIjkVideoView().getmMediaController()).shareWin.isTencentShare()) {
                            Tencent.onActivityResultData(requestCode, resultCode, data, ((VodPlayMediaController) fragment.getIjkVideoView().getmMediaController()).shareWin.getQQBackListener());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        try {
            // The page is locked to portrait each time it returns, before super.onResume.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Glide.get(AppContext.getInstance()).clearMemory();
            Glide.get(AppContext.mContext).clearMemory();
            super.onResume();
            //回到页面自动消失分享
            if (mPresenter != null && mPresenter.shareToPopupWindow != null) {
                mPresenter.shareToPopupWindow.dismiss();
                ControllerUI.getInstance().setmIsShowShare(false);
            }
            if (fragment != null) {
                if (fragment.getIjkVideoView() != null) {
                    if (fragment.getIjkVideoView().getmMediaController() != null && fragment.getIjkVideoView().getmMediaController() instanceof VodPlayMediaController) {
                        ((VodPlayMediaController) fragment.getIjkVideoView().getmMediaController()).shareDismiss();
                        ControllerUI.getInstance().setmIsShowShare(false);
                    }
                }
            }
            if (mVodNoticeContent != null) {
                mVodNoticeContent.startAutoScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 实现音量控制相关方法。
    void initVoicecontrol() {
        audioMgr = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // The maximum of the music stream is read once and used to clamp volume-key changes.
        mMaxVolume = audioMgr
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取最大音量
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        if (fragment != null) {
            // Network changes are passed to the player only once it exists.
            fragment.onNetworkChange(type);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            int action = event.getAction();
            int keycode = event.getKeyCode();
            // Both volume keys are consumed on press and release, so the default volume handling
            // does not run; only the release changes the level.
            switch (keycode) {
                case KeyEvent.KEYCODE_VOLUME_UP:// 增大音量的处理代码
                    if (action == KeyEvent.ACTION_UP) {
                        if (fragment == null) {
                            // Without a player the key is swallowed and the volume stays as it is.
                            return true;
                        }
                        if (fragment != null) {
                            controller = fragment.getIjkVideoView().getmMediaController();
                            // 当前音量
                            int curVol = audioMgr
                                    .getStreamVolume(AudioManager.STREAM_MUSIC);
                            // One step up, capped at the maximum: with a maximum of 15 and a
                            // current level of 15 the value stays 15.
                            curVol += 1;
                            if (curVol > mMaxVolume) {
                                curVol = mMaxVolume;
                            }
                            if (controller != null) {
                                // The new level goes to the media controller, which applies it;
                                // nothing is set here when there is no controller.
                                controller.setVoice(curVol);
                            }
                        }
                    }
                    return true;

                case KeyEvent.KEYCODE_VOLUME_DOWN:// 减小音量的处理代码
                    if (action == KeyEvent.ACTION_UP) {
                        if (fragment == null) {
                            return true;
                        }
                        if (fragment != null) {
                            controller = fragment.getIjkVideoView().getmMediaController();

                            int curVol = audioMgr
                                    .getStreamVolume(AudioManager.STREAM_MUSIC);
                            // One step down, floored at 0, so at 0 it stays 0.
                            curVol -= 1;
                            if (curVol < 0) {
                                curVol = 0;
                            }
                            if (controller != null) {
                                controller.setVoice(curVol);
                            }
                        }
                    }
                    return true;
                default:
                    break;

            }
        } catch (Exception ex) {
            // A failure, for example a player without a video view, is logged and the key goes on
            // to the default handling.
            ex.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Ties the player's control visibility to this page: showing the bottom controls brings back
     * the detail page, and hiding them clears the page and its popups.
     */
    public static class PlayFragment extends VodPlayFragment {
        VodPlayActivity host;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The cast requires this fragment to be hosted by VodPlayActivity.
            host = (VodPlayActivity) context;
        }

        @Override
        protected void showTopView() {
        }

        @Override
        protected void showBottomView() {
            // Acts only once the fragment's root view exists: the collect button is refreshed and
            // the bottom bar and detail scroll view are shown.
            if (mRootView != null) {
                //开启收藏
                if (host.mPresenter != null) {
                    host.mPresenter.initCollectBtn();
                }
                host.mBottomLayout.setVisibility(View.VISIBLE);
                host.mScrollView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void hideTopView() {
        }

        @Override
        protected void hideBottomView() {

            if (mRootView != null) {
                // The root view's grandparent is handed to the host's setBigAdPic before the page
                // is cleared.
                View parent = (View) mRootView.getParent().getParent();
                if (parent != null) {
                    host.setBigAdPic(parent);
                    // Both the list popup and the PopWindowUtils popup are closed so none stays
                    // over the player.
                    if (host.window != null) {
                        host.window.dismiss();
                    }
                    PopWindowUtils.getInstance().hidePopWindow();
                    host.mBottomLayout.setVisibility(View.GONE);
                    host.mScrollView.setVisibility(View.GONE);
                }
            }
        }
    }
}
