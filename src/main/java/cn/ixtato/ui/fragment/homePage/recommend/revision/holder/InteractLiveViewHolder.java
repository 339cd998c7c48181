/*
 * Binds a recommend-feed entry's interactlive list to a five-column grid. The constructor inflates
 * the shared recommend item layout and sets up the grid. setData builds an InteractLiveAdapter for
 * the list and turns an item click into an OnClickListenerBean. The click is recorded under fixed
 * crumb labels and then passed to the shared Listener.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.fragment.homePage.recommend.revision.adapter.InteractLiveAdapter;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean.DataBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.manager.RecommendItemDecoration;
import cn.ixtato.zongyichunwan.R;

public class InteractLiveViewHolder extends BaseViewHolder<DataBean> {


    private RecyclerView mGridVeiw;
    private Context mContext;
    private Listener mListener;

    public InteractLiveViewHolder(ViewGroup parent, Listener mListener, Context mContext) {
        super(parent, R.layout.recommed_item);
        // The context is assigned before initView, which needs it for the layout manager and the
        // dp conversions.
        this.mContext = mContext;
        this.mListener = mListener;
        initView(itemView);

    }

    private void initView(View itemView) {
        mGridVeiw = (RecyclerView) itemView.findViewById(R.id.recommend_item_recycler_view);
        // The grid uses five columns, and the decoration is given the same count of 5, so both
        // have to change together.
        mGridVeiw.setLayoutManager(new GridLayoutManager(mContext, 5));
        mGridVeiw.addItemDecoration(new RecommendItemDecoration(SystemUtil.dip2px(mContext, 6), 5));
        // The top padding here is 6 dp rather than the 9 dp of the two-column holder; the bottom
        // padding stays 0.
        mGridVeiw.setPadding(SystemUtil.dip2px(mContext, 9), SystemUtil.dip2px(mContext, 6), SystemUtil.dip2px(mContext, 9), 0);
    }


    @Override
    public void setData(final DataBean data) {
        // A new adapter is built on each bind, so the click listener below reads the list of the
        // entry bound last.
        InteractLiveAdapter adapter = new InteractLiveAdapter(mContext, data.getInteractlive());
        mGridVeiw.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a listener the click does nothing and no crumbs are written.
                if (mListener != null) {
                    Crumb.addCrumb(Crumb.LAYER2.value(), "推荐");
                    // The same fixed label goes to crumb layer 3 and to the listener as the
                    // section name, so the two always match.
                    Crumb.addCrumb(Crumb.LAYER3.value(), "宫格");
                    AppContext.getInstance().setCatalog("waterfall");
                    mListener.onRecoomendClick(convertBean(data.getInteractlive().get(position)), "宫格");
                }
            }
        });
    }

    /**
     * Copies every field of one interactlive item into an OnClickListenerBean through chained
     * setters. The listener gets the same bean type that the banner and double-image holders send.
     */
    private OnClickListenerBean convertBean(DataBean.InteractliveBean bean) {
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
