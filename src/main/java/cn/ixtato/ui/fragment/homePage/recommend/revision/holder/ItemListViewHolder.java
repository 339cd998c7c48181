/*
 * Binds one recommendation feed entry to a RecyclerView row that holds four alternative layouts,
 * showing only the one chosen by the first item's isShow value. Each bind hides all four layouts,
 * then fills the chosen one through shared helpers for images, text, corner tag, video time and
 * video icon. It then re-attaches click listeners that pass a converted copy of that item to the
 * Listener. When comments are enabled, a comment count is fetched over HTTP per item id and kept
 * in a shared map in Variables, and the TextView's tag stops a late response from landing in a row
 * that now shows another item.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemListViewHolder extends BaseViewHolder<RecommendRevisionBean.DataBean> {

    private Context mContext;
    private Listener mListener;
    /**
     * Set once in the constructor; when false, setCommentNum hides every comment-count row and
     * never starts a request.
     */
    private boolean isComment;
    public LinearLayout mStyle1LinearLayout;
    private ImageView mStyle1VideoIcon;
    public LinearLayout mStyle2LinearLayout;
    private ImageView mStyle2VideoIcon;
    private ImageView mStyle3Image3;
    private ImageView mStyle3Image2, mStyle3Image1;
    private TextView mStyle3Content, mStyle3Tag, mStyle3Title, mStyle3CommentNum;
    public LinearLayout mStyle3LinearLayout;
    private ImageView mStyle4VideoIcon;
    private TextView adFlag;
    /**
     * 图片加载类
     */
    private FinalBitmap fb;
    private LinearLayout mLayout;
    private RecyclerView mPinterestVeiw;

    /**
     * The row layout is inflated by the superclass, so itemView exists by the time initView runs;
     * every view field used by setData is assigned there, so binding before construction finishes
     * is not possible.
     */
    public ItemListViewHolder(ViewGroup parent, Listener mListener, Context context, boolean isComment) {
        super(parent, R.layout.recommend_pinterest_item);
        mContext = context;
        this.mListener = mListener;
        this.isComment = isComment;
        // One image loader per holder, used by all style methods to load URLs into their
        // ImageViews.
        fb = FinalBitmap.create(context);
        initView(itemView);
    }

    /**
     * Looks up every child view once per holder so later binds reuse the references; each id must
     * exist in recommend_pinterest_item or the matching field stays null and its first use in a
     * style method throws. The third layout has no video-time or video-icon views, which is why
     * style3 never calls setTime or setVideoIcon.
     */
    private void initView(View itemView) {
        mStyleLayout1 = (RelativeLayout) itemView.findViewById(R.id.item_style1);
        mStyle1Image = (ImageView) itemView.findViewById(R.id.iv_recommed_peinterset_style1_iamge);
        mStyle1Content = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_style1_content);
        mStyle1Tag = (TextView) itemView.findViewById(R.id.tv_tag_recommed_peinterset_style1);
        mStyle1Title = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_style1_title);
        mStyle1CommentNum = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_comment_style1_num);
        mStyle1VideoTime = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_style1_video_time);
        mStyle1LinearLayout = (LinearLayout) itemView.findViewById(R.id.tv_recommed_peinterset_comment_style1_layout);
        mStyle1VideoIcon = (ImageView) itemView.findViewById(R.id.iv_recommed_peinterset_style1_video_icon);
        mStyleLayout2 = (RelativeLayout) itemView.findViewById(R.id.item_style2);
        mStyle2Image = (ImageView) itemView.findViewById(R.id.iv_recommed_peinterset_style2_image);
        mStyle2Content = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_style2_content);
        mStyle2Tag = (TextView) itemView.findViewById(R.id.tv_tag_recommed_peinterset_style2);
        mStyle2Title = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_style2_title);
        mStyle2CommentNum = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_comment_style2_num);
        mStyle2VideoTime = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_style2_video_time);
        mStyle2LinearLayout = (LinearLayout)itemView.findViewById(R.id.tv_recommed_peinterset_comment_style2_layout);
        mStyle2VideoIcon = (ImageView) itemView.findViewById(R.id.iv_recommed_peinterset_style2_video_icon);
        mStyleLayout3 = (RelativeLayout) itemView.findViewById(R.id.item_style3);
        mStyle3Image1 = (ImageView) itemView.findViewById(R.id.iv_recommed_peinterset_style3_image1);
        mStyle3Image2 = (ImageView) itemView.findViewById(R.id.iv_recommed_peinterset_style3_image2);
        mStyle3Image3 = (ImageView) itemView.findViewById(R.id.iv_recommed_peinterset_style3_image3);
        mStyle3Content = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_style3_content);
        mStyle3Tag = (TextView) itemView.findViewById(R.id.tv_tag_recommed_peinterset_style3);
        mStyle3Title = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_style3_title);
        mStyle3CommentNum = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_comment_style3_num);
        mStyle3LinearLayout = (LinearLayout)itemView.findViewById(R.id.tv_recommed_peinterset_comment_style3_layout);
        mStyleLayout4 = (RelativeLayout) itemView.findViewById(R.id.item_style4);
        mStyle4Image = (ImageView) itemView.findViewById(R.id.img_splendid_item);
        adFlag = (TextView) itemView.findViewById(R.id.ad_flag);
        mStyle4VideoIcon = (ImageView)itemView.findViewById(R.id.iv_recommed_peinterset_style4_video_icon);
        mStyle4Title = (TextView) itemView.findViewById(R.id.text_splendid_item);
        mStyle4VideoTime = (TextView) itemView.findViewById(R.id.tv_recommed_peinterset_style4_video_time);
        mStyle4Tag = (TextView) itemView.findViewById(R.id.tv_tag_recommed_peinterset_style4);
    }

    @Override
    public void setData(RecommendRevisionBean.DataBean data, int position) {
        // Only the first entry of getItemList() is ever bound, so the list must hold at least one
        // element, and its isShow must be non-null because a switch on a null String throws
        // NullPointerException.
        super.setData(data);
        // All four layouts are hidden first because a recycled holder may still show the layout of
        // the item it held before; the chosen style method then makes exactly one visible.
        mStyleLayout1.setVisibility(View.GONE);
        mStyleLayout2.setVisibility(View.GONE);
        mStyleLayout3.setVisibility(View.GONE);
        mStyleLayout4.setVisibility(View.GONE);
        // Mapping: "0" to style1, "1" to style2, "2" to style3, "3" to style4; any other value,
        // for example "7", falls back to style1.
        switch(data.getItemList().get(0).getIsShow()){
            case "0":
                style1(data.getItemList().get(0));
                break;
            case "1":
                style2(data.getItemList().get(0));
                break;
            case "2":
                style3(data.getItemList().get(0));
                break;
            case "3":
                style4(data.getItemList().get(0));
                break;
            default:
                style1(data.getItemList().get(0));
                break;
        }
        // Listeners are set again on every bind so the captured bean is the item now shown, not
        // the one from an earlier bind of this recycled holder.
        initListener(data.getItemList().get(0));
    }

    /**
     * All four listeners do the same thing, so a click works whichever layout is visible. When
     * mListener is null the click does nothing beyond the trace enter and exit calls.
     */
    private void initListener(final RecommendRevisionBean.DataBean.ItemListBeanXX bean) {
        mStyleLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace enter and exit calls bracket the handler body, so the exit call runs
                // whether or not mListener is set.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(mListener != null){
                    // The listener is called first with a fresh OnClickListenerBean built by
                    // convertBean at click time, then the breadcrumb layers and the app catalog
                    // are recorded.
                    mListener.onRecoomendClick(convertBean(bean),"瀑布流");
                    Crumb.addCrumb(Crumb.LAYER2.value(),"推荐");
                    Crumb.addCrumb(Crumb.LAYER3.value(),"");
                    AppContext.getInstance().setCatalog("waterfall");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mStyleLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(mListener != null){
                    mListener.onRecoomendClick(convertBean(bean),"瀑布流");
                    Crumb.addCrumb(Crumb.LAYER2.value(),"推荐");
                    Crumb.addCrumb(Crumb.LAYER3.value(),"");
                    AppContext.getInstance().setCatalog("waterfall");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mStyleLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(mListener != null){
                    mListener.onRecoomendClick(convertBean(bean),"瀑布流");
                    Crumb.addCrumb(Crumb.LAYER2.value(),"推荐");
                    Crumb.addCrumb(Crumb.LAYER3.value(),"");
                    AppContext.getInstance().setCatalog("waterfall");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mStyleLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(mListener != null){
                    mListener.onRecoomendClick(convertBean(bean),"瀑布流");
                    Crumb.addCrumb(Crumb.LAYER2.value(),"推荐");
                    Crumb.addCrumb(Crumb.LAYER3.value(),"");
                    AppContext.getInstance().setCatalog("waterfall");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Three-image layout: the images come from imgUrl, img2Url and bigImgUrl in that order, and
     * there is no video time, video icon or ad flag here.
     */
    private void style3(RecommendRevisionBean.DataBean.ItemListBeanXX bean) {
        mStyleLayout3.setVisibility(View.VISIBLE);
        // The same size argument is passed for all three images so they are laid out alike.
        FitScreenUtil.setParams(mStyle3Image1, 31691);
        FitScreenUtil.setParams(mStyle3Image2, 31691);
        FitScreenUtil.setParams(mStyle3Image3, 31691);
        // An empty URL skips the load, so this code leaves that ImageView as it was.
        if(!TextUtils.isEmpty(bean.getImgUrl())){
            fb.display(mStyle3Image1,bean.getImgUrl());
        }
        if(!TextUtils.isEmpty(bean.getImg2Url())){
            fb.display(mStyle3Image2,bean.getImg2Url());
        }
        if(!TextUtils.isEmpty(bean.getBigImgUrl())){
            fb.display(mStyle3Image3,bean.getBigImgUrl());
        }
        setContent(mStyle3Content,bean.getTitle());
        // The title view receives vsetType while the content view receives the item title; the
        // same split is used in style1 and style2.
        setTitle(mStyle3Title,bean.getVsetType());
        setTag(mStyle3Tag,bean.getCornerStr(),bean.getCornerColour());
        setCommentNum(bean,mStyle3LinearLayout,mStyle3CommentNum);
    }

    private void style2(RecommendRevisionBean.DataBean.ItemListBeanXX bean) {
        mStyleLayout2.setVisibility(View.VISIBLE);
        // Unlike style1 and style3, the size call here also takes the outer layout's params.
        FitScreenUtil.setParams(mStyle2Image, 1, mStyleLayout2.getLayoutParams());
        if(!TextUtils.isEmpty(bean.getImgUrl())){
            fb.display(mStyle2Image,bean.getImgUrl());
        }
        // setTime and setVideoIcon both read vtype, so the duration and the icon only appear for
        // the vtype values each helper accepts.
        setTime(mStyle2VideoTime,bean.getVideo_length(),bean.getVtype());
        setVideoIcon(mStyle2VideoIcon,bean.getVtype());
        setContent(mStyle2Content,bean.getTitle());
        setTitle(mStyle2Title,bean.getVsetType());
        setTag(mStyle2Tag,bean.getCornerStr(),bean.getCornerColour());
        setCommentNum(bean,mStyle2LinearLayout,mStyle2CommentNum);
    }

    /**
     * This layout has no content line or comment count. It adds the ad flag and a filled tag
     * through setFilledTag.
     */
    private void style4(RecommendRevisionBean.DataBean.ItemListBeanXX bean) {
        mStyleLayout4.setVisibility(View.VISIBLE);
        //判断广告标识
        if ("24".equals(bean.getVtype())) {
            adFlag.setVisibility(View.VISIBLE);
        } else {
            adFlag.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(bean.getImgUrl())){
            fb.display(mStyle4Image,bean.getImgUrl());
        }
        setTime(mStyle4VideoTime,bean.getVideo_length(),bean.getVtype());
        setVideoIcon(mStyle4VideoIcon,bean.getVtype());
        // In this layout the item title goes into the title view, where the other layouts put
        // vsetType.
        setTitle(mStyle4Title,bean.getTitle());
        // A filled background is used here instead of the outlined badge that setTag draws for the
        // other layouts.
        setFilledTag(mStyle4Tag,bean.getCornerStr(),bean.getCornerColour());
    }

    private RelativeLayout mStyleLayout1, mStyleLayout2, mStyleLayout3, mStyleLayout4;
    private ImageView mStyle1Image, mStyle2Image, mStyle4Image;
    private TextView mStyle1Content, mStyle1Tag, mStyle1Title, mStyle1CommentNum, mStyle1VideoTime;
    private TextView mStyle2Content, mStyle2Tag, mStyle2Title, mStyle2CommentNum, mStyle2VideoTime;
    private TextView mStyle4Tag, mStyle4Title, mStyle4VideoTime;

    private void style1(RecommendRevisionBean.DataBean.ItemListBeanXX bean) {
        mStyleLayout1.setVisibility(View.VISIBLE);
        // Single-image layout with time, video icon, content, title, tag and comment count, and
        // the fallback for unknown isShow values.
        FitScreenUtil.setParams(mStyle1Image, 3169);
        if(!TextUtils.isEmpty(bean.getImgUrl())){
            fb.display(mStyle1Image,bean.getImgUrl());
        }
        setTime(mStyle1VideoTime,bean.getVideo_length(),bean.getVtype());
        setVideoIcon(mStyle1VideoIcon,bean.getVtype());
        setContent(mStyle1Content,bean.getTitle());
        setTitle(mStyle1Title,bean.getVsetType());
        setTag(mStyle1Tag,bean.getCornerStr(),bean.getCornerColour());
        setCommentNum(bean,mStyle1LinearLayout,mStyle1CommentNum);
    }

    private void setVideoIcon(ImageView imageView, String type) {
        // type must be non-null, as a switch on a null String throws. The icon shows for nine
        // vtype values, "1" to "4", "6", "8" and "16" to "18"; for example "19" or "24" hides it.
        switch(type){
            case "1":
            case "2":
            case "3":
            case "4":
            case "6":
            case "8":
            case "16":
            case "17":
            case "18":
                imageView.setVisibility(View.VISIBLE);
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    /** 设置评论数量*/
    private void setCommentNum(RecommendRevisionBean.DataBean.ItemListBeanXX bean, LinearLayout layout, TextView textView) {
        // The row is hidden up front so that an item without a usable id leaves no count from an
        // earlier bind visible.
        layout.setVisibility(View.GONE);
        if(!isComment || TextUtils.isEmpty(bean.getVtype())){
            return;
        }
        String id = null;
        // The id used for the count depends on vtype: "1" uses vid, "2" to "4" use vsetId, "19"
        // and "20" use interactid. Any other vtype, such as "6", leaves id null and the row stays
        // hidden.
        switch(bean.getVtype()){
            case "1":
                id = bean.getVid();
                break;
            case "2":
            case "3":
            case "4":
                id = bean.getVsetId();
                break;
            case "19":
            case "20":
                id = bean.getInteractid();
                break;
            default:
                break;
        }

        if(!TextUtils.isEmpty(id)){
            layout.setVisibility(View.VISIBLE);
            // The old text is cleared and the tag set to the new id before the request starts;
            // getCommentPeopleNum compares against this tag when its response arrives.
            textView.setText("");
            textView.setTag(id);
            getCommentPeopleNum(id,textView);
        }
    }
    /** 获取评论总数 */
    private void getCommentPeopleNum(final String liveId, final TextView textView) {
        // The network check comes before the cache lookup, so while offline even a cached count is
        // not written and the TextView keeps the empty text set by setCommentNum.
        if (liveId == null
                || liveId.equals("")
                || !NetUtils.isNetworkAvailable(mContext)) {
            return;
        }
        // The cache is a shared map keyed by item id and reached through Variables, so a count
        // fetched for one row is reused by any later bind of the same id without another request.
        if (Variables.mRecommendedCommentPeople.containsKey(liveId)) {
            textView.setText(SystemUtil.numberShowRules(Variables.mRecommendedCommentPeople.get(liveId)));
        } else {
            // The request URL is built from two base-path entries plus the item id, for example an
            // id of 42 gives a query of ?app=<client>&itemids=42.
            String mUrl = AppContext.getBasePath().get("new_itv_commentNumber_url")
                    + "?app=" + AppContext.getBasePath().get("uc_client")
                    + "&itemids=" + liveId;
            HttpTools.get(mUrl, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try {
                        JSONObject tJsonObject = NBSJSONObjectInstrumentation.init(t);
                        // A response is used only when code is 0; data must hold an integer under
                        // the item id, otherwise getInt throws JSONException, which is printed and
                        // nothing is cached.
                        if (tJsonObject.getInt("code") == 0) {
                            JSONObject tData = tJsonObject.getJSONObject("data");
                            // The count is turned into a String before it is cached, because the
                            // cache holds String values and numberShowRules formats a String for
                            // display.
                            String tNum = tData.getInt(liveId) + "";
                            // The view may have been rebound to another item while the request
                            // ran; writing only when its tag still equals this id keeps a late
                            // response out of the wrong row.
                            if (liveId.equals(textView.getTag())) {
                                textView.setText(SystemUtil.numberShowRules(tNum));
                            }
                            // The count is cached even when the row has moved on, so the next bind
                            // of this id is served from the map.
                            Variables.mRecommendedCommentPeople.put(liveId, tNum);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    private void setContent(TextView textView, String content) {
        // Unlike setTitle, the view stays visible with empty text when content is empty.
        if(!TextUtils.isEmpty(content)){
            textView.setText(content);
        }else{
            textView.setText("");
        }

    }

    private void setTitle(TextView textView, String Title) {
        if(!TextUtils.isEmpty(Title)){
            textView.setText(Title);
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }
    }

    private void setTime(TextView textView, String time, String type) {
        // The duration only shows when vtype is "1" and a length is present; for example vtype "2"
        // with a length of "03:20" hides the view.
        if("1".equals(type) && !TextUtils.isEmpty(time)){
            textView.setText(time);
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }
    }

    private void setTag(TextView textView, String cornerStr, String cornerColour) {
        // Both strings must be non-empty; cornerColour must then be a value Color.parseColor
        // accepts, such as "#FF6600", because an unknown colour string makes parseColor throw
        // IllegalArgumentException.
        if(!TextUtils.isEmpty(cornerStr) && !TextUtils.isEmpty(cornerColour)){
            textView.setVisibility(View.VISIBLE);
            int strokeWidth = 2;
            int roundRadius = 2;
            int strokeColor = Color.parseColor(cornerColour);
            // Draws an outlined badge: a 2-pixel stroke and a radius of 2 in the tag colour, with
            // a transparent fill so only the border and text carry the colour.
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(roundRadius);
            gd.setStroke(strokeWidth, strokeColor);
            gd.setColor(Color.TRANSPARENT);
            textView.setBackgroundDrawable(gd);
            // The text is padded with one space on each side so it does not touch the border; for
            // example "Hot" becomes " Hot ".
            textView.setText(" " + cornerStr + " ");
            textView.setTextColor(Color.parseColor(cornerColour));
        }else{
            textView.setVisibility(View.GONE);
        }
    }


    private void setFilledTag(TextView textView, String cornerStr, String cornerColour) {
        // Same visibility rules and padding as setTag, but the tag colour fills the whole
        // background and the text colour is not changed.
        if(!TextUtils.isEmpty(cornerStr) && !TextUtils.isEmpty(cornerColour)){
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundColor(Color.parseColor(cornerColour));
            textView.setText(" " + cornerStr + " ");
        }else{
            textView.setVisibility(View.GONE);
        }
    }

    private OnClickListenerBean convertBean(RecommendRevisionBean.DataBean.ItemListBeanXX bean) {
        // A new bean is built on each click by copying the item's fields through chained setters,
        // so the listener receives a separate object rather than the feed item itself.
        OnClickListenerBean listenerBean = new OnClickListenerBean();
        listenerBean.setBigImgUrl(bean.getBigImgUrl()).setBrief(bean.getBrief()).setCategoryAid(bean.getCategoryAid())
                .setCategoryId(bean.getCategoryId()).setCategoryUrl(bean.getCategoryUrl()).setChannelId(bean.getChannelId())
                .setColumnSo(bean.getColumnSo()).setCornerColour(bean.getCornerColour()).setCornerStr(bean.getCornerStr())
                .setInteractid(bean.getInteractid()).setIsShow(bean.getIsShow()).setListUrl(bean.getListUrl()).setOrder(bean.getOrder())
                .setPcUrl(bean.getPcUrl()).setTitle(bean.getTitle()) .setShareUrl(bean.getShareUrl())
                .setVid(bean.getVid()).setVideo_length(bean.getVideo_length()).setVsetType(bean.getVsetType())
                .setVsetCid(bean.getVsetCid()).setVsetEm(bean.getVsetEm()).setVsetId(bean.getVsetId()).setVtype(bean.getVtype())
                .setImgUrl(bean.getImgUrl()).setVsetPageid(bean.getVsetPageid());
        return listenerBean;
    }
}
