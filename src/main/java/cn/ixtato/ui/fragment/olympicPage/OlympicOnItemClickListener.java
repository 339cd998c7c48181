/*
 * Routes taps on cells of one row of a content page to video playback, live playback, topic, web
 * and chat screens. Each listener is bound to one row of a shared content list. onItemClick passes
 * that row and the tapped cell index to onRecommendItemClick, which checks the row's runtime class
 * and picks the tapped bean. It then hands the bean to one of three eventClick overloads (grid
 * cell, big image, column item), which read the bean's vtype and fill an Intent with the extras
 * the target screen reads. State shared between calls is the context, the row index, the adid from
 * the level above and recommendedHomeBean; onRecommendItemClick sets recommendedHomeBean before
 * the big-image and item-list overloads read it.
 */
package cn.ixtato.ui.fragment.olympicPage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.utils.BigImageBeanUtils;
import cn.ixtato.restructure.utils.ClumLiveBeanUtils;
import cn.ixtato.restructure.utils.LiveBeanUtils;
import cn.ixtato.ui.activity.ChatDetailActivity;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.zhuanti.Cat11Activity;
import cn.ixtato.ui.activity.zhuanti.Cat5Activity;
import cn.ixtato.ui.activity.zhuanti.Cat6Activity;
import cn.ixtato.ui.activity.zhuanti.Cat7Activity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener is created for each row, so the row index is fixed at construction and the cell
 * index arrives with each click. The annotation pairs with the NBSEventTraceEngine enter and exit
 * calls that wrap onItemClick.
 */
@NBSInstrumented
public class OlympicOnItemClickListener implements AdapterView.OnItemClickListener{
    /**
     * Tag passed to Logs.e by the grid and item-list handlers each time they are entered.
     */
    private static final String TAG = "OlympicOnItemClickListener";
	
    /**
     * Used both to start the activities and to apply the slide transition when it is an Activity.
     * onRecommendItemClick replaces a null value with AppContext.getInstance() before dispatching.
     */
    private Context mContext;//上下文
    /**
     * Raw list read by row index. A String element means the click does nothing, an ArrayList
     * element is a grid or live row, and a ColumnListBean element is a column. Elements of any
     * other class fall through every branch and are ignored.
     */
    private List mContentList;//数据集合
    /**
     * Row index into mContentList, the same for every click on this listener; the index passed to
     * onItemClick picks the entry inside that row.
     */
    private int position;//父 position
    /**
     * Column tapped most recently, assigned by onRecommendItemClick just before it dispatches. The
     * big-image and item-list handlers read its category adid in their vtype 1 branch, so they
     * depend on that assignment happening first.
     */
    OlymopicDateBean.DataBean.ColumnListBean recommendedHomeBean; //用于获取栏目的adid
    /**
     * Adid from the level above, the last fallback for the adid extra on vtype 1 playback. It
     * stays null when the three-argument constructor is used and setAdid is never called.
     */
    private String adid;//上一级adid

    /**
     * Leaves adid null. With this constructor the grid handler adds an adid only when the bean has
     * one, while the column handlers may still put a null adid into the Intent.
     */
    public OlympicOnItemClickListener(Context context, List contentList,
                                      int position) {
        mContext = context;
        this.mContentList = contentList;
        this.position = position;
    }

    /**
     * Same as the three-argument constructor but seeds adid, which setAdid can replace later.
     */
    public OlympicOnItemClickListener(Context context, List contentList,
                                      int position,String adid) {
        mContext = context;
        this.mContentList = contentList;
        this.position = position;
        this.adid = adid;
    }
    /**
     * 设置上一级的adid,作为参数带到下一级的页面
     *
     * @param adid
     */
    public void setAdid(String adid) {
        // The handlers read the field at click time, so the new value applies to every click
        // handled after this call.
        this.adid = adid;
    }

