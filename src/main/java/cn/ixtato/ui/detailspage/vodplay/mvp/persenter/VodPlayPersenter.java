/*
 * Drives the on-demand playback page. It reads the launch extras and picks one of three content
 * kinds: a single video, a CMS list or a VMS album. It then asks VodPlayMoudle for data and
 * handles each result as an EventCenter event on the main thread, filling the view and building a
 * VodPlayBean for the player fragment. start() must run first, because getIntentData fills the
 * fields that chooseView branches on. Many methods share mutable state: mPid (the selected video),
 * mVsid, the per-kind lists, state and mContentKind, and flags such as isVMSPlay, isIndexVideo and
 * isPlayVideo that decide which asynchronous result starts playback. Item clicks, paging,
 * auto-advance, history, collecting, sharing and comments all work through that state.
 */
package cn.ixtato.ui.detailspage.vodplay.mvp.persenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.CommonData;
import cn.ixtato.common.Constants;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.manager.Transformers;
import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceHisRecord;
import cn.ixtato.data.db.dao.gdutil.MyColletDbUtils;
import cn.ixtato.data.db.dao.gdutil.MyHistoryDbUtil;
import cn.ixtato.domain.DataHelper;
import cn.ixtato.domain.bean.CmsBean;
import cn.ixtato.domain.bean.interaction.ChatAgreeBean;
import cn.ixtato.domain.bean.live.LanmuDetail;
import cn.ixtato.domain.bean.vod.VodPlayVideoItemForDownload;
import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.collect.manage.CollectManager;
import cn.ixtato.restructure.collect.xinterface.CollectListener;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.VideoDownloadActivity;
import cn.ixtato.ui.activity.VideoDownloadSingleActivity;
import cn.ixtato.ui.base.BaseTitlePersenter;
import cn.ixtato.ui.detailspage.atlas.activity.AtlasActivity;
import cn.ixtato.ui.detailspage.imagetext.acitivity.ImageTextActivity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.detailspage.vodplay.entity.SingleVideoEntity;
import cn.ixtato.ui.detailspage.vodplay.entity.VodLanMuEntity;
import cn.ixtato.ui.detailspage.vodplay.entity.VodLanMuMoreEntity;
import cn.ixtato.ui.detailspage.vodplay.mvp.moudle.VodPlayMOudleImpl;
import cn.ixtato.ui.detailspage.vodplay.mvp.moudle.VodPlayMoudle;
import cn.ixtato.ui.detailspage.vodplay.mvp.view.VodPlayView;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.MD5;
import cn.ixtato.utils.PopWindowUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 点播播放逻辑
 */

public class VodPlayPersenter extends BaseTitlePersenter<VodPlayView> implements PopWindowUtils.DismissListener {
    //初始化参数
    private boolean mSingleVideo;//是否是单视频
    /**
     * Defaults to 2 when the extra is absent; 3 selects the CMS branch in chooseView and the CMS
     * album key in recodeHis, and share checks for 4.
     */
    private int mCat;//视频类别
    /**
     * Compared as an exact string in smallWidowShow to pick brief tags, case-insensitively in
     * download, and passed into every VodPlayBean.
     */
    private String mCid = "";//最小栏目流程终点
    /**
     * Album key: taken from the intent, replaced by the MD5 of listUrl for CMS and by
     * "danshipingid" in addPlay; non-single comment, praise and paging requests use it as their
     * target id.
     */
    private String mVsid = "";//专辑ID
    /**
     * Non-empty together with mCat 3 selects the CMS branch; CMS beans, nextVideo beans and the
     * CMS history key all use it.
     */
    private String listUrl = "";
    /**
     * Id of the video currently selected; each play path (list click, history hit, next-video,
     * default item) overwrites it, and single-video comments, collecting and tracking read it.
     */
    private String mPid = "";
    private String mTitle = "";
    private String mImgUrl = "";
    /**
     * Title of the selected episode, shown in comment popups and download screens and used for
     * tracking after list clicks.
     */
    private String mErJiTiTle = "";
    private String mAdid = "";
    private String mPush = "";
    private String mVsetTtile = "";
    private String mVsetImage = "";
    /**
     * Label passed with every tracking event and to comment popups; chooseView switches it for
     * single videos.
     */
    private String mPageName = "栏目底层页";
    /**
     * Turns true on the first vmsVideoIndex call that sees an mPid, so only the second call (after
     * both VMS lists have answered) searches for mPid.
     */
    private boolean isIndexVideo;//专辑第一页列表已有一个返回
    /**
     * Set by whichever VMS list handler finishes first without starting playback; the second
     * handler then plays a first item instead of waiting.
     */
    private boolean isVMSPlay = false;//标记专辑块的信息是否已加载
    private String mLMMoreUrl;
    /**
     * Total episode count reported by the server, parsed on the first XJ page; a list shorter than
     * this gets the moreVideo marker appended.
     */
    private int mVmsXJCount = 0;//选集总数量
    private int mVmsJXCount = 0;//精选总数量
    /**
     * Page number of the XJ list; page 1 events take the full-load path, later pages are appended.
     */
    private int mVmsXJPager = 1;//选集页数
    private int mVmsJXPager = 1;//精选页数
    /**
     * state is the popup currently shown, and PopAdapter fills it. mContentKind is the content kind
     * set once in chooseView: SINGLE_VOID_POP for single video, CMS_POP for CMS, left at 0 for
     * VMS.
     */
    private int state = 0;
    private int mContentKind = 0;
    /**
     * True when the last user click played from the XJ list, false after a JX click; nextVideo
     * uses it to decide when a one-entry list counts as the end.
     */
    private boolean isXjPlay;
    /**
     * True while a next-page request is in flight; blocks further item clicks in both VMS lists
     * until the page event clears it.
     */
    private boolean isMore;

    /**
     * Key/value pairs for the brief panel, keyed by CommonData names; rebuilt by
     * cmsData(EventCenter) or smallWidowShow and shown again on the "more" click.
     */
    private ArrayMap<String, String> mBrief;
    /**
     * Set by loadMore and cleared only by isLoadMore(); while true, clicks on VMS items can
     * request a page but never start playback.
     */
    private boolean isLoadMore;
    private boolean isPlayVideo;                   //记录是否第一次播放视频
    /**
     * True after vmsXJData (or a history hit in the XJ list), false after vmsJXData; each
     * page-append handler consults it before clearing the last-video flag.
     */
    private boolean isStartPlayVideo;//用于记录从哪个集合一开始播放视频
    /**
     * Set only when recommendations are disabled; comment results then take over starting
     * single-video playback.
     */
    private boolean isSingleVideoRecommend;//单视频播放时判断猜你喜欢是否开启

    /**
     * These six values are stored in state; the first two also serve as mContentKind.
     */
    private final int SINGLE_VOID_POP = 1;//猜你喜欢弹窗
    private final int CMS_POP = 2;//cms点播弹窗
    private final int VMS_XJ_POP = 3;//专辑点播选集弹窗
    private final int VMS_JX_POP = 4;//专辑点播精选弹窗
    private final int LM_POP = 5;//专栏弹窗
    private final int COMMENT = 6;//评论全部弹窗

    /**
     * Filled by singleVoideData; setOnItemClickListener and getSingleDataIndex index it directly.
     */
    private List<SingleVideoEntity.DataBean.ItemListBean> mSingleDatas;//单视频猜你喜欢
    private List<CmsBean.DataBean.ItemListBean> mCmsDatas;//CMS选集
    private List<XuanjiBean.VideoBean> mVmsXJDatas;//专辑选集
    private List<XuanjiBean.VideoBean> mVmsJXDatas;//专辑精选
    /**
     * Holds at most five entries from each column result, appended by lanMuData and opened by
     * startAct.
     */
    private List<VodLanMuEntity.DataBean.ItemListBean> mLanMuDatas = new ArrayList<>();//栏目动态
    private List<VodLanMuMoreEntity.ItemListBean> mLanMuMoreDatas = new ArrayList<>();//栏目动态弹窗
    /**
     * Replaced by each column result that carries notices; notice(position) opens entries from it.
     */
    private List<VodLanMuEntity.DataBean.BigImgBean> mNoticeContent = new ArrayList<>();//通告内容
    /**
     * Titles handed to showNoticeContent; lanMuData appends one per notice, so positions line up
     * with mNoticeContent after the first fill.
     */
    private ArrayList<String> mNoticeContents = new ArrayList<>();//通告内容标题

    /**
     * Full comment response kept for the COMMENT popup, while only the first five entries go to
     * the inline list.
     */
    private IWatchChat mCommentDatas;//评论
    /**
     * Marker entry whose hasMore is "hasMoreVideo"; appended to a VMS list while fewer items than
     * the total are loaded, and removed by identity before the next page is requested.
     */
    private XuanjiBean.VideoBean moreVideo;//点击查看更多

    /**
     * Mirrors whether the current item is in the collect database; collect() toggles it and
     * initCollectBtn or addPlay set it from stored data.
     */
    private boolean isCollect;                  //是否收藏
    /**
     * Each getXxx call on it starts a request whose result arrives later through
     * onEventMainThread.
     */
    private VodPlayMoudle mMoudle = new VodPlayMOudleImpl();
    /**
     * Last bean handed to addPlayFragment; collect() writes titles into it and share() reads its
     * vid, so one of the play paths must have built it first.
     */
    private VodPlayBean vodPlayBean;                //保存点播播放数据的bean
    public ShareToPopupWindow shareToPopupWindow;//分享的popupWindow


    //标签部分
    private String oneLevelTag;     //标签
    private String twoLevelTag;     //标签
    private String threeLevelTag;   //标签

    /**
     * Does nothing; mIntent, mView and mContext used below are inherited from BaseTitlePersenter.
     */
    public VodPlayPersenter() {
    }

    @Override
    public void setTtitleVisibility(int visibility) {
        mView.setTitleVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility) {
        mView.setRightVisibility(visibility);
    }

    /**
     * Entry point; getIntentData must precede chooseView, which branches on the fields it sets.
     */
    @Override
    public void start() {
        getIntentData();
        chooseView();
        // Registers this presenter as the popup dismiss listener.
        PopWindowUtils.getInstance().setOnDismiss(this);
        // Clears the controller's mobile-network autoplay flag each time the page starts.
        ControllerUI.getInstance().setmIsVod4GAutoPlay(false);
    }

