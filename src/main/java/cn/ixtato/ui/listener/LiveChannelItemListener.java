/*
 * Routes a tap on a home recommendation card to the screen the card's data asks for. onItemClick
 * takes the row at the fixed position and the tapped column index, throttles repeat taps, and
 * passes them to onRecommendItemClick. That method picks a handler from the runtime class of the
 * row or of its first element. Each handler reads the entry's numeric vtype, fills an Intent for a
 * video, live, web, category, chat or ad screen, starts it from mContext and sets the slide
 * animations. The public eventClickBy* methods and chunwanEventClick are separate entry points
 * that use the same fields. The state they share is the context, the row list and position, the
 * lastClickTime timestamp, and recommendedHomeBean, which the column-list path stores and the
 * type-1 branches read for the adid extra.
 */
package cn.ixtato.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.GridSumBean;
import cn.ixtato.common.navigation.Navigator;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.ad.AdImageData;
import cn.ixtato.domain.bean.newrecommend.RecommendGuessYouLove;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.utils.BigImageBeanUtils;
import cn.ixtato.restructure.utils.ClumLiveBeanUtils;
import cn.ixtato.restructure.utils.LiveBeanUtils;
import cn.ixtato.restructure.utils.ToutiaoBigImageUtils;
import cn.ixtato.ui.activity.AdActivity;
import cn.ixtato.ui.activity.ChatDetailActivity;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.LiveListNewActivity;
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
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.good.roundimage.TransferStation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One listener serves one row of the list. The row index is fixed when the listener is built, and
 * each tap only supplies the column index. The instrumentation annotation pairs with the
 * onItemClickEnter and onItemClickExit calls in onItemClick.
 */
@NBSInstrumented
public class LiveChannelItemListener implements AdapterView.OnItemClickListener {
    /**
     * Context that starts every screen. The overridePendingTransition calls cast it to Activity,
     * so it must be an Activity for a tap to finish. When it is null, onRecommendItemClick and the
     * eventClickBy* methods put the application instance in its place. chunwanEventClick does not.
     */
    private Context mContext;
    /**
     * Raw row list indexed by position. For onItemClick a row can be a String, which is ignored, a
     * java.util.ArrayList of entries, a ColumnListEntity or an AdImageData. The eventClickBy*
     * methods instead treat the list as a flat list of entries.
     */
    private List items;
    /**
     * Source of the ex1 and ex2 values passed to AppContext.setTrackEvent by most handlers. Only
     * the four-argument constructor sets it. The tap handlers, eventClickByBigImg and
     * eventClickByNotice read it.
     */
    private GridSumBean mGridSumBean;
    /**
     * Throttle window in milliseconds. A tap is accepted only when strictly more than this has
     * passed since the last accepted tap. The eventClickBy* methods use the same value and the
     * same timestamp.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Epoch milliseconds of the last accepted tap. It starts at 0, so the first tap always passes,
     * because the current time is far above 1000.
     */
    private long lastClickTime = 0;
    /**
     * Row index into items, set once by the constructor. onItemClick, the eventClickBy* methods
     * and onRecommendItemClick all read the entry at this index.
     */
    private int position;


    /**
     * Column row that onRecommendItemClick stores before it calls the column-list handlers. The
     * type-1 single-video branches read its category adid. It stays set after the tap ends, so a
     * later type-1 tap through this listener reads the same row.
     */
    private RecommendedHomeBean.DataEntity.ColumnListEntity recommendedHomeBean;

    /**
     * Sets only the context. items, position and mGridSumBean keep null, 0 and null. That suits
     * chunwanEventClick, which reads none of them.
     */
    public LiveChannelItemListener(Context context) {
        this.mContext = context;
    }

    /**
     * Sets the row list and index but no tracking bean. eventClickByGoldStar and chunwanEventClick
     * are the only paths here that never read mGridSumBean.
     */
    public LiveChannelItemListener(Context context, List list, int position) {
        mContext = context;
        this.items = list;
        this.position = position;
    }

    /**
     * Full form for the row-tap paths. list is the row list, position is the row this listener
     * serves, and gridSumBean supplies ex1 and ex2 to every tracking call that uses them.
     */
    public LiveChannelItemListener(Context context, List list, int position, GridSumBean gridSumBean) {
        mContext = context;
        this.items = list;
        this.position = position;
        this.mGridSumBean = gridSumBean;
    }

