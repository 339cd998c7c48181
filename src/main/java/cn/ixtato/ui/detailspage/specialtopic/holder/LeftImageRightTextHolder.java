/*
 * Binds one left-image, right-text special-topic item and routes its clicks. The constructor
 * inflates the layout and looks up every view once. setData then sizes and loads the image and
 * fills the duration, text, title and corner tag; each helper resets its view so that a recycled
 * holder does not keep the previous item's values. setData also reinstalls the click handler with
 * the current item. On a click, the handler turns the item into an OnClickListenerBean for the
 * shared listener and records navigation crumbs.
 */
package cn.ixtato.ui.detailspage.specialtopic.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.detailspage.specialtopic.entity.SpecialTopicBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 左图右文 item
 */

public class LeftImageRightTextHolder extends BaseViewHolder<SpecialTopicBean.DataBean.ItemListBean> {
    private Context mContext;
    private RelativeLayout mStyleLayout1;//布局1、布局2
    private ImageView mStyle1Image; //style1主图片
    private TextView mStyle1Content;//style1下文内容
    private TextView mStyle1Tag;//style1内容标签
    private TextView mStyle1VideoTime;//style1时间标签
    private TextView mStyle1Title; //style1标题
    private ImageView mStyle1VideoIcon; //style1视频icon
    //评论区
    private TextView mStyle1CommentNum;//style1评论数
    public LinearLayout mStyle1LinearLayout;//style1评论布局
    private Listener mListener;
    /**
     * Image loader created per holder from the given context and used to fetch the main image by
     * URL.
     */
    private FinalBitmap fb;
    private LinearLayout mLayout;

    public LeftImageRightTextHolder(ViewGroup parent, Listener listener, Context context) {
        super(parent, R.layout.specialtopic_item);

        mContext = context;
        mListener = listener;
        this.fb = FinalBitmap.create(context);
        initView(itemView);
    }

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

        // The comment-count row and the video icon are hidden once here, and setData never shows
        // them, so they stay hidden for every item.
        mStyle1LinearLayout.setVisibility(View.GONE);
        mStyle1VideoIcon.setVisibility(View.GONE);
    }

    @Override
    public void setData(final SpecialTopicBean.DataBean.ItemListBean data) {

        // The layout is set visible on each bind; nothing in this class hides it.
        mStyleLayout1.setVisibility(View.VISIBLE);
        FitScreenUtil.setParams(mStyle1Image, 3169);
        //显示图片
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            fb.display(mStyle1Image, data.getImgUrl());
        }
        //时长
        setTime(mStyle1VideoTime, data.getVideo_length(), data.getVtype());
        //下文内容
        setContent(mStyle1Content, data.getTitle());
        //显示title正标题
        setTitle(mStyle1Title, data.getVsetType());
        //标签
        setTag(mStyle1Tag, data.getCornerStr(), data.getCornerColour());
        //点击监听
        setListener(data);
    }

    /**
     * 图文
     *
     * @param textView
     * @param content
     */
    private void setContent(TextView textView, String content) {
        // An empty or null content clears the text to "" instead of leaving the previous item's
        // content on a reused view.
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        } else {
            textView.setText("");
        }
    }

    /**
     * 标题
     *
     * @param textView
     * @param Title
     */
    private void setTitle(TextView textView, String Title) {
        // A missing title hides the view entirely, unlike content, which stays visible with empty
        // text.
        if (!TextUtils.isEmpty(Title)) {
            textView.setText(Title);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 时长
     *
     * @param textView
     * @param time
     * @param type
     */
    private void setTime(TextView textView, String time, String type) {
        // The duration shows only when the type is exactly "1" and a length is present, and
        // "1".equals treats a null type as no match. For example, type "1" with "05:30" shows
        // "05:30", while type "2" or an empty length hides the view.
        if ("1".equals(type) && !TextUtils.isEmpty(time)) {
            textView.setText(time);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 标签
     *
     * @param textView
     * @param cornerStr
     * @param cornerColour
     */
    private void setTag(TextView textView, String cornerStr, String cornerColour) {
        // Both the text and the colour are required. The colour must be a string that
        // Color.parseColor accepts, such as "#FF0000", because it is parsed here for the border
        // and again for the text colour.
        if (!TextUtils.isEmpty(cornerStr) && !TextUtils.isEmpty(cornerColour)) {
            textView.setVisibility(View.VISIBLE);
            // Stroke width and corner radius are raw pixels, as GradientDrawable takes them, not
            // density-scaled values.
            int strokeWidth = 2; // 边框宽度
            int roundRadius = 2; // 圆角半径
            int strokeColor = Color.parseColor(cornerColour);//边框颜色
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setCornerRadius(roundRadius);
            gd.setStroke(strokeWidth, strokeColor);
            // A transparent fill leaves only the coloured outline. For cornerStr "New" and
            // cornerColour "#FF0000", the tag reads " New " in red inside a 2 px red border, with
            // the padding spaces keeping the letters off the border.
            gd.setColor(Color.TRANSPARENT);
            textView.setBackgroundDrawable(gd);
            textView.setText(" " + cornerStr + " ");
            textView.setTextColor(Color.parseColor(cornerColour));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from every setData, so the click handler always captures the item currently bound to
     * this holder.
     */
    private void setListener(final SpecialTopicBean.DataBean.ItemListBean bean) {
        mStyleLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With no listener, a click does nothing beyond the trace calls. Otherwise the
                // listener is notified first, then crumb layer 2 is set to "推荐", layer 3 is
                // cleared and the app catalog is set to "waterfall".
                if (mListener != null) {
                    mListener.onRecoomendClick(convertBean(bean), "瀑布流");
                        Crumb.addCrumb(Crumb.LAYER2.value(), "推荐");
                        Crumb.addCrumb(Crumb.LAYER3.value(), "");
                    AppContext.getInstance().setCatalog("waterfall");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /**
     * Builds a new OnClickListenerBean on each click by copying fields one by one through its
     * chained setters, so the listener receives its own bean type rather than the list item.
     */
    private OnClickListenerBean convertBean(SpecialTopicBean.DataBean.ItemListBean bean){
        OnClickListenerBean listenerBean =new OnClickListenerBean();
        listenerBean.setBigImgUrl(bean.getBigImgUrl())
                .setBrief(bean.getBrief())
                .setCategoryAid(bean.getCategoryAid())
                .setCategoryId(bean.getCategoryId())
                .setCategoryUrl(bean.getCategoryUrl())
                .setChannelId(bean.getChannelId())
                .setColumnSo(bean.getColumnSo())
                .setCornerColour(bean.getCornerColour())
                .setCornerStr(bean.getCornerStr())
                .setInteractid(bean.getInteractid())
                .setIsShow(bean.getIsShow())
                .setListUrl(bean.getListUrl())
                .setOrder(bean.getOrder())
                .setPcUrl(bean.getPcUrl())
                .setTitle(bean.getTitle())
                .setShareUrl(bean.getShareUrl())
                .setVid(bean.getVid())
                .setVideo_length(bean.getVideo_length())
                .setVsetType(bean.getVsetType())
                .setVsetCid(bean.getVsetCid())
                .setVsetEm(bean.getVsetEm())
                .setVsetId(bean.getVsetId())
                .setVtype(bean.getVtype())
                .setImgUrl(bean.getImgUrl())
                .setVsetPageid(bean.getVsetPageid());
        return listenerBean;
    }
}
