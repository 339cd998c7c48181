/*
 * Binds one recommend-feed entry to a titled section with an optional ad image, an optional "more"
 * link and a two-column item grid. The entry's double-image list is read by position: index 0
 * holds the header in its first mhead element and index 1 holds the grid items, so both must
 * exist. setData sets the header's visibility and text from the header fields, then builds a
 * DoubleImgAdapter for the items. A "more" click becomes an OnMoreClickBean and a grid click
 * becomes an OnClickListenerBean; each goes to the shared Listener together with the label text.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import cn.ixtato.ui.fragment.homePage.recommend.revision.adapter.DoubleImgAdapter;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnMoreClickBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean.DataBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.manager.RecommendItemDecoration;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DoubleImgViewHolder extends BaseViewHolder<DataBean> {


    private RecyclerView mGridVeiw;
    private LinearLayout mMoreLayout;
    private Listener mListener;
    private Context mContext;
    private FinalBitmap fb;
    private ImageView mAdView;
    private LinearLayout mLayout;
    private RelativeLayout mLableLayout;
    private TextView mTitle;


    public DoubleImgViewHolder(ViewGroup parent, Listener mListener, Context mContext) {
        super(parent, R.layout.recommed_item);
        // The context is stored before initView, which needs it for the grid's layout manager and
        // the dp conversions.
        this.mListener = mListener;
        this.mContext = mContext;
        // One FinalBitmap is created per holder and reused for every ad image this holder binds.
        fb = FinalBitmap.create(mContext);
        initView(itemView);

    }

    private void initView(View itemView) {
        mLableLayout = (RelativeLayout)itemView.findViewById(R.id.home_title);
        // The header row is always made visible; setData only toggles the ad image and the more
        // link inside it.
        mLableLayout.setVisibility(View.VISIBLE);
        mTitle = (TextView)itemView.findViewById(R.id.label);
        mAdView = (ImageView)itemView.findViewById(R.id.classify_ad_iv);
        mMoreLayout = (LinearLayout) itemView.findViewById(R.id.home_list_item_more);
        mGridVeiw = (RecyclerView) itemView.findViewById(R.id.recommend_item_recycler_view);
        // The grid uses two columns, and the decoration is given the same count of 2, so a change
        // to the span has to be made in both places.
        mGridVeiw.setLayoutManager(new GridLayoutManager(mContext, 2));
        mGridVeiw.addItemDecoration(new RecommendItemDecoration(SystemUtil.dip2px(mContext, 6), 2));
        // The padding is 9 dp on the left, top and right, with none at the bottom.
        mGridVeiw.setPadding(SystemUtil.dip2px(mContext, 9), SystemUtil.dip2px(mContext, 9), SystemUtil.dip2px(mContext, 9), 0);
        mLayout = (LinearLayout) itemView.findViewById(R.id.recommend_item_layout);


    }


    @Override
    public void setData(final DataBean data) {

        // Every header lookup goes through doubleImg[0].mhead[0], so an empty header list throws
        // here. TextUtils.isEmpty treats a null URL like an empty one.
        if (!TextUtils.isEmpty(data.getDoubleImg().get(0).getMhead().get(0).getAdImgUrl())) {
            mAdView.setVisibility(View.VISIBLE);
            fb.display(mAdView, data.getDoubleImg().get(0).getMhead().get(0).getAdImgUrl());

        } else {
            // GONE removes the ad view from layout, so the row collapses instead of leaving a
            // blank gap.
            mAdView.setVisibility(View.GONE);
        }
        // An empty header title clears the label.
        if (!TextUtils.isEmpty(data.getDoubleImg().get(0).getMhead().get(0).getTitle())) {
            mTitle.setText(data.getDoubleImg().get(0).getMhead().get(0).getTitle());
        } else {
            mTitle.setText("");
        }
        // Only the exact string "1" shows the more link. Any other value, null included, hides it,
        // because "1".equals(null) is false.
        if ("1".equals(data.getDoubleImg().get(0).getMhead().get(0).getCategoryControl())) {
            mMoreLayout.setVisibility(View.VISIBLE);
            // Each bind installs a new click listener, so a recycled holder reports the header of
            // the entry it currently shows.
            mMoreLayout.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   NBSEventTraceEngine.onClickEventEnter(v, this);
                                                   if (mListener != null) {
                                                       AppContext.getInstance().setCatalog("waterfall");
                                                       // The section name passed on is the label's trimmed
                                                       // text. It is empty when the header title was empty.
                                                       mListener.onRecommendMoreClicke(convertBean(data.getDoubleImg().get(0).getMhead().get(0)), mTitle.getText().toString().trim());
                                                   }
                                                   NBSEventTraceEngine.onClickEventExit();
                                               }
                                           }
            );
        } else {
            mMoreLayout.setVisibility(View.GONE);
        }
        // With a null or empty item list the grid's adapter is cleared.
        if (data.getDoubleImg().get(1).getItemList() != null && data.getDoubleImg().get(1).getItemList().size() > 0) {
            DoubleImgAdapter adapter = new DoubleImgAdapter(mContext, data.getDoubleImg().get(1).getItemList());
            // The double-title flag is only ever set to "1". Because a fresh adapter is built on
            // each bind, any other header value leaves the adapter at its own default rather than
            // a stale setting.
            if ("1".equals(data.getDoubleImg().get(0).getMhead().get(0).getIsDoubleTitle())) {
                adapter.setIsDoubleTitle("1");
            }
            // A new adapter per bind means the click listener below indexes the item list of the
            // entry bound last.
            mGridVeiw.setAdapter(adapter);
            adapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mListener != null) {
                        // Crumb layer 3 uses the label text, so it matches the section name handed
                        // to the listener. The crumbs and catalog are written before the listener
                        // runs.
                        Crumb.addCrumb(Crumb.LAYER2.value(), "推荐");
                        Crumb.addCrumb(Crumb.LAYER3.value(),mTitle.getText().toString().trim());
                        AppContext.getInstance().setCatalog("waterfall");
                        // The position is looked up in the same item list that was given to the
                        // adapter.
                        mListener.onRecoomendClick(convertBean(data.getDoubleImg().get(1).getItemList().get(position)),mTitle.getText().toString().trim());
                    }
                }
            });

        } else {
            mGridVeiw.setAdapter(null);
        }

    }

    /**
     * Copies a grid item into an OnClickListenerBean field by field. It shares the name
     * convertBean with the header overload below, and Java picks between the two by parameter
     * type: ItemListBeanX or MheadBeanX.
     */
    private OnClickListenerBean convertBean(DataBean.DoubleImgBean.ItemListBeanX bean) {
        OnClickListenerBean listenerBean = new OnClickListenerBean();
        listenerBean.setBigImgUrl(bean.getBigImgUrl()).setBrief(bean.getBrief())
                .setCategoryAid(bean.getCategoryAid()).setCategoryId(bean.getCategoryId())
                .setCategoryUrl(bean.getCategoryUrl()).setChannelId(bean.getChannelId())
                .setColumnSo(bean.getColumnSo()).setCornerColour(bean.getCornerColour())
                .setCornerStr(bean.getCornerStr()).setInteractid(bean.getInteractid())
                .setIsShow(bean.getIsShow()).setListUrl(bean.getListUrl())
                .setOrder(bean.getOrder()).setPcUrl(bean.getPcUrl())
                .setTitle(bean.getTitle()).setShareUrl(bean.getShareUrl())
                .setVid(bean.getVid()).setVideo_length(bean.getVideo_length())
                .setVsetType(bean.getVsetType()).setVsetCid(bean.getVsetCid())
                .setVsetEm(bean.getVsetEm()).setVsetId(bean.getVsetId())
                .setVtype(bean.getVtype()).setImgUrl(bean.getImgUrl()).setVsetPageid(bean.getVsetPageid());
        return listenerBean;
    }

    /**
     * Copies the header fields into an OnMoreClickBean for the more-link callback. These include
     * the categoryControl and isDoubleTitle flags that setData checks.
     */
    public OnMoreClickBean convertBean(DataBean.DoubleImgBean.MheadBeanX bean) {
        OnMoreClickBean onMoreClickBean = new OnMoreClickBean();
        onMoreClickBean.setAdBigImgUrl(bean.getAdBigImgUrl())
                .setAdImgUrl(bean.getAdImgUrl())
                .setCategoryAdid(bean.getCategoryAdid())
                .setCategoryCid(bean.getCategoryCid())
                .setCategoryControl(bean.getCategoryControl())
                .setCategoryId(bean.getCategoryId())
                .setCategorySign(bean.getCategorySign())
                .setCategoryUrl(bean.getCategoryUrl())
                .setIsDoubleTitle(bean.getIsDoubleTitle())
                .setOrder(bean.getOrder())
                .setTemplateType(bean.getTemplateType())
                .setTitle(bean.getTitle())
                .setTemplateUrl(bean.getTemplateUrl())
                .setShowControl(bean.getShowControl());

        return onMoreClickBean;

    }

}