    /**
     * i is the cell index inside this listener's row; the row id l is not read.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // Opens the tracing bracket. The exit call below runs after dispatch on a normal return,
        // but an exception thrown during dispatch skips it.
        NBSEventTraceEngine.onItemClickEnter(view,i,this);
        // A row stored as a String has no click target, so the empty branch leaves it alone. Any
        // other row goes to onRecommendItemClick with the listener's fixed row index, not with i.
        if (mContentList.get(position).getClass().equals(String.class)) {

        } else {

            onRecommendItemClick(mContentList, position, i);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Rows are matched by exact runtime class, so a row held in a List type other than ArrayList,
     * or in a subclass of ColumnListBean, matches no branch and the click does nothing.
     */
    private void onRecommendItemClick(List contentList, int position, int item) {
        // Falls back to the application context. Handlers that guard the transition with
        // instanceof skip it then. Handlers that cast mContext to Activity directly expect the
        // listener to have been built with an Activity.
        if (mContext == null) {
            mContext = AppContext.getInstance();
        }
        // For an ArrayList row only element 0 decides the bean type, so the row must be non-empty
        // and hold beans of one type. The tapped element is then cast to that same type.
        if (contentList.get(position).getClass().equals(ArrayList.class)) {
            if (((List) contentList.get(position)).get(0) instanceof OlymopicDateBean.DataBean.GridListBean) {
                // The cell index selects the bean directly, so it must be smaller than the row's
                // size.
                OlymopicDateBean.DataBean.GridListBean bean = (OlymopicDateBean.DataBean.GridListBean) ((List) contentList.get(position)).get(item);
                String title = bean.getTitle();
                // A grid cell has no column around it, so the bean's own title is passed as the
                // title that eventClick puts into the wch paths and crumbs.
                eventClick(bean,title);
            } else if (((List) contentList.get(position)).get(0) instanceof OlymopicDateBean.DataBean.NormalLiveListBean) {
                OlymopicDateBean.DataBean.NormalLiveListBean bean = (OlymopicDateBean.DataBean.NormalLiveListBean) ((List) contentList.get(position)).get(item);
                // LiveBeanUtils turns the row bean into the ItemsEntity that PlayActivity receives
                // under the liveBean key.
                LiveHomeCategory.DataEntity.ItemsEntity newbean = LiveBeanUtils.getInstance().convertLiveBean(bean);
                Intent intent = new Intent();
                // NEW_TASK is set because mContext may be the application context, and starting an
                // activity from a non-Activity context needs that flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("liveBean", newbean);
                intent.setClass(mContext, PlayActivity.class);
                // Writes the fixed live label at Crumb LAYER3 before the start. Nothing is written
                // at LAYER4 on this path.
                Crumb.setCrumb(Crumb.LAYER3.value(),"奥运直播");
                mContext.startActivity(intent);
                // overridePendingTransition exists only on Activity, so the application context
                // skips the animation.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
            }
        } else if (contentList.get(position).getClass().equals(OlymopicDateBean.DataBean.ColumnListBean.class)
                && ((OlymopicDateBean.DataBean.ColumnListBean) contentList
                .get(position)).getInfo().getData() != null
                && ((OlymopicDateBean.DataBean.ColumnListBean) contentList
                .get(position)).getInfo().getData().getItemList() != null) {
            // Only columns whose info data and item list are both non-null reach here. The column
            // is kept in recommendedHomeBean before dispatch because the column handlers fall back
            // to its category adid.
            recommendedHomeBean = ((OlymopicDateBean.DataBean.ColumnListBean) contentList
                    .get(position));
            // The column title becomes the title argument, so the wch paths read column first,
            // then item.
            String title = recommendedHomeBean.getTitle();

            // A clone column takes its cells from the big-image list, and other columns take them
            // from the item list.
            if (((OlymopicDateBean.DataBean.ColumnListBean) contentList
                    .get(position)).isClone()) {
                // The big-image list is indexed by the cell index without wrapping, so it must
                // hold more entries than that index.
                RecommendHomeColumnListInfo.DataEntity.BigImgEntity bean = ((OlymopicDateBean.DataBean.ColumnListBean) contentList
                        .get(position)).getInfo().getData().getBigImg().get(item);
                eventClick(bean,title);
            } else {
                // A non-clone column: the tapped cell maps onto the item list.
                OlymopicDateBean.DataBean.ColumnListBean bean = ((OlymopicDateBean.DataBean.ColumnListBean) contentList.get(position));
                // Wraps the cell index into the item list, so a view with more cells than items
                // repeats them. With 3 items, cell 7 gives 7 % 3 = 1 and opens the second item.
                // The list must hold at least one entry, as the modulo divides by its size.
                int pos =  item % bean.getInfo().getData().getItemList().size();
                // The wrapped entry goes to the item-list overload together with the column title.
                eventClick(bean.getInfo().getData().getItemList().get(pos),title);
            }
        }

    }

