/*
 * Turns a click on a recommended-content item into navigation to the matching screen. Each public
 * method first records a tracking event through AppContext. The three vtype dispatchers then parse
 * the item's vtype into an int and pick a target from one shared table. They fill an Intent with
 * that item's fields, start it from the stored context, and apply a slide-in-from-right
 * transition. A vtype of 9 leads to a second table keyed by the item's categoryId. The fourth
 * method skips the table: it converts a TV live entry and always opens PlayActivity. Every method
 * relies on the constructor's context being an Activity, because it is cast to Activity after each
 * launch.
 */
package cn.ixtato.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.navigation.Navigator;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.hudong.InterTvLiveBean;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.utils.ClumLiveBeanUtils;
import cn.ixtato.restructure.utils.LiveBeanUtils;
import cn.ixtato.ui.activity.AdActivity;
import cn.ixtato.ui.activity.ChatDetailActivity;
import cn.ixtato.ui.activity.HudongWebActivity;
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
import cn.ixtato.ui.detailspage.splendid.entity.SplendidTopicDataBean;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.detailspage.vr.activtiy.VRActivity;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.bean.MicroVideoBean;
import cn.ixtato.zongyichunwan.R;

import com.ralrobex.good.roundimage.TransferStation;

import java.util.List;

/**
 * Description :   常用 响应事件监听器
 */

public class CommonItemClickListener {
    /**
     * Context that every screen is started from. The click methods cast it to Activity for
     * overridePendingTransition and for the image-text and atlas starters, so a non-Activity
     * context passed to the constructor makes those casts throw ClassCastException at click time
     * rather than at construction.
     */
    private Context mContext;
    private long lastClickTime = 0;
    private List items;
    private int position;

    /**
     * Keeps the given context as is, with no check. A null context only fails later, at the first
     * resource lookup or startActivity inside a click method, after the tracking event has already
     * been recorded.
     */
    public CommonItemClickListener(Context mContext) {
        this.mContext = mContext;
    }




    /**
     * Handles a click on a splendid-topic item. The category argument feeds only the tracking
     * call; routing depends on vtype alone, plus categoryId when vtype is 9. This is the only
     * vtype dispatcher whose categoryId table also handles ids 17 and 18.
     */
    public void splendidEventClick(SplendidTopicDataBean.DataBean.ItemListBean itemListBean, String category) {
        // Tracking runs before any parsing or field check, so every click is counted, including
        // clicks whose vtype, vid or vsetId turn out unusable and open nothing. Argument order is
        // item title, the literal "专题", the caller's category, an empty string, "点击", and another
        // empty string.
        AppContext.setTrackEvent(itemListBean.getTitle(), "专题", category, "", "点击", "");
        Intent intent = new Intent();
        // The flag goes on this one intent, which most branches fill and launch. Branches that
        // call a static starter or navigator (16 to 20) never launch this intent. Branch 9 swaps
        // in a fresh Intent, so neither carries the flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // If vtype is null or not a number, type stays 0, which matches no case. The click has
        // already been tracked, and no screen opens.
        int type = 0;
        try {
            type = Integer.valueOf(itemListBean.getVtype());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Outer table: 1 is a single VOD; 2 to 4 are VOD sets; 5 and 6 are searches. 7 and 11 to
        // 13 open the web screen; 8 opens live play; 9 goes to the categoryId table; 14 opens
        // chat. 16 to 20, 23 and 24 open interaction, image-text, atlas, live text and ad screens.
        // Any value without a case, such as 0, 10, 15, 21, 22 or a negative number, starts nothing
        // and applies no transition.
        switch (type) {
            case 1:
                // 点播单视频
                if (itemListBean.getVid() != null && !itemListBean.getVid().equals("")) {
                    // Only this case sends singleVideo and ScreenOrientation as true, together
                    // with shareUrl, imgUrl and adid. The set cases send vsetid, category and cid
                    // instead, so VodPlayActivity receives two different shapes of extras
                    // depending on the vtype.
                    intent.putExtra("pid", itemListBean.getVid());
                    intent.putExtra("title", itemListBean.getTitle());  //传个标题
                    intent.putExtra("shareUrl", itemListBean.getShareUrl());
                    intent.putExtra("imgUrl", itemListBean.getImgUrl());
                    intent.putExtra("singleVideo", true);               // 代表单视频播放，播放结束不会自动播放下一个
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    // The single-video breadcrumb is the fixed "推荐/精选/" with no title. The set and
                    // search cases append a second slash and the title.
                    intent.putExtra("wch", "推荐/精选/");
                    // adid comes from the item's categoryAid, and case 1 is the only branch in
                    // this table that reads it.
                    intent.putExtra("adid", itemListBean.getCategoryAid());

                    intent.setClass(mContext, VodPlayActivity.class);
                    // Start and transition both sit inside the vid check. A null or empty vid
                    // therefore leaves the click tracked but shows no screen and plays no
                    // animation.
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }

                break;
            case 2:
                // 点播列表/电视剧列表
                if (itemListBean.getVsetId() != null && !itemListBean.getVsetId().equals("")) {
                    // The vsetId check guards this whole case. A null or empty vsetId launches
                    // nothing, in the same way a missing vid does in case 1.
                    intent.putExtra("vsetid", itemListBean.getVsetId());
                    // Inside case 2 the switch has already fixed type at 2, so this test always
                    // passes. The intent gets category 1 plus the item's vsetCid, and the else
                    // branch never runs here.
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", itemListBean.getVsetCid());
                    }
                    else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", itemListBean.getVsetCid());
                    }
                    // The breadcrumb is built by plain concatenation. A title of "Drama" gives
                    // "推荐/精选//Drama", and a null title gives "推荐/精选//null", because Java string
                    // concatenation renders null as that text.
                    intent.putExtra("wch", "推荐/精选//"+itemListBean.getTitle());
                    // pid is read from vid even though this case is gated only on vsetId.
                    // VodPlayActivity can therefore receive a set launch whose pid is null or
                    // empty.
                    intent.putExtra("pid", itemListBean.getVid());
                    intent.putExtra("vsetType", itemListBean.getVsetType());
                    intent.putExtra("title", itemListBean.getTitle());
                    intent.putExtra("columnSo", itemListBean.getColumnSo());
                    intent.putExtra("vsetPageid", itemListBean.getVsetPageid());
                    // yijiTitle is resolved from the app's vod_title string resource on each
                    // click. Every VOD case sends the same localized text, whatever the item's own
                    // title.
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }

                break;
            case 3:
                // 点播列表/综艺节目列表
                if (itemListBean.getVsetId() != null && !itemListBean.getVsetId().equals("")) {

                    intent.putExtra("vsetid", itemListBean.getVsetId());

                    // In case 3 type is 3, so this test fails and the else branch sends category 2
                    // with vsetCid. Apart from the breadcrumb print after the start call, that
                    // category value is the only difference from the case 2 extras.
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", itemListBean.getVsetCid());
                    }
                    else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", itemListBean.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/精选//"+itemListBean.getTitle());