    /**
     * 初始化参数
     */
    private void getIntentData() {
        //数据初始化
        mTitle = mIntent.getStringExtra("title");
        mImgUrl = mIntent.getStringExtra("imgUrl");
        mSingleVideo = mIntent.getBooleanExtra("singleVideo", false);
        listUrl = mIntent.getStringExtra("listUrl");
        // Category falls back to 2, which matches neither the CMS check (3) nor the share check
        // (4).
        mCat = mIntent.getIntExtra("category", 2);
        mPid = mIntent.getStringExtra("pid");
        mVsid = mIntent.getStringExtra("vsetid");
        mCid = mIntent.getStringExtra("cid");
        mAdid = mIntent.getStringExtra("adid");
        mPush = mIntent.getStringExtra("isNotify");
        // An absent ad id becomes "" so every VodPlayBean built later gets a non-null value.
        if (mAdid == null) {
            mAdid = "";
        }
        // A single video launched without a pid gets a fixed id so chooseView's single-video
        // branch, which needs a non-empty mPid, is still taken.
        if (TextUtils.isEmpty(mPid) && mSingleVideo) {

            mPid = "0000";

        }

    }

    /**
     * 选择相关视图
     */
    private void chooseView() {
        // Reset so the first history hit in playVideo starts playback for this page.
        isPlayVideo = false;

        mView.showLoading();

        //标签
        oneLevelTag = Crumb.getCrumb(Crumb.LAYER1.value());
        twoLevelTag = Crumb.getCrumb(Crumb.LAYER2.value());
        threeLevelTag = Crumb.getCrumb(Crumb.LAYER3.value());

        // 单视频
        if (mPid != null && !mPid.equals("") && mSingleVideo) {

            // Single videos have no album, so layer 4 is blanked and the album modules and inline
            // comment list stay hidden until results arrive.
            Crumb.setCrumb(Crumb.LAYER4.value(), "");
            mView.isMoudleThree(View.GONE);
            mView.isMoudleFour(View.GONE);
            mView.isMaringOne(View.GONE);
            mView.isVodCommentLayout(View.GONE);
            mView.isSendComment(View.GONE);

            mView.showMoudleFourTitle("评论");

            // The comment result can itself start playback when recommendations are off.
            mMoudle.getCommentData(mPid, "");

            // Recommendations are requested only when the "tujian_enable" setting is "1";
            // otherwise the flag below makes the comment events call addPlay.
            if ("1".equals(AppContext.getBasePath().get("tujian_enable"))) {

                mMoudle.getSingleVideoGuessYouLike(mPid);

            } else {

                isSingleVideoRecommend = true;

            }

            // Only launches with isNotify "pushvodsingle" fetch the single video's own data.
            if ("pushvodsingle".equals(mPush)) {//推送

                mMoudle.getSingleVideo(mPid);

            }

            mView.singleTopMargin();

            // Both are set so PopAdapter fills the single-video popup and later clicks take the
            // single-video branch.
            state = SINGLE_VOID_POP;
            mContentKind = SINGLE_VOID_POP;

            mPageName = "单视频底层页";

        }
        // Cms
        else if (listUrl != null && !"".equals(listUrl) && mCat == 3) {

            // The CMS album key is the MD5 of listUrl, the same value recodeHis and download
            // compute for CMS.
            mVsid = MD5.Md5(listUrl);

            // Module one stays hidden until cmsData sees a non-empty list.
            mView.isMoudleOne(View.GONE);

            mMoudle.getCmsData(listUrl);

            state = CMS_POP;
            mContentKind = CMS_POP;
        }
        // VMS专辑
        else if (mVsid != null) {

            mView.isMoudleOne(View.GONE);
            mView.isMoudleTwo(View.GONE);
            mView.isMoudleFour(View.GONE);
            mView.isSendComment(View.GONE);

            mView.showMoudleTwoiTitle("精选");

            mView.showMoudleThreeTitle("栏目动态");
            mView.showMoudleFourTitle("评论");
            // Pages restart at 1 so the first XJ and JX results take the full-load path in
            // onEventMainThread.
            mVmsXJPager = 1;
            mVmsJXPager = 1;
            // Five requests are issued here; cover, lists, column feed and comments each come back
            // as separate events, and whichever list event arrives second decides playback.
            mMoudle.getVMSData(mVsid);
            mMoudle.getVMSXuanJiData(mVsid, mVmsXJPager);
            mMoudle.getVMSJingXuanData(mVsid, mVmsJXPager);
            mMoudle.getLanMuData(mVsid);
            mMoudle.getCommentData(mVsid, "");

            // The marker only exists in the VMS branch; for other kinds moreVideo stays null.
            moreVideo = new XuanjiBean.VideoBean();
            moreVideo.setHasMore("hasMoreVideo");

        } else {

            // No usable identifier for any content kind, so the page closes.
            mView.exit();

        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClickListenr(View view) {

        switch (view.getId()) {
            case R.id.llbtnXdhCollect://收藏

                // The flag is set before collect() runs.
                Constants.isVMSCollectStatus = true;

                collect();

                break;

            case R.id.llbtnXdhDownload://下载

                download();

                break;

            case R.id.llbtnXdhShare://分享

                // Sharing proceeds only when the app allows it; the button stays unclickable until
                // share's dismiss listener turns it back on.
                if (AppContext.getInstance().isShare()) {

                    view.setClickable(false);

                    share(view);

                }
                break;

            case R.id.iv_back://返回

                mView.exit();

                break;

            case R.id.tv_send_comment://发送评论

                // Comments go to mPid for single videos and to the album key otherwise, the same
                // rule praise and the chat requests use.
                PopWindowUtils.getInstance().showPicChatPopWindow(mContext, view, "", "",
                        mSingleVideo ? mPid : mVsid, mPageName, mErJiTiTle);
                break;
            case R.id.tv_pop_send_comment://点击占位图 弹出回复弹窗

                mView.sendComment(mSingleVideo ? mPid : mVsid, mErJiTiTle);

                break;

            case R.id.ll_hint_comment:
            case R.id.btn_more_comment://全部评论

                // Makes PopAdapter fill the popup with mCommentDatas.
                state = COMMENT;
                mView.isMoreComment(true);
                mView.showPopLayout("评论");

                break;

            case R.id.ll_moudle_one://选集

                // The single-video and CMS popups keep their own list and do
                // not switch to the VMS lists.
                if (mContentKind != SINGLE_VOID_POP && mContentKind != CMS_POP) {

                    // VMS pages open the episode popup on the XJ list.
                    state = VMS_XJ_POP;
                } else {

                    state = mContentKind;
                }

                mView.isMoreComment(false);
                mView.showPopLayout("选集");

                break;

            case R.id.ll_moudle_two://精选

                // A state currently holding SINGLE_VOID_POP or CMS_POP is kept; any other value,
                // including LM_POP or COMMENT from an earlier popup, becomes VMS_JX_POP.
                if (state != SINGLE_VOID_POP && state != CMS_POP) {

                    state = VMS_JX_POP;

                }

                mView.isMoreComment(false);
                mView.showPopLayout("精选");

                break;
            case R.id.ll_column_dynamic://栏目动态

                // Single videos have no column feed, so the tap does nothing for them.
                if (mContentKind != SINGLE_VOID_POP) {

                    state = LM_POP;
                    mView.isMoreComment(false);
                    mView.showPopLayout("栏目动态");

                }

                break;
            case R.id.ll_more_or_notmore:

                Logs.e("简介", "详细简介");

                // The detailed brief can open only after cmsData or smallWidowShow has built
                // mBrief.
                if (mView != null && mBrief != null) {
                    mView.addBriefDetilLayout(mBrief);
                }

                break;
        }

    }

    /**
     * 通告
     *
     * @param position
     */
    public void notice(int position) {
        // Opens a gallery, an article or a web page by item type; other types open nothing but the
        // click is still tracked. position must be within mNoticeContent.
        if ("album_flag".equals(mNoticeContent.get(position).getItemType())) {//图集类型
            AtlasActivity.startAtlasActivity((Activity) mContext, mNoticeContent.get(position).getDetailUrl(), mNoticeContent.get(position).getItemID());
        } else if ("article_flag".equals(mNoticeContent.get(position).getItemType())) {//文章类型
            ImageTextActivity.startImageTextActivity((Activity) mContext, null, mNoticeContent.get(position).getItemID());
        } else if ("ad_url_flag".equals(mNoticeContent.get(position).getItemType())) {//web类型
            // The web page gets its address, title and image through extras.
            Intent intent = new Intent(mContext, HudongWebActivity.class);
            intent.putExtra("mPath", mNoticeContent.get(position).getDetailUrl());
            intent.putExtra("mTitle", mNoticeContent.get(position).getItemTitle());
            intent.putExtra("mImgUrl", mNoticeContent.get(position).getItemImage());
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        }

        // Tracking runs after the branch, so it fires for every item type.
        AppContext.setTrackEvent(mNoticeContent.get(position).getItemTitle(), mPageName, "", "", "点击", mNoticeContent.get(position).getItemID());

    }

    /**
     * 进来事件
     *
     * @param eventCenter
     */
    @Override
    public void onEventMainThread(EventCenter eventCenter) {

        // Each code is one model result or player notice; unlisted codes are ignored.
        switch (eventCenter.getEventCode()) {

            case 11000110: // CMS视频播放数据

                cmsData(eventCenter);

                break;
            case 11000111: // CMS视频播放失败

                mView.exit();
                mView.toast(mContext.getResources().getString(R.string.network_link_timeout));
                mView.hideLoading();

                break;

            case 11001000: // VMS专辑-选集

                // The first page replaces the list; later pages are appended here.
                if (mVmsXJPager == 1) {

                    vmsXuanJiData(eventCenter);

                } else {

                    if (mVmsXJDatas != null) {
                        XuanjiBean tXuanjiBean = (XuanjiBean) eventCenter.getData();
                        // Size before appending; the marker was already removed by the click that
                        // requested this page, so it counts real items only.
                        int index = mVmsXJDatas.size();
                        mVmsXJDatas.addAll(tXuanjiBean.getVideo());
                        // Example: total 30, 20 loaded, the new page brings 10; size 30 is not
                        // below 30, so no marker is re-added and the view's more button is turned
                        // off.
                        if (mVmsXJDatas.size() < mVmsXJCount) {

                            mVmsXJDatas.add(moreVideo);

                        } else {

                            mView.isVmsXJMore(false);

                        }

                        // The view refreshes from the old end of the list.
                        mView.setVMSXuanJiNotifyDataSetChanged(index);
                        // The download manager's XJ list is replaced with the grown list,
                        // including the marker when one was re-added.
                        VodManager.getInstance().setXjList(VodPlayVideoItemForDownload.convertListFromVodPlayVideoItem(mVmsXJDatas));

                        // When playback follows the XJ list, more items now follow, so the
                        // last-video flag is cleared.
                        if (isStartPlayVideo) {
                            ControllerUI.getInstance().setmIsVodCurrentLastVideo(false);
                        }

                        // Lets item clicks through again now that the page has arrived.
                        isMore = false;
                    }

                }

                break;

            case 11001001: // VMS专辑-选集播放失败

                // Only a first-page failure matters: if the JX handler already ran, its first item
                // plays; otherwise vmsVideoIndex gets a chance to play mPid.
                if (mVmsXJPager == 1) {
                    if (isVMSPlay) {

                        vmsJXData(0);

                    } else {

                        vmsVideoIndex();

                    }
                    // Marks this side as done so the JX handler plays if it arrives later.
                    isVMSPlay = true;
                    mView.isMoudleOne(View.GONE);
                }

                break;

            case 11001010: // VMS专辑-精选
                //第一次全部加载
                if (mVmsJXPager == 1) {

                    // First page: full load, marker and playback decision.
                    vmsJingXuanData(eventCenter);

                } else {

                    //不是第一次加载则进行数据添加
                    if (mVmsJXDatas != null) {
                        XuanjiBean tXuanjiBean = (XuanjiBean) eventCenter.getData();
                        // Old size before appending; the marker was removed before this page was
                        // requested.
                        int index = mVmsJXDatas.size();
                        mVmsJXDatas.addAll(tXuanjiBean.getVideo());
                        if (mVmsJXDatas.size() < mVmsJXCount) {

                            mVmsJXDatas.add(moreVideo);

                        } else {

                            mView.isVmsJXMore(false);

                        }

                        mView.setVMSJingXuanNotifyDataSetChanged(index);
                        VodManager.getInstance().setJxList(VodPlayVideoItemForDownload.convertListFromVodPlayVideoItem(mVmsJXDatas));

                        isMore = false;
                        // Mirror of the XJ append: clears the last-video flag only when playback
                        // follows the JX list.
                        if (!isStartPlayVideo) {
                            ControllerUI.getInstance().setmIsVodCurrentLastVideo(false);
                        }

                    }
                }
                break;

            case 11001011: // VMS专辑-精选 播放失败

                // Mirror of the XJ failure case, falling back to the first XJ item when the XJ
                // handler already ran.
                if (mVmsJXPager == 1) {
                    if (isVMSPlay) {

                        vmsXJData(0);

                    } else {

                        vmsVideoIndex();

                    }

                    isVMSPlay = true;
                    mView.isMoudleTwo(View.GONE);
                }
                break;
            case 11001111: // VMS专辑-栏目动态

                lanMuData(eventCenter);

                break;

            case 11010000: // 栏目动态无数据

                mView.isMoudleThree(View.GONE);
                mView.isVodNoiceLayout(View.GONE);

                break;

            // Comment list result: the full response is kept for the popup and the first five
            // entries fill the inline list.
            case 11010001:

                IWatchChat watchChat = (IWatchChat) eventCenter.getData();
                mCommentDatas = watchChat;

                List<IWatchChat.Data.Content> datas = new ArrayList<>();
                int count = 0;
                for (IWatchChat.Data.Content bean : watchChat.getData().getContent()) {

                    // Caps the inline list at five; example: 8 comments give 5 inline rows and the
                    // "more" control.
                    if (count >= 5) {

                        break;

                    }

                    datas.add(bean);
                    count++;

                }

                mView.setCommentAdapter(datas);
                mView.isVodCommentLayout(View.VISIBLE);
                // The count text comes from the server's total, not from the size of the page
                // received.
                mView.showComment(watchChat.getData().getTotal() + "条评论");
                mView.setCommentTextColor(mContext.getResources().getColor(R.color.black));

                if (watchChat.getData().getContent().size() > 5) {

                    mView.isMoreComment(View.VISIBLE);

                } else {

                    mView.isMoreComment(View.GONE);

                }

                // With recommendations off, this event is what builds and starts single-video
                // playback.
                if (isSingleVideoRecommend) {

                    mView.isMoudleThree(View.GONE);
                    mView.isMoudleFour();
                    addPlay();
                    mView.hideLoading();

                }

                break;

            // Cover data builds the brief and sets the album title and image.
            case 11010011: // VMS专辑 封面

                vmsData(eventCenter);

                break;

            case 11010010: // 评论无数据

                mView.isVodCommentLayout(View.VISIBLE);
                mView.showComment("暂无评论");
                mView.setCommentTextColor(mContext.getResources().getColor(R.color.gray));
                mView.isNoComment(View.VISIBLE);
                mView.isMoreComment(View.GONE);

                // Same start-up path as a successful comment load, so playback starts even with no
                // comments.
                if (isSingleVideoRecommend) {

                    mView.isMoudleThree(View.GONE);
                    mView.isMoudleFour();
                    addPlay();
                    mView.hideLoading();

                }

                break;

            // Failure event: close the page with a timeout message.
            case 11010100:

                mView.exit();
                mView.toast(mContext.getResources().getString(R.string.network_link_timeout));
                mView.hideLoading();
                break;
            case 11010110://猜你喜欢

                // Hides the recommendation module and starts single-video playback without a list.
                mView.isMoudleThree(View.GONE);
                mView.isMoudleFour();
                addPlay();
                mView.hideLoading();

                break;

            case 11010111://栏目动态更多

                // Replaces the list that startMoreAct opens from.
                mLanMuMoreDatas = ((VodLanMuMoreEntity) eventCenter.getData()).getItemList();
                mView.setLanMuMoreAdapter(mLanMuMoreDatas);
                break;

            case 11010101:
                singleVoideData(eventCenter);
                break;
            case 20000013: // 分享接收回来的地址

                // The share result carries JSON with "img" and "title"; a parse or missing-key
                // error is printed, and any field not yet assigned keeps its old value.
                String t = (String) eventCenter.getData();
                JSONObject tJsonObject;
                try {
                    tJsonObject = new JSONObject(t);
                    mImgUrl = tJsonObject.getString("img");
                    mTitle = tJsonObject.getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 91011: // 视频播放完成 播放下一个

                // Playback finished: nextVideo builds and plays the following item, then the new
                // current vid is highlighted.
                nextVideo();
                // Any non-single kind other than CMS highlights in the VMS list.
                if (mContentKind == CMS_POP && mContentKind != SINGLE_VOID_POP) {

                    // PlayDataManage holds the bean of the video the player is actually on, which
                    // nextVideo may have just changed.
                    mView.setCMSXuanjiItem(PlayDataManage.getInstance(mContext).getmVodBean().getVid());

                } else if (mContentKind != SINGLE_VOID_POP) {

                    mView.setVMSXuanJiAItem(PlayDataManage.getInstance(mContext).getmVodBean().getVid());

                }

                break;
            case 90109: // 视频播放 真正开始

                // Playback has really begun, so history is written with the player's live position
                // when available.
                recodeHis(false);//记录播放历史
                if (mContentKind == CMS_POP && mContentKind != SINGLE_VOID_POP) {

                    mView.setCMSXuanjiItem(PlayDataManage.getInstance(mContext).getmVodBean().getVid());

                } else if (mContentKind != SINGLE_VOID_POP) {

                    mView.setVMSXuanJiAItem(PlayDataManage.getInstance(mContext).getmVodBean().getVid());

                }
                break;
        }

    }

    private void singleVoideData(EventCenter eventCenter) {
        // Null data leaves the page untouched; otherwise recommendations are shown and playback
        // starts.
        SingleVideoEntity loveBean = (SingleVideoEntity) eventCenter.getData();
        if (loveBean != null) {
            mSingleDatas = loveBean.getData().getItemList();
            mView.setSingleVoidGuessYouLickAdapter(mSingleDatas);
            mView.showMoudleThreeTitle(loveBean.getData().getTitle());
            mView.isMoudleThree(View.VISIBLE);
            addPlay();
        }
    }

    /**
     * 初始化播放
     */
    private void addPlay() {
        // Single videos use the fixed album key "danshipingid", which collect, history and share
        // all check for.
        mVsid = "danshipingid";
        // Collect state is read from the database for this (album key, pid) pair.
        isCollect = MyColletDbUtils.hasInfo(mContext, mVsid, mPid);
        // Single-video beans carry no play URL.
        vodPlayBean = new VodPlayBean("danshipingid", mAdid, mCid, mCat, "", mPid, "", mSingleVideo, mImgUrl, mTitle);
        vodPlayBean.setTitles(mVsetTtile);
        mView.addPlayFragment(vodPlayBean);
        if (isCollect) {
            mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.zbcollect_p));
        } else {
            mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.zbcollect_n));
        }
    }

    /**
     * 初始化数据处理
     *
     * @param eventCenter
     */
    private void cmsData(EventCenter eventCenter) {
        // Stores the set title and image that collect, download and share use later.
        CmsBean cmsBean = (CmsBean) eventCenter.getData();
        mVsetTtile = cmsBean.getData().getTitle();
        mVsetImage = cmsBean.getData().getImgUrl();

        mBrief = new ArrayMap<String, String>();

        mBrief.put(CommonData.getInstance().getCAT(), mCat + "");
        mBrief.put(CommonData.getInstance().getIMAG_URL(), cmsBean.getData().getImgUrl());
        mBrief.put(CommonData.getInstance().getCONTENT(), cmsBean.getData().getBrief());
        mBrief.put(CommonData.getInstance().getTITLE(), mVsetTtile);
        // Tag 1 carries only its label for CMS; the other tags prefix the server values.
        mBrief.put(CommonData.getInstance().getTAG_1(), "类型：");
        mBrief.put(CommonData.getInstance().getTAG_2(), "主持人：" + cmsBean.getData().getToastmaster());
        mBrief.put(CommonData.getInstance().getTAG_3(), "首播时间：" + cmsBean.getData().getFirst_time());
        mBrief.put(CommonData.getInstance().getTAG_4(), "首播频道：" + cmsBean.getData().getFirst_channel());

        if (mView != null) {
            mView.setBrief(mBrief);
        }

        // Module one is shown only when the list has entries.
        if (cmsBean.getData().getItemList() != null && cmsBean.getData().getItemList().size() > 0) {

            mView.setCMSXuanJiAdapter(cmsBean.getData().getItemList());
            mView.isMoudleOne(View.VISIBLE);

        } else {

            //CMS选集无数据
            mView.isMoudleOne(View.GONE);

        }

        // mCmsDatas is assigned before getCmsDataIndex and cmsData(int) read it.
        mCmsDatas = cmsBean.getData().getItemList();
        mView.setCMSXuanJiAdapter(mCmsDatas);
        // The download manager's XJ list is filled from CMS items so playVideo(null) can scan them
        // for history.
        VodManager.getInstance().setXjList(VodPlayVideoItemForDownload.convertCmsFromVodPlayVideoItem(cmsBean.getData().getItemList()));
        int index = getCmsDataIndex(mPid);

        // With a pid that is found, that item plays and the list scrolls to it; with a pid not in
        // the list, cmsIndexData plays it directly. Example: mPid matches item 4, so cmsData(4)
        // and a scroll to 4.
        if (!TextUtils.isEmpty(mPid)) {
            if (index != -1) {
                cmsData(index);
                mView.setCMSXuanjiItem(mPid);

                mView.cmsScrollToPosition(index);
            } else {
                cmsIndexData();
            }
        } else {

            // Without a pid, a watched item from history plays first; if none is found and the
            // list is non-empty, item 0 plays.
            if (!playVideo(null) && mCmsDatas != null && mCmsDatas.size() > 0) {

                cmsData(0);

            }

            // mPid now holds whichever item was chosen above.
            mView.setCMSXuanjiItem(mPid);

            if (index != -1) {
                mView.cmsScrollToPosition(index);

            }

            //加入crumb标签
            Crumb.setCrumb(Crumb.LAYER4.value(), mVsetTtile);

        }
    }

    /**
     * 专辑封面数据
     *
     * @param eventCenter
     */
    private void vmsData(EventCenter eventCenter) {
        // Builds the brief first, then stores the set name and image that collect, download and
        // share use.
        LanmuDetail videoDetail = (LanmuDetail) eventCenter.getData();
        smallWidowShow(videoDetail);
        mVsetTtile = videoDetail.getVideoset().getBean().getName();
        mVsetImage = videoDetail.getVideoset().getBean().getImg();

        //加入crumb标签
        Crumb.setCrumb(Crumb.LAYER4.value(), mVsetTtile);
    }

    /**
     * VMS专辑-选集加载
     *
     * @param eventCenter
     */
    private void vmsXuanJiData(EventCenter eventCenter) {
        // The total count is parsed from a string, so a value that is not a decimal integer throws
        // NumberFormatException.
        XuanjiBean tXuanjiBean = (XuanjiBean) eventCenter.getData();
        if (tXuanjiBean != null && tXuanjiBean.getVideoset() != null) {
            mVmsXJCount = Integer.parseInt(tXuanjiBean.getVideoset().getCount());
        }

        mVmsXJDatas = tXuanjiBean.getVideo();
        VodManager.getInstance().setXjList(VodPlayVideoItemForDownload.convertListFromVodPlayVideoItem(mVmsXJDatas));
        // Example: total 40 with 20 on the first page appends the marker and tells the adapter
        // more pages exist.
        if (mVmsXJDatas.size() < mVmsXJCount) {

            mVmsXJDatas.add(moreVideo);
            mView.setVMSXuanJiAdapter(mVmsXJDatas, true);

        } else {

            mView.setVMSXuanJiAdapter(mVmsXJDatas, false);

        }
        // chooseView hid the module until its list arrived.
        mView.isMoudleOne(View.VISIBLE);

        // vmsVideoIndex handles launches with a pid; without one, history is tried, then either
        // the first XJ item plays (JX already done) or this side only marks itself done.
        if (!vmsVideoIndex()) {

            if (!playVideo(null)) {

                if (isVMSPlay) {

                    vmsXJData(0);

                } else {
                    isVMSPlay = true;
                }

            } else {

                // A history hit started playback, so its item is highlighted.
                mView.setVMSXuanJiAItem(mPid);

            }

            // Scrolls to mPid, which any of the paths above may have changed.
            int index = getVmsXjDataIndex(mPid);

            if (index != -1) {

                mView.vmsXjScrollToPosition(index);

            }

        }
    }

    /**
     * VMS专辑-精选加载
     *
     * @param eventCenter
     */
    private void vmsJingXuanData(EventCenter eventCenter) {
        // Same flow as vmsXuanJiData, except history is searched only in this JX page.
        XuanjiBean tXuanjiBean = (XuanjiBean) eventCenter.getData();
        if (tXuanjiBean != null && tXuanjiBean.getVideoset() != null) {
            mVmsJXCount = Integer.parseInt(tXuanjiBean.getVideoset().getCount());
        }
        mVmsJXDatas = tXuanjiBean.getVideo();
        VodManager.getInstance().setJxList(VodPlayVideoItemForDownload.convertListFromVodPlayVideoItem(mVmsJXDatas));
        if (mVmsJXDatas.size() < mVmsJXCount) {

            mVmsJXDatas.add(moreVideo);
            mView.setVMSJingXuanAdapter(mVmsJXDatas, true);

        } else {

            mView.setVMSJingXuanAdapter(mVmsJXDatas, false);

        }
        mView.isMoudleTwo(View.VISIBLE);

        if (!vmsVideoIndex()) {

            // Passing the page makes playVideo scan JX items instead of the download manager's XJ
            // list.
            if (!playVideo(tXuanjiBean.getVideo())) {

                // When XJ finished first, its first item is preferred; if XJ is empty, the first
                // JX item plays.
                if (isVMSPlay) {

                    if (mVmsXJDatas != null && mVmsXJDatas.size() > 0) {

                        vmsXJData(0);

                    } else {

                        vmsJXData(0);

                    }

                } else {

                    isVMSPlay = true;

                }

            } else {

                mView.setVMSXuanJiAItem(mPid);

            }

            // getvmsJxDataIndex iterates mVmsJXDatas, which was assigned above.
            int index = getvmsJxDataIndex(mPid);
            if (index != -1) {

                mView.vmsJxScrollToPosition(index);

            }

        }
    }


    /**
     * VMS专辑-精选点击
     *
     * @param position
     */
    private void vmsJXData(int position) {

        // The first hasMore test holds for every value and the second can never hold, so the flag
        // is true exactly when position is the last index; with 10 entries, position 9 sets it and
        // 8 clears it.
        ControllerUI.getInstance().setmIsVodCurrentLastVideo(mVmsJXDatas != null && ((mVmsJXDatas.get(mVmsJXDatas.size() - 1).getHasMore() != null || !"hasMoreVideo".equals(mVmsJXDatas.get(mVmsJXDatas.size() - 1).getHasMore())) && mVmsJXDatas.size() - 1 == position || (mVmsJXDatas.get(mVmsJXDatas.size() - 1).getHasMore() == null && "hasMoreVideo".equals(mVmsJXDatas.get(mVmsJXDatas.size() - 1).getHasMore())) && mVmsJXDatas.size() - 2 == position));
        // Records that playback now follows the JX list, which the JX page-append handler checks.
        isStartPlayVideo = false;

        if (mVmsJXDatas != null && mVmsJXDatas.size() > 0) {

            // mPid, image and episode title switch to the chosen entry so comments, collect, share
            // and tracking follow it.
            mPid = mVmsJXDatas.get(position).getVid();
            mImgUrl = mVmsJXDatas.get(position).getImg();
            mErJiTiTle = mVmsJXDatas.get(position).getT();
            String tUrl = mVmsJXDatas.get(position).getUrl();
            vodPlayBean = new VodPlayBean(mVsid, mAdid, mCid, mCat, tUrl, mPid, "", mSingleVideo, mImgUrl, mErJiTiTle);
            vodPlayBean.setTitles(mVsetTtile);

            mView.setVMSXuanJiAItem(mPid);
            mView.addPlayFragment(vodPlayBean);

        }

    }

    /**
     * VMS专辑-选集点击
     * mIsVodCurrentLastVideo 是否是最后一个视频
     *
     * @param position
     */
    private void vmsXJData(int position) {

        // Same reduction as in vmsJXData: the flag is true only when position is the list's last
        // index.
        ControllerUI.getInstance().setmIsVodCurrentLastVideo(mVmsXJDatas != null && ((mVmsXJDatas.get(mVmsXJDatas.size() - 1).getHasMore() != null || !"hasMoreVideo".equals(mVmsXJDatas.get(mVmsXJDatas.size() - 1).getHasMore())) && mVmsXJDatas.size() - 1 == position || (mVmsXJDatas.get(mVmsXJDatas.size() - 1).getHasMore() == null && "hasMoreVideo".equals(mVmsXJDatas.get(mVmsXJDatas.size() - 1).getHasMore())) && mVmsXJDatas.size() - 2 == position));
        isStartPlayVideo = true;

        if (mVmsXJDatas != null && mVmsXJDatas.size() > 0) {

            mPid = mVmsXJDatas.get(position).getVid();
            mImgUrl = mVmsXJDatas.get(position).getImg();
            mErJiTiTle = mVmsXJDatas.get(position).getT();
            String tUrl = mVmsXJDatas.get(position).getUrl();
            vodPlayBean = new VodPlayBean(mVsid, mAdid, mCid, mCat, tUrl, mPid, "", mSingleVideo, mImgUrl, mErJiTiTle);
            vodPlayBean.setTitles(mVsetTtile);
            mView.setVMSXuanJiAItem(mPid);
            mView.addPlayFragment(vodPlayBean);

        }

    }

    /**
     * Plays mPid when it is in neither VMS list, borrowing the URL of the first XJ item, or the
     * first JX item when XJ is empty, and marking it as the last video.
     */
    private void vmsVidoePlay() {
        ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);

        String adurl = "";

        if (mVmsXJDatas != null && mVmsXJDatas.size() > 0) {

            adurl = mVmsXJDatas.get(0).getUrl();

        } else if (mVmsJXDatas != null && mVmsJXDatas.size() > 0) {//选集没有数据时取精选

            adurl = mVmsJXDatas.get(0).getUrl();

        }

        // An empty URL is passed when both lists are empty or null.
        vodPlayBean = new VodPlayBean(mVsid, mAdid, mCid, mCat, adurl, mPid, "", mSingleVideo, mImgUrl, mTitle);
        vodPlayBean.setTitles(mVsetTtile);
        mView.setVMSXuanJiAItem(mPid);
        mView.addPlayFragment(vodPlayBean);
    }

    /**
     * VMS专辑-栏目动态逻辑加载
     *
     * @param eventCenter
     */
    private void lanMuData(EventCenter eventCenter) {

        // Fills the notice strip and up to five column items, then keeps the "more" address.
        VodLanMuEntity entity = (VodLanMuEntity) eventCenter.getData();


        //添加通告内容
        if (entity.getData().getBigImg() != null && entity.getData().getBigImg().size() > 0) {
            // Notices replace the old list while their titles are appended to mNoticeContents.
            mNoticeContent = entity.getData().getBigImg();
            for (VodLanMuEntity.DataBean.BigImgBean bean : mNoticeContent) {
                mNoticeContents.add(bean.getItemTitle());
            }
            //显示通告内容
            mView.showNoticeContent(mNoticeContents);
            mView.isVodNoiceLayout(View.VISIBLE);
        } else {
            //隐藏通告内容
            mView.isVodNoiceLayout(View.GONE);
        }

        //添加栏目动态
        if (entity.getData().getItemList() != null && entity.getData().getItemList().size() > 0) {
            int count = 0;
            for (VodLanMuEntity.DataBean.ItemListBean bean : entity.getData().getItemList()) {
                // Only the first five items are added to the inline column list.
                if (count >= 5) {
                    break;
                }
                mLanMuDatas.add(bean);
                count++;
            }

            mView.isMoudleThree(View.VISIBLE);
            mView.setLanMuAdapter(mLanMuDatas);
        } else {
            mView.isMoudleThree(View.GONE);
        }
        // An empty address keeps any earlier one, and PopAdapter requests the column popup only
        // when one is set.
        if (!TextUtils.isEmpty(entity.getData().getListUrl())) {
            mLMMoreUrl = entity.getData().getListUrl();
        }
    }

    private void cmsData(int position) {

        // Example: 12 items and position 11 set the last-video flag; any other position clears it.
        ControllerUI.getInstance().setmIsVodCurrentLastVideo(mCmsDatas != null && mCmsDatas.size() - 1 == position);
        mErJiTiTle = mCmsDatas.get(position).getTitle();
        mImgUrl = mCmsDatas.get(position).getImgUrl();
        mPid = mCmsDatas.get(position).getItemId();
        // Every CMS item plays through listUrl, with the item id as vid.
        vodPlayBean = new VodPlayBean(mVsid, mAdid, mCid, mCat, listUrl, mPid, "", mSingleVideo, mImgUrl, mErJiTiTle);
        vodPlayBean.setTitles(mVsetTtile);
        mView.setCMSXuanjiItem(mPid);
        mView.addPlayFragment(vodPlayBean);

    }


    /**
     * Plays a launch pid that is not in the CMS list, marked as the last video.
     */
    private void cmsIndexData() {

        ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
        vodPlayBean = new VodPlayBean(mVsid, mAdid, mCid, mCat, listUrl, mPid, "", mSingleVideo, mImgUrl, mTitle);
        vodPlayBean.setTitles(mVsetTtile);
        mView.setCMSXuanjiItem(mPid);
        mView.addPlayFragment(vodPlayBean);

    }

    /**
     * 根据弹窗状态设置弹窗数据
     */
    public void PopAdapter() {
        // Fills the open popup from the list state names; SINGLE_VOID_POP has no case here, so
        // nothing is filled for it.
        switch (state) {


            case CMS_POP://cms视频


                if (mCmsDatas != null) {
                    mView.setCMSXuanJiPopAdapter(mCmsDatas);
                }

                break;
            case VMS_XJ_POP://VMS选集


                // Example: total 30 and 30 entries loaded turn the popup's more button off.
                if (mVmsXJDatas != null && mVmsXJCount <= mVmsXJDatas.size()) {
                    mView.isVmsXJMore(false);
                }


                mView.setVMSXuanJiPopAdapter(mVmsXJDatas);
                break;
            case VMS_JX_POP://VMS精选


                if (mVmsJXDatas != null && mVmsJXCount <= mVmsJXDatas.size()) {
                    mView.isVmsJXMore(false);
                }


                mView.setVMSJingXuanPopAdapter(mVmsJXDatas);

                break;
            // The column popup is filled asynchronously: the request's result arrives as an event
            // and reaches setLanMuMoreAdapter.
            case LM_POP:

                if (!TextUtils.isEmpty(mLMMoreUrl)) {
                    mMoudle.getLanMuMore(mLMMoreUrl);
                }

                break;
            case COMMENT:

                if (mCommentDatas != null) {
                    mView.setCommentMoreAdapter(mCommentDatas);
                }

                break;
        }
    }

    /**
     * 弹窗内的item点击事件
     *
     * @param isState
     * @param position
     */
    public void setOnItemClickListener(String isState, int position) {

        // Single and CMS clicks arrive with an empty tag and act only while the player reports
        // prepared; clicking the item already playing does nothing.
        if (mContentKind == SINGLE_VOID_POP && "".equals(isState) && ControllerUI.getInstance().ismIsVodPlayPrepared()) {

            if (!mPid.equals(mSingleDatas.get(position).getId())) {

                mPid = mSingleDatas.get(position).getId();
                mTitle = mSingleDatas.get(position).getTitle();
                mImgUrl = mSingleDatas.get(position).getPicUrl();
                vodPlayBean = new VodPlayBean("danshipingid", mAdid, mCid, mCat, "", mPid, "", mSingleVideo, mImgUrl, mTitle);
                vodPlayBean.setTitles(mVsetTtile);

                mView.setSingleVoidItem(mPid);
                mView.addPlayFragment(vodPlayBean);
                // Comments are reloaded for the newly chosen video.
                mMoudle.getCommentData(mPid, "");

                // The tracker gets the new title, then endVodplay is called, before the click
                // itself is tracked.
                PlayVideoTracker.getInstance(AppContext.getInstance()).setTg(mTitle);
                PlayVideoTracker.getInstance(AppContext.getInstance()).endVodplay();

                AppContext.setTrackEvent(mTitle, mPageName, "", "", "点击", mPid);

                // Breadcrumb layers are overwritten for this click; setCrumb restores the values
                // captured in chooseView.
                Crumb.addCrumb(Crumb.LAYER1.value(), "播放底层页");
                Crumb.addCrumb(Crumb.LAYER2.value(), "");
                Crumb.addCrumb(Crumb.LAYER3.value(), "为你推荐");

                // Cleared so further clicks are ignored until the player reports prepared again.
                ControllerUI.getInstance().setmIsVodPlayPrepared(false);
            }

        } else if (mContentKind == CMS_POP && "".equals(isState) && ControllerUI.getInstance().ismIsVodPlayPrepared()) {


            if (!mPid.equals(mCmsDatas.get(position).getItemId())) {

                cmsData(position);
                PlayVideoTracker.getInstance(AppContext.getInstance()).setTg(mErJiTiTle);
                PlayVideoTracker.getInstance(AppContext.getInstance()).endVodplay();

                AppContext.setTrackEvent(mErJiTiTle, mPageName, "", "", "点击", mPid);

                Crumb.addCrumb(Crumb.LAYER1.value(), "播放底层页");
                Crumb.addCrumb(Crumb.LAYER2.value(), "");
                Crumb.addCrumb(Crumb.LAYER3.value(), "选集");

                ControllerUI.getInstance().setmIsVodPlayPrepared(false);
            }


        } else if ("XJ".equals(isState)) {


            // Tapping the marker requests the next page, unless one is already in flight; the
            // marker is removed first so the append handler can re-add it at the new end.
            if (!isMore && mVmsXJDatas.get(position).getHasMore() != null && "hasMoreVideo".equals(mVmsXJDatas.get(position).getHasMore())) {

                isMore = true;
                mVmsXJDatas.remove(moreVideo);
                mVmsXJPager++;
                mMoudle.getVMSXuanJiData(mVsid, mVmsXJPager);

            } else if (!isMore && ControllerUI.getInstance().ismIsVodPlayPrepared() && !isLoadMore) {

                vmsXJData(position);

                isXjPlay = true;

                PlayVideoTracker.getInstance(AppContext.getInstance()).setTg(mErJiTiTle);
                PlayVideoTracker.getInstance(AppContext.getInstance()).endVodplay();

                AppContext.setTrackEvent(mErJiTiTle, mPageName, "", "", "点击", mPid);

                Crumb.addCrumb(Crumb.LAYER1.value(), "播放底层页");
                Crumb.addCrumb(Crumb.LAYER2.value(), "");
                Crumb.addCrumb(Crumb.LAYER3.value(), "选集");
                ControllerUI.getInstance().setmIsVodPlayPrepared(false);

            }
        } else if ("JX".equals(isState)) {

            // Same marker handling for the JX list, advancing mVmsJXPager.
            if (!isMore && mVmsJXDatas.get(position).getHasMore() != null && "hasMoreVideo".equals(mVmsJXDatas.get(position).getHasMore())) {


                isMore = true;
                mVmsJXDatas.remove(moreVideo);
                mVmsJXPager++;
                mMoudle.getVMSJingXuanData(mVsid, mVmsJXPager);

            } else if (!isMore && ControllerUI.getInstance().ismIsVodPlayPrepared() && !isLoadMore) {


                // Set before vmsJXData so nextVideo treats playback as following JX.
                isXjPlay = false;


                vmsJXData(position);


                PlayVideoTracker.getInstance(AppContext.getInstance()).setTg(mErJiTiTle);
                PlayVideoTracker.getInstance(AppContext.getInstance()).endVodplay();

                AppContext.setTrackEvent(mErJiTiTle, mPageName, "", "", "点击", mPid);

                Crumb.addCrumb(Crumb.LAYER1.value(), "播放底层页");
                Crumb.addCrumb(Crumb.LAYER2.value(), "");
                Crumb.addCrumb(Crumb.LAYER3.value(), "精选");
                ControllerUI.getInstance().setmIsVodPlayPrepared(false);

            }
        } else if ("LM".equals(isState)) {
            // LM opens entries from mLanMuDatas, LMM those of the popup from mLanMuMoreDatas.
            startAct(position);
        } else if ("LMM".equals(isState)) {
            // Opens an entry from the column popup.
            startMoreAct(position);
        }

    }

    private void startAct(int position) {
        // Positions past the end of mLanMuDatas are ignored.
        if (position < mLanMuDatas.size()) {
            if ("album_flag".equals(mLanMuDatas.get(position).getItemType())) {//图集类型
                AtlasActivity.startAtlasActivity((Activity) mContext, mLanMuDatas.get(position).getDetailUrl(), mLanMuDatas.get(position).getItemID());
            } else if ("article_flag".equals(mLanMuDatas.get(position).getItemType())) {//文章类型
                ImageTextActivity.startImageTextActivity((Activity) mContext, null, mLanMuDatas.get(position).getItemID());
            } else if ("ad_url_flag".equals(mLanMuDatas.get(position).getItemType())) {//web类型
                Intent intent = new Intent(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", mLanMuDatas.get(position).getDetailUrl());
                intent.putExtra("mTitle", mLanMuDatas.get(position).getItemTitle());
                // Column items carry an image object, so its first image URL is passed.
                intent.putExtra("mImgUrl", mLanMuDatas.get(position).getItemImage().getImgUrl1());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
            }
            // The click is tracked for every item type, including ones that open nothing.
            AppContext.setTrackEvent(mLanMuDatas.get(position).getItemTitle(), mPageName, "", "", "点击", mLanMuDatas.get(position).getItemID());
        }
    }

    private void startMoreAct(int position) {
        // Positions at or past mLanMuMoreDatas.size() do nothing.
        if (position < mLanMuMoreDatas.size()) {
            if ("album_flag".equals(mLanMuMoreDatas.get(position).getItemType())) {//图集类型
                AtlasActivity.startAtlasActivity((Activity) mContext, mLanMuMoreDatas.get(position).getDetailUrl(), mLanMuMoreDatas.get(position).getItemID());
            } else if ("article_flag".equals(mLanMuMoreDatas.get(position).getItemType())) {//文章类型
                ImageTextActivity.startImageTextActivity((Activity) mContext, null, mLanMuMoreDatas.get(position).getItemID());
            } else if ("ad_url_flag".equals(mLanMuMoreDatas.get(position).getItemType())) {//web类型
                Intent intent = new Intent(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", mLanMuMoreDatas.get(position).getDetailUrl());
                intent.putExtra("mTitle", mLanMuMoreDatas.get(position).getItemTitle());
                intent.putExtra("mImgUrl", mLanMuMoreDatas.get(position).getItemImage().getImgUrl1());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
            }
            AppContext.setTrackEvent(mLanMuMoreDatas.get(position).getItemTitle(), mPageName, "", "", "点击", mLanMuMoreDatas.get(position).getItemID());
        }
    }

    /**
     * 加载更多事件
     */
    public void loadMore() {
        // Simulates a tap on the last entry, which is the marker while more pages remain;
        // isLoadMore stops this from playing a real last item.
        isLoadMore = true;
        if (state == VMS_XJ_POP) {
            setOnItemClickListener("XJ", mVmsXJDatas.size() - 1);

        } else if (state == VMS_JX_POP) {
            setOnItemClickListener("JX", mVmsJXDatas.size() - 1);

        }

    }

    /**
     * 加载更多成功过 触发得事件
     */
    public void isLoadMore() {
        // Called by the view after a page loads, so item clicks can play again.
        isLoadMore = false;
    }

    /**
     * 简介
     *
     * @param videoDetail
     */
    private void smallWidowShow(LanmuDetail videoDetail) {
        //判断是否为空
        if (videoDetail != null) {
            // Cat, image and description are always set; title and tags depend on exact mCid
            // strings, each listed in lower- and upper-case form.
            mBrief = new ArrayMap<String, String>();


            mBrief.put(CommonData.getInstance().getCAT(), mCat + "");
            mBrief.put(CommonData.getInstance().getIMAG_URL(), videoDetail.getVideoset().getBean().getImg());
            mBrief.put(CommonData.getInstance().getCONTENT(), videoDetail.getVideoset().getBean().getDesc());


            // Empty or null mCid and the listed values get type, channel, host and air time.
            if ("".equals(mCid) || mCid == null || "lanmu=1".equals(mCid) || "cid=cn22".equals(mCid) || "cid=CN22".equals(mCid)) {

                mBrief.put(CommonData.getInstance().getTITLE(), videoDetail.getVideoset().getBean().getName());

                mBrief.put(CommonData.getInstance().getTAG_1(), "类型：" + videoDetail.getVideoset().getBean().getFl());
                mBrief.put(CommonData.getInstance().getTAG_2(), "频道：" + videoDetail.getVideoset().getBean().getFcl());
                mBrief.put(CommonData.getInstance().getTAG_3(), "主持人：" + videoDetail.getVideoset().getBean().getZcr());
                mBrief.put(CommonData.getInstance().getTAG_4(), "播出时间：" + videoDetail.getVideoset().getBean().getSbsj());

            } else {

                // Example: "cid=CN05" gives type, channel, first-air time and first-air channel.
                if ("cid=cn05".equals(mCid) || "cid=CN05".equals(mCid)) {

                    mBrief.put(CommonData.getInstance().getTITLE(), videoDetail.getVideoset().getBean().getName());

                    mBrief.put(CommonData.getInstance().getTAG_1(), "类型：" + videoDetail.getVideoset().getBean().getFl());
                    mBrief.put(CommonData.getInstance().getTAG_2(), "频道：" + videoDetail.getVideoset().getBean().getFcl());

                    mBrief.put(CommonData.getInstance().getTAG_3(), "首播时间：" + videoDetail.getVideoset().getBean().getSbsj());
                    mBrief.put(CommonData.getInstance().getTAG_4(), "首播频道：" + videoDetail.getVideoset().getBean().getSbpd());

                }

                // These ids add a fifth tag with the episode count.
                if ("cid=cn06".equals(mCid) || "cid=CN06".equals(mCid)) {
                    mBrief.put(CommonData.getInstance().getTITLE(), videoDetail.getVideoset().getBean().getName());

                    mBrief.put(CommonData.getInstance().getTAG_1(), "类型：" + videoDetail.getVideoset().getBean().getFl());
                    mBrief.put(CommonData.getInstance().getTAG_2(), "频道：" + videoDetail.getVideoset().getBean().getFcl());
                    mBrief.put(CommonData.getInstance().getTAG_3(), "主演：" + videoDetail.getVideoset().getBean().getZy());
                    mBrief.put(CommonData.getInstance().getTAG_4(), "地区：" + videoDetail.getVideoset().getBean().getCd());
                    mBrief.put(CommonData.getInstance().getTAG_5(), "集数：" + videoDetail.getVideoset().getBean().getJs());

                }
                if ("cid=cn07".equals(mCid) || "cid=CN07".equals(mCid)) {
                    mBrief.put(CommonData.getInstance().getTITLE(), videoDetail.getVideoset().getBean().getName());

                    mBrief.put(CommonData.getInstance().getTAG_1(), "类型：" + videoDetail.getVideoset().getBean().getFl());
                    mBrief.put(CommonData.getInstance().getTAG_2(), "导演：" + videoDetail.getVideoset().getBean().getDy());
                    mBrief.put(CommonData.getInstance().getTAG_3(), "主演：" + videoDetail.getVideoset().getBean().getZy());
                    mBrief.put(CommonData.getInstance().getTAG_4(), "地区：" + videoDetail.getVideoset().getBean().getCd());

                }

                // These ids show type, region, episode count and year, with no channel tag.
                if ("cid=cn08".equals(mCid) || "cid=CN08".equals(mCid) || "cid=cn09".equals(mCid) || "cid=CN09".equals(mCid)) {

                    mBrief.put(CommonData.getInstance().getTITLE(), videoDetail.getVideoset().getBean().getName());

                    mBrief.put(CommonData.getInstance().getTAG_1(), "类型：" + videoDetail.getVideoset().getBean().getFl());
                    mBrief.put(CommonData.getInstance().getTAG_2(), "地区：" + videoDetail.getVideoset().getBean().getCd());
                    mBrief.put(CommonData.getInstance().getTAG_3(), "集数：" + videoDetail.getVideoset().getBean().getJs());
                    mBrief.put(CommonData.getInstance().getTAG_4(), "年份：" + videoDetail.getVideoset().getBean().getNf());

                }

                if ("cid=cn26".equals(mCid) || "cid=CN26".equals(mCid) || "cid=cn27".equals(mCid) || "cid=CN27".equals(mCid) || "cid=cnx1000".equals(mCid) || "cid=CNx1000".equals(mCid)) {

                    mBrief.put(CommonData.getInstance().getTITLE(), videoDetail.getVideoset().getBean().getName());

                    mBrief.put(CommonData.getInstance().getTAG_1(), "类型：" + videoDetail.getVideoset().getBean().getFl());
                    mBrief.put(CommonData.getInstance().getTAG_2(), "频道：" + videoDetail.getVideoset().getBean().getFcl());
                    mBrief.put(CommonData.getInstance().getTAG_3(), "主持人：" + videoDetail.getVideoset().getBean().getZcr());
                    mBrief.put(CommonData.getInstance().getTAG_4(), "播出时间：" + videoDetail.getVideoset().getBean().getSbsj());
                }

                if ("aixiyou".equals(mCid) || "cid=cn00".equals(mCid) || "cid=cn61".equals(mCid) || "cid=CN00".equals(mCid) || "cid=CN61".equals(mCid)) {

                }

            }

            // A destroyed view is skipped; mBrief is still kept for the "more" click.
            if (mView != null){
                mView.setBrief(mBrief);
            }

        }

    }

    /**
     * 下一个视频
     */
    private void nextVideo() {
        // Single videos never auto-advance. The current vid is looked up in XJ, then CMS, then JX
        // (only when not found earlier), and the entry after it becomes the new bean. Example: XJ
        // [a,b,c] playing b builds c.
        if (!mSingleVideo) {
            ControllerUI.getInstance().setmIsVodCurrentLastVideo(false);
            boolean isOk = false;
            Logs.e("视频播放完成", "视频播放完成 - 4");
            if (mVmsXJDatas != null && mVmsXJDatas.size() > 0) {

                // A one-entry XJ list counts as the end only when playback followed XJ.
                if (!(mVmsXJDatas.size() == 1 && isXjPlay)) {

                    for (int i = 0; i < mVmsXJDatas.size(); i++) {
                        if (PlayDataManage.getInstance(mContext).getmVodBean().getVid().equals(mVmsXJDatas.get(i).getVid())) {
                            if (i + 1 < mVmsXJDatas.size()) {
                                // When the next entry is the marker, the loaded list is exhausted,
                                // so the user is told this is the last episode.
                                if (!TextUtils.isEmpty(mVmsXJDatas.get(i + 1).getHasMore()) && mVmsXJDatas.get(i + 1).getHasMore().equals("hasMoreVideo")) {
                                    ToastTools.showShort(mContext, "已经播放到最后一集");
                                    ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                                } else {
                                    vodPlayBean = new VodPlayBean(mVsid, mAdid, mCid, mCat, listUrl, mVmsXJDatas.get(i + 1).getVid(), "", mSingleVideo, mVmsXJDatas.get(i + 1).getImg(), mVmsXJDatas.get(i + 1).getT(), 0);
                                    vodPlayBean.setTitles(mVsetTtile);
                                }

                            } else {
                                ToastTools.showShort(mContext, "已经播放到最后一集");
                                ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                            }
                            // Marks the current vid as found so the JX search below is skipped.
                            isOk = true;
                            break;
                        }
                    }

                } else {
                    ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                }

            } else if (mCmsDatas != null && mCmsDatas.size() > 0) {

                // A one-entry CMS list always counts as the end.
                if (!(mCmsDatas.size() == 1)) {

                    for (int i = 0; i < mCmsDatas.size(); i++) {
                        if (PlayDataManage.getInstance(mContext).getmVodBean().getVid().equals(mCmsDatas.get(i).getItemId())) {
                            if (i + 1 < mCmsDatas.size()) {

                                vodPlayBean = new VodPlayBean(mVsid, mAdid, mCid, mCat, listUrl, mCmsDatas.get(i + 1).getItemId(), "", mSingleVideo, mCmsDatas.get(i + 1).getImgUrl(), mCmsDatas.get(i + 1).getTitle(), 0);
                                vodPlayBean.setTitles(mVsetTtile);

                            } else {
                                ToastTools.showShort(mContext, "已经播放到最后一集");
                                ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                            }
                            isOk = true;
                            break;
                        }


                    }

                } else {
                    ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                }

            }
            if (mVmsJXDatas != null && mVmsJXDatas.size() > 0 && !isOk) {
                // A one-entry JX list counts as the end only when playback followed JX.
                if (!(mVmsJXDatas.size() == 1 && !isXjPlay)) {
                    for (int i = 0; i < mVmsJXDatas.size(); i++) {
                        if (PlayDataManage.getInstance(mContext).getmVodBean().getVid().equals(mVmsJXDatas.get(i).getVid())) {
                            if (i + 1 < mVmsJXDatas.size()) {
                                if (!TextUtils.isEmpty(mVmsJXDatas.get(i + 1).getHasMore()) && mVmsJXDatas.get(i + 1).getHasMore().equals("hasMoreVideo")) {
                                    ToastTools.showShort(mContext, "已经播放到最后一集");
                                    ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                                    break;
                                } else {
                                    vodPlayBean = new VodPlayBean(mVsid, mAdid, mCid, mCat, listUrl, mVmsJXDatas.get(i + 1).getVid(), "", mSingleVideo, mVmsJXDatas.get(i + 1).getImg(), mVmsJXDatas.get(i + 1).getT(), 0);
                                    vodPlayBean.setTitles(mVsetTtile);
                                }
                            } else {
                                ToastTools.showShort(mContext, "已经播放到最后一集");
                                ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                            }

                            break;
                        }

                    }
                } else {
                    ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                }
            }

            // Whatever vodPlayBean holds is handed to the player.
            mView.addPlayFragment(vodPlayBean);
        }

    }

    /**
     * 优先播放有历史记录的视频
     *
     * @param list_jingxuan
     */
    private boolean playVideo(List<XuanjiBean.VideoBean> list_jingxuan) {
        // Returns true when any scanned item has a history record. With no list it scans the
        // download manager's XJ list, otherwise the given list, stopping at the first record
        // found.
        ControllerUI.getInstance().setmIsVodCurrentLastVideo(false);
        DbServiceHisRecord dao = DbServiceHisRecord.getInstance(AppContext.getInstance());
        HisRecordDbBean tBean = null;
        boolean isHis = false;
        String tTitle = "";


        if (list_jingxuan == null) {
            List<VodPlayVideoItemForDownload> list = VodManager.getInstance().getXjList();
            for (int i = 0; i < list.size(); i++) {
                tBean = dao.hasInfoPid(list.get(i).getVid());

                if (tBean != null) {

                    isHis = true;
                    tTitle = list.get(i).getT();

                    // The found item counts as last when nothing follows it, or only one entry
                    // with an empty vid follows. Example: [a, b, x] with x's vid empty and history
                    // on b sets the flag.
                    if (i + 1 < list.size() && i + 1 == list.size() - 1 && TextUtils.isEmpty(list.get(i + 1).getVid())) {
                        ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                        break;
                    }

                    if (i + 1 >= list.size()) {
                        ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                    }

                    break;

                }
            }
        }

        if (list_jingxuan != null && list_jingxuan.size() > 0 && !isHis) {
            for (int i = 0; i < list_jingxuan.size(); i++) {
                tBean = dao.hasInfoPid(list_jingxuan.get(i).getVid());

                if (tBean != null) {

                    isHis = true;
                    tTitle = list_jingxuan.get(i).getT();

                    if (i + 1 < list_jingxuan.size() && i + 1 == list_jingxuan.size() - 1 && TextUtils.isEmpty(list_jingxuan.get(i + 1).getVid())) {
                        ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                        break;
                    }

                    if (i + 1 >= list_jingxuan.size()) {
                        ControllerUI.getInstance().setmIsVodCurrentLastVideo(true);
                    }

                    break;

                }
            }
        }


        // Playback starts only on the first hit since chooseView; later hits just report true so
        // callers skip their default choice.
        if (isHis) {

            if (!isPlayVideo) {
                mPid = tBean.getPid();
                mImgUrl = tBean.getImg();
                mErJiTiTle = tTitle;
                vodPlayBean = new VodPlayBean(mVsid, mAdid, mCid, mCat, listUrl, tBean.getPid(), "", mSingleVideo, tBean.getImg(), tTitle);
                vodPlayBean.setTitles(mVsetTtile);
                mView.addPlayFragment(vodPlayBean);

                // Records which list playback now follows, for the page-append handlers.
                if (list_jingxuan == null) {
                    isStartPlayVideo = true;
                } else {
                    isStartPlayVideo = false;
                }

            }

            isPlayVideo = true;

        }

        return isHis;

    }

    /**
     * 记录播放历史
     *
     * @param isNewStart 是否是新播放
     */
    public void recodeHis(boolean isNewStart) {
        // Writes a history row for the bean the player is actually on; needs mContext to be a
        // VodPlayActivity with a fragment.
        VodPlayBean bean = PlayDataManage.getInstance(mContext).getmVodBean();
        if (bean != null) {
            VodPlayBean tVodPlayBean = new VodPlayBean(bean.getVsid(), bean.getAdId(),
                    bean.getCid(), bean.getCategory(), bean.getUrl(), bean.getVid(),
                    bean.getmOfflinePath(), bean.isSingleVideo(), bean.getImg(),
                    bean.getTitle(), bean.getTime());
            if (tVodPlayBean != null && ((VodPlayActivity) mContext).fragment != null) {

                tVodPlayBean.setHotUrl("");
                tVodPlayBean.setColumnSo(bean.getColumnSo());

                if (tVodPlayBean.isSingleVideo()) { // 单视频
                    // Single videos are stored under the fixed single-video album key.
                    tVodPlayBean.setVsid("danshipingid");
                } else { // 非单视频
                    tVodPlayBean.setVsetPageid(bean.getVsetPageid());
                    // Title and set title are swapped, each falling back to the other when empty.
                    // Example: title "Ep 3", titles "Show" store titles "Ep 3" and title "Show".
                    tVodPlayBean.setTitles(TextUtils.isEmpty(bean.getTitle()) ? bean.getTitles() : bean.getTitle());
                    tVodPlayBean.setTitle(TextUtils.isEmpty(bean.getTitles()) ? bean.getTitle() : bean.getTitles());
                    if (tVodPlayBean.getCategory() == 3) {
                        // CMS history uses the same MD5 of listUrl as chooseView's CMS key.
                        tVodPlayBean.setVsid(MD5.Md5(listUrl));
                    }
                }

                // The live position is used only when this is not a new start and the ad has
                // ended; a finished video stores -1.
                if (((VodPlayActivity) mContext).fragment != null &&
                        ((VodPlayActivity) mContext).fragment.getIjkVideoView() != null
                        && !isNewStart && Advertisement.getInstance(mContext).ismAdEnd()) {
                    int currentPosition = ((VodPlayActivity) mContext).fragment.getIjkVideoView().getCurrentPosition();
                    int duration = ((VodPlayActivity) mContext).fragment.getIjkVideoView().getDuration();
                    if (!ControllerUI.getInstance().ismIsVodVideoPlayComplete()) {
                        tVodPlayBean.setTime(currentPosition);
                    } else {
                        tVodPlayBean.setTime(-1);
                    }

                    tVodPlayBean.setToalTime(duration);

                } else {
                    int cur = 0;
                    try {
                        // Otherwise the time stored in the history database is reused; a parse
                        // failure leaves 0.
                        cur = Integer.parseInt(MyHistoryDbUtil.getPlayTime(AppContext.getInstance(), tVodPlayBean.getVid()) + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tVodPlayBean.setTime(cur);// 数据库 存的时间

                }

                Logs.e("历史记录", "VodPlayPersenter 新增的历史记录数据 = " + tVodPlayBean.toString());

                MyHistoryDbUtil.saveHistory(AppContext.getInstance(), tVodPlayBean);
            }
        }
    }


    /**
     * 点赞
     *
     * @param content
     */
    public void praise(IWatchChat.Data.Content content) {
        // A non-zero code shows the server's message, and a request error shows a generic failure
        // toast.
        DataHelper.getCntvRepository().praiseComment(mSingleVideo ? mPid : mVsid, content.getPid(), content.getTid()).compose(Transformers.<ChatAgreeBean>applySchedulers()).subscribe(new Subscriber<ChatAgreeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.toast("点赞失败");
            }

            @Override
            public void onNext(ChatAgreeBean chatAgreeBean) {
                if (chatAgreeBean.code != 0) {
                    mView.toast(chatAgreeBean.msg);
                }
            }
        });

        // Tracking fires right after subscribing, before the result is known.
        AppContext.setTrackEvent(content.getMessage(), mPageName, "", "", "点赞", content.getPid());

    }

    /**
     * 回复
     *
     * @param content
     */
    public void comment(IWatchChat.Data.Content content, View view) {
        //回复

        PopWindowUtils.getInstance().showPicChatPopWindow(mContext, view, content.getTid(), content.getPid(), mSingleVideo ? mPid : mVsid, mPageName, mErJiTiTle);

    }

    /**
     * 获取评论
     */
    public void getWatchChatData() {
        // Results go to the view; errors report retrieval failure.
        DataHelper.getCntvRepository().getWatchChat(mSingleVideo ? mPid : mVsid).compose(Transformers.<IWatchChat>applySchedulers()).subscribe(new Subscriber<IWatchChat>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.retrieveChatFailed();
            }

            @Override
            public void onNext(IWatchChat watchChat) {
                mView.showChat(watchChat);
            }
        });
    }

    /**
     * 点播视频下载事件
     */
    private void download() {

        // Single videos open the single-download screen; CMS passes its list with the MD5 key; VMS
        // passes both album lists.
        if (mPid != null && !mPid.equals("") && mSingleVideo) {

            AppContext.setTrackEvent(mTitle, mPageName, "", "", "下载", mPid);

            Intent intent = new Intent(mContext, VideoDownloadSingleActivity.class);
            intent.putExtra("title", mTitle);
            intent.putExtra("pid", mPid);
            intent.putExtra("img", mImgUrl);
            mContext.startActivity(intent);

        } else if (mContentKind == CMS_POP) {

            VideoDownloadActivity.newCmsStartAct(mContext, mCmsDatas, null, mVsetTtile, mVsetImage, mErJiTiTle, "选集", false, "选集", "精选", MD5.Md5(listUrl));


        } else {

            Variables.isJishuShow = false;

            // Episode numbering is shown only for these mCid values, compared ignoring case.
            if (!TextUtils.isEmpty(mCid) && (mCid.equalsIgnoreCase("cid=cn06") || mCid.equalsIgnoreCase("cid=cn08") || mCid.equalsIgnoreCase("cid=cn09"))) {
                Variables.isJishuShow = true;
            }


            VideoDownloadActivity.newStartAct(mContext, mVmsXJDatas, mVmsJXDatas, mVsetTtile, mVsetImage, mErJiTiTle, "选集", false, "选集", "精选", mVsid);

        }


    }

    /**
     * 加载更多评论
     *
     * @param lastId
     */
    public void loadMoreChat(String lastId) {
        DataHelper.getCntvRepository().getWatchChatMore(mSingleVideo ? mPid : mVsid, lastId).compose(Transformers.<IWatchChat>applySchedulers()).subscribe(new Subscriber<IWatchChat>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                if (mView != null)
                    mView.retrieveChatMoreFailed();
            }

            @Override
            public void onNext(IWatchChat watchChat) {

                if (mView != null) {

                    if (watchChat != null) {
                        mView.showChatMore(watchChat);
                    } else {
                        mView.retrieveChatMoreFailed();
                    }

                }

            }
        });
    }

    /**
     * 收藏
     */
    @SuppressWarnings("deprecation")
    private void collect() {

        // Single videos are stored by pid with their own title; albums are stored with the set
        // title and image.
        if (mPid != null && !mPid.equals("") && mSingleVideo) {
            if (isCollect) {

                MyColletDbUtils.delInfo(AppContext.getInstance(), mVsid, mPid);

                mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.zbcollect_n));
                Toast toast = Toast.makeText(mContext, "已取消收藏", Toast.LENGTH_SHORT);
                toast.show();
                isCollect = false;
            } else {
                // vodPlayBean must already be built by a play path.
                vodPlayBean.setTitle(mTitle);
                MyColletDbUtils.saveCollectSingVideo(AppContext.getInstance(), vodPlayBean);
                mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.zbcollect_p));
                Toast toast = Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT);
                toast.show();
                AppContext.setTrackEvent(mErJiTiTle, mPageName, "", "", "收藏", mPid);
                isCollect = true;
            }

            AppContext.setTrackEvent(mTitle, mPageName, "", "", "收藏", mPid);

        } else {

            if (isCollect) {

                MyColletDbUtils.delInfo(AppContext.getInstance(), mVsid, mPid);

                mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.zbcollect_n));
                Toast toast = Toast.makeText(mContext, "已取消收藏", Toast.LENGTH_SHORT);
                toast.show();
                isCollect = false;
            } else {
                vodPlayBean.setTitle(mVsetTtile);
                vodPlayBean.setImg(mVsetImage);
                // An mCid of "lanmu=1" is saved as a column, any other value as a multi-video
                // album.
                if ("lanmu=1".equals(vodPlayBean.getCid())) {

                    MyColletDbUtils.saveColumn(AppContext.getInstance(), vodPlayBean);

                } else {

                    MyColletDbUtils.saveMultiVideo(AppContext.getInstance(), vodPlayBean);

                }

                mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.zbcollect_p));
                Toast toast = Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT);
                toast.show();
                isCollect = true;
                AppContext.setTrackEvent(mErJiTiTle, mPageName, "", "", "收藏", mPid);
            }
        }
    }

    /**
     * 分享
     *
     * @param view
     */
    private void share(final View view) {

        // Sharing needs the "share_enable" setting to be "1".
        boolean mIsCanShare = "1".equals(AppContext.getBasePath().get("share_enable")); // 为true 才是可以进行分享的

        if (!mIsCanShare) {

            Toast.makeText(mContext, "该视频暂不支持分享", Toast.LENGTH_SHORT).show();

        } else {

            // Any earlier popup is closed before a new one opens.
            if (shareToPopupWindow != null) {
                shareToPopupWindow.dismiss();
            }

            mView.showShareShade(View.VISIBLE);

            String tShareUrl;
            // With a playing vid the link is the video share base plus the vid; otherwise a
            // general fallback address is used.
            if (vodPlayBean != null && !TextUtils.isEmpty(vodPlayBean.getVid())) {

                tShareUrl = AppContext.getBasePath().get("mobile_videoshare_url") + vodPlayBean.getVid();

            } else {

                tShareUrl = AppContext.getBasePath().get("zongyi_download_shareUrl");

            }

            String mImage = mImgUrl;
            String playTitle = "";
            if (PlayDataManage.getInstance(mContext).getmVodBean() != null) {
                mImage = PlayDataManage.getInstance(mContext).getmVodBean().getImg();
                playTitle = PlayDataManage.getInstance(mContext).getmVodBean().getTitle();

            }
            // An empty set title falls back to the playing title and is stored back into
            // mVsetTtile.
            if (TextUtils.isEmpty(mVsetTtile)) {
                mVsetTtile = playTitle;
            }

            // 分享地址拼接vsid
            if ((listUrl == null || mCat != 4) && !TextUtils.isEmpty(mVsid) && !"danshipingid".equals(mVsid)) {

                tShareUrl = tShareUrl + "&vsid=" + mVsid;
            }

            if (mSingleVideo) {
                shareToPopupWindow = ShareToPopupWindow.show("", false, (VodPlayActivity) mContext, playTitle, mImage, tShareUrl, playTitle, false,mView.getShareView());
            } else {
                shareToPopupWindow = ShareToPopupWindow.show("", false, (VodPlayActivity) mContext, mVsetTtile, mImage, tShareUrl, playTitle, false,mView.getShareView());
            }

            if (shareToPopupWindow != null) {
                shareToPopupWindow.setPagerName(mPageName, mPid);
                // Dismissal hides the shade, re-enables the share button and resumes the fragment
                // out of full screen.
                shareToPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //设置阴影为隐藏
                        if (mView != null) {
                            mView.showShareShade(View.GONE);
                            view.setClickable(true);

                            if (((VodPlayActivity) mContext).fragment != null) {
                                ControllerUI.getInstance().setmIsFullScreen(false);
                                ((VodPlayActivity) mContext).fragment.onResume();
                                ((VodPlayActivity) mContext).fragment.setFullScreenForBottomNav();
                                ((VodPlayActivity) mContext).getWindow().getDecorView().setBackgroundColor(((VodPlayActivity) mContext).getResources().getColor(R.color.black));

                            }
                        }
                    }
                });
            }

            ControllerUI.getInstance().setmIsShowShare(true);

            // The player is paused while the share popup is open.
            if (((VodPlayActivity) mContext).fragment != null) {
                ((VodPlayActivity) mContext).fragment.pause();
            }
        }
    }

    /**
     * 初始化收藏按钮
     */
    public void initCollectBtn() {
        // The callback updates the icon and isCollect, skipping the icon when the view is gone.
        CollectManager.getInstance(mContext).isVodHasCollected(new CollectListener() {
            @Override
            public void isHasCollectedCallback(boolean isCollected) {

                if (isCollected) {
                    if (mView != null) {
                        mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.zbcollect_p));
                    }
                    isCollect = true;
                } else {

                    if (mView != null) {
                        mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.zbcollect_n));
                    }
                    isCollect = false;
                }

            }
        });

    }

    /**
     * 获取cms点播index
     *
     * @param vid
     * @return
     */
    private int getCmsDataIndex(String vid) {
        // Returns -1 when vid is empty or not found; mCmsDatas must be non-null whenever vid is
        // non-empty.
        int index = -1;
        if (!TextUtils.isEmpty(vid)) {
            for (int i = 0; i < mCmsDatas.size(); i++) {
                if (vid.equals(mCmsDatas.get(i).getItemId())) {
                    index = i;
                    break;
                }
            }
        } else {
            return index;
        }
        return index;
    }

    public String getPageName() {
        return mPageName;
    }

    /**
     * 专辑index
     *
     * @return
     */
    private boolean vmsVideoIndex() {
        // Returns true whenever mPid is non-empty, so callers skip the history path. The first
        // such call only sets isIndexVideo; the second looks up mPid in XJ, then JX, else
        // vmsVidoePlay. Example: pid only in JX plays from JX and scrolls there.
        int index;
        boolean isOK = false;
        if (!TextUtils.isEmpty(mPid)) {
            isOK = true;
            if (isIndexVideo) {
                index = getVmsXjDataIndex(mPid);
                if (index == -1) {
                    index = getvmsJxDataIndex(mPid);
                    if (index == -1) {
                        vmsVidoePlay();
                    } else {
                        vmsJXData(index);
                        mView.vmsJxScrollToPosition(index);
                    }
                } else {
                    vmsXJData(index);
                    mView.vmsXjScrollToPosition(index);
                }
            } else {
                isIndexVideo = true;
            }


        }

        return isOK;
    }

    /**
     * 选集index
     *
     * @param vid
     * @return
     */
    private int getVmsXjDataIndex(String vid) {
        // Returns -1 when vid is empty, the list is null or nothing matches.
        int index = -1;
        if (!TextUtils.isEmpty(vid) && mVmsXJDatas != null) {
            for (int i = 0; i < mVmsXJDatas.size(); i++) {
                if (vid.equals(mVmsXJDatas.get(i).getVid())) {
                    index = i;
                    break;
                }
            }
        } else {
            return index;
        }
        return index;
    }

    /**
     * 精选index
     *
     * @param vid
     * @return
     */
    private int getvmsJxDataIndex(String vid) {
        // Unlike the XJ lookup, this one needs mVmsJXDatas non-null whenever vid is non-empty.
        int index = -1;
        if (!TextUtils.isEmpty(vid)) {
            for (int i = 0; i < mVmsJXDatas.size(); i++) {
                if (vid.equals(mVmsJXDatas.get(i).getVid())) {
                    index = i;
                    break;
                }
            }
        } else {
            return index;
        }
        return index;
    }

    /**
     * 猜你喜欢index
     *
     * @param vid
     * @return
     */
    public int getSingleDataIndex(String vid) {
        // Returns 0, not -1, when vid is empty or not found, so a miss points at the first entry.
        int index = 0;
        if (!TextUtils.isEmpty(vid)) {
            for (int i = 0; i < mSingleDatas.size(); i++) {
                if (vid.equals(mSingleDatas.get(i).getId())) {
                    index = i;
                    break;
                }
            }
        } else {
            return index;
        }
        return index;
    }

    @Override
    public void onDismiss() {
    }

    /**
     * 重新设置Crumb
     */
    public void setCrumb() {
        // Restores the breadcrumb layers captured when the page started.
        Crumb.addCrumb(Crumb.LAYER1.value(), oneLevelTag);
        Crumb.addCrumb(Crumb.LAYER2.value(), twoLevelTag);
        Crumb.addCrumb(Crumb.LAYER3.value(), threeLevelTag);
    }


}