    /**
     * 点击跳转页面
     *
     */
    private void eventClick(OlymopicDateBean.DataBean.GridListBean bean, String title) {
        // Grid-cell handler. One Intent is filled according to vtype and started, and the slide
        // transition after the switch runs for every path that does not return early.
        Intent intent = new Intent();
        // NEW_TASK is needed here for the same reason as on the live row path: mContext may be the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logs.e(TAG, "eventClick");
        // An empty vtype means a single video identified by vid. Without a vid the method returns
        // and nothing starts. This path casts mContext to Activity directly, so it expects an
        // Activity context.
        if (TextUtils.isEmpty(bean.getVtype())) {
            if (bean.getVid() != null && !bean.getVid().equals("")) {
                intent.putExtra("pid", bean.getVid());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("shareUrl", bean.getShareUrl());
                intent.putExtra("imgUrl", bean.getImgUrl());
                intent.putExtra("singleVideo", true);
                intent.putExtra("ScreenOrientation", true);
                intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                // wch joins the fixed prefix, the title argument and the item title with slashes;
                // a column "Swim" and item "Final" give 推荐/精选/Swim/Final.
                intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
            }
            // Returning here skips the guarded transition at the end, which this path has already
            // applied itself.
            return;
        }
        // vtype must parse as an integer, because Integer.valueOf throws NumberFormatException
        // otherwise. A value without a case label, such as 10, starts nothing but still reaches
        // the transition after the switch.
        int type = Integer.valueOf(bean.getVtype());
        switch (type) {

            // Plays one video by vid; nothing starts when vid is null or empty.
            case 1: // 点播
                if (bean.getVid() != null && !bean.getVid().equals("")) {
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("shareUrl", bean.getShareUrl());
                    intent.putExtra("imgUrl", bean.getImgUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    // Unlike the empty-vtype path, wch here stops at the title argument.
                    intent.putExtra("wch", "推荐/精选/" + title);
                    // Adid order: the bean's category aid if present, else the listener's adid if
                    // non-empty, else no adid extra at all.
                    if (TextUtils.isEmpty(bean.getCategoryAid())) {
                        if (!TextUtils.isEmpty(adid)) {
                            //用于广告,传递上一级的adid
                            intent.putExtra("adid", adid);
                        }
                    } else {
                        intent.putExtra("adid", bean.getCategoryAid());
                    }
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    // Crumb LAYER3 gets the title argument after the start; this case writes no
                    // LAYER4 entry.
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            title);
                }
                break;
            // Vtype 2 opens a video set. Its inner type test sends category 1 together with the
            // bean's vset cid.
            case 2:
                // Nothing starts unless vsetId is non-empty, yet the transition after the switch
                // still runs.
                if (bean.getVsetId() != null && !bean.getVsetId().equals("")) {
                    intent.putExtra("vsetid", bean.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", bean.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", bean.getVsetCid());
                    }
                    // Set-based cases put the item title after the title argument in wch, as the
                    // empty-vtype path does.
                    intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle",
                            mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            title);
                    // LAYER3 holds the title argument and LAYER4 the item title, giving a
                    // two-level crumb for video sets.
                    Crumb.setCrumb(Crumb.LAYER4.value(),
                            bean.getTitle());
                    // Writes the current crumb to standard output without a newline; the Intent is
                    // not affected.
                    System.out.print(Crumb.getCrumb());
                }

