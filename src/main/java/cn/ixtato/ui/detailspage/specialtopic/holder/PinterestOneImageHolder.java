/*
 * Binds one special-topic item into a card with an image and a title, and passes taps on the card
 * to a listener. The constructor inflates the layout through the base holder, creates the image
 * loader and looks up the views, so setData can run right after it. Each setData call sizes and
 * loads the image, sets the title and installs a new click handler for that item. On a tap, the
 * handler copies the item's fields into an OnClickListenerBean and hands it to the listener with a
 * fixed label. It then records two breadcrumb layers and sets the catalog on the AppContext
 * instance, but only when a listener was supplied.
 */
package cn.ixtato.ui.detailspage.specialtopic.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class PinterestOneImageHolder extends BaseViewHolder<SpecialTopicBean.DataBean.ItemListBean> {

    private TextView title;
    private ImageView imageView;
    private Context mContext;
    private String isDoubleTitle;
    private FinalBitmap fb;
    private RelativeLayout mRelativeLayout;
    private Listener mListener;

    /**
     * initView runs after super so that itemView, supplied by the base holder from the given
     * layout, already exists when the views are looked up.
     */
    public PinterestOneImageHolder(ViewGroup parent, Listener listener, Context context) {
        super(parent, R.layout.pinterest_one_item_layout);
        this.mContext = context;
        this.mListener = listener;
        this.fb = FinalBitmap.create(context);
        initView(itemView);
    }

    private void initView(final View itemView) {
        title = (TextView) itemView.findViewById(R.id.pinterest_text);
        imageView = (ImageView) itemView.findViewById(R.id.pinterest_image);
        mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
    }

    @Override
    public void setData(SpecialTopicBean.DataBean.ItemListBean bean) {
        // The image view's current layout params are adjusted through FitScreenUtil before the
        // load is requested, so the image arrives in an already sized view.
        FitScreenUtil.setParams(imageView, 3, imageView.getLayoutParams());
        fb.display(imageView, bean.getImgUrl());
        // Visibility is set on every bind, so the title shows whatever state an earlier bind left
        // the reused view in.
        title.setVisibility(View.VISIBLE);
        title.setText(bean.getTitle());
        // setOnClickListener replaces any earlier listener, so a reused holder reports the item it
        // shows now, not one bound before.
        setListener(bean);
    }

    private void setListener(final SpecialTopicBean.DataBean.ItemListBean mBean) {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace enter and exit calls bracket the whole handler, and the exit call is
                // reached even when mListener is null.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mListener != null) {
                    mListener.onRecoomendClick(convertBean(mBean), "瀑布流");
                    // The breadcrumbs are written after the listener call, with an empty value for
                    // the third layer.
                    Crumb.addCrumb(Crumb.LAYER2.value(), "推荐");
                    Crumb.addCrumb(Crumb.LAYER3.value(), "");
                    // 给面包设置容器类型
                    AppContext.getInstance().setCatalog("waterfall");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    /**
     * Builds a new OnClickListenerBean by passing each getter result of the item to the matching
     * chained setter; the item itself is left unchanged.
     */
    private OnClickListenerBean convertBean(SpecialTopicBean.DataBean.ItemListBean mBean) {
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
