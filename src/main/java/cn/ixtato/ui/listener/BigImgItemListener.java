/*
 * Opens the screen behind a tapped banner picture. The banner calls onItemClick with a position,
 * which picks an entity from the list stored by setDatas, so setDatas must run before any tap.
 * eventClick then turns the entity's vtype string into an int and builds one Intent whose target
 * depends on the type. Types 1 to 6 go to VodPlayActivity, 7 and 11 to 13 to HudongWebActivity, 8
 * to PlayActivity, 9 to a topic activity picked by category id, and 14 to ChatDetailActivity.
 * Several branches also write breadcrumb layers into the shared Crumb state, one layer deeper when
 * isFromeZhuanti is set.
 */
package cn.ixtato.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.domain.bean.Classify.ClassifyNewsBigImgEntity;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.utils.CatBigImageUtils;
import cn.ixtato.ui.activity.ChatDetailActivity;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.zhuanti.Cat11Activity;
import cn.ixtato.ui.activity.zhuanti.Cat5Activity;
import cn.ixtato.ui.activity.zhuanti.Cat6Activity;
import cn.ixtato.ui.activity.zhuanti.Cat7Activity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class BigImgItemListener implements OnItemClickListener {

    private static final String TAG = "@@@BigImgItemListener";
    private Context mContext;
    /**
     * Indexed directly by the banner position; it stays null until setDatas is called.
     */
    private List<ClassifyNewsBigImgEntity> mBigImgs;

    /**
     * Placed in the "wch" extra; e.g. mTitle "综艺" and a type 1 entity titled "A" give
     * "推荐/综艺/大图推荐单条A".
     */
    private String mTitle;
    /**
     * Picks the breadcrumb depth. When true, most branches put "大图推荐" at LAYER4 and the title at
     * LAYER5; when false they use LAYER3 and LAYER4. Type 8 uses LAYER3 when true and LAYER4 when
     * false.
     */
    private boolean isFromeZhuanti;
    /**
     * Fallback ad id used only by type 1, when the entity has no category aid of its own; it stays
     * null under the two shorter constructors.
     */
    private String mAdId;

    /**
     * Leaves isFromeZhuanti false and mAdId null.
     */
    public BigImgItemListener(Context context, String title) {
        mContext = context;
        this.mTitle = title;
    }

    /**
     * Leaves mAdId null, so type 1 taps on entities without a category aid send a null "adid".
     */
    public BigImgItemListener(Context context, String title, boolean isFromeZhuanti) {
        mContext = context;
        this.mTitle = title;
        this.isFromeZhuanti = isFromeZhuanti;
    }

    public BigImgItemListener(Context context, String title, boolean isFromeZhuanti, String mAdId) {
        mContext = context;
        this.mTitle = title;
        this.isFromeZhuanti = isFromeZhuanti;
        this.mAdId = mAdId;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen on the next tap.
     */
    public void setDatas(List<ClassifyNewsBigImgEntity> cnRotationBigImgEntities) {
        this.mBigImgs = cnRotationBigImgEntities;
    }

    @Override
    public void onItemClick(int integer) {
        // This lookup sits outside eventClick's try block, so a null list or an out-of-range
        // position throws to the banner instead of being logged.
        ClassifyNewsBigImgEntity classifyNewsBigImgEntity = mBigImgs.get(integer);
        Logs.e(TAG, "获取标题：" + classifyNewsBigImgEntity.getTitle());
        eventClick(classifyNewsBigImgEntity);
    }


    /**
     * Public, so callers can route an entity without a banner tap; every failure inside is caught
     * and logged and nothing is launched.
     */
    public void eventClick(ClassifyNewsBigImgEntity bean) {
        try {
            // A null or non-numeric vtype makes valueOf throw NumberFormatException, which goes to
            // the catch below, so no screen opens.
            int type = Integer.valueOf(bean.getVtype());
            Intent intent = new Intent();
            // Required because mContext may not be an Activity; starting an activity from a
            // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // These two extras are set before the switch, so every launched screen receives the
            // image URL and the raw vtype string.
            intent.putExtra("imgUrl", bean.getImgUrl());
            intent.putExtra("vtype", bean.getVtype());
            switch (type) {
                // 单视频
                case 1:
                    String imgTitle = bean.getTitle();
                    intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐单条" + imgTitle);
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("title", imgTitle);
                    intent.putExtra("shareUrl", bean.getShareUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));//一级标题
                    // Prefers the entity's own category aid; an empty or null one falls back to
                    // mAdId, e.g. "" → mAdId.
                    if (TextUtils.isEmpty(bean.getCategoryAid())) {
                        intent.putExtra("adid", mAdId);
                    } else {
                        intent.putExtra("adid", bean.getCategoryAid());
                    }
                    // The application context is enough for setClass, which only needs the package
                    // to build the component.
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);

                    mContext.startActivity(intent);


                    // The breadcrumb is written after the launch and holds only the "大图推荐" layer,
                    // since a single video has no set title layer.
                    if (isFromeZhuanti) {
                        Crumb.setCrumb(Crumb.LAYER4.value(), "大图推荐");
                        System.out.print(Crumb.getCrumb());
                    } else {
                        Crumb.setCrumb(Crumb.LAYER3.value(), "大图推荐");
                        System.out.print(Crumb.getCrumb());
                    }
                    break;
                case 2:
                case 3:
                    // Types 2 and 3 need a video set id; a null or empty id only shows a toast,
                    // and neither a launch nor a breadcrumb follows.
                    if (bean.getVsetId() == null || bean.getVsetId().equals("")) {
                        Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐视频集" + bean.getTitle());
                        intent.putExtra("vsetid", bean.getVsetId());
                        intent.putExtra("listUrl", bean.getListUrl());
                        // Type 2 sends category 1 and type 3 sends category 2; both send the
                        // entity's vsetCid as "cid".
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
                        intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));//一级标题
                        intent.setClass(AppContext.getInstance(), VodPlayActivity.class);

                        mContext.startActivity(intent);

                        if (isFromeZhuanti) {
                            Crumb.setCrumb(Crumb.LAYER4.value(), "大图推荐");
                            Crumb.setCrumb(Crumb.LAYER5.value(), bean.getTitle());
                            System.out.print(Crumb.getCrumb());
                        } else {
                            Crumb.setCrumb(Crumb.LAYER3.value(), "大图推荐");
                            Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                            System.out.print(Crumb.getCrumb());
                        }
                    }
                    break;

                case 4:
                    // Same id check as types 2 and 3, but with a fixed category 2 and cid
                    // "lanmu=1" instead of the entity's vsetCid, and no "adid" extra.
                    if (bean.getVsetId() == null || bean.getVsetId().equals("")) {
                        Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐视频集" + bean.getTitle());
                        intent.putExtra("vsetid", bean.getVsetId());
                        intent.putExtra("listUrl", bean.getListUrl());
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", "lanmu=1");
                        intent.putExtra("vsetType", bean.getVsetType());
                        intent.putExtra("columnSo", bean.getColumnSo());
                        intent.putExtra("vsetPageid", bean.getVsetPageid());
                        intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));//一级标题
                        intent.setClass(AppContext.getInstance(), VodPlayActivity.class);

                        mContext.startActivity(intent);


                        if (isFromeZhuanti) {
                            Crumb.setCrumb(Crumb.LAYER4.value(), "大图推荐");
                            Crumb.setCrumb(Crumb.LAYER5.value(), bean.getTitle());
                            System.out.print(Crumb.getCrumb());
                        } else {
                            Crumb.setCrumb(Crumb.LAYER3.value(), "大图推荐");
                            Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                            System.out.print(Crumb.getCrumb());
                        }
                    }
                    break;

                // No video set id check here. Inside this case type is 5, so category 4 is sent.
                case 5:
                    intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐视频集" + bean.getTitle());
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("listUrl", bean.getListUrl());
                    if (type == 5) {
                        intent.putExtra("category", 4);
                    } else {
                        intent.putExtra("category", 3);
                    }
                    // The later putExtra for "cid" replaces this value, so the Intent ends up with
                    // the entity's vsetCid. The repeated "yijiTitle" and "vtype" puts write the
                    // same values again.
                    intent.putExtra("cid", "cid=cn00");
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    // An empty "adid" and "hotUrl" are passed, unlike type 1, which uses the
                    // entity's aid or mAdId.
                    intent.putExtra("adid", "");
                    intent.putExtra("cid", bean.getVsetCid());
                    intent.putExtra("vtype", bean.getVtype());
                    intent.putExtra("hotUrl", "");
                    intent.putExtra("erjiTitle", bean.getTitle());
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));//一级标题
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    mContext.startActivity(intent);


                    if (isFromeZhuanti) {
                        Crumb.setCrumb(Crumb.LAYER4.value(), "大图推荐");
                        Crumb.setCrumb(Crumb.LAYER5.value(), bean.getTitle());
                        System.out.print(Crumb.getCrumb());
                    } else {
                        Crumb.setCrumb(Crumb.LAYER3.value(), "大图推荐");
                        Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                        System.out.print(Crumb.getCrumb());
                    }
                    break;

                // Unlike type 5, the "cid" value "cid=cn00" is kept and category 3 is sent; there
                // is no id check and the erjiTitle extra carries the entity's title.
                case 6:
                    //视频集
                    intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐视频集" + bean.getTitle());
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("listUrl", bean.getListUrl());
                    intent.putExtra("category", 3);
                    intent.putExtra("cid", "cid=cn00");
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.putExtra("adid", "");
                    intent.putExtra("vtype", bean.getVtype());
                    intent.putExtra("hotUrl", "");
                    intent.putExtra("erjiTitle", bean.getTitle());
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);

                    mContext.startActivity(intent);

                    if (isFromeZhuanti) {
                        Crumb.setCrumb(Crumb.LAYER4.value(), "大图推荐");
                        Crumb.setCrumb(Crumb.LAYER5.value(), bean.getTitle());
                        System.out.print(Crumb.getCrumb());
                    } else {
                        Crumb.setCrumb(Crumb.LAYER3.value(), "大图推荐");
                        Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                        System.out.print(Crumb.getCrumb());
                    }
                    break;

                // Opens the entity's pcUrl in the web screen, marked as coming from a
                // recommendation, with empty statistics fields; no breadcrumb is written.
                case 7:
                    intent.setClass(mContext, HudongWebActivity.class);
                    intent.putExtra("mPath", bean.getPcUrl());
                    intent.putExtra("mTitle", bean.getTitle());
                    intent.putExtra("mImgUrl", bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    intent.putExtra("isFromRecommend",true);
                    mContext.startActivity(intent);

                    break;
                // 直播集合
                case 8:
                    // The banner entity is converted into the live list item type that
                    // PlayActivity reads from the "liveBean" extra.
                    LiveHomeCategory.DataEntity.ItemsEntity newbean = CatBigImageUtils.getInstance()
                            .convertLiveBean(bean);
                    intent.putExtra("liveBean", newbean);
                    intent.setClass(AppContext.getInstance(), PlayActivity.class);
                    mContext.startActivity(intent);
                    // Writes the "列表" breadcrumb layer.
                    if (isFromeZhuanti) {
                        Crumb.setCrumb(Crumb.LAYER3.value(), "列表");
                        System.out.print(Crumb.getCrumb());
                    } else {
                        Crumb.setCrumb(Crumb.LAYER4.value(), "列表");
                        System.out.print(Crumb.getCrumb());
                    }
                    break;
                // 专题
                case 9:
                    intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐专题" + bean.getTitle());
                    // A null or empty category id, or one other than 5, 6, 7, 8, 9 or 11, launches
                    // nothing. The wch extra has already been set, but no Intent is started.
                    String categoryId = bean.getCategoryId();
                    if (!TextUtils.isEmpty(categoryId)) {
                        if (categoryId.equals("5")) {
                            intent.putExtra("zhuanTiErJiUrl", bean.getCategoryUrl());
                            intent.putExtra("headtitle", bean.getTitle());
                            intent.setClass(AppContext.getInstance(), Cat5Activity.class);
                            mContext.startActivity(intent);
                        } else if (categoryId.equals("6")) {
                            // A shared static flag set on each launch from here; nothing in this
                            // class sets it back to false.
                            Variables.catSixOne = true;
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("listurl", bean.getCategoryUrl());
                            intent.setClass(AppContext.getInstance(), Cat6Activity.class);
                            mContext.startActivity(intent);
                        } else if (categoryId.equals("7") || categoryId.equals("8") || categoryId.equals("9")) {
                            intent.putExtra("listurl", bean.getCategoryUrl());
                            intent.putExtra("tag", "专题");
                            intent.putExtra("category", categoryId);
                            intent.putExtra("cid", bean.getVsetCid());
                            intent.putExtra("adid", bean.getCategoryAid());
                            intent.putExtra("headtitle", bean.getTitle());
                            // Ids 7, 8 and 9 share Cat7Activity, which gets the raw id string as
                            // "category", e.g. "8", and a fixed order of "3".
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
                    }
                    break;

                // Types 11, 12 and 13 build the same Intent, passing interactid as the web path.
                // Unlike type 7 they set no isFromRecommend flag and write no breadcrumb.
                case 11:
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    intent.putExtra("mPath", bean.getInteractid());
                    intent.putExtra("mTitle", bean.getTitle());
                    intent.putExtra("mImgUrl", bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    mContext.startActivity(intent);
                    break;
                case 12:
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    intent.putExtra("mPath", bean.getInteractid());
                    intent.putExtra("mTitle", bean.getTitle());
                    intent.putExtra("mImgUrl", bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    mContext.startActivity(intent);
                    break;
                case 13:
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    intent.putExtra("mPath", bean.getInteractid());
                    intent.putExtra("mTitle", bean.getTitle());
                    intent.putExtra("mImgUrl", bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    mContext.startActivity(intent);
                    break;
                // Opens the chat detail with the entity's interactid as "mId".
                case 14:
                    intent.setClass(AppContext.getInstance(), ChatDetailActivity.class);
                    intent.putExtra("mId", bean.getInteractid());
                    mContext.startActivity(intent);

                    break;
                // Type 10 and any number not listed fall through here, and nothing is launched.
                default:
                    break;
            }
        } catch (Exception e) {
			e.printStackTrace();
            Logs.e(TAG,e.toString());
		}
	}
}
