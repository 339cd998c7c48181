/*
 * Gives presenters a shared base that binds a view, a context and launch data, and turns clicks on
 * landing-page items into screen navigation. One of the attach overloads must run first: it stores
 * the view and context and then asks the subclass for its model through getMoudel. eventClick
 * reads a numeric vtype from an OnClickListenerBean and fills an Intent with the extras the
 * matching Activity reads. onMoreClickListeren does the same for "more" buttons using a category
 * id. Both click methods start activities through mContext, cast it to Activity for the slide
 * transition, and print any exception instead of throwing it.
 */
package cn.ixtato.ui.base.newbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.GridSumBean;
import cn.ixtato.common.navigation.Navigator;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.utils.ToutiaoBigImageUtils;
import cn.ixtato.ui.activity.AdActivity;
import cn.ixtato.ui.activity.ChatDetailActivity;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.activity.TopicNewRecommendActivity;
import cn.ixtato.ui.activity.zhuanti.InterLiveTuWenActivity;
import cn.ixtato.ui.detailspage.atlas.activity.AtlasActivity;
import cn.ixtato.ui.detailspage.chunwanreview.activity.ChunWanReviewActivity;
import cn.ixtato.ui.detailspage.columndynamic.activity.ColumnDyanmicActivity;
import cn.ixtato.ui.detailspage.columnlist.activity.ColumnListActivity;
import cn.ixtato.ui.detailspage.imagetext.acitivity.ImageTextActivity;
import cn.ixtato.ui.detailspage.music.activity.MusicPlayerActivity;
import cn.ixtato.ui.detailspage.retrieve.activity.RetrieveActivity;
import cn.ixtato.ui.detailspage.specialtopic.activity.SpecialtopicActivity;
import cn.ixtato.ui.detailspage.splendid.activity.SplendidTopicActivity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.detailspage.vr.activtiy.VRActivity;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnMoreClickBean;
import cn.ixtato.zongyichunwan.R;

import com.ralrobex.good.roundimage.TransferStation;

/**
 * T is the view type the presenter drives and K is the model type the subclass creates in
 * getMoudel; neither has bounds, so the base class never calls methods on them.
 */
public abstract class NewBasePersenter<T, K> {

    /**
     * Set by either attach overload and set to null again by dettach.
     */
    public T mView; // 泛型View层

    public Context mContext; // 上下文

    /**
     * Filled once per attach call with the value returned by getMoudel.
     */
    public K mMoudle;

    /**
     * Only the Intent overload of attach sets this, so it stays null when the Bundle overload is
     * used.
     */
    public Intent mIntent;

    /**
     * Only the Bundle overload of attach sets this, so it stays null when the Intent overload is
     * used.
     */
    public Bundle mBundle;

    /**
     * Refers to the same object as mContext after attach, but dettach does not reset it.
     */
    public Activity mActivity; // 上下文

    /**
     * Persenter将自己依附于View层，
     M层的Context在这时候也可以被了解到
     同时获取intent中传递过来的Bundle
     */

    public void attach(T view, Context context, Bundle bundle) {
        // The view and context are stored before getMoudel runs, so a subclass can read mView and
        // mContext while building its model.
        this.mView = view;
        this.mContext = context;
        this.mBundle = bundle;
        this.mMoudle = getMoudel();
        // The cast comes last, so a context that is not an Activity throws ClassCastException to
        // the caller after the other fields are already set.
        this.mActivity = (Activity) context;
    }

    /**
     * Works like the Bundle overload but keeps the Intent instead, and leaves mBundle as it was.
     */
    public void attach(T view, Context context, Intent intent) {
        this.mView = view;
        this.mContext = context;
        this.mIntent = intent;
        this.mMoudle = getMoudel();
        this.mActivity = (Activity) context;
    }

    /**
     * 解除与View层的绑定，释放View和Context的引用
     */
    public void dettach() {
        // Once mContext is null, a later eventClick or onMoreClickListeren call fails with
        // NullPointerException at startActivity or the cast, and their catch blocks only print it.
        mView = null;
        mContext = null;
    }

    /**
     * 表示接口实例化的工作，P层在初始化的时候持有的
     */
    public abstract K getMoudel();

    /**
     * 初始化
     */
    public abstract void init();

    /**
     * 开启
     */
    public abstract void start();

