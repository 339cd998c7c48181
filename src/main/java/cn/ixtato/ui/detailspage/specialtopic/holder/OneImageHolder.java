/*
 * Binds one big-image special-topic item. The item has a main image, a main title, an optional
 * second title line, a subtitle, and either an interaction label or a coloured corner tag. setData
 * resets the tag, picks the label from vtype, loads the image and lays out the titles in one of
 * two modes chosen by the double-title flag from the adapter. It then reinstalls the click
 * handler. Clicks convert the item to an OnClickListenerBean for the shared listener and record
 * navigation crumbs, the same way as in the left-image holder.
 */
package cn.ixtato.ui.detailspage.specialtopic.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 一大图 item
 */
public class OneImageHolder extends BaseViewHolder<SpecialTopicBean.DataBean.ItemListBean> {
    private Context mContext;
    private LinearLayout mLinearLayout;//整个ll
    private Listener mListener;
    //setData加载后赋值
    public ImageView imageView;//主图
    public TextView type;//显示的矩形标签，几集更新
    public TextView tvLabel;//几集更新的文字标签 如 投票 等
    public TextView title;//主title
    public TextView doubleTitle;
    public TextView updateTitleTextView;//副title
    private FinalBitmap fb;
    /**
     * Compared with "1" to switch on double-title mode; any other value, including null, gives the
     * single-title layout.
     */
    private String isDoubleTitle;

    public OneImageHolder(ViewGroup parent, Listener mListener, Context context,String isDoubleTitle) {
        super(parent, R.layout.specialtopic_double_item_item);
        mContext = context;
        this.mListener = mListener;
        this.fb = FinalBitmap.create(context);
        this.isDoubleTitle=isDoubleTitle;
        initView(itemView);
    }

    private void initView(View itemView) {
        updateTitleTextView = (TextView) itemView.findViewById(R.id.guozi_tvUpdateTitle1);
        title = (TextView) itemView.findViewById(R.id.guozi_label);
        doubleTitle = (TextView) itemView.findViewById(R.id.guozi_label_double);
        mLinearLayout = (LinearLayout) itemView.findViewById(R.id.layout);
        imageView = (ImageView) itemView.findViewById(R.id.guozi_ivPic);
        type = (TextView) itemView.findViewById(R.id.classify_type);
        tvLabel = (TextView) itemView.findViewById(R.id.guozi_tvlabel);
    }

    @Override
    public void setData(SpecialTopicBean.DataBean.ItemListBean value) {
        FitScreenUtil.setParams(imageView, 3, imageView.getLayoutParams());
        type.setVisibility(View.GONE);
        // Vtypes 11 to 14 are interaction items and get the text label, with a fixed text and
        // colour for each value. Any other vtype, including an empty or null one, falls to the
        // corner-tag branch, so one item never shows both the label and the tag.
        if (!TextUtils.isEmpty(value.getVtype()) && (("11").equals(value.getVtype()) || ("12").equals(value.getVtype()) || ("13").equals(value.getVtype()) || ("14").equals(value.getVtype()))) {
            //vType是11,12,13,14的时候特殊处理显示小标签
            tvLabel.setVisibility(View.VISIBLE);
            if (("11").equals(value.getVtype())) {
                //投票
                tvLabel.setText("投票");
                // Each label colour is a color resource looked up through the stored context.
                tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg11));
            } else if (("12").equals(value.getVtype())) {
                //答题
                tvLabel.setText("答题");
                tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg12));
            } else if (("13").equals(value.getVtype())) {
                //抽奖
                tvLabel.setText("抽奖");
                tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg13));
            } else if (("14").equals(value.getVtype())) {
                //话题
                tvLabel.setText("话题");
                tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
            }
        } else {
            //如果不是互动vtype ,赋值getCornerStr,getCornerColour回去
            if (value.getCornerStr() != null && !("").equals(value.getCornerStr()) && value.getCornerColour() != null && !("").equals(value.getCornerColour()) && value.getCornerColour().contains("#")) {
                // The colour must contain "#"; a string that still fails Color.parseColor throws.
                // The tag is hidden at the start of every bind and shown only here.
                type.setVisibility(View.VISIBLE);
                type.setText(value.getCornerStr());
                type.setBackgroundColor(Color.parseColor(value.getCornerColour()));
            }
            // Hiding the label here keeps a reused holder from showing the previous item's
            // interaction label.
            tvLabel.setVisibility(View.GONE);
        }
        // Unlike in the left-image holder, the image load is started even when the URL is empty.
        fb.display(imageView, value.getImgUrl());
        // In double-title mode the main title is limited to one line and the brief gets its own
        // line under it. The vset type, when present, appears right-aligned as the subtitle.
        if (isDoubleTitle!=null&&isDoubleTitle.equals("1")) {
            title.setMaxLines(1);
            if (!TextUtils.isEmpty(value.getBrief())) {
                doubleTitle.setVisibility(View.VISIBLE);
                doubleTitle.setText(value.getBrief());
            } else {
                // INVISIBLE rather than GONE keeps the brief's line reserved, so items with and
                // without a brief keep the same height in this mode.
                doubleTitle.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(value.getVsetType())) {
                updateTitleTextView.setVisibility(View.VISIBLE);
                updateTitleTextView.setGravity(Gravity.RIGHT);//右对齐
                updateTitleTextView.setText(value.getVsetType());
            } else {
                updateTitleTextView.setVisibility(View.GONE);
            }
        } else {
            // Single-title mode gives the title exactly two lines and uses the subtitle for the
            // brief, falling back to the vset type. For an empty brief and the vset type "Episode
            // 10", the subtitle shows "Episode 10" aligned right; with both empty it is hidden.
            title.setLines(2);
            doubleTitle.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(value.getBrief())) {
                updateTitleTextView.setVisibility(View.VISIBLE);
                updateTitleTextView.setGravity(Gravity.LEFT);//左对齐
                updateTitleTextView.setText(value.getBrief());
            } else if (!TextUtils.isEmpty(value.getVsetType())) {
                updateTitleTextView.setVisibility(View.VISIBLE);
                updateTitleTextView.setGravity(Gravity.RIGHT);//右对齐
                updateTitleTextView.setText(value.getVsetType());
            } else {
                updateTitleTextView.setVisibility(View.GONE);
            }
        }
        // Visibility and black text colour are reapplied on each bind, so the main title shows
        // whatever a previous bind set.
        title.setVisibility(View.VISIBLE);
        title.setText(value.getTitle());
        title.setTextColor(Color.BLACK);
        setListener(value);
    }

    /**
     * Rebinds the click handler each time so it carries the current item; with a null listener, a
     * click only emits the trace enter and exit events.
     */
    private void setListener(final SpecialTopicBean.DataBean.ItemListBean bean) {
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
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
     * Copies the item field by field into a fresh OnClickListenerBean on each click, which is the
     * type the shared listener expects.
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