                    intent.putExtra("pid", itemListBean.getVid());
                    intent.putExtra("vsetType", itemListBean.getVsetType());
                    intent.putExtra("title", itemListBean.getTitle());
                    intent.putExtra("columnSo", itemListBean.getColumnSo());
                    intent.putExtra("vsetPageid", itemListBean.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    // Writes the crumb value to standard output once startActivity has returned.
                    // It is not added to the intent and does not change what VodPlayActivity
                    // receives.
                    System.out.print(Crumb.getCrumb());
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }

                break;
            case 4:
                // 点播列表/栏目列表
                if (itemListBean.getVsetId() != null && !itemListBean.getVsetId().equals("")) {
                    // Column sets send the same category 2 as case 3. They replace the item's
                    // vsetCid with a fixed cid string, so any vsetCid the item carries is ignored
                    // here.
                    intent.putExtra("pid", itemListBean.getVid());
                    intent.putExtra("vsetid", itemListBean.getVsetId());
                    // category==2为栏目
                    intent.putExtra("category", 2);
                    // cid 固定传 lanmu=1
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType", itemListBean.getVsetType());
                    intent.putExtra("columnSo", itemListBean.getColumnSo());
                    intent.putExtra("wch", "推荐/精选//"+itemListBean.getTitle());
                    intent.putExtra("title", itemListBean.getTitle());
                    intent.putExtra("vsetPageid", itemListBean.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
            case 5:
            case 6:

                //关键词/libraryKeyword ： 跳转到云搜索
                // 5 云搜索  6 人工搜索
                intent.putExtra("wch", "推荐/精选//"+itemListBean.getTitle());
                // Unlike cases 1 to 4, the search cases check neither vid nor vsetId. They always
                // launch VodPlayActivity and pass on whatever those getters return, null included.
                intent.putExtra("pid", itemListBean.getVid());
                intent.putExtra("vsetid", itemListBean.getVsetId());
                // listUrl comes from the item and is sent only by the search cases among the VOD
                // launches. Cases 1 to 4 never include it.
                intent.putExtra("listUrl", itemListBean.getListUrl());
                // Type 5 maps to category 4 and type 6 to category 3. Both share the fixed cid
                // "cid=cn00", so category is the only extra that tells the two searches apart.
                if (type == 5) {
                    intent.putExtra("category", 4);
                }
                else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType", itemListBean.getVsetType());
                intent.putExtra("title", itemListBean.getTitle());
                intent.putExtra("columnSo", itemListBean.getColumnSo());
                intent.putExtra("vsetPageid", itemListBean.getVsetPageid());
                intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 7:
                // 欲访问的地址
                intent.setClass(mContext, HudongWebActivity.class);
                // Case 7 opens the web screen at the item's pcUrl. Cases 11 to 13 launch the same
                // screen with the same keys, but put interactid into mPath instead of a URL field.
                intent.putExtra("mPath", itemListBean.getPcUrl());
                intent.putExtra("mTitle", itemListBean.getTitle());
                intent.putExtra("mImgUrl", itemListBean.getImgUrl());
                // From this listener the statistics keys are always empty strings, in every
                // web-screen case.
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 8:
                // The item is converted into the live entity before the intent is filled, and no
                // item field is checked first. Once the conversion returns, case 8 always launches
                // PlayActivity with the result under liveBean.
                LiveHomeCategory.DataEntity.ItemsEntity newbean = ClumLiveBeanUtils.getInstance().convertLiveBean(itemListBean);
                // 直播

                intent.putExtra("wch", "推荐/精选/列表");
                // The breadcrumb here is the fixed "推荐/精选/列表" with no title appended. The TV live
                // overload at the end of the class uses "推荐/精选/正在直播" for the same PlayActivity.
                intent.putExtra("liveBean", newbean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;

            // The categoryId table opens list and feature screens instead of a single item. The
            // outer check uses TextUtils.isEmpty, which treats a null categoryId and an empty one
            // alike, so both skip the whole case without a transition.
            case 9:
                // 点播cateGory ID
                //1春晚回看 2=新闻联播 3 =栏目 9=检索 10=VR 11=主题活动 15 =纪录片看点 16=音乐 17=纪录片 18=纪录片/详情页
                if (!TextUtils.isEmpty(itemListBean.getCategoryId())) {
                    //跳转列表
                    int cateGory = -1;
                    // A non-empty categoryId can still fail to parse. This catch takes any
                    // exception and leaves cateGory at -1, which no inner case matches. For
                    // example, "16" opens the music player, while "16a" or " 16" throws and opens
                    // nothing.
                    try {
                        cateGory = Integer.parseInt(itemListBean.getCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The outer intent is thrown away here. Every screen started from this table
                    // gets a fresh intent with no FLAG_ACTIVITY_NEW_TASK, unlike the other VOD and
                    // web launches in this method.
                    intent = new Intent();

                    // Inner ids with a screen are 1, 2, 3, 9, 10, 11, 15, 16, 17 and 18. Any other
                    // parsed number, and -1, falls through without starting anything. The slide
                    // transition after the inner switch still runs in that case, because it sits
                    // outside the switch.
                    switch (cateGory) {
                        // 1春晚回看
                        case 1:
                            intent.setClass(mContext, ChunWanReviewActivity.class);
                            intent.putExtra("title", itemListBean.getTitle());
                            // Review takes the item's categoryUrl under the key listUrl. The VR,
                            // topic, documentary, music and feature screens below receive the same
                            // field under the key url.
                            intent.putExtra("listUrl", itemListBean.getCategoryUrl());
                            mContext.startActivity(intent);
                            break;
                        // 2=新闻联播
                        case 2:
                            intent.setClass(mContext, ColumnDyanmicActivity.class);
                            // The news column ignores the item's categoryUrl. It reads the
                            // "all_lm_news" entry from AppContext's base-path map, so every item
                            // with categoryId 2 opens the same address, whichever item was
                            // clicked.
                            intent.putExtra("url", AppContext.getBasePath().get("all_lm_news"));
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //3 =栏目
                        case 3:
                            intent.setClass(mContext, ColumnListActivity.class);
                            // The column list gets only the title, with no URL or id. The retrieve
                            // screen for id 9 is launched the same way.
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //11 =主题活动
                        case 11:
                            intent.setClass(mContext, TopicNewRecommendActivity.class);
                            // Topic activities get the item's categoryUrl, so the address comes
                            // from the clicked item, unlike the fixed news address of id 2.
                            intent.putExtra("url", itemListBean.getCategoryUrl());
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //9=检索
                        case 9:
                            intent.setClass(mContext, RetrieveActivity.class);
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //10=VR
                        case 10:
                            intent.setClass(mContext, VRActivity.class);
                            // The VR screen takes the same url and title pair as ids 11, 15 and
                            // 16. Only the target class differs among these four.
                            intent.putExtra("url", itemListBean.getCategoryUrl());
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);

                            break;
                        //15 =纪录片
                        case 15:
                            intent.setClass(mContext, SplendidTopicActivity.class);
                            intent.putExtra("url", itemListBean.getCategoryUrl());
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //16=音乐
                        case 16:
                            intent.setClass(mContext, MusicPlayerActivity.class);
                            intent.putExtra("url", itemListBean.getCategoryUrl());
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;

                        //17=纪录片
                        case 17:
                            //18 = 纪录片/详情页
                        case 18:
                            // Ids 17 and 18 share one launch. The parsed id itself goes out as the
                            // int extra type (17 or 18), and that is the only extra that differs
                            // between the two. doubleTitle is always the string "0".
                            intent.setClass(mContext, SpecialtopicActivity.class);
                            intent.putExtra("url", itemListBean.getCategoryUrl());
                            intent.putExtra("title", itemListBean.getTitle());
                            intent.putExtra("doubleTitle", "0");
                            intent.putExtra("type", cateGory);
                            mContext.startActivity(intent);
                            break;
                    }
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }


                break;
            case 11:
                // 点播跳转活动 interactid
                intent.setClass(mContext, HudongWebActivity.class);
                // mPath carries interactid rather than a URL field in case 11. Cases 12 and 13
                // repeat these extras exactly, so these three vtypes cannot be told apart from the
                // intent alone.
                intent.putExtra("mPath", itemListBean.getInteractid());
                intent.putExtra("mTitle", itemListBean.getTitle());
                intent.putExtra("mImgUrl", itemListBean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 12:
                // 动态 interactid
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", itemListBean.getInteractid());
                intent.putExtra("mTitle", itemListBean.getTitle());
                intent.putExtra("mImgUrl", itemListBean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 13:
                // 活动列表 interactid
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", itemListBean.getInteractid());
                intent.putExtra("mTitle", itemListBean.getTitle());
                intent.putExtra("mImgUrl", itemListBean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 14:
                // 聊天 interactid
                intent.setClass(mContext, ChatDetailActivity.class);
                // Chat receives interactid under the key mId, with no title or image. interactid
                // is not checked, so a null id still starts the chat screen.
                intent.putExtra("mId", itemListBean.getInteractid());
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            // Ids 16 and 17 both delegate to Navigator with the context and interactid. The intent
            // built at the top of the method is not passed along, so it is never started on this
            // path. The slide transition is applied after the navigator returns.
            case 16:
            case 17:
                // interactid
                Navigator.navigateToInteraction(mContext, itemListBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            // Routes through the TransferStation singleton with the same two arguments. As with
            // the navigator, the prepared intent and its flag are not used here.
            case 18:
                // interactid
                TransferStation.getInstance().navigateToWatchChatPlace(mContext, itemListBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            // The image-text starter needs an Activity, hence the cast. Its middle argument is
            // always null from this listener, so interactid alone identifies the content.
            case 19:
                // interactid 图文id
                ImageTextActivity.startImageTextActivity((Activity) mContext,null,itemListBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;

            // The atlas starter takes shareUrl first and interactid second. It also needs an
            // Activity, and no title is passed to it.
            case 20:
                // 图集id 无title
                AtlasActivity.startAtlasActivity((Activity) mContext,itemListBean.getShareUrl(), itemListBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            // setClass takes its context only to get the package name, so using the application
            // instance from AppContext resolves the same target as mContext would. The launch
            // itself still goes through mContext and keeps NEW_TASK.
            case 23:
                // 点播跳转互动图文直播 interactid
                intent.setClass(AppContext.getInstance(), InterLiveTuWenActivity.class);
                intent.putExtra("detailUrl", itemListBean.getInteractid());
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            // The ad screen receives pcUrl under the key url. Case 7 reads that same field for the
            // web screen under mPath.
            case 24:
                // 跳转广告h5
                intent.setClass(mContext, AdActivity.class);
                intent.putExtra("url", itemListBean.getPcUrl());
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;

        }
    }



    /**
     * Same outer table as splendidEventClick, fed from a micro-video header presenter. Its
     * categoryId table stops at 16, so ids 17 and 18, which the splendid handler sends to
     * SpecialtopicActivity, open nothing here apart from the transition.
     */
    public void microVideoHeaderEventClick(MicroVideoBean.DataBean.PresenterBean presenterBean, String category) {
        // Tracking uses the presenter's title with the same labels as the splendid handler. The
        // category argument again feeds only tracking, not routing.
        AppContext.setTrackEvent(presenterBean.getTitle(), "专题", category, "", "点击", "");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // As in splendidEventClick, a null or non-numeric vtype leaves type at 0, so the click is
        // tracked and nothing opens.
        int type = 0;
        try {
            type = Integer.valueOf(presenterBean.getVtype());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Every case mirrors splendidEventClick and reads the same getters from presenterBean. A
        // new vtype or a changed extra must be repeated in all three dispatchers, or the item
        // types will route differently.
        switch (type) {
            case 1:
                // 点播单视频
                if (presenterBean.getVid() != null && !presenterBean.getVid().equals("")) {
                    // Single-video launch needs a non-empty vid, as for splendid items. Otherwise
                    // the click is only tracked.
                    intent.putExtra("pid", presenterBean.getVid());
                    intent.putExtra("title", presenterBean.getTitle());  //传个标题
                    intent.putExtra("shareUrl", presenterBean.getShareUrl());
                    intent.putExtra("imgUrl", presenterBean.getImgUrl());
                    intent.putExtra("singleVideo", true);               // 代表单视频播放，播放结束不会自动播放下一个
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.putExtra("wch", "推荐/精选/");
                    intent.putExtra("adid", presenterBean.getCategoryAid());

                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }

                break;
            case 2:
                // 点播列表/电视剧列表
                if (presenterBean.getVsetId() != null && !presenterBean.getVsetId().equals("")) {
                    intent.putExtra("vsetid", presenterBean.getVsetId());
                    // type is 2 inside this case, so category 1 is sent with the presenter's
                    // vsetCid.
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", presenterBean.getVsetCid());
                    }
                    else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", presenterBean.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/精选//"+presenterBean.getTitle());
                    intent.putExtra("pid", presenterBean.getVid());
                    intent.putExtra("vsetType", presenterBean.getVsetType());
                    intent.putExtra("title", presenterBean.getTitle());
                    intent.putExtra("columnSo", presenterBean.getColumnSo());
                    intent.putExtra("vsetPageid", presenterBean.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }

                break;
            case 3:
                // 点播列表/综艺节目列表
                if (presenterBean.getVsetId() != null && !presenterBean.getVsetId().equals("")) {

                    intent.putExtra("vsetid", presenterBean.getVsetId());

                    // type is 3 here, so the else branch sends category 2. That matches the
                    // splendid handler's case 3.
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", presenterBean.getVsetCid());
                    }
                    else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", presenterBean.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/精选//"+presenterBean.getTitle());

                    intent.putExtra("pid", presenterBean.getVid());
                    intent.putExtra("vsetType", presenterBean.getVsetType());
                    intent.putExtra("title", presenterBean.getTitle());
                    intent.putExtra("columnSo", presenterBean.getColumnSo());
                    intent.putExtra("vsetPageid", presenterBean.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    System.out.print(Crumb.getCrumb());
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }

                break;
            case 4:
                // 点播列表/栏目列表
                if (presenterBean.getVsetId() != null && !presenterBean.getVsetId().equals("")) {
                    // Column sets ignore vsetCid and send the fixed cid used by the other two
                    // dispatchers.
                    intent.putExtra("pid", presenterBean.getVid());
                    intent.putExtra("vsetid", presenterBean.getVsetId());
                    // category==2为栏目
                    intent.putExtra("category", 2);
                    // cid 固定传 lanmu=1
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType", presenterBean.getVsetType());
                    intent.putExtra("columnSo", presenterBean.getColumnSo());
                    intent.putExtra("wch", "推荐/精选//"+presenterBean.getTitle());
                    intent.putExtra("title", presenterBean.getTitle());
                    intent.putExtra("vsetPageid", presenterBean.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
            case 5:
            case 6:

                //关键词/libraryKeyword ： 跳转到云搜索
                // 5 云搜索  6 人工搜索
                intent.putExtra("wch", "推荐/精选//"+presenterBean.getTitle());
                // The search launch checks no ids, so it always starts VodPlayActivity once vtype
                // is 5 or 6.
                intent.putExtra("pid", presenterBean.getVid());
                intent.putExtra("vsetid", presenterBean.getVsetId());
                intent.putExtra("listUrl", presenterBean.getListUrl());
                // 5 becomes category 4 and 6 becomes category 3, both with the fixed cid
                // "cid=cn00".
                if (type == 5) {
                    intent.putExtra("category", 4);
                }
                else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType", presenterBean.getVsetType());
                intent.putExtra("title", presenterBean.getTitle());
                intent.putExtra("columnSo", presenterBean.getColumnSo());
                intent.putExtra("vsetPageid", presenterBean.getVsetPageid());
                intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 7:
                // 欲访问的地址
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", presenterBean.getPcUrl());
                intent.putExtra("mTitle", presenterBean.getTitle());
                intent.putExtra("mImgUrl", presenterBean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 8:
                // Uses a convertLiveBean overload that takes the presenter type. Whatever it
                // returns goes straight into the liveBean extra without a check.
                LiveHomeCategory.DataEntity.ItemsEntity newbean = ClumLiveBeanUtils.getInstance().convertLiveBean(presenterBean);
                // 直播

                intent.putExtra("wch", "推荐/精选/列表");
                intent.putExtra("liveBean", newbean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;

            case 9:
                // 点播cateGory ID
                //1春晚回看 2=新闻联播 3 =栏目 9=检索 10=VR 11=主题活动 15 =纪录片看点 16=音乐
                if (!TextUtils.isEmpty(presenterBean.getCategoryId())) {
                    //跳转列表
                    int cateGory = -1;
                    try {
                        // If the presenter's categoryId is not numeric, cateGory stays at -1.
                        // Nothing starts, but the transition after the inner switch still runs.
                        cateGory = Integer.parseInt(presenterBean.getCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Fresh intent without NEW_TASK, as in the splendid handler's categoryId
                    // table.
                    intent = new Intent();

                    // This table has no case for 17 or 18. Those ids behave like any other
                    // unmatched id here.
                    switch (cateGory) {
                        // 1春晚回看
                        case 1:
                            intent.setClass(mContext, ChunWanReviewActivity.class);
                            intent.putExtra("title", presenterBean.getTitle());
                            intent.putExtra("listUrl", presenterBean.getCategoryUrl());
                            mContext.startActivity(intent);
                            break;
                        // 2=新闻联播
                        case 2:
                            intent.setClass(mContext, ColumnDyanmicActivity.class);
                            // Id 2 again opens the shared "all_lm_news" address from the base-path
                            // map rather than the presenter's categoryUrl.
                            intent.putExtra("url", AppContext.getBasePath().get("all_lm_news"));
                            intent.putExtra("title", presenterBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //3 =栏目
                        case 3:
                            intent.setClass(mContext, ColumnListActivity.class);
                            intent.putExtra("title", presenterBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //11 =主题活动
                        case 11:
                            intent.setClass(mContext, TopicNewRecommendActivity.class);
                            intent.putExtra("url", presenterBean.getCategoryUrl());
                            intent.putExtra("title", presenterBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //9=检索
                        case 9:
                            intent.setClass(mContext, RetrieveActivity.class);
                            intent.putExtra("title", presenterBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //10=VR
                        case 10:
                            intent.setClass(mContext, VRActivity.class);
                            intent.putExtra("url", presenterBean.getCategoryUrl());
                            intent.putExtra("title", presenterBean.getTitle());
                            mContext.startActivity(intent);

                            break;
                        //15 =纪录片
                        case 15:
                            intent.setClass(mContext, SplendidTopicActivity.class);
                            intent.putExtra("url", presenterBean.getCategoryUrl());
                            intent.putExtra("title", presenterBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //16=音乐
                        case 16:
                            intent.setClass(mContext, MusicPlayerActivity.class);
                            intent.putExtra("url", presenterBean.getCategoryUrl());
                            intent.putExtra("title", presenterBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                    }
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }


                break;
            case 11:
                // 点播跳转活动 interactid
                intent.setClass(mContext, HudongWebActivity.class);
                // Cases 11 to 13 pass interactid as mPath, with empty statistics extras, exactly
                // as for splendid items.
                intent.putExtra("mPath", presenterBean.getInteractid());
                intent.putExtra("mTitle", presenterBean.getTitle());
                intent.putExtra("mImgUrl", presenterBean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 12:
                // 动态 interactid
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", presenterBean.getInteractid());
                intent.putExtra("mTitle", presenterBean.getTitle());
                intent.putExtra("mImgUrl", presenterBean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 13:
                // 活动列表 interactid
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", presenterBean.getInteractid());
                intent.putExtra("mTitle", presenterBean.getTitle());
                intent.putExtra("mImgUrl", presenterBean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 14:
                // 聊天 interactid
                intent.setClass(mContext, ChatDetailActivity.class);
                // Chat receives the presenter's interactid as mId and nothing else.
                intent.putExtra("mId", presenterBean.getInteractid());
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 16:
            case 17:
                // interactid
                Navigator.navigateToInteraction(mContext, presenterBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 18:
                // interactid
                TransferStation.getInstance().navigateToWatchChatPlace(mContext, presenterBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 19:
                // interactid 图文id
                ImageTextActivity.startImageTextActivity((Activity) mContext,null,presenterBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;

            case 20:
                // 图集id 无title
                AtlasActivity.startAtlasActivity((Activity) mContext,presenterBean.getShareUrl(), presenterBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 23:
                // 点播跳转互动图文直播 interactid
                intent.setClass(AppContext.getInstance(), InterLiveTuWenActivity.class);
                intent.putExtra("detailUrl", presenterBean.getInteractid());
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 24:
                // 跳转广告h5
                intent.setClass(mContext, AdActivity.class);
                // The ad screen gets pcUrl as url, matching the other two dispatchers.
                intent.putExtra("url", presenterBean.getPcUrl());
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;

        }
    }

    /**
     * Same dispatch again, for micro-video list items. A bad vtype is caught here as well.
     */
    public void microVideoEventClick(MicroVideoBean.DataBean.ItemListBean itemListBean, String category) {
        // Tracking again precedes parsing, so malformed list items are still counted. The labels
        // match the other two topic dispatchers.
        AppContext.setTrackEvent(itemListBean.getTitle(), "专题", category, "", "点击", "");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If vtype fails to parse, type stays 0. No case matches 0, so a null or malformed vtype
        // only records the click and opens nothing. The two sibling methods behave the same way.
        int type = 0;
        try {
            type = Integer.valueOf(itemListBean.getVtype());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // Case layout is identical to microVideoHeaderEventClick, including the categoryId table
        // that lacks 17 and 18. Differences only appear if the item types' getters return
        // different data.
        switch (type) {
            case 1:
                // 点播单视频
                if (itemListBean.getVid() != null && !itemListBean.getVid().equals("")) {
                    // A null or empty vid skips the whole single-video branch, including the
                    // transition.
                    intent.putExtra("pid", itemListBean.getVid());
                    intent.putExtra("title", itemListBean.getTitle());  //传个标题
                    intent.putExtra("shareUrl", itemListBean.getShareUrl());
                    intent.putExtra("imgUrl", itemListBean.getImgUrl());
                    intent.putExtra("singleVideo", true);               // 代表单视频播放，播放结束不会自动播放下一个
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.putExtra("wch", "推荐/精选/");
                    intent.putExtra("adid", itemListBean.getCategoryAid());

                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }

                break;
            case 2:
                // 点播列表/电视剧列表
                if (itemListBean.getVsetId() != null && !itemListBean.getVsetId().equals("")) {
                    intent.putExtra("vsetid", itemListBean.getVsetId());
                    // type is 2 in this case, so the intent carries category 1 and vsetCid.
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", itemListBean.getVsetCid());
                    }
                    else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", itemListBean.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/精选//"+itemListBean.getTitle());
                    intent.putExtra("pid", itemListBean.getVid());
                    intent.putExtra("vsetType", itemListBean.getVsetType());
                    intent.putExtra("title", itemListBean.getTitle());
                    intent.putExtra("columnSo", itemListBean.getColumnSo());
                    intent.putExtra("vsetPageid", itemListBean.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }

                break;
            case 3:
                // 点播列表/综艺节目列表
                if (itemListBean.getVsetId() != null && !itemListBean.getVsetId().equals("")) {

                    intent.putExtra("vsetid", itemListBean.getVsetId());

                    // type is 3 here, so category 2 is chosen. The crumb print below follows the
                    // start call and does not touch the intent.
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", itemListBean.getVsetCid());
                    }
                    else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", itemListBean.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/精选//"+itemListBean.getTitle());

                    intent.putExtra("pid", itemListBean.getVid());
                    intent.putExtra("vsetType", itemListBean.getVsetType());
                    intent.putExtra("title", itemListBean.getTitle());
                    intent.putExtra("columnSo", itemListBean.getColumnSo());
                    intent.putExtra("vsetPageid", itemListBean.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    System.out.print(Crumb.getCrumb());
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }

                break;
            case 4:
                // 点播列表/栏目列表
                if (itemListBean.getVsetId() != null && !itemListBean.getVsetId().equals("")) {
                    // Column sets send category 2 with the fixed cid, ignoring the list item's
                    // vsetCid.
                    intent.putExtra("pid", itemListBean.getVid());
                    intent.putExtra("vsetid", itemListBean.getVsetId());
                    // category==2为栏目
                    intent.putExtra("category", 2);
                    // cid 固定传 lanmu=1
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType", itemListBean.getVsetType());
                    intent.putExtra("columnSo", itemListBean.getColumnSo());
                    intent.putExtra("wch", "推荐/精选//"+itemListBean.getTitle());
                    intent.putExtra("title", itemListBean.getTitle());
                    intent.putExtra("vsetPageid", itemListBean.getVsetPageid());
                    intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    intent.setClass(mContext, VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
            case 5:
            case 6:

                //关键词/libraryKeyword ： 跳转到云搜索
                // 5 云搜索  6 人工搜索
                intent.putExtra("wch", "推荐/精选//"+itemListBean.getTitle());
                intent.putExtra("pid", itemListBean.getVid());
                intent.putExtra("vsetid", itemListBean.getVsetId());
                intent.putExtra("listUrl", itemListBean.getListUrl());
                // Type 5 yields category 4 and type 6 yields category 3. The vid and vsetId passed
                // above may be null, because nothing checks them.
                if (type == 5) {
                    intent.putExtra("category", 4);
                }
                else {
                    intent.putExtra("category", 3);
                }
                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType", itemListBean.getVsetType());
                intent.putExtra("title", itemListBean.getTitle());
                intent.putExtra("columnSo", itemListBean.getColumnSo());
                intent.putExtra("vsetPageid", itemListBean.getVsetPageid());
                intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                intent.setClass(mContext, VodPlayActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 7:
                // 欲访问的地址
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", itemListBean.getPcUrl());
                intent.putExtra("mTitle", itemListBean.getTitle());
                intent.putExtra("mImgUrl", itemListBean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 8:
                // Converts the list item through the matching convertLiveBean overload, then
                // always opens PlayActivity.
                LiveHomeCategory.DataEntity.ItemsEntity newbean = ClumLiveBeanUtils.getInstance().convertLiveBean(itemListBean);
                // 直播

                intent.putExtra("wch", "推荐/精选/列表");
                intent.putExtra("liveBean", newbean);
                intent.setClass(mContext, PlayActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;

            case 9:
                // 点播cateGory ID
                //1春晚回看 2=新闻联播 3 =栏目 9=检索 10=VR 11=主题活动 15 =纪录片看点 16=音乐
                if (!TextUtils.isEmpty(itemListBean.getCategoryId())) {
                    //跳转列表
                    int cateGory = -1;
                    try {
                        // Parsing failure leaves -1, which matches no inner case below.
                        cateGory = Integer.parseInt(itemListBean.getCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Replacing the intent drops NEW_TASK for every screen in this table.
                    intent = new Intent();

                    switch (cateGory) {
                        // 1春晚回看
                        case 1:
                            intent.setClass(mContext, ChunWanReviewActivity.class);
                            intent.putExtra("title", itemListBean.getTitle());
                            intent.putExtra("listUrl", itemListBean.getCategoryUrl());
                            mContext.startActivity(intent);
                            break;
                        // 2=新闻联播
                        case 2:
                            intent.setClass(mContext, ColumnDyanmicActivity.class);
                            // Id 2 uses the shared news address, not the list item's categoryUrl.
                            intent.putExtra("url", AppContext.getBasePath().get("all_lm_news"));
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //3 =栏目
                        case 3:
                            intent.setClass(mContext, ColumnListActivity.class);
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //11 =主题活动
                        case 11:
                            intent.setClass(mContext, TopicNewRecommendActivity.class);
                            intent.putExtra("url", itemListBean.getCategoryUrl());
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //9=检索
                        case 9:
                            intent.setClass(mContext, RetrieveActivity.class);
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //10=VR
                        case 10:
                            intent.setClass(mContext, VRActivity.class);
                            intent.putExtra("url", itemListBean.getCategoryUrl());
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);

                            break;
                        //15 =纪录片
                        case 15:
                            intent.setClass(mContext, SplendidTopicActivity.class);
                            intent.putExtra("url", itemListBean.getCategoryUrl());
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                        //16=音乐
                        case 16:
                            intent.setClass(mContext, MusicPlayerActivity.class);
                            intent.putExtra("url", itemListBean.getCategoryUrl());
                            intent.putExtra("title", itemListBean.getTitle());
                            mContext.startActivity(intent);
                            break;
                    }
                    ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }


                break;
            case 11:
                // 点播跳转活动 interactid
                intent.setClass(mContext, HudongWebActivity.class);
                // Web-screen cases 11 to 13 put interactid into mPath and send empty statistics
                // extras.
                intent.putExtra("mPath", itemListBean.getInteractid());
                intent.putExtra("mTitle", itemListBean.getTitle());
                intent.putExtra("mImgUrl", itemListBean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 12:
                // 动态 interactid
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", itemListBean.getInteractid());
                intent.putExtra("mTitle", itemListBean.getTitle());
                intent.putExtra("mImgUrl", itemListBean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 13:
                // 活动列表 interactid
                intent.setClass(mContext, HudongWebActivity.class);
                intent.putExtra("mPath", itemListBean.getInteractid());
                intent.putExtra("mTitle", itemListBean.getTitle());
                intent.putExtra("mImgUrl", itemListBean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                break;
            case 14:
                // 聊天 interactid
                intent.setClass(mContext, ChatDetailActivity.class);
                // Only interactid reaches the chat screen, under mId.
                intent.putExtra("mId", itemListBean.getInteractid());
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 16:
            case 17:
                // interactid
                Navigator.navigateToInteraction(mContext, itemListBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 18:
                // interactid
                TransferStation.getInstance().navigateToWatchChatPlace(mContext, itemListBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 19:
                // interactid 图文id
                ImageTextActivity.startImageTextActivity((Activity) mContext,null,itemListBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;

            case 20:
                // 图集id 无title
                AtlasActivity.startAtlasActivity((Activity) mContext,itemListBean.getShareUrl(), itemListBean.getInteractid());
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 23:
                // 点播跳转互动图文直播 interactid
                intent.setClass(AppContext.getInstance(), InterLiveTuWenActivity.class);
                intent.putExtra("detailUrl", itemListBean.getInteractid());
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            case 24:
                // 跳转广告h5
                intent.setClass(mContext, AdActivity.class);
                // pcUrl becomes the ad screen's url extra.
                intent.putExtra("url", itemListBean.getPcUrl());
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;

        }
    }

    /**
     * Overload for a normal TV live entry. It skips the vtype table entirely and always converts
     * the bean with LiveBeanUtils before opening PlayActivity.
     */
    public void splendidEventClick(InterTvLiveBean.DataBean.NrmalLiveListBean mBean) {
        Intent      intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The conversion must come before tracking, because the tracked title is read from the
        // converted entity rather than from mBean.
        LiveHomeCategory.DataEntity.ItemsEntity bean = LiveBeanUtils.getInstance().convertTvLiveBean(mBean);
        // The labels differ from the topic dispatchers: "直播" and "普通直播" fill the second and fourth
        // slots, and the category slot is empty.
        AppContext.setTrackEvent(bean.getTitle(), "直播", "", "普通直播", "点击", "");
        // This breadcrumb marks the live-now path. List items of vtype 8 reach the same
        // PlayActivity with "推荐/精选/列表" instead.
        intent.putExtra("wch", "推荐/精选/正在直播");
        intent.putExtra("liveBean", bean);
        intent.setClass(mContext, PlayActivity.class);
        // Starts with the NEW_TASK flag set above. The slide transition that follows requires
        // mContext to be an Activity.
        mContext.startActivity(intent);
        ((Activity)mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
    }
}
