/*
 * Binds one home-page recommend block whose data is split across two slots: entry 0 of the
 * sliding-image list holds a header (title, ad image, "more" flag, double-title flag), and entry 1
 * holds the items for a horizontal list. The constructor inflates the row and caches its views
 * through initView. setData fills those views on every bind and routes clicks to the shared
 * Listener. On a click, the header or the clicked item is converted into OnMoreClickBean or
 * OnClickListenerBean and passed on together with the displayed title.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.fragment.homePage.recommend.revision.adapter.SlidingImgAdapter;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnMoreClickBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SlidingImgViewHolder extends BaseViewHolder<RecommendRevisionBean.DataBean> {

    private RecyclerView mGridVeiw;
    private Context mContext;
    private Listener mListener;
    private TextView mTitle;
    private ImageView mAdView;
    private FinalBitmap fb;
    private RelativeLayout mLableLayout;
    private LinearLayout mMoreLayout;

    /**
     * The listener and context are stored before initView runs, because initView needs the context
     * for the layout manager and the padding. mListener may be null, and every click path checks
     * it before use.
     */
    public SlidingImgViewHolder(ViewGroup parent, Listener mListener, Context mContext) {
        super(parent, R.layout.recommed_item);
        this.mListener = mListener;
        this.mContext = mContext;
        fb = FinalBitmap.create(mContext);
        initView(itemView);
    }

    /**
     * Looks up the header, title, ad image, more area and list once, so that setData only changes
     * their state. The header is forced visible, and the horizontal LinearLayoutManager lays the
     * items out in a single row that scrolls sideways.
     */
    private void initView(View view) {
        mLableLayout = (RelativeLayout) view.findViewById(R.id.home_title);
        mLableLayout.setVisibility(View.VISIBLE);
        mTitle = ((TextView) view.findViewById(R.id.label));
        mAdView = ((ImageView) view.findViewById(R.id.classify_ad_iv));
        mMoreLayout = (LinearLayout) view.findViewById(R.id.home_list_item_more);
        mGridVeiw = (RecyclerView) view.findViewById(R.id.recommend_item_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGridVeiw.setLayoutManager(manager);
        // Only top and bottom padding are set, each from SystemUtil.dip2px with 9; left and right
        // stay 0.
        mGridVeiw.setPadding(0, SystemUtil.dip2px(mContext, 9), 0, SystemUtil.dip2px(mContext, 9));
    }

    /**
     * Precondition: getSlidingImg() must hold at least two entries, and entry 0 must have at least
     * one header in getMhead(), or the get calls throw. Each branch below sets both the shown and
     * the hidden state, because a recycled holder still shows whatever the previous bind left.
     */
    @Override
    public void setData(final RecommendRevisionBean.DataBean data) {


        if (!TextUtils.isEmpty(data.getSlidingImg().get(0).getMhead().get(0).getAdImgUrl())) {
            mAdView.setVisibility(View.VISIBLE);
            fb.display(mAdView, data.getSlidingImg().get(0).getMhead().get(0).getAdImgUrl());
        } else {
            mAdView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getSlidingImg().get(0).getMhead().get(0).getTitle())) {
            mTitle.setText(data.getSlidingImg().get(0).getMhead().get(0).getTitle());
        } else {
            // The title is cleared rather than skipped, so a reused row does not keep an older
            // title.
            mTitle.setText("");
        }
        // Calling "1".equals keeps a null flag from throwing. Any other value, null included,
        // hides the more area.
        if ("1".equals(data.getSlidingImg().get(0).getMhead().get(0).getCategoryControl())) {
            mMoreLayout.setVisibility(View.VISIBLE);
            mMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (mListener != null) {
                        AppContext.getInstance().setCatalog("waterfall");
                        // The title is read from the TextView at click time and trimmed, so it
                        // matches what is shown; it is empty when the header had no title.
                        mListener.onRecommendMoreClicke(convertBean(data.getSlidingImg().get(0).getMhead().get(0)), mTitle.getText().toString().trim());

                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            mMoreLayout.setVisibility(View.GONE);
        }
        // A null or empty item list sets the adapter to null, which clears items left from a
        // previous bind.
        if (data.getSlidingImg().get(1).getItemList() != null && data.getSlidingImg().get(1).getItemList().size() > 0) {
            SlidingImgAdapter slidingImgAdapter = new SlidingImgAdapter(mContext, data.getSlidingImg().get(1).getItemList());
            if ("1".equals(data.getSlidingImg().get(0).getMhead().get(0).getIsDoubleTitle())) {
                slidingImgAdapter.setIsDoubleTitle("1");

            }
            mGridVeiw.setAdapter(slidingImgAdapter);
            slidingImgAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mListener != null) {
                        // Two breadcrumb layers are recorded before the listener call: layer 2
                        // gets the fixed recommend label and layer 3 gets the block title.
                        Crumb.addCrumb(Crumb.LAYER2.value(), "推荐");
                        Crumb.addCrumb(Crumb.LAYER3.value(), mTitle.getText().toString().trim());
                        AppContext.getInstance().setCatalog("waterfall");
                        // position indexes the same item list the adapter was built from, so it
                        // selects the clicked item.
                        mListener.onRecoomendClick(convertBean(data.getSlidingImg().get(1).getItemList().get(position)),
                                mTitle.getText().toString().trim());
                    }
                }
            });
        } else {
            mGridVeiw.setAdapter(null);
        }
    }

    /**
     * Copies each item field into a new OnClickListenerBean through chained setters, each of which
     * returns the bean.
     */
    private OnClickListenerBean convertBean(RecommendRevisionBean.DataBean.SlidingImgBean.ItemListBean itemListBean) {
        OnClickListenerBean bean = new OnClickListenerBean();
        bean.setImgUrl(itemListBean.getImgUrl()).setBrief(itemListBean.getBrief())
                .setCategoryAid(itemListBean.getCategoryAid()).setCategoryId(itemListBean.getCategoryId())
                .setCategoryUrl(itemListBean.getCategoryUrl()).setChannelId(itemListBean.getChannelId())
                .setColumnSo(itemListBean.getColumnSo()).setCornerColour(itemListBean.getCornerColour())
                .setCornerStr(itemListBean.getCornerStr()).setInteractid(itemListBean.getInteractid())
                .setIsShow(itemListBean.getIsShow()).setListUrl(itemListBean.getListUrl())
                .setOrder(itemListBean.getOrder()).setPcUrl(itemListBean.getPcUrl()).setTitle(itemListBean.getTitle())
                .setShareUrl(itemListBean.getShareUrl()).setVid(itemListBean.getVid())
                .setVideo_length(itemListBean.getVideo_length()).setVsetType(itemListBean.getVsetType())
                .setVsetCid(itemListBean.getVsetCid()).setVsetEm(itemListBean.getVsetEm())
                .setVsetId(itemListBean.getVsetId()).setVtype(itemListBean.getVtype()).
                setBigImgUrl(itemListBean.getBigImgUrl()).setVsetPageid(itemListBean.getVsetPageid());
        return bean;
    }


    /**
     * The header counterpart of the item conversion: builds an OnMoreClickBean from a header entry
     * in the same chained way. The more click uses this overload.
     */
    public OnMoreClickBean convertBean(RecommendRevisionBean.DataBean.SlidingImgBean.MheadBean mheadBean) {
        OnMoreClickBean onMoreClickBean = new OnMoreClickBean();
        onMoreClickBean.setAdBigImgUrl(mheadBean.getAdBigImgUrl())
                .setAdImgUrl(mheadBean.getAdImgUrl())
                .setCategoryAdid(mheadBean.getCategoryAdid())
                .setCategoryCid(mheadBean.getCategoryCid())
                .setCategoryControl(mheadBean.getCategoryControl())
                .setCategoryId(mheadBean.getCategoryId())
                .setCategorySign(mheadBean.getCategorySign())
                .setCategoryUrl(mheadBean.getCategoryUrl())
                .setIsDoubleTitle(mheadBean.getIsDoubleTitle())
                .setOrder(mheadBean.getOrder())
                .setTemplateType(mheadBean.getTemplateType())
                .setTitle(mheadBean.getTitle())
                .setTemplateUrl(mheadBean.getTemplateUrl())
                .setShowControl(mheadBean.getShowControl());
        return onMoreClickBean;
    }
}
