/*
 * Binds one special-topic item into a card with an image, a title, an optional second title line,
 * an info line, and either an interaction label or a coloured corner tag. The isDoubleTitle string
 * given at construction chooses, for every item this holder binds, between a one-line title with a
 * second line and a two-line title. setData sets the visibility of each optional view on every
 * call, so a reused holder carries nothing over from its previous item. Taps follow one path: the
 * item is copied into an OnClickListenerBean and passed to the listener with a fixed label, then
 * breadcrumbs and the catalog are set.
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

public class TwoImageHolder extends BaseViewHolder<SpecialTopicBean.DataBean.ItemListBean> {

    public TextView updateTitleTextView;
    public TextView title;
    public TextView doubleTitle;
    public ImageView imageView;
    public TextView type;
    public TextView tvLabel;

    private LinearLayout mLinearLayout;
    private Context mContext;
    private Listener mListener;
    private FinalBitmap fb;
    private String isDoubleTitle;

    /**
     * isDoubleTitle is stored as given; only the exact string "1" selects the two-title layout,
     * and null or any other value picks the two-line title.
     */
    public TwoImageHolder(ViewGroup parent, Listener listener, Context context, String isDoubleTitle) {
        super(parent, R.layout.specialtopic_double_item_item);
        this.mContext = context;
        this.mListener = listener;
        this.fb = FinalBitmap.create(context);
        this.isDoubleTitle = isDoubleTitle;
        initView(itemView);
    }

    private void initView(final View itemView) {
        updateTitleTextView = (TextView) itemView.findViewById(R.id.guozi_tvUpdateTitle1);
        title = (TextView) itemView.findViewById(R.id.guozi_label);
        doubleTitle = (TextView) itemView.findViewById(R.id.guozi_label_double);
        mLinearLayout = (LinearLayout) itemView.findViewById(R.id.layout);
        imageView = (ImageView) itemView.findViewById(R.id.guozi_ivPic);
        type = (TextView) itemView.findViewById(R.id.classify_type);
        tvLabel = (TextView) itemView.findViewById(R.id.guozi_tvlabel);
    }

    @Override
    public void setData(SpecialTopicBean.DataBean.ItemListBean bean) {
        // The image view is resized through FitScreenUtil before the load is started.
        FitScreenUtil.setParams(imageView, 3331);
        // The corner tag starts hidden on each bind and is shown again only by the corner branch
        // below, so a tag left from an earlier item never lingers.
        type.setVisibility(View.GONE);
        // Vtype values "11" to "14" each select a label text and a colour resource; for example
        // "12" shows "答题" on home_hudong_item_bg12. In this branch the corner tag stays hidden, so
        // the label and the tag are never shown together.
        if (!TextUtils.isEmpty(bean.getVtype()) &&
                (("11").equals(bean.getVtype()) || ("12").equals(bean.getVtype()) || ("13").equals(bean.getVtype()) || ("14").equals(bean.getVtype()))) {
            tvLabel.setVisibility(View.VISIBLE);
            if (("11").equals(bean.getVtype())) {
                tvLabel.setText("投票");
                tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg11));
            } else if (("12").equals(bean.getVtype())) {
                tvLabel.setText("答题");
                tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg12));
            } else if (("13").equals(bean.getVtype())) {
                tvLabel.setText("抽奖");
                tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg13));
            } else if (("14").equals(bean.getVtype())) {
                tvLabel.setText("话题");
                tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
            }
        } else {
            // The corner tag is shown only when both text and colour are non-empty and the colour
            // contains '#'. A value like "#FF0000" reaches parseColor; a value without '#' leaves
            // the tag hidden.
            if (bean.getCornerStr() != null && !"".equals(bean.getCornerStr())
                    && bean.getCornerColour() != null &&
                    !"".equals(bean.getCornerColour())
                    && bean.getCornerColour().contains("#")) {
                type.setVisibility(View.VISIBLE);
                type.setText(bean.getCornerStr());
                type.setBackgroundColor(Color.parseColor(bean.getCornerColour()));
            }
            // Items without an interaction vtype never show the label, even when the corner tag is
            // also hidden.
            tvLabel.setVisibility(View.GONE);
        }
        fb.display(imageView, bean.getImgUrl());

        // With isDoubleTitle "1", the title is limited to one line, the brief goes to the second
        // title line, and vsetType is shown right-aligned on the info line.
        if (isDoubleTitle != null && isDoubleTitle.equals("1")) {
            title.setMaxLines(1);
            if (!TextUtils.isEmpty(bean.getBrief())) {
                doubleTitle.setVisibility(View.VISIBLE);
                doubleTitle.setText(bean.getBrief());
            } else {
                // INVISIBLE keeps the second line's space in the layout when the brief is empty,
                // unlike the GONE used in the other layout.
                doubleTitle.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(bean.getVsetType())) {
                updateTitleTextView.setVisibility(View.VISIBLE);
                updateTitleTextView.setGravity(Gravity.RIGHT);
                updateTitleTextView.setText(bean.getVsetType());
            } else {
                updateTitleTextView.setVisibility(View.GONE);
            }
        } else {
            // Otherwise the title keeps two lines and the info line shows the brief left-aligned,
            // falling back to vsetType right-aligned. For example, an empty brief with a vsetType
            // "x" gives a right-aligned "x", and with both empty the line is gone.
            title.setLines(2);
            doubleTitle.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(bean.getBrief())) {
                updateTitleTextView.setVisibility(View.VISIBLE);
                updateTitleTextView.setGravity(Gravity.LEFT);
                updateTitleTextView.setText(bean.getBrief());
            } else if (!TextUtils.isEmpty(bean.getVsetType())) {
                updateTitleTextView.setVisibility(View.VISIBLE);
                updateTitleTextView.setGravity(Gravity.RIGHT);
                updateTitleTextView.setText(bean.getVsetType());
            } else {
                updateTitleTextView.setVisibility(View.GONE);
            }
        }
        title.setVisibility(View.VISIBLE);
        title.setText(bean.getTitle());
        // The text colour is set on every bind, so the title is always black whatever colour the
        // layout or an earlier bind gave it.
        title.setTextColor(Color.BLACK);
        setListener(bean);
    }

    /**
     * The whole LinearLayout is the tap target, and each bind replaces the previous listener with
     * one tied to the current item.
     */
    private void setListener(final SpecialTopicBean.DataBean.ItemListBean mBean) {
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mListener != null) {
                    // The listener is called before the breadcrumbs and catalog are written, and
                    // none of these steps runs when mListener is null.
                    mListener.onRecoomendClick(convertBean(mBean),"瀑布流");
                    Crumb.addCrumb(Crumb.LAYER2.value(),"推荐");
                    Crumb.addCrumb(Crumb.LAYER3.value(), "");
                    // 给面包设置容器类型
                    AppContext.getInstance().setCatalog("waterfall");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    /**
     * Each getter result of the item goes to the matching chained setter of a new
     * OnClickListenerBean, which is then returned for the listener.
     */
    private OnClickListenerBean convertBean(SpecialTopicBean.DataBean.ItemListBean mBean){
        OnClickListenerBean bean = new OnClickListenerBean();
        bean.setBigImgUrl(mBean.getBigImgUrl())
                .setBrief(mBean.getBrief())
                .setCategoryAid(mBean.getCategoryAid())
                .setCategoryId(mBean.getCategoryId())
                .setCategoryUrl(mBean.getCategoryUrl())
                .setChannelId(mBean.getChannelId())
                .setColumnSo(mBean.getColumnSo())
                .setCornerColour(mBean.getCornerColour())
                .setCornerStr(mBean.getCornerStr())
                .setInteractid(mBean.getInteractid())
                .setIsShow(mBean.getIsShow())
                .setListUrl(mBean.getListUrl())
                .setOrder(mBean.getOrder())
                .setPcUrl(mBean.getPcUrl())
                .setTitle(mBean.getTitle())
                .setShareUrl(mBean.getShareUrl())
                .setVid(mBean.getVid())
                .setVideo_length(mBean.getVideo_length())
                .setVsetType(mBean.getVsetType())
                .setVsetCid(mBean.getVsetCid())
                .setVsetEm(mBean.getVsetEm())
                .setVsetId(mBean.getVsetId())
                .setVtype(mBean.getVtype())
                .setImgUrl(mBean.getImgUrl())
                .setVsetPageid(mBean.getVsetPageid());
        return bean;
    }
}