                break;
            // Vtype 3 repeats the vtype 2 body. Here the inner test gives category 2 with the
            // bean's vset cid.
            case 3:
                if (bean.getVsetId() != null && !bean.getVsetId().equals("")) {
                    intent.putExtra("vsetid", bean.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", bean.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", bean.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle",
                            mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            title);
                    Crumb.setCrumb(Crumb.LAYER4.value(),
                            bean.getTitle());
                    System.out.print(Crumb.getCrumb());
                }
                break;
            // Vtype 4 sends category 2 like vtype 3, but with a fixed cid string in place of the
            // bean's vset cid.
            case 4:
                if (bean.getVsetId() != null && !bean.getVsetId().equals("")) {
                    intent.putExtra("vsetid", bean.getVsetId());// vsetId
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("wch",
                            "推荐/精选/" + title + "/" + bean.getTitle());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle",
                            mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            title);
                    Crumb.setCrumb(Crumb.LAYER4.value(),
                            bean.getTitle());
                }
                break;
            // Vtypes 5 and 6 have no vsetId check, so VodPlayActivity starts even when it is
            // empty. These cases also pass listUrl.
            case 5:
            case 6:
                intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                intent.putExtra("vsetid", bean.getVsetId());// vsetId
                intent.putExtra("listUrl", bean.getListUrl());
                // Type 5 maps to category 4 and type 6 to category 3; both use the fixed cid
                // below.
                if (type == 5) {
                    intent.putExtra("category", 4);
                } else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType", bean.getVsetType());
                intent.putExtra("columnSo", bean.getColumnSo());
                intent.putExtra("vsetPageid", bean.getVsetPageid());
                intent.putExtra("yijiTitle",
                        mContext.getResources().getString(R.string.vod_title));
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                Crumb.setCrumb(Crumb.LAYER3.value(),
                        title);
                Crumb.setCrumb(Crumb.LAYER4.value(),
                        bean.getTitle());
                System.out.print(Crumb.getCrumb());
                System.out.print(Crumb.getCrumb());
                break;
            // Opens the bean's pcUrl in HudongWebActivity with empty statistics extras. No crumb
            // is written.
            case 7: // H5页面
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getPcUrl());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);

                break;
            // Live items are converted by ClumLiveBeanUtils, which takes this bean type, into the
            // ItemsEntity that PlayActivity reads.
            case 8: // 直播
                LiveHomeCategory.DataEntity.ItemsEntity newbean = ClumLiveBeanUtils
                        .getInstance().convertLiveBean(bean);
                // wch is a fixed list path here and does not include the title argument or the
                // item title.
                intent.putExtra("wch", "推荐/精选/列表");
                intent.putExtra("liveBean", newbean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                // LAYER3 gets the same fixed live label that the live row path uses.
                Crumb.setCrumb(Crumb.LAYER3.value(), "奥运直播");
                System.out.print(Crumb.getCrumb());
                break;
            // Topic items choose a screen by categoryId: 5, 6, 7 to 9, and 11 each have one. An
            // empty id returns before the transition. Any other id starts nothing but still
            // reaches the transition.
            case 9: // 专题
                intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                String categoryId = bean.getCategoryId();
                // TextUtils.isEmpty treats null and "" alike, so both end the method here.
                if (TextUtils.isEmpty(categoryId)) {
                    return;
                } else if (categoryId.equals("5")) {
                    intent.putExtra("zhuanTiErJiUrl", bean.getCategoryUrl());
                    intent.putExtra("headtitle", bean.getTitle());
                    // The component is set with the application context but started from mContext.
                    // setClass uses the context only for its package name, so both give the same
                    // component.
                    intent.setClass(AppContext.getInstance(), Cat5Activity.class);
                    mContext.startActivity(intent);
                } else if (categoryId.equals("6")) {
                    // Sets the shared Variables.catSixOne flag to true before Cat6Activity starts;
                    // nothing in this class resets it.
                    Variables.catSixOne = true;
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.setClass(AppContext.getInstance(), Cat6Activity.class);
                    mContext.startActivity(intent);
                } else if (categoryId.equals("7") || categoryId.equals("8")
                        || categoryId.equals("9")) {
                    // Categories 7, 8 and 9 share Cat7Activity. It receives categoryId as a
                    // string, the bean's category aid as adid, and a fixed order of "3".
                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.putExtra("tag", "专题");
                    intent.putExtra("category", categoryId);
                    intent.putExtra("cid", bean.getVsetCid());
                    intent.putExtra("adid", bean.getCategoryAid());
                    intent.putExtra("headtitle", bean.getTitle());
                    intent.putExtra("order", "3");
                    intent.setClass(AppContext.getInstance(), Cat7Activity.class);
                    mContext.startActivity(intent);
                } else if (categoryId.equals("11")) {
                    // Category 11 sends the same list url, category, cid and adid as 7 to 9, but
                    // uses title instead of headtitle, a different tag and no order extra.
                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("tag", "奥运专题");
                    intent.putExtra("category", categoryId);
                    intent.putExtra("cid", bean.getVsetCid());
                    intent.putExtra("adid", bean.getCategoryAid());
                    intent.setClass(AppContext.getInstance(), Cat11Activity.class);
                    mContext.startActivity(intent);
                }
                break;
            // Vtypes 11, 12 and 13 have identical bodies: HudongWebActivity opens the bean's
            // interactid as its path, unlike vtype 7, which uses pcUrl.
            case 11:
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                break;
            case 12:
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                break;
            case 13:
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                break;
            // Vtype 14 passes the interactid to ChatDetailActivity as mId.
            case 14:
                intent.setClass(mContext, ChatDetailActivity.class);
                intent.putExtra("mId", bean.getInteractid());
                mContext.startActivity(intent);
                break;
        }
        // Shared exit transition for the switch. The guard lets the application context skip it.
        if (mContext instanceof Activity) {
            ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                    R.anim.task_slide_out_left);
        }
    }

    /**
     * 大图 点击跳转页面
     */
    private void eventClick(RecommendHomeColumnListInfo.DataEntity.BigImgEntity bean, String title) {
        // Big-image handler for clone columns. It applies the transition inside each case from
        // vtype 1 to 9 rather than after the switch, so vtypes 11 to 14 start without the slide
        // animation and unmatched vtypes do nothing. It also logs nothing.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same empty-vtype rule as the grid handler: a non-empty vid plays that single video,
        // otherwise nothing happens.
        if (TextUtils.isEmpty(bean.getVtype())) {
            if (bean.getVid() != null && !bean.getVid().equals("")) {
                intent.putExtra("pid", bean.getVid());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("shareUrl", bean.getShareUrl());
                intent.putExtra("imgUrl", bean.getImgUrl());
                intent.putExtra("singleVideo", true);
                intent.putExtra("ScreenOrientation", true);
                intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                intent.setClass(mContext, VodPlayActivity.class);
                // The transition just below is applied by a direct cast, so this path expects an
                // Activity context.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
            }
            return;
        }
        // A non-numeric vtype throws here, before any Intent is started.
        int type = Integer.valueOf(bean.getVtype());
        switch (type) {
            // wch for vtype 1 carries the title argument only.
            case 1: // 点播
                if (bean.getVid() != null && !bean.getVid().equals("")) {
                    intent.putExtra("wch", "推荐/精选/" + title);
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("shareUrl", bean.getShareUrl());
                    intent.putExtra("imgUrl", bean.getImgUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle",
                            mContext.getResources().getString(R.string.vod_title));
                    // Adid comes from three sources in order: the bean's category aid, then the
                    // clicked column's category adid, then the listener's adid. The last is put
                    // even when null or empty.
                    if (TextUtils.isEmpty(bean.getCategoryAid())) {
                        // recommendedHomeBean must have been assigned by onRecommendItemClick
                        // before this overload is called; that method assigns it just before
                        // dispatching.
                        if (!TextUtils.isEmpty(recommendedHomeBean.getCategoryAdid())) {
                            intent.putExtra("adid", recommendedHomeBean.getCategoryAdid());
                        } else {
                            //用于广告
                            intent.putExtra("adid", adid);
                        }
                    } else {
                        intent.putExtra("adid", bean.getCategoryAid());
                    }
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            title);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Vtypes 2 and 3 share one body here. Type 2 gives category 1 and type 3 gives
            // category 2, both with the bean's vset cid.
            case 2:
            case 3:
                if (bean.getVsetId() != null && !bean.getVsetId().equals("")) {
                    intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                    intent.putExtra("vsetid", bean.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", bean.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", bean.getVsetCid());
                    }
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle",
                            mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            title);
                    Crumb.setCrumb(Crumb.LAYER4.value(),
                            bean.getTitle());
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Uses the same fixed cid and category 2 as vtype 4 in the grid handler.
            case 4:
                if (bean.getVsetId() != null && !bean.getVsetId().equals("")) {
                    intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle",
                            mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            title);
                    Crumb.setCrumb(Crumb.LAYER4.value(),
                            bean.getTitle());
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Like the grid handler, vtypes 5 and 6 skip the vsetId check, and type 5 maps to
            // category 4, type 6 to category 3.
            case 5:
            case 6:
                intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                intent.putExtra("vsetid", bean.getVsetId());// vsetId
                intent.putExtra("listUrl", bean.getListUrl());
                if (type == 5) {
                    intent.putExtra("category", 4);
                } else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType", bean.getVsetType());
                intent.putExtra("columnSo", bean.getColumnSo());
                intent.putExtra("vsetPageid", bean.getVsetPageid());
                intent.putExtra("yijiTitle",
                        mContext.getResources().getString(R.string.vod_title));
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                Crumb.setCrumb(Crumb.LAYER3.value(),
                        title);
                Crumb.setCrumb(Crumb.LAYER4.value(),
                        bean.getTitle());
                ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Vtype 7 is the only web case in this overload that applies the slide transition.
            case 7: // H5页面
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getPcUrl());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Live beans from the big-image list are converted by BigImageBeanUtils, which takes
            // this bean type.
            case 8: // 直播
                intent.putExtra("wch", "推荐/精选/列表");
                LiveHomeCategory.DataEntity.ItemsEntity newbean = BigImageBeanUtils.getInstance()
                        .convertLiveBean(bean);
                intent.putExtra("liveBean", newbean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                Crumb.setCrumb(Crumb.LAYER3.value(),"奥运直播");
                ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // An empty categoryId returns before the transition below. An unmatched id reaches the
            // transition without starting anything.
            case 9: // 专题
                intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                String categoryId = bean.getCategoryId();
                if (TextUtils.isEmpty(categoryId)) {
                    return;
                } else if (categoryId.equals("5")) {
                    intent.putExtra("zhuanTiErJiUrl", bean.getCategoryUrl());
                    intent.putExtra("headtitle", bean.getTitle());
                    intent.setClass(AppContext.getInstance(), Cat5Activity.class);
                    mContext.startActivity(intent);
                } else if (categoryId.equals("6")) {
                    Variables.catSixOne = true;
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.setClass(AppContext.getInstance(), Cat6Activity.class);
                    mContext.startActivity(intent);
                } else if (categoryId.equals("7") || categoryId.equals("8")
                        || categoryId.equals("9")) {
                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.putExtra("tag", "专题");
                    intent.putExtra("category", categoryId);
                    intent.putExtra("cid", bean.getVsetCid());
                    intent.putExtra("adid", bean.getCategoryAid());
                    intent.putExtra("headtitle", bean.getTitle());
                    intent.putExtra("order", "3");
                    intent.setClass(AppContext.getInstance(), Cat7Activity.class);
                    mContext.startActivity(intent);
                } else if (categoryId.equals("11")) {
                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("tag", "奥运专题");
                    intent.putExtra("category", categoryId);
                    intent.putExtra("cid", bean.getVsetCid());
                    intent.putExtra("adid", bean.getCategoryAid());
                    intent.setClass(AppContext.getInstance(), Cat11Activity.class);
                    mContext.startActivity(intent);
                }
                ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // From here the cases start activities without the slide transition, as this overload
            // has none after the switch.
            case 11:
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                break;
            case 12:
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                break;
            case 13:
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                break;
            // ChatDetailActivity receives the interactid as mId, as in the grid handler.
            case 14:
                intent.setClass(mContext, ChatDetailActivity.class);
                intent.putExtra("mId", bean.getInteractid());
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * 点击跳转页面
     *
     */
    private void eventClick(RecommendHomeColumnListInfo.DataEntity.ItemListEntity bean, String title) {
        // Handler for an entry of a non-clone column's item list, reached with the entry chosen by
        // the modulo in onRecommendItemClick. Case by case it matches the grid handler except for
        // the vtype 1 adid fallback. After the switch it applies the transition by a direct cast
        // to Activity.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logs.e(TAG, "eventClick");
        // Empty vtype: play the single video by vid if present, otherwise return with nothing
        // started.
        if (TextUtils.isEmpty(bean.getVtype())) {
            if (bean.getVid() != null && !bean.getVid().equals("")) {
                intent.putExtra("pid", bean.getVid());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("shareUrl", bean.getShareUrl());
                intent.putExtra("imgUrl", bean.getImgUrl());
                intent.putExtra("singleVideo", true);
                intent.putExtra("ScreenOrientation", true);
                intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
            }
            return;
        }
        // Unmatched vtypes start nothing, but control still reaches the transition after the
        // switch.
        int type = Integer.valueOf(bean.getVtype());
        switch (type) {

            // Plays one video by vid, with wch stopping at the title argument.
            case 1: // 点播
                if (bean.getVid() != null && !bean.getVid().equals("")) {
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("shareUrl", bean.getShareUrl());
                    intent.putExtra("imgUrl", bean.getImgUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.putExtra("wch", "推荐/精选/" + title);
                    // Falls back from the bean's category aid to the column's category adid and
                    // then to the listener's adid, which is put even when empty. The grid handler
                    // instead omits adid when its fallback is empty.
                    if (TextUtils.isEmpty(bean.getCategoryAid())) {
                        if (!TextUtils.isEmpty(recommendedHomeBean.getCategoryAdid())) {
                            intent.putExtra("adid", recommendedHomeBean.getCategoryAdid());
                        } else {
                            //用于广告
                            intent.putExtra("adid", adid);
                        }
                    } else {
                        intent.putExtra("adid", bean.getCategoryAid());
                    }
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            title);
                }
                break;
            // Vtype 2 gives category 1 with the bean's vset cid. Vtype 3 below repeats the body
            // and gives category 2.
            case 2:
                if (bean.getVsetId() != null && !bean.getVsetId().equals("")) {
                    intent.putExtra("vsetid", bean.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", bean.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", bean.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle",
                            mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            title);
                    Crumb.setCrumb(Crumb.LAYER4.value(),
                            bean.getTitle());
                    System.out.print(Crumb.getCrumb());
                }

                break;
            case 3:
                if (bean.getVsetId() != null && !bean.getVsetId().equals("")) {
                    intent.putExtra("vsetid", bean.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", bean.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", bean.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle",
                            mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            title);
                    Crumb.setCrumb(Crumb.LAYER4.value(),
                            bean.getTitle());
                    System.out.print(Crumb.getCrumb());
                }
                break;
            // Vtype 4 uses a fixed cid string in place of the bean's vset cid.
            case 4:
                if (bean.getVsetId() != null && !bean.getVsetId().equals("")) {
                    intent.putExtra("vsetid", bean.getVsetId());// vsetId
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("wch",
                            "推荐/精选/" + title + "/" + bean.getTitle());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle",
                            mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            title);
                    Crumb.setCrumb(Crumb.LAYER4.value(),
                            bean.getTitle());
                }
                break;
            // No vsetId check for vtypes 5 and 6. Type 5 maps to category 4, type 6 to category 3.
            case 5:
            case 6:
                intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                intent.putExtra("vsetid", bean.getVsetId());// vsetId
                intent.putExtra("listUrl", bean.getListUrl());
                if (type == 5) {
                    intent.putExtra("category", 4);
                } else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType", bean.getVsetType());
                intent.putExtra("columnSo", bean.getColumnSo());
                intent.putExtra("vsetPageid", bean.getVsetPageid());
                intent.putExtra("yijiTitle",
                        mContext.getResources().getString(R.string.vod_title));
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                Crumb.setCrumb(Crumb.LAYER3.value(),
                        title);
                Crumb.setCrumb(Crumb.LAYER4.value(),
                        bean.getTitle());
                System.out.print(Crumb.getCrumb());
                System.out.print(Crumb.getCrumb());
                break;
            // Vtype 7 opens pcUrl in HudongWebActivity, while vtypes 11 to 13 below open
            // interactid.
            case 7: // H5页面
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getPcUrl());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                break;
            // ClumLiveBeanUtils converts the item-list entry into the live ItemsEntity that
            // PlayActivity reads. wch is the fixed list path.
            case 8: // 直播
                LiveHomeCategory.DataEntity.ItemsEntity newbean = ClumLiveBeanUtils
                        .getInstance().convertLiveBean(bean);
                intent.putExtra("wch", "推荐/精选/列表");
                intent.putExtra("liveBean", newbean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                Crumb.setCrumb(Crumb.LAYER3.value(), "奥运直播");
                System.out.print(Crumb.getCrumb());
                break;
            // Topic routing works as in the grid handler. An empty categoryId returns and so skips
            // the transition after the switch.
            case 9: // 专题
                intent.putExtra("wch", "推荐/精选/" + title + "/" + bean.getTitle());
                String categoryId = bean.getCategoryId();
                if (TextUtils.isEmpty(categoryId)) {
                    return;
                } else if (categoryId.equals("5")) {
                    intent.putExtra("zhuanTiErJiUrl", bean.getCategoryUrl());
                    intent.putExtra("headtitle", bean.getTitle());
                    intent.setClass(AppContext.getInstance(), Cat5Activity.class);
                    mContext.startActivity(intent);
                } else if (categoryId.equals("6")) {
                    Variables.catSixOne = true;
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.setClass(AppContext.getInstance(), Cat6Activity.class);
                    mContext.startActivity(intent);
                } else if (categoryId.equals("7") || categoryId.equals("8")
                        || categoryId.equals("9")) {
                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.putExtra("tag", "专题");
                    intent.putExtra("category", categoryId);
                    intent.putExtra("cid", bean.getVsetCid());
                    intent.putExtra("adid", bean.getCategoryAid());
                    intent.putExtra("headtitle", bean.getTitle());
                    intent.putExtra("order", "3");
                    intent.setClass(AppContext.getInstance(), Cat7Activity.class);
                    mContext.startActivity(intent);
                } else if (categoryId.equals("11")) {
                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("tag", "奥运专题");
                    intent.putExtra("category", categoryId);
                    intent.putExtra("cid", bean.getVsetCid());
                    intent.putExtra("adid", bean.getCategoryAid());
                    intent.setClass(AppContext.getInstance(), Cat11Activity.class);
                    mContext.startActivity(intent);
                }
                break;
            // Vtypes 11, 12 and 13 share one body and open the interactid in HudongWebActivity.
            case 11:
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                break;
            case 12:
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                break;
            case 13:
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                break;
            // Last case. After the switch the transition cast runs for every path that did not
            // return, including vtypes that matched no case.
            case 14:
                intent.setClass(mContext, ChatDetailActivity.class);
                intent.putExtra("mId", bean.getInteractid());
                mContext.startActivity(intent);
                break;
        }
        ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right,
                R.anim.task_slide_out_left);
    }
}