    /**
     * Entry for a tap on a cell. index is the column inside the row. The row itself always comes
     * from the stored position, not from index. Every exit path calls onItemClickExit after the
     * enter call, so the trace hooks stay paired.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, index, this);
        // Rows that hold a plain String are headers and are not routed. The class is compared
        // exactly. This check sits outside the try block, so a null items list or null row throws
        // straight to the caller.
        if (items.get(position).getClass().equals(String.class)) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // Anything thrown while routing is printed and swallowed here, including bad casts,
        // out-of-range columns and non-numeric vtype strings. A failed tap therefore opens nothing
        // and shows nothing.
        try {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Worked example: with the last accepted tap at 10000 ms, a tap at 10800 gives a gap
            // of 800 and is dropped, and a tap at 11001 gives 1001 and is accepted. A gap of
            // exactly 1000 is also dropped.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                // The timestamp is saved before routing. A tap that throws later still blocks
                // further taps for the next second.
                lastClickTime = currentTime;
                onRecommendItemClick(items, position, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 首页推荐点击事件
     *
     * @param list
     * @param position 所在行号
     * @param i        所在列号
     */
    private void onRecommendItemClick(List list, int position, int i) {
        // Routes a click by the class of list[position]. An ArrayList row is read entry by entry
        // with the column index i. Anything else is read as a ColumnListEntity or an AdImageData. This method runs
        // only inside onItemClick's try block, so any exception here ends the click silently.
        if (null == mContext) {
            // With the application instance, startActivity works only because the intents below
            // add FLAG_ACTIVITY_NEW_TASK. The later (Activity) casts then throw, and onItemClick's
            // catch ends the tap.
            mContext = AppContext.getInstance();
        }
        // Exact class comparison. Only a java.util.ArrayList takes this branch. Any other List
        // implementation falls to the else branch, where it matches neither entry type.
        if (list.get(position).getClass().equals(ArrayList.class)) {
            // Only the first element decides how the row is read. The element at the tapped column
            // is then cast to that same class, so a row must hold one entry class throughout. An
            // empty row throws at get(0).
            if (((List) list.get(position)).get(0) instanceof RecommendedHomeBean.DataEntity.Interactlive1Bean) {
                RecommendedHomeBean.DataEntity.Interactlive1Bean interactlive1Bean = (RecommendedHomeBean.DataEntity.Interactlive1Bean) ((List) list
                        .get(position)).get(i);
                // Grid entries go to the Interactlive1Bean overload of eventClick. The fixed label
                // passed in becomes the tracking title and breadcrumb text, unless that overload
                // swaps it.
                eventClick(interactlive1Bean, "宫格");
            } else if (((List) list.get(position)).get(0) instanceof RecommendedHomeBean.DataEntity.BannerListEntity) {
                // Banner rows cast the banner at the tapped column. A column past the end of the
                // row throws IndexOutOfBoundsException, which onItemClick swallows.
                RecommendedHomeBean.DataEntity.BannerListEntity bannerListEntity = (RecommendedHomeBean.DataEntity.BannerListEntity) ((List) list
                        .get(position)).get(i);
                BannerEventClick(bannerListEntity, "banner");
            } else if (((List) list.get(position)).get(0) instanceof RecommendedHomeBean.DataEntity.InteractPersonBean) {
                // Horizontally scrolled person entries go to PersonEventClick with a fixed section
                // label.
                RecommendedHomeBean.DataEntity.InteractPersonBean interactPersonBean = (RecommendedHomeBean.DataEntity.InteractPersonBean) ((List) list
                        .get(position)).get(i);
                PersonEventClick(interactPersonBean, "横滑宫格区");
            } else if (((List) list.get(position)).get(0) instanceof RecommendedHomeBean.DataEntity.LiveCategoryListEntity) {
                // Live category rows open the channel list for the tapped category. This path logs
                // no tracking event and sets no breadcrumb.
                List<RecommendedHomeBean.DataEntity.LiveCategoryListEntity> liveListBeanBeans = (List) list
                        .get(position);

                Intent showLivechannel = new Intent(mContext,
                        LiveListNewActivity.class);
                // NEW_TASK lets startActivity succeed even when mContext fell back to the
                // application instance.
                showLivechannel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RecommendedHomeBean.DataEntity.LiveCategoryListEntity itemsBean = liveListBeanBeans
                        .get(i);
                // The list screen gets the category title and its channel list url under the keys
                // title and url.
                showLivechannel.putExtra("title", itemsBean.getTitle());
                showLivechannel.putExtra("url", itemsBean.getChannelListUrl());
                mContext.startActivity(showLivechannel);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);

            } else if (((List) list.get(position)).get(0) instanceof RecommendedHomeBean.DataEntity.NormalLiveListEntity) {
                /**
                 *直播通栏点击
                 */
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The normal live entry at the tapped column is converted into the live-item bean
                // that PlayActivity receives under liveBean.
                RecommendedHomeBean.DataEntity.NormalLiveListEntity itemsEntity = (RecommendedHomeBean.DataEntity.NormalLiveListEntity) ((List) list.get(position)).get(i);
                LiveHomeCategory.DataEntity.ItemsEntity liveBean = LiveBeanUtils.getInstance().convertLiveBean(itemsEntity);
                //精彩_通栏类  推荐直播类
                AppContext.setTrackEvent(liveBean.getTitle(), mGridSumBean.getEx1(), mGridSumBean.getEx2(), "普通直播", "点击", "");
                // Sets the third breadcrumb layer to a fixed live label before the player opens.
                // The tracking call just above reads mGridSumBean.
                Crumb.setCrumb(Crumb.LAYER3.value(), "电视直播");
                // wch carries a fixed source path for this live strip.
                intent.putExtra("wch", "推荐/精选/正在直播");
                intent.putExtra("liveBean", liveBean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);

            }

        } else {
            // ColumnListEntity entries take the column-list paths below. A null info skips both
            // of them.
            if (list.get(position) instanceof RecommendedHomeBean.DataEntity.ColumnListEntity
                    && ((RecommendedHomeBean.DataEntity.ColumnListEntity) list.get(position)).getInfo() != null) {
                //精彩--推荐接口里面的"猜你喜欢"榜单,直接点击。
                if (((RecommendedHomeBean.DataEntity.ColumnListEntity) list.get(position)).getInfo() instanceof ArrayList) {
                    // The guess-you-like path builds a single-video intent inline instead of going
                    // through an eventClick overload. It logs no tracking event.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Element types are not checked. The entries must be NewResEntity objects, or
                    // the assignment below throws ClassCastException.
                    List<RecommendGuessYouLove.NewResEntity> newResEntity = (List<RecommendGuessYouLove.NewResEntity>) ((RecommendedHomeBean.DataEntity.ColumnListEntity) list
                            .get(position)).getInfo();

                    // The tapped column wraps around the list size. With 4 entries, column 6 picks
                    // entry 2. An empty list makes the modulo divide by zero, and onItemClick
                    // drops the tap.
                    RecommendGuessYouLove.NewResEntity NewResEntity = newResEntity
                            .get(i % newResEntity.size());

                    // pid carries the entry id for the video screen.
                    intent.putExtra("pid", NewResEntity.getId());


                    intent.putExtra("title", NewResEntity.getTitle());
                    intent.putExtra("shareUrl", NewResEntity.getUrl());
                    intent.putExtra("imgUrl", NewResEntity.getPicUrl());
                    // singleVideo and ScreenOrientation are both true here, the same as in the
                    // type-1 single-video branches of the handlers below.
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // wch joins a fixed path with the entry title.
                    intent.putExtra("wch", "推荐/精选/猜你喜欢/" + NewResEntity.getTitle());
                    // 点播跳转
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    // Returning here keeps list-valued info away from the
                    // RecommendHomeColumnListInfo cast below.
                    return;
                }
                // Any other non-null info must be a RecommendHomeColumnListInfo. A null data
                // payload makes the tap do nothing.
                if (((RecommendHomeColumnListInfo) ((RecommendedHomeBean.DataEntity.ColumnListEntity) list
                        .get(position)).getInfo())
                        .getData() != null) {
                    // Stores the row so that the type-1 branches of the eventClick overloads can
                    // put its category adid on the intent. The stored value outlives this tap.
                    this.recommendedHomeBean = (RecommendedHomeBean.DataEntity.ColumnListEntity) list.get(position);
                    // The row title becomes the tracking title and breadcrumb text for whichever
                    // entry is chosen below.
                    String title = this.recommendedHomeBean.getTitle();
                    RecommendHomeColumnListInfo.DataEntity mColumnInfo = ((RecommendHomeColumnListInfo) ((RecommendedHomeBean.DataEntity.ColumnListEntity) list
                            .get(position)).getInfo())
                            .getData();
                    // Big-image entries are used only when their list exists and the row reports
                    // isClone(). Otherwise the item list is used. The big-image index is the raw
                    // column, without wrapping, so the column must be inside that list.
                    if (mColumnInfo.getBigImg() != null
                            && ((RecommendedHomeBean.DataEntity.ColumnListEntity) list.get(position)).isClone()) {
                        eventClick(mColumnInfo.getBigImg().get(i), title);
                    } else if (mColumnInfo.getItemList() != null) {
                        // This local variable has the same name as the field, and both refer to
                        // the row just stored.
                        RecommendedHomeBean.DataEntity.ColumnListEntity recommendedHomeBean = (RecommendedHomeBean.DataEntity.ColumnListEntity) list.get(position);
                        // The item index wraps the same way as the guess-you-like path. With 5
                        // items, column 7 picks item 2. An empty item list divides by zero, and
                        // the tap is dropped.
                        eventClick(mColumnInfo.getItemList()
                                .get(i %
                                        (((RecommendHomeColumnListInfo) recommendedHomeBean.getInfo()).getData().getItemList().
                                                size())), title);
                    }
                }
            } else if (list.get(position) instanceof AdImageData) {
                // Ad rows open the web screen on the ad's click link. Title, image and statistics
                // extras are empty strings.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The target class is set against the application instance, but the start still
                // goes through mContext.
                intent.setClass(AppContext.getInstance(),
                        HudongWebActivity.class);
                intent.putExtra("mPath",
                        ((AdImageData) list.get(position)).click);
                intent.putExtra("mTitle", "");
                intent.putExtra("mImgUrl", "");
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
            }
        }
    }

    /**
     * 处理精彩界面横滑事件
     *
     * @param dataEntity
     */
    private void PersonEventClick(RecommendedHomeBean.DataEntity.InteractPersonBean dataEntity, String title) {
        /**
         * 精彩_横滑宫格区
         */
        AppContext.setTrackEvent(dataEntity.getTitle(), mGridSumBean.getEx1(), mGridSumBean.getEx2(), title, "点击", "");
        // The tracking call above always runs and reads mGridSumBean. The third breadcrumb layer
        // changes to the section title only when the app reports isCommon. Otherwise the earlier
        // value stays.
        if (AppContext.getInstance().isCommon()) {
            Crumb.setCrumb(Crumb.LAYER3.value(), title);
        }
        // Logs the current breadcrumb path at error level. Routing does not depend on it.
        Logs.e("阿明面包屑路径：", Crumb.getCrumb() + "");
        Intent intent = new Intent();
        // Only this first intent gets NEW_TASK. Case 9 builds a fresh intent without the flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // vtype is a numeric string. A null or non-numeric value throws NumberFormatException, and
        // onItemClick's catch ends the tap. A number with no matching case below opens nothing.
        int type = Integer.valueOf(dataEntity.getVtype());
        // This switch has cases 1 to 9, 11 to 14, 19, 20 and 24. Unlike the Interactlive1Bean
        // overload of eventClick, it has no 16, 17, 18 or 23 branch.
        switch (type) {
            case 1:
                // Single video: needs a non-empty vid. Otherwise the case ends without starting
                // anything.
                if (dataEntity.getVid() != null
                        && !dataEntity.getVid().equals("")) {
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("shareUrl", dataEntity.getShareUrl());
                    intent.putExtra("imgUrl", dataEntity.getImgUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // wch is the fixed prefix plus the section title. Section "A" gives the prefix
                    // followed by "A".
                    intent.putExtra("wch", "推荐/精选/" + title);
                    // adid is copied from the stored column row when one exists. On the first tap
                    // of an ArrayList row the field is still null, so no adid extra goes out.
                    if (dataEntity != null) {
                        if (recommendedHomeBean != null) {
                            intent.putExtra("adid", recommendedHomeBean.getCategoryAdid());
                        }
                    } else {
                        intent.putExtra("adid", dataEntity.getCategoryAid());
                    }
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    // NEW_TASK is on this intent, so the start itself works with either kind of
                    // context. The cast on the next statement still needs an Activity.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Video set: needs a non-empty vsetId. For type 2 the inner test gives category 1,
            // with the entry's vsetCid as cid.
            case 2:
                // 点播列表
                if (dataEntity.getVsetId() != null
                        && !dataEntity.getVsetId().equals("")) {
                    intent.putExtra("vsetid", dataEntity.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    }
                    // wch is prefix + section title + "/" + entry title. Section "A" and entry "B"
                    // give the prefix followed by "A/B".
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + dataEntity.getTitle());
                    // pid and vsetid are both sent. vid may be empty here, because only vsetId was
                    // checked.
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("vsetType",
                            dataEntity.getVsetType());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("columnSo",
                            dataEntity.getColumnSo());
                    intent.putExtra("vsetPageid",
                            dataEntity.getVsetPageid());
                    // yijiTitle is a string resource read through mContext, so mContext must be
                    // non-null at this point.
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Video set for type 3, with the same vsetId guard. The inner type test fails, so
            // category is 2 and cid is still the entry's vsetCid.
            case 3:
                // 点播列表
                if (dataEntity.getVsetId() != null
                        && !dataEntity.getVsetId().equals("")) {
                    intent.putExtra("vsetid", dataEntity.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    }
                    // Same wch layout as case 2: prefix, section title, slash, entry title.
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + dataEntity.getTitle());
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("vsetType",
                            dataEntity.getVsetType());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("columnSo",
                            dataEntity.getColumnSo());
                    intent.putExtra("vsetPageid",
                            dataEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    // Prints the breadcrumb to standard output after the start. It does not change
                    // the intent.
                    System.out.print(Crumb.getCrumb());
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }

                break;
            // Column video set: needs a non-empty vsetId. It sends category 2 and the constant cid
            // "lanmu=1" instead of the entry's vsetCid.
            case 4:
                if (dataEntity.getVsetId() != null
                        && !dataEntity.getVsetId().equals("")) {
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("vsetid", dataEntity.getVsetId());
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType",
                            dataEntity.getVsetType());
                    intent.putExtra("columnSo",
                            dataEntity.getColumnSo());
                    // wch again joins section title and entry title under the fixed prefix.
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + dataEntity.getTitle());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("vsetPageid",
                            dataEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 5 and 6 start with no id check.
            case 5:
            case 6:
                intent.putExtra("wch", "推荐/精选/" + title + "/" + dataEntity.getTitle());
                intent.putExtra("pid", dataEntity.getVid());
                intent.putExtra("vsetid", dataEntity.getVsetId());
                intent.putExtra("listUrl", dataEntity.getListUrl());
                // Type 5 gets category 4 and type 6 gets category 3. Both send the constant cid
                // "cid=cn00" and the entry's listUrl.
                if (type == 5) {
                    intent.putExtra("category", 4);
                } else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType",
                        dataEntity.getVsetType());
                intent.putExtra("title", dataEntity.getTitle());
                intent.putExtra("columnSo",
                        dataEntity.getColumnSo());
                intent.putExtra("vsetPageid", dataEntity.getVsetPageid());
                intent.putExtra("yijiTitle", mContext
                        .getResources().getString(R.string.vod_title));
                // 点播详情
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Web page opened on the entry's pcUrl. Both statistics extras are empty strings.
            case 7:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getPcUrl());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Live: ClumLiveBeanUtils converts the person entry into the live-item bean for
            // PlayActivity. The intent keeps NEW_TASK.
            case 8:
                // 直播跳转

                LiveHomeCategory.DataEntity.ItemsEntity liveBean = ClumLiveBeanUtils.getInstance().convertLiveBean(dataEntity);

                // All live branches of the row handlers send this same fixed wch path.
                intent.putExtra("wch", "推荐/精选/列表");
                intent.putExtra("liveBean", liveBean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Category screens. The entry's categoryId, read as a number, picks the screen.
            case 9:

                // An empty or null categoryId skips the whole case, including the transition.
                if (!TextUtils.isEmpty(dataEntity.getCategoryId())) {
                    // -1 matches no inner case. A non-numeric id therefore opens nothing, yet the
                    // transition below still runs.
                    int column = -1;
                    try {
                        // parseInt accepts only a plain decimal integer. For example, "10" gives
                        // 10, and "10a" throws and leaves -1.
                        column = Integer.parseInt(dataEntity.getCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The fresh intent has no FLAG_ACTIVITY_NEW_TASK, so each start in this block
                    // relies on mContext being an Activity.
                    intent = new Intent();
                    // The inner cases are 1, 2, 3, 9, 10, 11, 15, 16, 17 and 18. Every one passes
                    // the entry title, and most also pass the categoryUrl.
                    switch (column) {
                        // Category 1 sends the categoryUrl under listUrl, not url.
                        case 1:
                            // 春晚回顾
                            intent.setClass(mContext,
                                    ChunWanReviewActivity.class);
                            intent.putExtra("title", dataEntity.getTitle());
                            intent.putExtra("listUrl",
                                    dataEntity.getCategoryUrl());
                            mContext.startActivity(intent);
                            break;
                        // Category 2 ignores the entry's url and takes the "all_lm_news" entry
                        // from AppContext.getBasePath().
                        case 2:
                            // 央视动态
                            intent.setClass(mContext,
                                    ColumnDyanmicActivity.class);
                            intent.putExtra("url",
                                    AppContext.getBasePath()
                                            .get("all_lm_news"));
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 3 and 9 pass only the title.
                        case 3:
                            // 栏目集锦
                            intent.setClass(mContext,
                                    ColumnListActivity.class);
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 9:
                            // 易记回顾
                            intent.setClass(mContext,
                                    RetrieveActivity.class);
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 10, 11, 16 and 15 each pass the categoryUrl as url plus the
                        // title, each to its own screen.
                        case 10:
                            //VR
                            intent.setClass(mContext, VRActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 11:
                            // 专题推荐
                            intent.setClass(mContext,
                                    TopicNewRecommendActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 16:
                            // 听音乐
                            intent.setClass(mContext,
                                    MusicPlayerActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 15:
                            // 精彩专题
                            intent.setClass(mContext, SplendidTopicActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 17 and 18 share one screen. They pass the number itself as
                        // type and the string "0" as doubleTitle.
                        case 17:
                        case 18:
                            //专题-跳转详情列表
                            intent.setClass(mContext, SpecialtopicActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            intent.putExtra("doubleTitle", "0");
                            intent.putExtra("type", column);
                            mContext.startActivity(intent);
                            break;
                    }
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 11, 12 and 13 open the web screen with interactid as mPath, rather than pcUrl
            // as in type 7.
            case 11:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getInteractid());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Same web launch as type 11.
            case 12:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getInteractid());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Same web launch as types 11 and 12.
            case 13:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getInteractid());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Chat detail receives interactid under the key mId.
            case 14:
                intent.setClass(mContext,
                        ChatDetailActivity.class);
                intent.putExtra("mId", dataEntity.getInteractid());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // A static helper starts the image-text screen with the Activity, null and interactid.
            // The cast means mContext must be an Activity.
            case 19:
                //图文直播
                ImageTextActivity.startImageTextActivity((Activity) mContext, null, dataEntity.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // A static helper starts the atlas screen with the entry's shareUrl and interactid.
            case 20:
                //图集集合化
                AtlasActivity.startAtlasActivity((Activity) mContext, dataEntity.getShareUrl(), dataEntity.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // The ad screen opens the entry's pcUrl under url.
            case 24:
                // 广告图+链接
                intent.setClass(mContext, AdActivity.class);
                intent.putExtra("url", dataEntity.getPcUrl());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
        }
    }

    /**
     * 处理精彩界面——banner点击事件
     *
     * @param dataEntity
     * @param title
     */
    private void BannerEventClick(RecommendedHomeBean.DataEntity.BannerListEntity dataEntity, String title) {
        // Banner taps log tracking with the section title and mGridSumBean's ex1 and ex2. They
        // then route by the BannerListEntity's vtype, case for case as PersonEventClick does.
        AppContext.setTrackEvent(dataEntity.getTitle(), mGridSumBean.getEx1(), mGridSumBean.getEx2(), title, "点击", "");
        // The breadcrumb changes only when isCommon is true. The log below always prints.
        if (AppContext.getInstance().isCommon()) {
            Crumb.setCrumb(Crumb.LAYER3.value(), title);
        }
        Logs.e("阿明面包屑路径：", Crumb.getCrumb() + "");

        Intent intent = new Intent();
        // NEW_TASK lets the starts in this method work with either context kind. Case 9 drops it
        // by building a new intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A non-numeric vtype throws here, and onItemClick swallows it. A number with no case
        // opens nothing.
        int type = Integer.valueOf(dataEntity.getVtype());
        // Cases 1 to 9, 11 to 14, 19, 20 and 24 only. There is no interaction or chat-place branch
        // here.
        switch (type) {
            case 1:
                // Single banner video: needs a non-empty vid.
                if (dataEntity.getVid() != null
                        && !dataEntity.getVid().equals("")) {
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("shareUrl", dataEntity.getShareUrl());
                    intent.putExtra("imgUrl", dataEntity.getImgUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // wch is the prefix plus the section title passed in, which is the banner
                    // label from onRecommendItemClick.
                    intent.putExtra("wch", "推荐/精选/" + title);
                    // The adid comes from the stored column row when present. For banner rows it
                    // is set only if this listener earlier routed a column row.
                    if (dataEntity != null) {
                        if (recommendedHomeBean != null) {
                            intent.putExtra("adid", recommendedHomeBean.getCategoryAdid());
                        }
                    } else {
                        intent.putExtra("adid", dataEntity.getCategoryAid());
                    }
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Banner video set with a non-empty vsetId: category 1 and the entry's vsetCid.
            case 2:
                // 点播列表
                if (dataEntity.getVsetId() != null
                        && !dataEntity.getVsetId().equals("")) {
                    intent.putExtra("vsetid", dataEntity.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    }
                    // wch layout: prefix, section title, slash, banner title.
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + dataEntity.getTitle());
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("vsetType",
                            dataEntity.getVsetType());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("columnSo",
                            dataEntity.getColumnSo());
                    intent.putExtra("vsetPageid",
                            dataEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Type 3 banner set: same guard, but the inner test gives category 2 with vsetCid.
            case 3:
                // 点播列表
                if (dataEntity.getVsetId() != null
                        && !dataEntity.getVsetId().equals("")) {
                    intent.putExtra("vsetid", dataEntity.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + dataEntity.getTitle());
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("vsetType",
                            dataEntity.getVsetType());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("columnSo",
                            dataEntity.getColumnSo());
                    intent.putExtra("vsetPageid",
                            dataEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    // Prints the breadcrumb to standard output. It does not affect the launch.
                    System.out.print(Crumb.getCrumb());
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }

                break;
            // Column set with a non-empty vsetId: category 2 and the constant cid "lanmu=1".
            case 4:
                if (dataEntity.getVsetId() != null
                        && !dataEntity.getVsetId().equals("")) {
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("vsetid", dataEntity.getVsetId());
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType",
                            dataEntity.getVsetType());
                    intent.putExtra("columnSo",
                            dataEntity.getColumnSo());
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + dataEntity.getTitle());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("vsetPageid",
                            dataEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 5 and 6 need no id.
            case 5:
            case 6:
                intent.putExtra("wch", "推荐/精选/" + title + "/" + dataEntity.getTitle());
                intent.putExtra("pid", dataEntity.getVid());
                intent.putExtra("vsetid", dataEntity.getVsetId());
                intent.putExtra("listUrl", dataEntity.getListUrl());
                // Category 4 for type 5, 3 for type 6. The cid is the constant "cid=cn00", and the
                // banner's listUrl goes along.
                if (type == 5) {
                    intent.putExtra("category", 4);
                } else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType",
                        dataEntity.getVsetType());
                intent.putExtra("title", dataEntity.getTitle());
                intent.putExtra("columnSo",
                        dataEntity.getColumnSo());
                intent.putExtra("vsetPageid", dataEntity.getVsetPageid());
                intent.putExtra("yijiTitle", mContext
                        .getResources().getString(R.string.vod_title));
                // 点播详情
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Web page on the banner's pcUrl, with empty statistics extras.
            case 7:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getPcUrl());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Live banner: ClumLiveBeanUtils has a conversion for the banner entry too, and the
            // result goes out as liveBean.
            case 8:
                // 直播跳转
                LiveHomeCategory.DataEntity.ItemsEntity liveBean = ClumLiveBeanUtils.getInstance().convertLiveBean(dataEntity);

                intent.putExtra("wch", "推荐/精选/列表");
                intent.putExtra("liveBean", liveBean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Category screens picked by the banner's categoryId.
            case 9:

                // Nothing happens, not even the transition, for an empty or null categoryId.
                if (!TextUtils.isEmpty(dataEntity.getCategoryId())) {
                    // -1 stays when parsing fails, and no inner case matches it.
                    int column = -1;
                    try {
                        column = Integer.parseInt(dataEntity.getCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // No NEW_TASK on this replacement intent, so mContext must be an Activity for
                    // these starts.
                    intent = new Intent();
                    switch (column) {
                        // Category 1 sends the categoryUrl under listUrl.
                        case 1:
                            // 春晚回顾
                            intent.setClass(mContext,
                                    ChunWanReviewActivity.class);
                            intent.putExtra("title", dataEntity.getTitle());
                            intent.putExtra("listUrl",
                                    dataEntity.getCategoryUrl());
                            mContext.startActivity(intent);
                            break;
                        // Category 2 reads its url from the base path map, not from the banner.
                        case 2:
                            // 央视动态
                            intent.setClass(mContext,
                                    ColumnDyanmicActivity.class);
                            intent.putExtra("url",
                                    AppContext.getBasePath()
                                            .get("all_lm_news"));
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Category 3 passes only the title.
                        case 3:
                            // 栏目集锦
                            intent.setClass(mContext,
                                    ColumnListActivity.class);
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 9:
                            // 易记回顾
                            intent.setClass(mContext,
                                    RetrieveActivity.class);
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 10:
                            //VR
                            intent.setClass(mContext, VRActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 11:
                            // 专题推荐
                            intent.setClass(mContext,
                                    TopicNewRecommendActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 16:
                            // 听音乐
                            intent.setClass(mContext,
                                    MusicPlayerActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 15:
                            // 精彩专题
                            intent.setClass(mContext, SplendidTopicActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 17 and 18 share the special-topic screen and pass their own
                        // number as type.
                        case 17:
                        case 18:
                            //专题-跳转详情列表
                            intent.setClass(mContext, SpecialtopicActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            intent.putExtra("doubleTitle", "0");
                            intent.putExtra("type", column);
                            mContext.startActivity(intent);
                            break;
                    }
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 11 to 13 open the web screen with interactid as the path.
            case 11:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getInteractid());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            case 12:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getInteractid());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            case 13:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getInteractid());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Chat detail gets interactid as mId.
            case 14:
                intent.setClass(mContext,
                        ChatDetailActivity.class);
                intent.putExtra("mId", dataEntity.getInteractid());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Image-text screen through its static starter. The null middle argument is passed as
            // is.
            case 19:
                //图文直播
                ImageTextActivity.startImageTextActivity((Activity) mContext, null, dataEntity.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Atlas screen with shareUrl and interactid.
            case 20:
                //图集集合化
                AtlasActivity.startAtlasActivity((Activity) mContext, dataEntity.getShareUrl(), dataEntity.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Ad screen with the banner's pcUrl.
            case 24:
                // 广告图+链接
                intent.setClass(mContext, AdActivity.class);
                intent.putExtra("url", dataEntity.getPcUrl());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
        }

    }

    /**
     * 处理精彩界面interactlive1点击事件
     *
     * @param interactlive1Bean
     * @param title
     */
    private void eventClick(RecommendedHomeBean.DataEntity.Interactlive1Bean interactlive1Bean, String title) {
        // 栏目页的宫格按主持人统计
        if ("栏目".equals(mGridSumBean.getEx1())) {
            title = "主持人";
        }
        // Tracking records the title after the possible swap above. The breadcrumb is then set
        // without any check, unlike the other handlers, which test isCommon first. Here isCommon
        // gates only the log.
        AppContext.setTrackEvent(interactlive1Bean.getTitle(), mGridSumBean.getEx1(), mGridSumBean.getEx2(), title, "点击", "");
        Crumb.setCrumb(Crumb.LAYER3.value(), title);
        if (AppContext.getInstance().isCommon()) {
            Logs.e("阿明面包屑路径：", Crumb.getCrumb() + "");
        }
        Intent intent = new Intent();
        // NEW_TASK applies to every case except 9, which replaces the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A non-numeric vtype throws, and the caller's catch swallows it.
        int type = Integer.valueOf(interactlive1Bean.getVtype());
        // This overload has the widest switch of the row handlers. It adds 16 and 17 (Navigator),
        // 18 (TransferStation) and 23 (InterLiveTuWenActivity) to the common cases.
        switch (type) {
            case 1:
                // Single grid video: needs a non-empty vid.
                if (interactlive1Bean.getVid() != null
                        && !interactlive1Bean.getVid().equals("")) {
                    // wch is the prefix plus the title as swapped above.
                    intent.putExtra("wch", "推荐/精选/" + title);
                    intent.putExtra("pid", interactlive1Bean.getVid());
                    intent.putExtra("title", interactlive1Bean.getTitle());
                    intent.putExtra("shareUrl", interactlive1Bean.getShareUrl());
                    intent.putExtra("imgUrl", interactlive1Bean.getImgUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // adid is read from the stored column row when one exists. That row is set
                    // when this overload is reached from the column-list path of
                    // onRecommendItemClick.
                    if (interactlive1Bean != null) {
                        if (recommendedHomeBean != null) {
                            intent.putExtra("adid", recommendedHomeBean.getCategoryAdid());
                        }
                    } else {
                        intent.putExtra("adid", interactlive1Bean.getCategoryAid());
                    }
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 2 and 3 share one block. The inner test gives category 1 for type 2 and
            // category 2 for type 3, each with vsetCid as cid.
            case 2:
            case 3:
                // 点播列表
                if (interactlive1Bean.getVsetId() != null
                        && !interactlive1Bean.getVsetId().equals("")) {
                    // wch layout: prefix, title, slash, entry title.
                    intent.putExtra("wch",
                            "推荐/精选/" + title + "/"
                                    + interactlive1Bean.getTitle());
                    intent.putExtra("vsetid", interactlive1Bean.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid",
                                interactlive1Bean.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid",
                                interactlive1Bean.getVsetCid());
                    }
                    // pid is sent alongside vsetid. vid may be empty, since only vsetId is
                    // checked.
                    intent.putExtra("pid", interactlive1Bean.getVid());
                    intent.putExtra("vsetType", interactlive1Bean.getVsetType());
                    intent.putExtra("title", interactlive1Bean.getTitle());
                    intent.putExtra("columnSo",
                            interactlive1Bean.getColumnSo());
                    intent.putExtra("vsetPageid",
                            interactlive1Bean.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Column set with a non-empty vsetId: category 2 and the constant cid "lanmu=1".
            case 4:

                if (interactlive1Bean.getVsetId() != null
                        && !interactlive1Bean.getVsetId().equals("")) {
                    intent.putExtra("wch",
                            "推荐/精选/" + title + "/"
                                    + interactlive1Bean.getTitle());
                    intent.putExtra("pid", interactlive1Bean.getVid());
                    intent.putExtra("vsetid", interactlive1Bean.getVsetId());
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("title", interactlive1Bean.getTitle());
                    intent.putExtra("vsetType", interactlive1Bean.getVsetType());
                    intent.putExtra("columnSo",
                            interactlive1Bean.getColumnSo());
                    intent.putExtra("vsetPageid",
                            interactlive1Bean.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }

                break;
            // Types 5 and 6 start without any id check.
            case 5:
            case 6:
                intent.putExtra("wch", "推荐/精选/" + title + "/"
                        + interactlive1Bean.getTitle());
                intent.putExtra("vsetid", interactlive1Bean.getVsetId());
                intent.putExtra("listUrl", interactlive1Bean.getListUrl());

                // Type 5 gets category 4 and type 6 gets category 3. The cid is the constant
                // "cid=cn00".
                if (type == 5) {
                    intent.putExtra("category", 4);
                } else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("cid", "cid=cn00");

                intent.putExtra("pid", interactlive1Bean.getVid());
                intent.putExtra("vsetType", interactlive1Bean.getVsetType());
                intent.putExtra("title", interactlive1Bean.getTitle());
                intent.putExtra("columnSo", interactlive1Bean.getColumnSo());
                intent.putExtra("vsetPageid",
                        interactlive1Bean.getVsetPageid());
                intent.putExtra("yijiTitle", mContext
                        .getResources().getString(R.string.vod_title));
                // 点播详情
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Web page on pcUrl, with empty statistics extras.
            case 7:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", interactlive1Bean.getPcUrl());
                intent.putExtra("mTitle", interactlive1Bean.getTitle());
                intent.putExtra("mImgUrl", interactlive1Bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Live grid entry. wch is set first, then BigImageBeanUtils converts the entry, unlike
            // the person and item handlers, which use ClumLiveBeanUtils.
            case 8:
                // 直播跳转
                intent.putExtra("wch", "推荐/精选/列表");
                LiveHomeCategory.DataEntity.ItemsEntity liveBean = BigImageBeanUtils.getInstance().convertLiveBean(interactlive1Bean);

                intent.putExtra("liveBean", liveBean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Category screens chosen by the entry's categoryId.
            case 9:

                // An empty or null categoryId skips the case, including the transition.
                if (!TextUtils.isEmpty(interactlive1Bean.getCategoryId())) {
                    // -1 stays when the id is not a plain integer, and nothing opens.
                    int column = -1;
                    try {
                        column = Integer.parseInt(interactlive1Bean
                                .getCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The replacement intent has no NEW_TASK, so mContext must be an Activity
                    // here.
                    intent = new Intent();
                    switch (column) {
                        // Category 1 sends the categoryUrl under listUrl.
                        case 1:
                            // 春晚回顾
                            intent.setClass(mContext,
                                    ChunWanReviewActivity.class);
                            intent.putExtra("title", interactlive1Bean.getTitle());
                            intent.putExtra("listUrl",
                                    interactlive1Bean.getCategoryUrl());
                            mContext.startActivity(intent);
                            break;
                        // Category 2 takes its url from the "all_lm_news" base path entry.
                        case 2:
                            // 央视动态
                            intent.setClass(mContext,
                                    ColumnDyanmicActivity.class);
                            intent.putExtra("url",
                                    AppContext.getBasePath()
                                            .get("all_lm_news"));
                            intent.putExtra("title", interactlive1Bean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 3 and 9 pass only the title.
                        case 3:
                            // 栏目集锦
                            intent.setClass(mContext,
                                    ColumnListActivity.class);
                            intent.putExtra("title", interactlive1Bean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 9:
                            // 易记回顾
                            intent.setClass(mContext,
                                    RetrieveActivity.class);
                            intent.putExtra("title", interactlive1Bean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 10:
                            //VR
                            intent.setClass(mContext, VRActivity.class);
                            intent.putExtra("url", interactlive1Bean.getCategoryUrl());
                            intent.putExtra("title", interactlive1Bean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 11:
                            // 专题推荐
                            intent.setClass(mContext,
                                    TopicNewRecommendActivity.class);
                            intent.putExtra("url", interactlive1Bean.getCategoryUrl());
                            intent.putExtra("title", interactlive1Bean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 16:
                            // 听音乐
                            intent.setClass(mContext,
                                    MusicPlayerActivity.class);
                            intent.putExtra("url", interactlive1Bean.getCategoryUrl());
                            intent.putExtra("title", interactlive1Bean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 15:
                            // 精彩专题
                            intent.setClass(mContext, SplendidTopicActivity.class);
                            intent.putExtra("url", interactlive1Bean.getCategoryUrl());
                            intent.putExtra("title", interactlive1Bean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 17 and 18 share the special-topic screen, and their number
                        // goes out as type.
                        case 17:
                        case 18:
                            //专题-跳转详情列表
                            intent.setClass(mContext, SpecialtopicActivity.class);
                            intent.putExtra("url", interactlive1Bean.getCategoryUrl());
                            intent.putExtra("title", interactlive1Bean.getTitle());
                            intent.putExtra("doubleTitle", "0");
                            intent.putExtra("type", column);
                            mContext.startActivity(intent);
                            break;
                    }
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 11, 12 and 13 load interactid in the web screen.
            case 11:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", interactlive1Bean.getInteractid());
                intent.putExtra("mTitle", interactlive1Bean.getTitle());
                intent.putExtra("mImgUrl", interactlive1Bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            case 12:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", interactlive1Bean.getInteractid());
                intent.putExtra("mTitle", interactlive1Bean.getTitle());
                intent.putExtra("mImgUrl", interactlive1Bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            case 13:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", interactlive1Bean.getInteractid());
                intent.putExtra("mTitle", interactlive1Bean.getTitle());
                intent.putExtra("mImgUrl", interactlive1Bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;

            // Chat detail receives interactid under mId.
            case 14:
                intent.setClass(mContext,
                        ChatDetailActivity.class);
                intent.putExtra("mId", interactlive1Bean.getInteractid());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Types 16 and 17 both pass interactid to Navigator.navigateToInteraction. The intent
            // built above is not used.
            case 16:
            case 17:
                Navigator.navigateToInteraction(mContext, interactlive1Bean.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Type 18 hands interactid to TransferStation's watch-chat navigation. The intent is
            // not used.
            case 18:
                TransferStation.getInstance().navigateToWatchChatPlace(mContext, interactlive1Bean.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Image-text screen through its static starter, with null as the middle argument.
            case 19:
                //图文直播
                ImageTextActivity.startImageTextActivity((Activity) mContext, null, interactlive1Bean.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Atlas screen with shareUrl and interactid.
            case 20:
                //图集集合化
                AtlasActivity.startAtlasActivity((Activity) mContext, interactlive1Bean.getShareUrl(), interactlive1Bean.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Type 23 opens InterLiveTuWenActivity with interactid under detailUrl. The class is
            // set against the application instance, and the start goes through mContext.
            case 23:
                //图文直播
                intent.setClass(AppContext.getInstance(), InterLiveTuWenActivity.class);
                intent.putExtra("detailUrl", interactlive1Bean.getInteractid());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);

                break;
            // Ad screen on the entry's pcUrl.
            case 24:
                // 广告图+链接
                intent.setClass(mContext, AdActivity.class);
                intent.putExtra("url", interactlive1Bean.getPcUrl());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
        }

    }

    /**
     * 处理精彩界面大图点击事件
     *
     * @param itemListEntity
     * @param title
     */
    private void eventClick(RecommendHomeColumnListInfo.DataEntity.BigImgEntity itemListEntity, String title) {
        // Big-image entries of a column row are tracked with the row title passed in from
        // onRecommendItemClick.
        AppContext.setTrackEvent(itemListEntity.getTitle(), mGridSumBean.getEx1(), mGridSumBean.getEx2(), title, "点击", "");
        // The breadcrumb follows the row title only when isCommon is true.
        if (AppContext.getInstance().isCommon()) {
            Crumb.setCrumb(Crumb.LAYER3.value(), title);
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A non-numeric vtype throws, and onItemClick swallows it.
        int type = Integer.valueOf(itemListEntity.getVtype());
        // Cases 1 to 9, 11 to 14, 19, 20 and 24. There is no 16, 17, 18 or 23 branch here.
        switch (type) {
            case 1:
                // Single big-image video: needs a non-empty vid.
                if (itemListEntity.getVid() != null
                        && !itemListEntity.getVid().equals("")) {
                    intent.putExtra("wch", "推荐/精选/" + title);
                    intent.putExtra("pid", itemListEntity.getVid());
                    intent.putExtra("title", itemListEntity.getTitle());
                    intent.putExtra("shareUrl", itemListEntity.getShareUrl());
                    intent.putExtra("imgUrl", itemListEntity.getImgUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // The adid comes from the column row that onRecommendItemClick stored just
                    // before calling this overload, so on this path it is normally present.
                    if (itemListEntity != null) {
                        if (recommendedHomeBean != null) {
                            intent.putExtra("adid", recommendedHomeBean.getCategoryAdid());
                        }
                    } else {
                        intent.putExtra("adid", itemListEntity.getCategoryAid());
                    }
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 2 and 3 share this block. The inner test picks category 1 for type 2 and 2 for
            // type 3.
            case 2:
            case 3:
                // 点播列表
                if (itemListEntity.getVsetId() != null
                        && !itemListEntity.getVsetId().equals("")) {
                    // wch layout: prefix, row title, slash, entry title.
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + itemListEntity.getTitle());
                    intent.putExtra("vsetid", itemListEntity.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid",
                                itemListEntity.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid",
                                itemListEntity.getVsetCid());
                    }
                    intent.putExtra("vsetType",
                            itemListEntity.getVsetType());
                    intent.putExtra("title", itemListEntity.getTitle());
                    intent.putExtra("columnSo",
                            itemListEntity.getColumnSo());
                    intent.putExtra("vsetPageid",
                            itemListEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Column set with a non-empty vsetId: category 2 and cid "lanmu=1".
            case 4:
                if (itemListEntity.getVsetId() != null
                        && !itemListEntity.getVsetId().equals("")) {
                    intent.putExtra("pid", itemListEntity.getVid());
                    intent.putExtra("vsetid", itemListEntity.getVsetId());
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType",
                            itemListEntity.getVsetType());
                    intent.putExtra("columnSo",
                            itemListEntity.getColumnSo());
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + itemListEntity.getTitle());
                    intent.putExtra("title", itemListEntity.getTitle());
                    intent.putExtra("vsetPageid",
                            itemListEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 5 and 6 need no id.
            case 5:
            case 6:
                intent.putExtra("wch", "推荐/精选/" + title + "/" + itemListEntity.getTitle());
                intent.putExtra("vsetid", itemListEntity.getVsetId());
                intent.putExtra("listUrl",
                        itemListEntity.getListUrl());
                // Category 4 for type 5, 3 for type 6. The cid is "cid=cn00", and listUrl is
                // passed.
                if (type == 5) {
                    intent.putExtra("category", 4);
                } else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("pid", itemListEntity.getVid());
                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType",
                        itemListEntity.getVsetType());
                intent.putExtra("title", itemListEntity.getTitle());
                intent.putExtra("columnSo",
                        itemListEntity.getColumnSo());
                intent.putExtra("vsetPageid",
                        itemListEntity.getVsetPageid());
                intent.putExtra("yijiTitle", mContext
                        .getResources().getString(R.string.vod_title));
                // 点播详情
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Web page on pcUrl.
            case 7:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", itemListEntity.getPcUrl());
                intent.putExtra("mTitle", itemListEntity.getTitle());
                intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Live big image. wch is set first, then BigImageBeanUtils converts the entry for
            // PlayActivity.
            case 8:
                // 直播跳转
                intent.putExtra("wch", "推荐/精选/列表");
                LiveHomeCategory.DataEntity.ItemsEntity liveBean = BigImageBeanUtils.getInstance().convertLiveBean(itemListEntity);
                intent.putExtra("liveBean", liveBean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Category screens picked by categoryId.
            case 9:

                // Skipped entirely, transition included, when categoryId is empty or null.
                if (!TextUtils.isEmpty(itemListEntity.getCategoryId())) {
                    // -1 remains after a failed parse and matches no case.
                    int column = -1;
                    try {
                        column = Integer.parseInt(itemListEntity
                                .getCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This intent lacks NEW_TASK, so mContext must be an Activity.
                    intent = new Intent();
                    switch (column) {
                        // Category 1 sends categoryUrl under listUrl.
                        case 1:
                            // 春晚回顾
                            intent.setClass(mContext,
                                    ChunWanReviewActivity.class);
                            intent.putExtra("title", itemListEntity.getTitle());
                            intent.putExtra("listUrl",
                                    itemListEntity.getCategoryUrl());
                            mContext.startActivity(intent);
                            break;
                        // Category 2 reads its url from the base path map.
                        case 2:
                            // 央视动态
                            intent.setClass(mContext,
                                    ColumnDyanmicActivity.class);
                            intent.putExtra("url",
                                    AppContext.getBasePath()
                                            .get("all_lm_news"));
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 3 and 9 send only the title.
                        case 3:
                            // 栏目集锦
                            intent.setClass(mContext,
                                    ColumnListActivity.class);
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 9:
                            // 易记回顾
                            intent.setClass(mContext,
                                    RetrieveActivity.class);
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 10:
                            //VR
                            intent.setClass(mContext, VRActivity.class);
                            intent.putExtra("url", itemListEntity.getCategoryUrl());
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 11:
                            // 专题推荐
                            intent.setClass(mContext,
                                    TopicNewRecommendActivity.class);
                            intent.putExtra("url", itemListEntity.getCategoryUrl());
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 16:
                            // 听音乐
                            intent.setClass(mContext,
                                    MusicPlayerActivity.class);
                            intent.putExtra("url", itemListEntity.getCategoryUrl());
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 15:
                            // 精彩专题
                            intent.setClass(mContext, SplendidTopicActivity.class);
                            intent.putExtra("url", itemListEntity.getCategoryUrl());
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 17 and 18 share one screen, with the number as type and
                        // doubleTitle "0".
                        case 17:
                        case 18:
                            //专题-跳转详情列表
                            intent.setClass(mContext, SpecialtopicActivity.class);
                            intent.putExtra("url", itemListEntity.getCategoryUrl());
                            intent.putExtra("title", itemListEntity.getTitle());
                            intent.putExtra("doubleTitle", "0");
                            intent.putExtra("type", column);
                            mContext.startActivity(intent);
                            break;
                    }
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 11, 12 and 13 load interactid in the web screen.
            case 11:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", itemListEntity.getInteractid());
                intent.putExtra("mTitle", itemListEntity.getTitle());
                intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            case 12:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", itemListEntity.getInteractid());
                intent.putExtra("mTitle", itemListEntity.getTitle());
                intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            case 13:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", itemListEntity.getInteractid());
                intent.putExtra("mTitle", itemListEntity.getTitle());
                intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Chat detail gets interactid as mId.
            case 14:
                intent.setClass(mContext,
                        ChatDetailActivity.class);
                intent.putExtra("mId", itemListEntity.getInteractid());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Image-text screen through its static starter.
            case 19:
                //图文直播
                ImageTextActivity.startImageTextActivity((Activity) mContext, null, itemListEntity.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Atlas screen with shareUrl and interactid.
            case 20:
                //图集集合化
                AtlasActivity.startAtlasActivity((Activity) mContext, itemListEntity.getShareUrl(), itemListEntity.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Ad screen on pcUrl.
            case 24:
                // 广告图+链接
                intent.setClass(mContext, AdActivity.class);
                intent.putExtra("url", itemListEntity.getPcUrl());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
        }

    }

    /**
     * 处理精彩界面点击事件
     *
     * @param itemListEntity
     * @param title
     */
    private void eventClick(RecommendHomeColumnListInfo.DataEntity.ItemListEntity itemListEntity, String title) {
        /**
         * 精彩_宫格区
         */
        AppContext.setTrackEvent(itemListEntity.getTitle(), mGridSumBean.getEx1(), mGridSumBean.getEx2(), title, "点击", "");
        // Item-list entries of a column row. Tracking above always runs, with the row title. The
        // breadcrumb follows that title only when isCommon is true.
        if (AppContext.getInstance().isCommon()) {
            Crumb.setCrumb(Crumb.LAYER3.value(), title);
        }
        Intent intent = new Intent();
        // NEW_TASK applies to every case except 9.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A non-numeric vtype throws into onItemClick's catch. Unlisted numbers open nothing.
        int type = Integer.valueOf(itemListEntity.getVtype());
        // Same case set as the big-image overload: 1 to 9, 11 to 14, 19, 20 and 24.
        switch (type) {
            case 1:
                // Single item video: needs a non-empty vid.
                if (itemListEntity.getVid() != null
                        && !itemListEntity.getVid().equals("")) {
                    intent.putExtra("pid", itemListEntity.getVid());
                    intent.putExtra("title", itemListEntity.getTitle());
                    intent.putExtra("shareUrl", itemListEntity.getShareUrl());
                    intent.putExtra("imgUrl", itemListEntity.getImgUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // wch is the prefix plus the row title.
                    intent.putExtra("wch", "推荐/精选/" + title);
                    // adid comes from the column row stored by onRecommendItemClick before this
                    // call.
                    if (itemListEntity != null) {
                        if (recommendedHomeBean != null) {
                            intent.putExtra("adid", recommendedHomeBean.getCategoryAdid());
                        }
                    } else {
                        intent.putExtra("adid", itemListEntity.getCategoryAid());
                    }
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Type 2 set with a non-empty vsetId. The inner test gives category 1 with vsetCid.
            case 2:
                if (itemListEntity.getVsetId() != null
                        && !itemListEntity.getVsetId().equals("")) {
                    intent.putExtra("vsetid", itemListEntity.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid",
                                itemListEntity.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid",
                                itemListEntity.getVsetCid());
                    }
                    // wch layout: prefix, row title, slash, item title.
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + itemListEntity.getTitle());
                    intent.putExtra("pid", itemListEntity.getVid());
                    intent.putExtra("vsetType",
                            itemListEntity.getVsetType());
                    intent.putExtra("title", itemListEntity.getTitle());
                    intent.putExtra("columnSo",
                            itemListEntity.getColumnSo());
                    intent.putExtra("vsetPageid",
                            itemListEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Type 3 set with the same guard. The inner test fails, so category is 2 with vsetCid.
            case 3:
                if (itemListEntity.getVsetId() != null
                        && !itemListEntity.getVsetId().equals("")) {
                    intent.putExtra("vsetid", itemListEntity.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid",
                                itemListEntity.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid",
                                itemListEntity.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + itemListEntity.getTitle());
                    intent.putExtra("pid", itemListEntity.getVid());
                    intent.putExtra("vsetType",
                            itemListEntity.getVsetType());
                    intent.putExtra("title", itemListEntity.getTitle());
                    intent.putExtra("columnSo",
                            itemListEntity.getColumnSo());
                    intent.putExtra("vsetPageid",
                            itemListEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    // Prints the breadcrumb to standard output. No effect on routing.
                    System.out.print(Crumb.getCrumb());
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }

                break;
            // Column set with a non-empty vsetId: category 2 and cid "lanmu=1".
            case 4:
                if (itemListEntity.getVsetId() != null
                        && !itemListEntity.getVsetId().equals("")) {
                    intent.putExtra("pid", itemListEntity.getVid());
                    intent.putExtra("vsetid", itemListEntity.getVsetId());
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType",
                            itemListEntity.getVsetType());
                    intent.putExtra("columnSo",
                            itemListEntity.getColumnSo());
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + itemListEntity.getTitle());
                    intent.putExtra("title", itemListEntity.getTitle());
                    intent.putExtra("vsetPageid",
                            itemListEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 5 and 6 start without an id check.
            case 5:
            case 6:
                intent.putExtra("wch", "推荐/精选/" + title + "/" + itemListEntity.getTitle());
                intent.putExtra("pid", itemListEntity.getVid());
                intent.putExtra("vsetid", itemListEntity.getVsetId());
                intent.putExtra("listUrl",
                        itemListEntity.getListUrl());
                // Category 4 for type 5, 3 for type 6. The cid is "cid=cn00".
                if (type == 5) {
                    intent.putExtra("category", 4);
                } else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType",
                        itemListEntity.getVsetType());
                intent.putExtra("title", itemListEntity.getTitle());
                intent.putExtra("columnSo",
                        itemListEntity.getColumnSo());
                intent.putExtra("vsetPageid",
                        itemListEntity.getVsetPageid());
                intent.putExtra("yijiTitle", mContext
                        .getResources().getString(R.string.vod_title));
                // 点播详情
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Web page on pcUrl, with empty statistics extras.
            case 7:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", itemListEntity.getPcUrl());
                intent.putExtra("mTitle", itemListEntity.getTitle());
                intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Live item: ClumLiveBeanUtils converts the entry into the live-item bean.
            case 8:
                // 直播跳转

                LiveHomeCategory.DataEntity.ItemsEntity liveBean = ClumLiveBeanUtils.getInstance().convertLiveBean(itemListEntity);

                // Fixed wch path shared by the live branches of the row handlers.
                intent.putExtra("wch", "推荐/精选/列表");
                intent.putExtra("liveBean", liveBean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Category screens picked by categoryId.
            case 9:

                // Empty or null categoryId: nothing opens, and no transition runs.
                if (!TextUtils.isEmpty(itemListEntity.getCategoryId())) {
                    // -1 survives a failed parse, and no inner case matches it.
                    int column = -1;
                    try {
                        column = Integer.parseInt(itemListEntity
                                .getCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // No NEW_TASK on this intent, so the starts need an Activity context.
                    intent = new Intent();
                    switch (column) {
                        // Category 1 sends categoryUrl under listUrl.
                        case 1:
                            // 春晚回顾
                            intent.setClass(mContext,
                                    ChunWanReviewActivity.class);
                            intent.putExtra("title", itemListEntity.getTitle());
                            intent.putExtra("listUrl",
                                    itemListEntity.getCategoryUrl());
                            mContext.startActivity(intent);
                            break;
                        // Category 2 takes the "all_lm_news" base path.
                        case 2:
                            // 央视动态
                            intent.setClass(mContext,
                                    ColumnDyanmicActivity.class);
                            intent.putExtra("url",
                                    AppContext.getBasePath()
                                            .get("all_lm_news"));
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 3 and 9 send only the title.
                        case 3:
                            // 栏目集锦
                            intent.setClass(mContext,
                                    ColumnListActivity.class);
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 9:
                            // 易记回顾
                            intent.setClass(mContext,
                                    RetrieveActivity.class);
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 10:
                            //VR
                            intent.setClass(mContext, VRActivity.class);
                            intent.putExtra("url", itemListEntity.getCategoryUrl());
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 11:
                            // 专题推荐
                            intent.setClass(mContext,
                                    TopicNewRecommendActivity.class);
                            intent.putExtra("url", itemListEntity.getCategoryUrl());
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 16:
                            // 听音乐
                            intent.setClass(mContext,
                                    MusicPlayerActivity.class);
                            intent.putExtra("url", itemListEntity.getCategoryUrl());
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 15:
                            // 精彩专题
                            intent.setClass(mContext, SplendidTopicActivity.class);
                            intent.putExtra("url", itemListEntity.getCategoryUrl());
                            intent.putExtra("title", itemListEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 17 and 18 share the special-topic screen, with their number
                        // as type.
                        case 17:
                        case 18:
                            //专题-跳转详情列表
                            intent.setClass(mContext, SpecialtopicActivity.class);
                            intent.putExtra("url", itemListEntity.getCategoryUrl());
                            intent.putExtra("title", itemListEntity.getTitle());
                            intent.putExtra("doubleTitle", "0");
                            intent.putExtra("type", column);
                            mContext.startActivity(intent);
                            break;
                    }
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 11 to 13 open interactid in the web screen.
            case 11:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", itemListEntity.getInteractid());
                intent.putExtra("mTitle", itemListEntity.getTitle());
                intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            case 12:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", itemListEntity.getInteractid());
                intent.putExtra("mTitle", itemListEntity.getTitle());
                intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            case 13:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", itemListEntity.getInteractid());
                intent.putExtra("mTitle", itemListEntity.getTitle());
                intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Chat detail with interactid as mId.
            case 14:
                intent.setClass(mContext,
                        ChatDetailActivity.class);
                intent.putExtra("mId", itemListEntity.getInteractid());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Image-text screen through its static starter.
            case 19:
                //图文直播
                ImageTextActivity.startImageTextActivity((Activity) mContext, null, itemListEntity.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Atlas screen with shareUrl and interactid.
            case 20:
                //图集集合化
                AtlasActivity.startAtlasActivity((Activity) mContext, itemListEntity.getShareUrl(), itemListEntity.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Ad screen on the item's pcUrl.
            case 24:
                // 广告图+链接
                intent.setClass(mContext, AdActivity.class);
                intent.putExtra("url", itemListEntity.getPcUrl());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
        }
    }

    /**
     * 春晚栏目点击事件
     *
     * @param dataEntity
     * @param title
     */

    public void chunwanEventClick(RecommendHomeColumnListInfo.DataEntity.ItemListEntity dataEntity, String title) {
        // Public entry for a column item outside the row-tap flow. It has no throttle, tracking,
        // breadcrumb or try block, and no fallback for a null mContext. Callers must pass a
        // context at construction and handle exceptions themselves.
        Intent intent = new Intent();
        // NEW_TASK lets the starts work from a non-Activity context, but every transition cast
        // still needs an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A non-numeric vtype throws straight to the caller, because this method has no catch.
        int type = Integer.valueOf(dataEntity.getVtype());
        // Routes the same cases as the ItemListEntity overload of eventClick: 1 to 9, 11 to 14,
        // 19, 20 and 24.
        switch (type) {
            case 1:
                // Single video: needs a non-empty vid.
                if (dataEntity.getVid() != null
                        && !dataEntity.getVid().equals("")) {
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("shareUrl", dataEntity.getShareUrl());
                    intent.putExtra("imgUrl", dataEntity.getImgUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    intent.putExtra("wch", "推荐/精选/" + title);
                    // adid comes from the stored column row when one exists. With the one-argument
                    // constructor the field is null until a column row has been routed, so no adid
                    // goes out.
                    if (dataEntity != null) {
                        if (recommendedHomeBean != null) {
                            intent.putExtra("adid", recommendedHomeBean.getCategoryAdid());
                        }
                    } else {
                        intent.putExtra("adid", dataEntity.getCategoryAid());
                    }
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Type 2 set with a non-empty vsetId: category 1 and vsetCid.
            case 2:
                // 点播列表
                if (dataEntity.getVsetId() != null
                        && !dataEntity.getVsetId().equals("")) {
                    intent.putExtra("vsetid", dataEntity.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    }
                    // wch layout: prefix, title argument, slash, item title.
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + dataEntity.getTitle());
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("vsetType",
                            dataEntity.getVsetType());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("columnSo",
                            dataEntity.getColumnSo());
                    intent.putExtra("vsetPageid",
                            dataEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Type 3 set with a non-empty vsetId. The inner test gives category 2.
            case 3:
                // 点播列表
                if (dataEntity.getVsetId() != null
                        && !dataEntity.getVsetId().equals("")) {
                    intent.putExtra("vsetid", dataEntity.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid",
                                dataEntity.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + dataEntity.getTitle());
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("vsetType",
                            dataEntity.getVsetType());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("columnSo",
                            dataEntity.getColumnSo());
                    intent.putExtra("vsetPageid",
                            dataEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }

                break;
            // Column set: category 2 with the constant cid "lanmu=1".
            case 4:
                if (dataEntity.getVsetId() != null
                        && !dataEntity.getVsetId().equals("")) {
                    intent.putExtra("pid", dataEntity.getVid());
                    intent.putExtra("vsetid", dataEntity.getVsetId());
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType",
                            dataEntity.getVsetType());
                    intent.putExtra("columnSo",
                            dataEntity.getColumnSo());
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + dataEntity.getTitle());
                    intent.putExtra("title", dataEntity.getTitle());
                    intent.putExtra("vsetPageid",
                            dataEntity.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(
                                    R.string.vod_title));
                    // 点播详情
                    intent.setClass(mContext,
                            VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 5 and 6 need no id.
            case 5:
            case 6:
                intent.putExtra("wch", "推荐/精选/" + title + "/" + dataEntity.getTitle());
                intent.putExtra("pid", dataEntity.getVid());
                intent.putExtra("vsetid", dataEntity.getVsetId());
                intent.putExtra("listUrl", dataEntity.getListUrl());
                // Category 4 for type 5, 3 for type 6. The cid is "cid=cn00".
                if (type == 5) {
                    intent.putExtra("category", 4);
                } else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType",
                        dataEntity.getVsetType());
                intent.putExtra("title", dataEntity.getTitle());
                intent.putExtra("columnSo",
                        dataEntity.getColumnSo());
                intent.putExtra("vsetPageid", dataEntity.getVsetPageid());
                intent.putExtra("yijiTitle", mContext
                        .getResources().getString(R.string.vod_title));
                // 点播详情
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Web page on pcUrl.
            case 7:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getPcUrl());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Live: ClumLiveBeanUtils converts the item for PlayActivity.
            case 8:
                // 直播跳转

                LiveHomeCategory.DataEntity.ItemsEntity liveBean = ClumLiveBeanUtils.getInstance().convertLiveBean(dataEntity);

                intent.putExtra("wch", "推荐/精选/列表");
                intent.putExtra("liveBean", liveBean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Category screens chosen by categoryId.
            case 9:

                // Empty or null categoryId skips the case and the transition.
                if (!TextUtils.isEmpty(dataEntity.getCategoryId())) {
                    // -1 stays on a failed parse and opens nothing.
                    int column = -1;
                    try {
                        column = Integer.parseInt(dataEntity.getCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The replacement intent has no NEW_TASK.
                    intent = new Intent();
                    switch (column) {
                        // Category 1 sends categoryUrl under listUrl.
                        case 1:
                            // 春晚回顾
                            intent.setClass(mContext,
                                    ChunWanReviewActivity.class);
                            intent.putExtra("title", dataEntity.getTitle());
                            intent.putExtra("listUrl",
                                    dataEntity.getCategoryUrl());
                            mContext.startActivity(intent);
                            break;
                        // Category 2 reads the "all_lm_news" base path.
                        case 2:
                            // 央视动态
                            intent.setClass(mContext,
                                    ColumnDyanmicActivity.class);
                            intent.putExtra("url",
                                    AppContext.getBasePath()
                                            .get("all_lm_news"));
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 3 and 9 pass only the title.
                        case 3:
                            // 栏目集锦
                            intent.setClass(mContext,
                                    ColumnListActivity.class);
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 9:
                            // 易记回顾
                            intent.setClass(mContext,
                                    RetrieveActivity.class);
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 10:
                            //VR
                            intent.setClass(mContext, VRActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 11:
                            // 专题推荐
                            intent.setClass(mContext,
                                    TopicNewRecommendActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 16:
                            // 听音乐
                            intent.setClass(mContext,
                                    MusicPlayerActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        case 15:
                            // 精彩专题
                            intent.setClass(mContext, SplendidTopicActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            mContext.startActivity(intent);
                            break;
                        // Categories 17 and 18 send their own number as type.
                        case 17:
                        case 18:
                            //专题-跳转详情列表
                            intent.setClass(mContext, SpecialtopicActivity.class);
                            intent.putExtra("url", dataEntity.getCategoryUrl());
                            intent.putExtra("title", dataEntity.getTitle());
                            intent.putExtra("doubleTitle", "0");
                            intent.putExtra("type", column);
                            mContext.startActivity(intent);
                            break;
                    }
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                }
                break;
            // Types 11 to 13 load interactid in the web screen.
            case 11:
                // h5页面
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getInteractid());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            case 12:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getInteractid());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            case 13:
                intent.setClass(mContext,
                        HudongWebActivity.class);
                intent.putExtra("mPath", dataEntity.getInteractid());
                intent.putExtra("mTitle", dataEntity.getTitle());
                intent.putExtra("mImgUrl", dataEntity.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Chat detail with interactid as mId.
            case 14:
                intent.setClass(mContext,
                        ChatDetailActivity.class);
                intent.putExtra("mId", dataEntity.getInteractid());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Image-text screen through its static starter.
            case 19:
                //图文直播
                ImageTextActivity.startImageTextActivity((Activity) mContext, null, dataEntity.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Atlas screen with shareUrl and interactid.
            case 20:
                //图集集合化
                AtlasActivity.startAtlasActivity((Activity) mContext, dataEntity.getShareUrl(), dataEntity.getInteractid());
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
            // Ad screen on pcUrl.
            case 24:
                // 广告图+链接
                intent.setClass(mContext, AdActivity.class);
                intent.putExtra("url", dataEntity.getPcUrl());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(
                        R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
                break;
        }
    }

    /**
     * 首页的首条推荐，逻辑需要特殊处理
     */
    public void eventClickByGoldStar() {
        // Public entry for the lead card of the home page. Everything runs inside this try block,
        // so any failure, including the Activity casts, is printed and the tap is ignored.
        try {
            if (mContext == null) {
                // Falls back to the application instance when no context was given. The intents
                // here carry no NEW_TASK, so a start from that fallback throws into the catch
                // below.
                mContext = AppContext.getInstance();
            }
            // A null or empty list ends the call before any state changes.
            if (items == null || items.size() == 0) {
                return;
            }
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Runs only when the first element is a RecommendHomeColumnListInfo big image and the
            // throttle passes. The entry actually read is items[position], which must be the same
            // class, or the cast throws into the catch.
            if (items.get(0) instanceof RecommendHomeColumnListInfo.DataEntity.BigImgEntity && currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                // The timestamp updates only when both conditions hold. A tap on a list of another
                // class does not reset the throttle.
                lastClickTime = currentTime;
                // position picks the card. For example, position 2 on a three-card list reads the
                // third card.
                RecommendHomeColumnListInfo.DataEntity.BigImgEntity itemListEntity = (RecommendHomeColumnListInfo.DataEntity.BigImgEntity) items.get(position);
                //精彩_黄金强档
                AppContext.setTrackEvent(itemListEntity.getTitle(), "首页", "黄金强档", itemListEntity.getTitle(), "点击", "");
                // Tracking above uses fixed labels instead of mGridSumBean, so this path works
                // without the tracking bean. The third breadcrumb layer is set to an empty string.
                Crumb.setCrumb(Crumb.LAYER3.value(), "");

                // A non-numeric vtype throws into the catch below.
                int type = Integer.valueOf(itemListEntity.getVtype());
                // No NEW_TASK flag, so the starts below rely on mContext being an Activity.
                Intent intent = new Intent();
                // imgUrl and vtype go on the intent before the switch, so every branch carries
                // them except case 9, which builds a new intent.
                intent.putExtra("imgUrl", itemListEntity.getImgUrl());
                intent.putExtra("vtype", itemListEntity.getVtype());

                // Cases 1 to 9, 11 to 14, 19, 20 and 24. There are no interaction, chat-place or
                // type-23 branches for this card.
                switch (type) {
                    // Type 1 has no vid check here. adid comes from the card's own categoryAid,
                    // not from the stored column row.
                    case 1:
                        // wch is a fixed single-item path, not built from a section title.
                        intent.putExtra("wch", "推荐/精选/大图推荐单条");
                        intent.putExtra("pid", itemListEntity.getVid());
                        intent.putExtra("title", itemListEntity.getTitle());
                        intent.putExtra("shareUrl", itemListEntity.getShareUrl());
                        intent.putExtra("singleVideo", true);
                        intent.putExtra("ScreenOrientation", true);
                        intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                R.string.vod_title));
                        intent.putExtra("adid", itemListEntity.getCategoryAid());
                        // The class is set against the application instance, but the start goes
                        // through mContext.
                        intent.setClass(AppContext.getInstance(),
                                VodPlayActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);

                        break;
                    // Type 2 falls through to the type 3 code.
                    case 2:

                    case 3:
                        // Needs a non-empty vsetId. Otherwise a short toast appears and nothing
                        // opens.
                        if (itemListEntity.getVsetId() != null
                                && !itemListEntity.getVsetId().equals("")) {
                            intent.putExtra("pid", itemListEntity.getVid());
                            // wch is a fixed video-set path followed by the card title.
                            intent.putExtra("wch", "推荐/精选/大图推荐视频集/" + itemListEntity.getTitle());
                            intent.putExtra("vsetid", itemListEntity.getVsetId());
                            intent.putExtra("listUrl", itemListEntity.getListUrl());
                            // category 1 for type 2, 2 for type 3. In both cases cid is the card's
                            // vsetCid.
                            if (type == 2) {
                                intent.putExtra("category", 1);
                                intent.putExtra("cid", itemListEntity.getVsetCid());
                            } else {
                                intent.putExtra("category", 2);
                                intent.putExtra("cid", itemListEntity.getVsetCid());
                            }

                            intent.putExtra("vsetType", itemListEntity.getVsetType());
                            intent.putExtra("columnSo", itemListEntity.getColumnSo());
                            intent.putExtra("vsetPageid", itemListEntity.getVsetPageid());
                            intent.putExtra("title", itemListEntity.getTitle());
                            intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                    R.string.vod_title));
                            // 点播详情
                            intent.setClass(AppContext.getInstance(),
                                    VodPlayActivity.class);
                            mContext.startActivity(intent);
                            // Prints the breadcrumb to standard output. It does not change the
                            // launch.
                            System.out.print(Crumb.getCrumb());
                            ((Activity) mContext).overridePendingTransition(
                                    R.anim.task_slide_in_right,
                                    R.anim.task_slide_out_left);

                        } else {
                            // The toast uses the application instance, so it shows even without an
                            // Activity context.
                            Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        break;
                    // Column set: needs a non-empty vsetId, or a toast appears instead.
                    case 4:
                        if (itemListEntity.getVsetId() != null
                                && !itemListEntity.getVsetId().equals("")) {
                            intent.putExtra("pid", itemListEntity.getVid());
                            intent.putExtra("wch", "推荐/精选/大图推荐单条");

                            intent.putExtra("vsetid", itemListEntity.getVsetId());
                            intent.putExtra("listUrl", itemListEntity.getListUrl());
                            intent.putExtra("category", 2);
                            // Constant cid "lanmu=1" with category 2, plus the card's listUrl.
                            intent.putExtra("cid", "lanmu=1");
                            intent.putExtra("vsetType", itemListEntity.getVsetType());
                            intent.putExtra("columnSo", itemListEntity.getColumnSo());
                            intent.putExtra("vsetPageid", itemListEntity.getVsetPageid());
                            intent.putExtra("title", itemListEntity.getTitle());
                            intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                    R.string.vod_title));
                            // 点播详情
                            intent.setClass(AppContext.getInstance(),
                                    VodPlayActivity.class);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(
                                    R.anim.task_slide_in_right,
                                    R.anim.task_slide_out_left);

                        } else {
                            Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        break;
                    // Only type 5 reaches this block, so the test below always sends category 4.
                    case 5:

                        intent.putExtra("wch", "推荐/精选/大图推荐单条");
                        intent.putExtra("vsetid", itemListEntity.getVsetId());
                        intent.putExtra("listUrl", itemListEntity.getListUrl());
                        if (type == 5) {
                            intent.putExtra("category", 4);
                        } else {
                            intent.putExtra("category", 3);
                        }
                        intent.putExtra("cid", "cid=cn00");

                        intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                R.string.vod_title));
                        intent.putExtra("adid", "");
                        intent.putExtra("cid", itemListEntity.getVsetCid());
                        intent.putExtra("vtype", itemListEntity.getVtype());
                        // hotUrl and adid go out empty, and erjiTitle carries the card title.
                        intent.putExtra("hotUrl", "");
                        intent.putExtra("erjiTitle", itemListEntity.getTitle());
                        intent.putExtra("vsetType", itemListEntity.getVsetType());
                        intent.putExtra("columnSo", itemListEntity.getColumnSo());
                        intent.putExtra("vsetPageid", itemListEntity.getVsetPageid());
                        intent.putExtra("title", itemListEntity.getTitle());
                        intent.putExtra("pid", itemListEntity.getVid());
                        intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                R.string.vod_title));
                        intent.setClass(AppContext.getInstance(),
                                VodPlayActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Type 6 has its own block with category 3 and the constant cid "cid=cn00".
                    case 6:
                        // wch is the fixed video-set path followed by the card title.
                        intent.putExtra("wch", "推荐/精选/大图推荐视频集/"
                                + itemListEntity.getTitle());
                        intent.putExtra("vsetid", itemListEntity.getVsetId());
                        intent.putExtra("listUrl", itemListEntity.getListUrl());
                        intent.putExtra("category", 3);
                        intent.putExtra("cid", "cid=cn00");
                        intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                R.string.vod_title));
                        intent.putExtra("adid", "");
                        intent.putExtra("vtype", itemListEntity.getVtype());
                        intent.putExtra("hotUrl", "");
                        intent.putExtra("erjiTitle", itemListEntity.getTitle());
                        intent.putExtra("vsetType", itemListEntity.getVsetType());
                        intent.putExtra("columnSo", itemListEntity.getColumnSo());
                        intent.putExtra("vsetPageid", itemListEntity.getVsetPageid());
                        intent.putExtra("title", itemListEntity.getTitle());
                        intent.putExtra("pid", itemListEntity.getVid());
                        intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                R.string.vod_title));

                        intent.setClass(AppContext.getInstance(),
                                VodPlayActivity.class);
                        mContext.startActivity(intent);
                        System.out.print(Crumb.getCrumb());
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Web page on the card's pcUrl.
                    case 7:
                        // h5页面
                        intent.setClass(AppContext.getInstance(),
                                HudongWebActivity.class);
                        intent.putExtra("mPath", itemListEntity.getPcUrl());
                        intent.putExtra("mTitle", itemListEntity.getTitle());
                        intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                        intent.putExtra("statisticsTag", "");
                        intent.putExtra("statisticsId", "");
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Live card: wch is a fixed path used only by the two big-image entry points.
                    // ToutiaoBigImageUtils does the conversion.
                    case 8:
                        // 直播跳转
                        intent.putExtra("wch", "推荐/精选/精选图推");
                        // The converted bean goes to PlayActivity under liveBean.
                        LiveHomeCategory.DataEntity.ItemsEntity newbean = ToutiaoBigImageUtils.getInstance().convertLiveBean(itemListEntity);
                        intent.putExtra("liveBean", newbean);
                        intent.setClass(AppContext.getInstance(), PlayActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Category screens picked by the card's categoryId.
                    case 9:


                        // Empty or null categoryId skips this case and its transition.
                        if (!TextUtils.isEmpty(itemListEntity.getCategoryId())) {
                            // -1 remains after a failed parse, and no inner case opens anything.
                            int column = -1;
                            try {
                                column = Integer.parseInt(itemListEntity
                                        .getCategoryId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The new intent drops the imgUrl and vtype extras set before the
                            // switch.
                            intent = new Intent();
                            switch (column) {
                                // Category 1 sends categoryUrl under listUrl.
                                case 1:
                                    // 春晚回顾
                                    intent.setClass(mContext,
                                            ChunWanReviewActivity.class);
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    intent.putExtra("listUrl",
                                            itemListEntity.getCategoryUrl());
                                    mContext.startActivity(intent);
                                    break;
                                // Category 2 uses the "all_lm_news" base path.
                                case 2:
                                    // 央视动态
                                    intent.setClass(mContext,
                                            ColumnDyanmicActivity.class);
                                    intent.putExtra("url",
                                            AppContext.getBasePath()
                                                    .get("all_lm_news"));
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                // Categories 3 and 9 send only the title.
                                case 3:
                                    // 栏目集锦
                                    intent.setClass(mContext,
                                            ColumnListActivity.class);
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                case 9:
                                    // 易记回顾
                                    intent.setClass(mContext,
                                            RetrieveActivity.class);
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                case 10:
                                    //VR
                                    intent.setClass(mContext, VRActivity.class);
                                    intent.putExtra("url", itemListEntity.getCategoryUrl());
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                case 11:
                                    // 专题推荐
                                    intent.setClass(mContext,
                                            TopicNewRecommendActivity.class);
                                    intent.putExtra("url", itemListEntity.getCategoryUrl());
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                case 16:
                                    // 听音乐
                                    intent.setClass(mContext,
                                            MusicPlayerActivity.class);
                                    intent.putExtra("url", itemListEntity.getCategoryUrl());
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                case 15:
                                    // 精彩专题
                                    intent.setClass(mContext, SplendidTopicActivity.class);
                                    intent.putExtra("url", itemListEntity.getCategoryUrl());
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                // Categories 17 and 18 share the special-topic screen, with their
                                // number as type.
                                case 17:
                                case 18:
                                    //专题-跳转详情列表
                                    intent.setClass(mContext, SpecialtopicActivity.class);
                                    intent.putExtra("url", itemListEntity.getCategoryUrl());
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    intent.putExtra("doubleTitle", "0");
                                    intent.putExtra("type", column);
                                    mContext.startActivity(intent);
                                    break;
                            }
                            ((Activity) mContext).overridePendingTransition(
                                    R.anim.task_slide_in_right,
                                    R.anim.task_slide_out_left);
                        }
                        break;
                    // Types 11 to 13 load interactid in the web screen.
                    case 11:
                        // h5页面
                        intent.setClass(AppContext.getInstance(),
                                HudongWebActivity.class);
                        intent.putExtra("mPath", itemListEntity.getInteractid());
                        intent.putExtra("mTitle", itemListEntity.getTitle());
                        intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                        intent.putExtra("statisticsTag", "");
                        intent.putExtra("statisticsId", "");
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    case 12:
                        intent.setClass(AppContext.getInstance(),
                                HudongWebActivity.class);
                        intent.putExtra("mPath", itemListEntity.getInteractid());
                        intent.putExtra("mTitle", itemListEntity.getTitle());
                        intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                        // Only type 12 adds hasGesture as true for the web screen, here and in
                        // eventClickByBigImg.
                        intent.putExtra("hasGesture", true);
                        intent.putExtra("statisticsTag", "");
                        intent.putExtra("statisticsId", "");
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    case 13:
                        intent.setClass(AppContext.getInstance(),
                                HudongWebActivity.class);
                        intent.putExtra("mPath", itemListEntity.getInteractid());
                        intent.putExtra("mTitle", itemListEntity.getTitle());
                        intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                        intent.putExtra("statisticsTag", "");
                        intent.putExtra("statisticsId", "");
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Chat detail with interactid as mId.
                    case 14:
                        intent.setClass(AppContext.getInstance(),
                                ChatDetailActivity.class);
                        intent.putExtra("mId", itemListEntity.getInteractid());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Image-text screen through its static starter.
                    case 19:
                        //图文直播
                        ImageTextActivity.startImageTextActivity((Activity) mContext, null, itemListEntity.getInteractid());
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Atlas screen with shareUrl and interactid.
                    case 20:
                        //图集集合化
                        AtlasActivity.startAtlasActivity((Activity) mContext, itemListEntity.getShareUrl(), itemListEntity.getInteractid());
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Ad screen on the card's pcUrl.
                    case 24:
                        // 广告图+链接
                        intent.setClass(mContext, AdActivity.class);
                        intent.putExtra("url", itemListEntity.getPcUrl());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页的大图推荐，逻辑需要特殊处理
     */
    public void eventClickByBigImg() {
        // Public entry for the big-image home card. It is wrapped in try like
        // eventClickByGoldStar, so failures are printed and the tap is ignored.
        try {
            // Falls back to the application instance. The intents here lack NEW_TASK, so a start
            // from it throws into the catch.
            if (mContext == null) {
                mContext = AppContext.getInstance();
            }
            // A null or empty list returns before the throttle is touched.
            if (items == null || items.size() == 0) {
                return;
            }
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Requires the RecommendedHomeBean big-image class, a different class from the one
            // eventClickByGoldStar checks. The throttle must also pass.
            if (items.get(0) instanceof RecommendedHomeBean.DataEntity.BigImgEntity && currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                // The timestamp updates only when the class check and the throttle both pass.
                lastClickTime = currentTime;
                // items[position] must be the same class as the first element, or the cast throws
                // into the catch.
                RecommendedHomeBean.DataEntity.BigImgEntity itemListEntity = (RecommendedHomeBean.DataEntity.BigImgEntity) items.get(position);
                // Tracking reads mGridSumBean with a fixed card label, so this path needs the
                // four-argument constructor.
                AppContext.setTrackEvent(itemListEntity.getTitle(), mGridSumBean.getEx1(), mGridSumBean.getEx2(), "大图推荐", "点击", "");
                // The breadcrumb takes the fixed card label only when isCommon is true.
                if (AppContext.getInstance().isCommon()) {
                    Crumb.setCrumb(Crumb.LAYER3.value(), "大图推荐");
                }
                // A non-numeric vtype throws into the catch.
                int type = Integer.valueOf(itemListEntity.getVtype());
                Intent intent = new Intent();
                // imgUrl and vtype are on the intent for every branch except case 9.
                intent.putExtra("imgUrl", itemListEntity.getImgUrl());
                intent.putExtra("vtype", itemListEntity.getVtype());

                // The widest switch among the entry points: it adds 16, 17, 18 and 23 to the lead
                // card's cases.
                switch (type) {
                    // Type 1 has no vid check. adid is the card's own categoryAid.
                    case 1:
                        intent.putExtra("wch", "推荐/精选/大图推荐单条");
                        intent.putExtra("pid", itemListEntity.getVid());
                        intent.putExtra("title", itemListEntity.getTitle());
                        intent.putExtra("shareUrl", itemListEntity.getShareUrl());
                        intent.putExtra("singleVideo", true);
                        intent.putExtra("ScreenOrientation", true);
                        intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                R.string.vod_title));
                        intent.putExtra("adid", itemListEntity.getCategoryAid());
                        intent.setClass(AppContext.getInstance(),
                                VodPlayActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);

                        break;
                    // Type 2 falls through to type 3.
                    case 2:

                    case 3:
                        // Needs a non-empty vsetId. Otherwise a short toast shows.
                        if (itemListEntity.getVsetId() != null
                                && !itemListEntity.getVsetId().equals("")) {
                            // wch is the fixed video-set path plus the card title.
                            intent.putExtra("wch", "推荐/精选/大图推荐视频集/" + itemListEntity.getTitle());
                            intent.putExtra("vsetid", itemListEntity.getVsetId());
                            intent.putExtra("listUrl", itemListEntity.getListUrl());
                            // category 1 for type 2, 2 for type 3, with vsetCid as cid.
                            if (type == 2) {
                                intent.putExtra("category", 1);
                                intent.putExtra("cid", itemListEntity.getVsetCid());
                            } else {
                                intent.putExtra("category", 2);
                                intent.putExtra("cid", itemListEntity.getVsetCid());
                            }

                            intent.putExtra("vsetType", itemListEntity.getVsetType());
                            intent.putExtra("columnSo", itemListEntity.getColumnSo());
                            intent.putExtra("vsetPageid", itemListEntity.getVsetPageid());
                            intent.putExtra("title", itemListEntity.getTitle());
                            intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                    R.string.vod_title));
                            intent.putExtra("pid", itemListEntity.getVid());
                            // 点播详情
                            intent.setClass(AppContext.getInstance(),
                                    VodPlayActivity.class);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(
                                    R.anim.task_slide_in_right,
                                    R.anim.task_slide_out_left);

                        } else {
                            // The toast uses the application instance.
                            Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        break;
                    // Column set: non-empty vsetId, or a toast appears.
                    case 4:
                        if (itemListEntity.getVsetId() != null
                                && !itemListEntity.getVsetId().equals("")) {
                            intent.putExtra("wch", "推荐/精选/大图推荐单条");

                            intent.putExtra("vsetid", itemListEntity.getVsetId());
                            intent.putExtra("listUrl", itemListEntity.getListUrl());
                            intent.putExtra("category", 2);
                            // Constant cid "lanmu=1" with category 2.
                            intent.putExtra("cid", "lanmu=1");
                            intent.putExtra("vsetType", itemListEntity.getVsetType());
                            intent.putExtra("columnSo", itemListEntity.getColumnSo());
                            intent.putExtra("vsetPageid", itemListEntity.getVsetPageid());
                            intent.putExtra("title", itemListEntity.getTitle());
                            intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                    R.string.vod_title));
                            intent.putExtra("pid", itemListEntity.getVid());
                            // 点播详情
                            intent.setClass(AppContext.getInstance(),
                                    VodPlayActivity.class);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(
                                    R.anim.task_slide_in_right,
                                    R.anim.task_slide_out_left);

                        } else {
                            Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        break;
                    // Only type 5 reaches here, so category 4 is sent.
                    case 5:

                        intent.putExtra("wch", "推荐/精选/大图推荐单条");
                        intent.putExtra("vsetid", itemListEntity.getVsetId());
                        intent.putExtra("listUrl", itemListEntity.getListUrl());
                        if (type == 5) {
                            intent.putExtra("category", 4);
                        } else {
                            intent.putExtra("category", 3);
                        }
                        intent.putExtra("cid", "cid=cn00");

                        intent.putExtra("adid", "");
                        intent.putExtra("cid", itemListEntity.getVsetCid());
                        intent.putExtra("vtype", itemListEntity.getVtype());
                        // hotUrl and adid are empty, and erjiTitle is the card title.
                        intent.putExtra("hotUrl", "");
                        intent.putExtra("erjiTitle", itemListEntity.getTitle());
                        intent.putExtra("vsetType", itemListEntity.getVsetType());
                        intent.putExtra("columnSo", itemListEntity.getColumnSo());
                        intent.putExtra("vsetPageid", itemListEntity.getVsetPageid());
                        intent.putExtra("title", itemListEntity.getTitle());
                        intent.putExtra("pid", itemListEntity.getVid());
                        intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                R.string.vod_title));
                        intent.setClass(AppContext.getInstance(),
                                VodPlayActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Type 6: category 3 with the constant cid "cid=cn00".
                    case 6:
                        intent.putExtra("wch", "推荐/精选/大图推荐视频集/"
                                + itemListEntity.getTitle());
                        intent.putExtra("vsetid", itemListEntity.getVsetId());
                        intent.putExtra("listUrl", itemListEntity.getListUrl());
                        intent.putExtra("category", 3);
                        intent.putExtra("cid", "cid=cn00");

                        intent.putExtra("adid", "");
                        intent.putExtra("vtype", itemListEntity.getVtype());
                        intent.putExtra("hotUrl", "");
                        intent.putExtra("erjiTitle", itemListEntity.getTitle());
                        intent.putExtra("vsetType", itemListEntity.getVsetType());
                        intent.putExtra("columnSo", itemListEntity.getColumnSo());
                        intent.putExtra("vsetPageid", itemListEntity.getVsetPageid());
                        intent.putExtra("title", itemListEntity.getTitle());
                        intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(
                                R.string.vod_title));
                        intent.putExtra("pid", itemListEntity.getVid());
                        intent.setClass(AppContext.getInstance(),
                                VodPlayActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Web page on pcUrl.
                    case 7:
                        // h5页面
                        intent.setClass(AppContext.getInstance(),
                                HudongWebActivity.class);
                        intent.putExtra("mPath", itemListEntity.getPcUrl());
                        intent.putExtra("mTitle", itemListEntity.getTitle());
                        intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                        intent.putExtra("statisticsTag", "");
                        intent.putExtra("statisticsId", "");
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Live card: ToutiaoBigImageUtils converts the RecommendedHomeBean big image.
                    case 8:
                        // 直播跳转
                        intent.putExtra("wch", "推荐/精选/精选图推");
                        LiveHomeCategory.DataEntity.ItemsEntity newbean = ToutiaoBigImageUtils.getInstance().convertLiveBean(itemListEntity);
                        intent.putExtra("liveBean", newbean);
                        intent.setClass(AppContext.getInstance(),
                                PlayActivity.class);
                        mContext.startActivity(intent);
                        // Prints the breadcrumb to standard output after the start.
                        System.out.print(Crumb.getCrumb());
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Category screens picked by categoryId.
                    case 9:


                        // Empty or null categoryId skips the case and the transition.
                        if (!TextUtils.isEmpty(itemListEntity.getCategoryId())) {
                            // -1 stays on a failed parse and opens nothing.
                            int column = -1;
                            try {
                                column = Integer.parseInt(itemListEntity
                                        .getCategoryId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The replacement intent drops imgUrl and vtype and has no NEW_TASK.
                            intent = new Intent();
                            switch (column) {
                                // Category 1 sends categoryUrl under listUrl.
                                case 1:
                                    // 春晚回顾
                                    intent.setClass(mContext,
                                            ChunWanReviewActivity.class);
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    intent.putExtra("listUrl",
                                            itemListEntity.getCategoryUrl());
                                    mContext.startActivity(intent);
                                    break;
                                // Category 2 uses the "all_lm_news" base path.
                                case 2:
                                    // 央视动态
                                    intent.setClass(mContext,
                                            ColumnDyanmicActivity.class);
                                    intent.putExtra("url",
                                            AppContext.getBasePath()
                                                    .get("all_lm_news"));
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                // Categories 3 and 9 pass only the title.
                                case 3:
                                    // 栏目集锦
                                    intent.setClass(mContext,
                                            ColumnListActivity.class);
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                case 9:
                                    // 易记回顾
                                    intent.setClass(mContext,
                                            RetrieveActivity.class);
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                case 10:
                                    //VR
                                    intent.setClass(mContext, VRActivity.class);
                                    intent.putExtra("url", itemListEntity.getCategoryUrl());
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                case 11:
                                    // 专题推荐
                                    intent.setClass(mContext,
                                            TopicNewRecommendActivity.class);
                                    intent.putExtra("url", itemListEntity.getCategoryUrl());
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                case 16:
                                    // 听音乐
                                    intent.setClass(mContext,
                                            MusicPlayerActivity.class);
                                    intent.putExtra("url", itemListEntity.getCategoryUrl());
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                case 15:
                                    // 精彩专题
                                    intent.setClass(mContext, SplendidTopicActivity.class);
                                    intent.putExtra("url", itemListEntity.getCategoryUrl());
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    mContext.startActivity(intent);
                                    break;
                                // Categories 17 and 18 share the special-topic screen, with their
                                // number as type.
                                case 17:
                                case 18:
                                    //专题-跳转详情列表
                                    intent.setClass(mContext, SpecialtopicActivity.class);
                                    intent.putExtra("url", itemListEntity.getCategoryUrl());
                                    intent.putExtra("title", itemListEntity.getTitle());
                                    intent.putExtra("doubleTitle", "0");
                                    intent.putExtra("type", column);
                                    mContext.startActivity(intent);
                                    break;
                            }
                            ((Activity) mContext).overridePendingTransition(
                                    R.anim.task_slide_in_right,
                                    R.anim.task_slide_out_left);
                        }
                        break;
                    // Types 11 to 13 load interactid in the web screen.
                    case 11:
                        // h5页面
                        intent.setClass(AppContext.getInstance(),
                                HudongWebActivity.class);
                        intent.putExtra("mPath", itemListEntity.getInteractid());
                        intent.putExtra("mTitle", itemListEntity.getTitle());
                        intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                        intent.putExtra("statisticsTag", "");
                        intent.putExtra("statisticsId", "");
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    case 12:
                        intent.setClass(AppContext.getInstance(),
                                HudongWebActivity.class);
                        intent.putExtra("mPath", itemListEntity.getInteractid());
                        intent.putExtra("mTitle", itemListEntity.getTitle());
                        intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                        // Type 12 alone adds hasGesture as true.
                        intent.putExtra("hasGesture", true);
                        intent.putExtra("statisticsTag", "");
                        intent.putExtra("statisticsId", "");
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    case 13:
                        intent.setClass(AppContext.getInstance(),
                                HudongWebActivity.class);
                        intent.putExtra("mPath", itemListEntity.getInteractid());
                        intent.putExtra("mTitle", itemListEntity.getTitle());
                        intent.putExtra("mImgUrl", itemListEntity.getImgUrl());
                        intent.putExtra("statisticsTag", "");
                        intent.putExtra("statisticsId", "");
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Chat detail with interactid as mId.
                    case 14:
                        intent.setClass(AppContext.getInstance(),
                                ChatDetailActivity.class);
                        intent.putExtra("mId", itemListEntity.getInteractid());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Types 16 and 17 pass interactid to Navigator.navigateToInteraction. The
                    // intent is unused.
                    case 16:
                    case 17:
                        Navigator.navigateToInteraction(mContext, itemListEntity.getInteractid());
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Type 18 hands interactid to TransferStation's watch-chat navigation.
                    case 18:
                        TransferStation.getInstance().navigateToWatchChatPlace(mContext, itemListEntity.getInteractid());
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Image-text screen through its static starter.
                    case 19:
                        //图文直播
                        ImageTextActivity.startImageTextActivity((Activity) mContext, null, itemListEntity.getInteractid());
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Atlas screen with shareUrl and interactid.
                    case 20:
                        //图集集合化
                        AtlasActivity.startAtlasActivity((Activity) mContext, itemListEntity.getShareUrl(), itemListEntity.getInteractid());
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                    // Type 23 opens InterLiveTuWenActivity with interactid as detailUrl.
                    case 23:
                        //图文直播
                        intent.setClass(AppContext.getInstance(), InterLiveTuWenActivity.class);
                        intent.putExtra("detailUrl", itemListEntity.getInteractid());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);

                        break;
                    // Ad screen on the card's pcUrl.
                    case 24:
                        // 广告图+链接
                        intent.setClass(mContext, AdActivity.class);
                        intent.putExtra("url", itemListEntity.getPcUrl());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页公告，逻辑需要特殊处理
     */
    public void eventClickByNotice() {
        // Public entry for the notice card. There is no try block here, so a bad cast, a
        // non-numeric vtype or a non-Activity context throws to the caller.
        if (mContext == null) {
            mContext = AppContext.getInstance();
        }
        // A null or empty list ends the call with no state change.
        if (items == null || items.size() == 0) {
            return;
        }
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Runs only when the first element is an Interactlive1Bean and the throttle passes.
        if (items.get(0) instanceof RecommendedHomeBean.DataEntity.Interactlive1Bean && currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            // The timestamp is saved before routing, so a tap that throws still blocks repeats for
            // a second.
            lastClickTime = currentTime;

            // items[position] must also be an Interactlive1Bean, or ClassCastException reaches the
            // caller.
            RecommendedHomeBean.DataEntity.Interactlive1Bean interactlive1Bean = (RecommendedHomeBean.DataEntity.Interactlive1Bean) items.get(position);
            // Tracking reads mGridSumBean with a fixed notice label. No breadcrumb is set on this
            // path.
            AppContext.setTrackEvent(interactlive1Bean.getTitle(), mGridSumBean.getEx1(), mGridSumBean.getEx2(), "公告", "点击", "");

            Intent intent = new Intent();
            // NEW_TASK applies to every case except 9.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A non-numeric vtype throws NumberFormatException to the caller.
            int type = Integer.valueOf(interactlive1Bean.getVtype());
            // title stays empty. Type 1 wch is the bare prefix. Set wch becomes prefix + "" + "/"
            // + entry title, which puts two slashes in a row before the entry title.
            String title = "";
            // Same case set as the Interactlive1Bean overload of eventClick, including 16, 17, 18
            // and 23.
            switch (type) {
                case 1:
                    // Single video: needs a non-empty vid.
                    if (interactlive1Bean.getVid() != null
                            && !interactlive1Bean.getVid().equals("")) {
                        intent.putExtra("wch", "推荐/精选/" + title);
                        intent.putExtra("pid", interactlive1Bean.getVid());
                        intent.putExtra("title", interactlive1Bean.getTitle());
                        intent.putExtra("shareUrl", interactlive1Bean.getShareUrl());
                        intent.putExtra("imgUrl", interactlive1Bean.getImgUrl());
                        intent.putExtra("singleVideo", true);
                        intent.putExtra("ScreenOrientation", true);
                        intent.putExtra("yijiTitle", mContext
                                .getResources().getString(
                                        R.string.vod_title));
                        // adid comes from the stored column row when one exists. Nothing on this
                        // path stores one.
                        if (interactlive1Bean != null) {
                            if (recommendedHomeBean != null) {
                                intent.putExtra("adid", recommendedHomeBean.getCategoryAdid());
                            }
                        } else {
                            intent.putExtra("adid", interactlive1Bean.getCategoryAid());
                        }
                        intent.setClass(mContext,
                                VodPlayActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                    }
                    break;
                // Types 2 and 3 share this block. Category 1 for type 2, 2 for type 3.
                case 2:
                case 3:
                    // 点播列表
                    if (interactlive1Bean.getVsetId() != null
                            && !interactlive1Bean.getVsetId().equals("")) {
                        intent.putExtra("wch",
                                "推荐/精选/" + title + "/"
                                        + interactlive1Bean.getTitle());
                        // vsetid and vsetCid come from the entry. Unlike the grid overload, this
                        // block sends no pid.
                        intent.putExtra("vsetid", interactlive1Bean.getVsetId());
                        if (type == 2) {
                            intent.putExtra("category", 1);
                            intent.putExtra("cid",
                                    interactlive1Bean.getVsetCid());
                        } else {
                            intent.putExtra("category", 2);
                            intent.putExtra("cid",
                                    interactlive1Bean.getVsetCid());
                        }
                        intent.putExtra("vsetType", interactlive1Bean.getVsetType());
                        intent.putExtra("title", interactlive1Bean.getTitle());
                        intent.putExtra("columnSo",
                                interactlive1Bean.getColumnSo());
                        intent.putExtra("vsetPageid",
                                interactlive1Bean.getVsetPageid());
                        intent.putExtra("yijiTitle", mContext
                                .getResources().getString(
                                        R.string.vod_title));
                        intent.setClass(mContext,
                                VodPlayActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                    }
                    break;
                // Column set with a non-empty vsetId: category 2 and cid "lanmu=1".
                case 4:

                    if (interactlive1Bean.getVsetId() != null
                            && !interactlive1Bean.getVsetId().equals("")) {
                        intent.putExtra("wch",
                                "推荐/精选/" + title + "/"
                                        + interactlive1Bean.getTitle());
                        intent.putExtra("vsetid", interactlive1Bean.getVsetId());
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", "lanmu=1");
                        intent.putExtra("title", interactlive1Bean.getTitle());
                        // pid is sent here even though only vsetId was checked.
                        intent.putExtra("pid", interactlive1Bean.getVid());
                        intent.putExtra("vsetType", interactlive1Bean.getVsetType());
                        intent.putExtra("columnSo",
                                interactlive1Bean.getColumnSo());
                        intent.putExtra("vsetPageid",
                                interactlive1Bean.getVsetPageid());
                        intent.putExtra("yijiTitle", mContext
                                .getResources().getString(
                                        R.string.vod_title));
                        intent.setClass(mContext,
                                VodPlayActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                    }
                    break;
                // Types 5 and 6 start without an id check.
                case 5:
                case 6:
                    intent.putExtra("wch", "推荐/精选/" + title + "/"
                            + interactlive1Bean.getTitle());
                    intent.putExtra("vsetid", interactlive1Bean.getVsetId());
                    intent.putExtra("listUrl", interactlive1Bean.getListUrl());

                    // Category 4 for type 5, 3 for type 6. The cid is "cid=cn00".
                    if (type == 5) {
                        intent.putExtra("category", 4);
                    } else {
                        intent.putExtra("category", 3);
                    }
                    intent.putExtra("cid", "cid=cn00");
                    intent.putExtra("vsetType", interactlive1Bean.getVsetType());
                    intent.putExtra("pid", interactlive1Bean.getVid());
                    intent.putExtra("title", interactlive1Bean.getTitle());
                    intent.putExtra("columnSo", interactlive1Bean.getColumnSo());
                    intent.putExtra("vsetPageid",
                            interactlive1Bean.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext
                            .getResources().getString(R.string.vod_title));
                    // 点播详情
                    intent.putExtra("pid", interactlive1Bean.getVid());
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                // Web page on pcUrl, with empty statistics extras.
                case 7:
                    // h5页面
                    intent.setClass(mContext,
                            HudongWebActivity.class);
                    intent.putExtra("mPath", interactlive1Bean.getPcUrl());
                    intent.putExtra("mTitle", interactlive1Bean.getTitle());
                    intent.putExtra("mImgUrl", interactlive1Bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                // Live notice: BigImageBeanUtils converts the entry, as in the grid overload.
                case 8:
                    // 直播跳转
                    intent.putExtra("wch", "推荐/精选/列表");
                    LiveHomeCategory.DataEntity.ItemsEntity newbean = BigImageBeanUtils.getInstance().convertLiveBean(interactlive1Bean);
                    intent.putExtra("liveBean", newbean);
                    intent.setClass(mContext, PlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                // Category screens picked by categoryId.
                case 9:

                    // Empty or null categoryId skips the case and its transition.
                    if (!TextUtils.isEmpty(interactlive1Bean.getCategoryId())) {
                        // -1 stays on a failed parse, and nothing opens.
                        int column = -1;
                        try {
                            column = Integer.parseInt(interactlive1Bean
                                    .getCategoryId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // No NEW_TASK on this intent, so mContext must be an Activity.
                        intent = new Intent();
                        switch (column) {
                            // Category 1 sends categoryUrl under listUrl.
                            case 1:
                                // 春晚回顾
                                intent.setClass(mContext,
                                        ChunWanReviewActivity.class);
                                intent.putExtra("title", interactlive1Bean.getTitle());
                                intent.putExtra("listUrl",
                                        interactlive1Bean.getCategoryUrl());
                                mContext.startActivity(intent);
                                break;
                            // Category 2 uses the "all_lm_news" base path.
                            case 2:
                                // 央视动态
                                intent.setClass(mContext,
                                        ColumnDyanmicActivity.class);
                                intent.putExtra("url",
                                        AppContext.getBasePath()
                                                .get("all_lm_news"));
                                intent.putExtra("title", interactlive1Bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            // Categories 3 and 9 send only the title.
                            case 3:
                                // 栏目集锦
                                intent.setClass(mContext,
                                        ColumnListActivity.class);
                                intent.putExtra("title", interactlive1Bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            case 9:
                                // 易记回顾
                                intent.setClass(mContext,
                                        RetrieveActivity.class);
                                intent.putExtra("title", interactlive1Bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            case 10:
                                //VR
                                intent.setClass(mContext, VRActivity.class);
                                intent.putExtra("url", interactlive1Bean.getCategoryUrl());
                                intent.putExtra("title", interactlive1Bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            case 11:
                                // 专题推荐
                                intent.setClass(mContext,
                                        TopicNewRecommendActivity.class);
                                intent.putExtra("url", interactlive1Bean.getCategoryUrl());
                                intent.putExtra("title", interactlive1Bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            case 16:
                                // 听音乐
                                intent.setClass(mContext,
                                        MusicPlayerActivity.class);
                                intent.putExtra("url", interactlive1Bean.getCategoryUrl());
                                intent.putExtra("title", interactlive1Bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            case 15:
                                // 精彩专题
                                intent.setClass(mContext, SplendidTopicActivity.class);
                                intent.putExtra("url", interactlive1Bean.getCategoryUrl());
                                intent.putExtra("title", interactlive1Bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            // Categories 17 and 18 share the special-topic screen, with their
                            // number as type.
                            case 17:
                            case 18:
                                //专题-跳转详情列表
                                intent.setClass(mContext, SpecialtopicActivity.class);
                                intent.putExtra("url", interactlive1Bean.getCategoryUrl());
                                intent.putExtra("title", interactlive1Bean.getTitle());
                                intent.putExtra("doubleTitle", "0");
                                intent.putExtra("type", column);
                                mContext.startActivity(intent);
                                break;
                        }
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                    }
                    break;
                // Types 11 to 13 load interactid in the web screen.
                case 11:
                    // h5页面
                    intent.setClass(mContext,
                            HudongWebActivity.class);
                    intent.putExtra("mPath", interactlive1Bean.getInteractid());
                    intent.putExtra("mTitle", interactlive1Bean.getTitle());
                    intent.putExtra("mImgUrl", interactlive1Bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                case 12:
                    intent.setClass(mContext,
                            HudongWebActivity.class);
                    intent.putExtra("mPath", interactlive1Bean.getInteractid());
                    intent.putExtra("mTitle", interactlive1Bean.getTitle());
                    intent.putExtra("mImgUrl", interactlive1Bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                case 13:
                    intent.setClass(mContext,
                            HudongWebActivity.class);
                    intent.putExtra("mPath", interactlive1Bean.getInteractid());
                    intent.putExtra("mTitle", interactlive1Bean.getTitle());
                    intent.putExtra("mImgUrl", interactlive1Bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                // Chat detail with interactid as mId.
                case 14:
                    intent.setClass(mContext,
                            ChatDetailActivity.class);
                    intent.putExtra("mId", interactlive1Bean.getInteractid());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                // Types 16 and 17 pass interactid to Navigator.navigateToInteraction.
                case 16:
                case 17:
                    Navigator.navigateToInteraction(mContext, interactlive1Bean.getInteractid());
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                // Type 18 hands interactid to TransferStation's watch-chat navigation.
                case 18:
                    TransferStation.getInstance().navigateToWatchChatPlace(mContext, interactlive1Bean.getInteractid());
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                // Image-text screen through its static starter.
                case 19:
                    //图文直播
                    ImageTextActivity.startImageTextActivity((Activity) mContext, null, interactlive1Bean.getInteractid());
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                // Atlas screen with shareUrl and interactid.
                case 20:
                    //图集集合化
                    AtlasActivity.startAtlasActivity((Activity) mContext, interactlive1Bean.getShareUrl(), interactlive1Bean.getInteractid());
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                // Type 23 opens InterLiveTuWenActivity with interactid as detailUrl.
                case 23:
                    //图文直播
                    intent.setClass(AppContext.getInstance(), InterLiveTuWenActivity.class);
                    intent.putExtra("detailUrl", interactlive1Bean.getInteractid());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                // Ad screen on the entry's pcUrl.
                case 24:
                    // 广告图+链接
                    intent.setClass(mContext, AdActivity.class);
                    intent.putExtra("url", interactlive1Bean.getPcUrl());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
            }


        }
    }
}
