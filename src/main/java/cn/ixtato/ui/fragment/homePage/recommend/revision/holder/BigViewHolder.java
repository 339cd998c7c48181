/*
 * Binds one recommend-feed entry to an auto-scrolling image banner that has a title line and
 * page-indicator dots. The constructor inflates the banner layout and finds its three views.
 * setData builds a BigAdapter from the entry's big-image list, keeps the title and dots in step
 * with the selected page, starts auto-scroll, and turns a page click into an OnClickListenerBean
 * for the shared Listener. Each setData call replaces the adapter and both listeners, so the
 * callbacks read the entry bound last.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.fragment.homePage.recommend.revision.adapter.BigAdapter;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean.DataBean;
import cn.ixtato.ui.widget.AutoScrollViewPager;
import cn.ixtato.ui.widget.PointView;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BigViewHolder extends BaseViewHolder<DataBean> {


    private AutoScrollViewPager mConvenientBanner;
    private TextView mViewFlowTitle;
    private PointView mPointView;
    private Context mContext;
    private Listener mListener;
    public BigViewHolder(ViewGroup parent, Listener mListener, Context mContext) {
        super(parent, R.layout.common_auto_scroll_pager);
        // initView only touches itemView, so running it before mContext and mListener are assigned
        // works here.
        initView(itemView);
        this.mContext=mContext;
        this.mListener=mListener;

    }

    private void initView(View itemView) {
        mConvenientBanner = (AutoScrollViewPager) itemView.findViewById(R.id.convenientBanner);
        mViewFlowTitle = (TextView) itemView.findViewById(R.id.tvBannerTitle);
        mPointView = (PointView) itemView.findViewById(R.id.viewflowindiclay);
        FitScreenUtil.setParams(mConvenientBanner, 0);

    }

    @Override
    public void setData(final DataBean data) {
        mConvenientBanner.setAdapter(new BigAdapter(data.getBigImg(), mContext));
        // The title and dot index are set for page 0 here, before any page change is reported. An
        // empty big-image list throws on get(0), so the entry must hold at least one image.
        mViewFlowTitle.setText(data.getBigImg().get(0).getTitle());
        mPointView.setPointCount(data.getBigImg().size());
        mPointView.setCurrentIndex(0);
        mConvenientBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The title is looked up by the reported position in the same list the adapter was
                // built from.
                mViewFlowTitle.setText(data.getBigImg().get(position).getTitle());
                mPointView.setCurrentIndex(position);
                NBSEventTraceEngine.onPageSelectedExit();
            }
        });
        mConvenientBanner.setScrollFactgor(5);
        // Keeps up to five pages built on each side of the current one, so a banner of five or
        // fewer images stays fully built while it cycles.
        mConvenientBanner.setOffscreenPageLimit(5);
        // Auto-scroll starts only after the adapter, the page listener and the scroll settings are
        // in place.
        mConvenientBanner.startAutoScroll();

        mConvenientBanner.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {
                // With no listener the click is dropped and no crumbs are written.
                if (mListener != null) {
                    // The crumbs for layers 2 and 3 and the catalog are set before the listener
                    // runs, so they are already in place when it handles the click.
                    Crumb.addCrumb(Crumb.LAYER2.value(), "推荐");
                    Crumb.addCrumb(Crumb.LAYER3.value(),"大图推荐");
                    AppContext.getInstance().setCatalog("waterfall");
                    mListener.onRecoomendClick(convertBean(data.getBigImg().get(position)),"大图推荐");
                }
            }
        });



    }

    /**
     * Copies every field of one banner item into a new OnClickListenerBean through chained
     * setters, which return the bean. The listener therefore receives the same bean type that the
     * other recommend holders send.
     */
    private OnClickListenerBean convertBean(DataBean.BigImgBean bean) {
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
}