    /**
     * Subclasses receive raw view clicks here; the base class never calls it.
     */
    public abstract void onClickListenr(View view);

    /**
     * 落地页点击统一处理事件
     *
     * @param onClickListenerBean
     * @param mGridSumBean
     */
    public void eventClick(OnClickListenerBean onClickListenerBean, GridSumBean mGridSumBean, String location) {
        // The whole routing runs inside one try, so a bad vtype, a null context or a context that
        // is not an Activity only prints a stack trace and opens nothing.
        try {
            // The tracking event is sent only when GridSum data is supplied, and it is sent before
            // any check below can return early.
            if (mGridSumBean != null) {
                AppContext.setTrackEvent(onClickListenerBean.getTitle(), mGridSumBean.getEx1(), mGridSumBean.getEx2(), location,
                        "点击", "");
            }

            // The vtype arrives as a string, for example "8" becomes 8 and picks the live branch;
            // null or non-numeric text throws NumberFormatException into the outer catch, and
            // values with no case, such as 10 or 21, leave the switch without opening anything.
            int vtype = Integer.valueOf(onClickListenerBean.getVtype());
            Intent intent = new Intent();
            // These two extras go in before the switch so every branch carries them, except case
            // 9, which starts from a new Intent.
            intent.putExtra("imgUrl", onClickListenerBean.getImgUrl());
            intent.putExtra("vtype", onClickListenerBean.getVtype());
            switch (vtype) {
                // 单视频 ads
                case 1:
                    // A single video plays in VodPlayActivity with singleVideo and
                    // ScreenOrientation both set to true, and the bean's category aid is passed as
                    // the ad id.
                    intent.putExtra("pid", onClickListenerBean.getVid());
                    intent.putExtra("title", onClickListenerBean.getTitle());
                    intent.putExtra("shareUrl", onClickListenerBean.getShareUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.putExtra("adid", onClickListenerBean.getCategoryAid()); // adid
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    mContext.startActivity(intent);
                    //overridePendingTransition动画方法必须在startActivity/finish()方法后调用
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left); //新页面滑入的动画
                    break;
                // 专辑  直播轮播
                case 2:
                case 3:
                    // Without a vsetId the player cannot load the album, so the user sees a toast
                    // and the method returns without starting an Activity.
                    if (onClickListenerBean.getVsetId() == null || onClickListenerBean.getVsetId().equals("")) {
                        Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("vsetid", onClickListenerBean.getVsetId());
                    intent.putExtra("listUrl", onClickListenerBean.getListUrl());
                    // The category extra tells the player which kind it got: vtype 2 sends 1 and
                    // vtype 3 sends 2, while cid comes from getVsetCid in both cases.
                    if (vtype == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", onClickListenerBean.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", onClickListenerBean.getVsetCid());
                    }
                    intent.putExtra("vsetType", onClickListenerBean.getVsetType());
                    intent.putExtra("columnSo", onClickListenerBean.getColumnSo());
                    intent.putExtra("vsetPageid", onClickListenerBean.getVsetPageid());
                    intent.putExtra("title", onClickListenerBean.getTitle());
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.putExtra("pid", onClickListenerBean.getVid());
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 4: // 栏目
                    if (onClickListenerBean.getVsetId() == null || onClickListenerBean.getVsetId().equals("")) {
                        Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("vsetid", onClickListenerBean.getVsetId());
                    intent.putExtra("listUrl", onClickListenerBean.getListUrl());
                    intent.putExtra("category", 2);
                    // Columns reuse category 2 like vtype 3, but send the fixed cid "lanmu=1"
                    // instead of the bean's cid.
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType", onClickListenerBean.getVsetType());
                    intent.putExtra("columnSo", onClickListenerBean.getColumnSo());
                    intent.putExtra("vsetPageid", onClickListenerBean.getVsetPageid());
                    intent.putExtra("title", onClickListenerBean.getTitle());
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.putExtra("pid", onClickListenerBean.getVid());
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 5: //热点、考试
                case 6:
                    // Unlike vtypes 2 to 4, this branch does not check for an empty vsetId before
                    // opening the player.
                    intent.putExtra("vsetid", onClickListenerBean.getVsetId());
                    intent.putExtra("listUrl", onClickListenerBean.getListUrl());
                    // Worked values: vtype 5 sends category 4 and vtype 6 sends category 3.
                    intent.putExtra("category", vtype == 5 ? 4 : 3);  // category传3/4表示热点宫格
                    intent.putExtra("cid", "cid=cn00");
                    intent.putExtra("adid", ""); // adid 固定为空
                    // putExtra with the same key replaces the earlier value, so vtype 6 keeps cid
                    // "cid=cn00" while vtype 5 ends up with the bean's cid.
                    if (vtype == 5) {
                        intent.putExtra("cid", onClickListenerBean.getVsetCid()); // cid
                    }
                    // This writes the same vtype string that was already stored before the switch.
                    intent.putExtra("vtype", onClickListenerBean.getVtype()); // vtype
                    intent.putExtra("hotUrl", "");
                    intent.putExtra("erjiTitle", onClickListenerBean.getTitle());
                    intent.putExtra("vsetType", onClickListenerBean.getVsetType());
                    intent.putExtra("columnSo", onClickListenerBean.getColumnSo());
                    intent.putExtra("vsetPageid", onClickListenerBean.getVsetPageid());
                    intent.putExtra("title", onClickListenerBean.getTitle());
                    intent.putExtra("pid", onClickListenerBean.getVid());
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 7: // H5活动
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    // The H5 page loads the bean's pcUrl, and both statistics extras are sent as
                    // empty strings.
                    intent.putExtra("mPath", onClickListenerBean.getPcUrl());
                    intent.putExtra("mTitle", onClickListenerBean.getTitle());
                    intent.putExtra("mImgUrl", onClickListenerBean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 8: // 直播
                    // The live player expects a live-home item, so the click bean is first
                    // converted by ToutiaoBigImageUtils and then passed as the "liveBean" extra.
                    LiveHomeCategory.DataEntity.ItemsEntity newbean = ToutiaoBigImageUtils.getInstance().convertLiveBean(onClickListenerBean);
                    intent.putExtra("liveBean", newbean);
                    intent.setClass(AppContext.getInstance(), PlayActivity.class);
                    mContext.startActivity(intent);
                    // Writes the current breadcrumb value to standard output after the live page
                    // is launched.
                    System.out.print(Crumb.getCrumb());
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 9: //进入栏目页
                    // 判断类型
                    if (TextUtils.isEmpty(onClickListenerBean.getCategoryId())) {
                        return;
                    }
                    // 进行相关跳转
                    int chooseId = -1;
                    // If parsing fails, chooseId stays -1, no inner case matches, and only the
                    // slide transition below runs.
                    try {
                        chooseId = Integer.parseInt(onClickListenerBean.getCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Replacing the Intent drops the imgUrl and vtype extras added before the
                    // outer switch, so these pages receive only the extras set below.
                    intent = new Intent();
                    switch (chooseId) {
                        // 栏目页直接点击
                        case 2: // 栏目页
                            intent.setClass(mContext, ColumnDyanmicActivity.class);
                            // The column overview reads its URL from the base-path map entry
                            // "all_lm_news" rather than from the bean.
                            intent.putExtra("url", AppContext.getBasePath().get("all_lm_news"));
                            intent.putExtra("title", onClickListenerBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 3: // 栏目二级页
                            intent.setClass(mContext, ColumnListActivity.class);
                            intent.putExtra("title", onClickListenerBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 9: //检索页
                            intent.setClass(mContext, RetrieveActivity.class);
                            intent.putExtra("title", onClickListenerBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 10: // VR页
                            intent.setClass(mContext, VRActivity.class);
                            intent.putExtra("url", onClickListenerBean.getCategoryUrl()); // 请求地址
                            intent.putExtra("title", onClickListenerBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 11: // 专题页
                            intent.setClass(mContext, TopicNewRecommendActivity.class);
                            intent.putExtra("url", onClickListenerBean.getCategoryUrl()); // 请求地址
                            intent.putExtra("title", onClickListenerBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 15: // 精彩专题页
                            intent.setClass(mContext, SplendidTopicActivity.class);
                            intent.putExtra("url", onClickListenerBean.getCategoryUrl()); // 请求地址
                            intent.putExtra("title", onClickListenerBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 16: // 音乐页
                            intent.setClass(mContext, MusicPlayerActivity.class);
                            intent.putExtra("url", onClickListenerBean.getCategoryUrl()); // 请求地址
                            intent.putExtra("title", onClickListenerBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 17://专题一页（单标题）
                        case 18://专题一页（双标题）
                            intent.setClass(mContext, SpecialtopicActivity.class);
                            intent.putExtra("url", onClickListenerBean.getCategoryUrl());
                            intent.putExtra("title", onClickListenerBean.getTitle());
                            // From this entry point doubleTitle is always "0", while
                            // onMoreClickListeren passes the bean's own flag.
                            intent.putExtra("doubleTitle", "0");
                            // The raw id (17 or 18) is sent as type so one Activity can serve both
                            // layouts.
                            intent.putExtra("type", chooseId);
                            mContext.startActivity(intent);
                            break;
                        case 1: // 春晚回顾
                            intent.setClass(mContext, ChunWanReviewActivity.class);
                            intent.putExtra("title", onClickListenerBean.getTitle());
                            intent.putExtra("listUrl", onClickListenerBean.getCategoryUrl());
                            mContext.startActivity(intent);
                            break;
                    }
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                // Cases 11 to 13 all open HudongWebActivity with the interact id as the page path,
                // unlike case 7, which uses pcUrl.
                case 11: // 图文直播
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    intent.putExtra("mPath", onClickListenerBean.getInteractid());
                    intent.putExtra("mTitle", onClickListenerBean.getTitle());
                    intent.putExtra("mImgUrl", onClickListenerBean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 12: // 秀场
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    intent.putExtra("mPath", onClickListenerBean.getInteractid());
                    intent.putExtra("mTitle", onClickListenerBean.getTitle());
                    intent.putExtra("mImgUrl", onClickListenerBean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    // Only the show page (case 12) sets hasGesture.
                    intent.putExtra("hasGesture", true);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 13://点歌,
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    intent.putExtra("mPath", onClickListenerBean.getInteractid());
                    intent.putExtra("mTitle", onClickListenerBean.getTitle());
                    intent.putExtra("mImgUrl", onClickListenerBean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 14: // 聊天室
                    // The chat room gets the interact id under the key "mId" and no other
                    // item-specific extra.
                    intent.setClass(AppContext.getInstance(), ChatDetailActivity.class);
                    intent.putExtra("mId", onClickListenerBean.getInteractid());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 16: // 落地页点歌
                case 17: // 落地页聊天室
                    // Cases 16 and 17 hand the interact id to Navigator, which picks and starts
                    // the target page itself.
                    Navigator.navigateToInteraction(mContext, onClickListenerBean.getInteractid());
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 18: //连接点歌独立页H5
                    // This page is opened through the TransferStation singleton with the interact
                    // id.
                    TransferStation.getInstance().navigateToWatchChatPlace(mContext, onClickListenerBean.getInteractid());
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 19: // 圆形图文
                    // The second argument is passed as null, so the image-text page gets only the
                    // interact id.
                    ImageTextActivity.startImageTextActivity((Activity) mContext, null, onClickListenerBean.getInteractid());
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 20: // 组图
                    // The atlas gets the share URL along with the interact id.
                    AtlasActivity.startAtlasActivity((Activity) mContext, onClickListenerBean.getShareUrl(), onClickListenerBean.getInteractid());
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 23:
                    intent.setClass(AppContext.getInstance(), InterLiveTuWenActivity.class);
                    // The interact id is sent as the page's detail URL.
                    intent.putExtra("detailUrl", onClickListenerBean.getInteractid());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
                case 24: // 落地页广告
                    // The ad page loads the bean's pcUrl under the key "url".
                    intent.setClass(mContext, AdActivity.class);
                    intent.putExtra("url", onClickListenerBean.getPcUrl());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    break;
            }
        } catch (Exception e) {
            // Every failure in the routing ends here: the trace is printed and the caller sees a
            // normal return.
            e.printStackTrace();
        }


    }

    /**
     * 更多根据策略中心返回的类型进行跳转
     */

    public void onMoreClickListeren(OnMoreClickBean onMoreClickBean, GridSumBean gridSumBean, String eventLocation) {
        // As in eventClick, any exception inside is caught and printed, so a context that is not
        // an Activity or a cleared context opens nothing.
        try {
            // A null bean or empty categoryControl means the button has no target, so nothing
            // happens.
            if (onMoreClickBean == null || TextUtils.isEmpty(onMoreClickBean.getCategoryControl())) {
                return;
            }
            // Only the control value "1" navigates; any other value returns without action or
            // transition.
            if ("1".equals(onMoreClickBean.getCategoryControl())) {
                // 判断类型
                if (TextUtils.isEmpty(onMoreClickBean.getCategoryId())) {
                    return;
                }
                // 进行相关跳转
                int chooseId = -1;
                try {
                    // A non-numeric id leaves chooseId at -1, which the check below turns into an
                    // early return.
                    chooseId = Integer.parseInt(onMoreClickBean.getCategoryId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //设置栏目,频道点击面包屑导航栏控件
                if (AppContext.getInstance().isCommon()) {  //只有普通模式才有面包屑导航栏,否则是青少年模式
                    Crumb.setCrumb(Crumb.LAYER3.value(), onMoreClickBean.getTitle());
                }
                Intent intent = new Intent();
                if (chooseId == -1) {
                    return;
                }
                switch (chooseId) {
                    case 1: // 春晚回顾
                        intent.setClass(mContext, ChunWanReviewActivity.class);
                        intent.putExtra("title", onMoreClickBean.getTitle());
                        intent.putExtra("listUrl", onMoreClickBean.getCategoryUrl());
                        mContext.startActivity(intent);
                        break;
                    case 2: // 栏目页
                        intent.setClass(mContext, ColumnDyanmicActivity.class);
                        intent.putExtra("url", AppContext.getBasePath().get("all_lm_news"));
                        intent.putExtra("title", onMoreClickBean.getTitle());
                        mContext.startActivity(intent);
                        break;
                    case 3: // 栏目二级页
                        intent.setClass(mContext, ColumnListActivity.class);
                        intent.putExtra("title", onMoreClickBean.getTitle());
                        mContext.startActivity(intent);
                        break;
                    case 4: // 直播
                        // The live case starts no Activity; it switches MainActivity to the tab at
                        // index 1, and from any other context it does nothing except run the
                        // transition.
                        if (mContext instanceof MainActivity) {
                            ((MainActivity) mContext).mTabHost.setCurrentTab(1);
                        }
                        break;
                    // Ids 5 to 9 all open the retrieve page with the same extras.
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9: // 检索页
                        intent.setClass(mContext, RetrieveActivity.class);
                        intent.putExtra("title", onMoreClickBean.getTitle());
                        mContext.startActivity(intent);
                        break;
                    case 10: // VR页
                        intent.setClass(mContext, VRActivity.class);
                        intent.putExtra("url", onMoreClickBean.getCategoryUrl()); // 请求地址
                        intent.putExtra("title", onMoreClickBean.getTitle());
                        mContext.startActivity(intent);
                        break;
                    case 11: // 专题页
                        intent.setClass(mContext, TopicNewRecommendActivity.class);
                        intent.putExtra("url", onMoreClickBean.getCategoryUrl()); // 请求地址
                        intent.putExtra("title", onMoreClickBean.getTitle());
                        mContext.startActivity(intent);
                        break;
                    case 15: // 精彩专题页
                        intent.setClass(mContext, SplendidTopicActivity.class);
                        intent.putExtra("url", onMoreClickBean.getCategoryUrl()); // 请求地址
                        intent.putExtra("title", onMoreClickBean.getTitle());
                        mContext.startActivity(intent);
                        break;
                    case 16: // 音乐页
                        intent.setClass(mContext, MusicPlayerActivity.class);
                        intent.putExtra("url", onMoreClickBean.getCategoryUrl()); // 请求地址
                        intent.putExtra("title", onMoreClickBean.getTitle());
                        mContext.startActivity(intent);
                        break;
                    case 17://专题一页（单标题）
                    case 18://专题一页（双标题）
                        // The layout flag comes from the bean here, and the raw id 17 or 18 goes
                        // in as type.
                        intent.setClass(mContext, SpecialtopicActivity.class);
                        intent.putExtra("url", onMoreClickBean.getCategoryUrl());
                        intent.putExtra("title", onMoreClickBean.getTitle());
                        intent.putExtra("doubleTitle", onMoreClickBean.getIsDoubleTitle()); //1：双标题 0：单标题
                        intent.putExtra("type", chooseId);
                        mContext.startActivity(intent);
                        break;
                }
                ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
            }

        } catch (Exception e) {
            // Prints and swallows the exception, so failures never reach the caller.
            e.printStackTrace();
        }

    }

}
