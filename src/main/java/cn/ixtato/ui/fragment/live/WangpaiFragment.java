/*
 * Lists the LanmuBean entries of one channel in a RecyclerView, loading them through
 * LanmuPresenterImpl and receiving them in loadLanMuList, either directly or through event code
 * 90008. initViewsAndEvents reads the channel id, starts the first load when the network is up or
 * shows a network error with a retry action, then builds the adapter. Tapping an item records a
 * tracking event and opens VodPlayActivity for it. Because loadLanMuList only fills an empty
 * adapter, onHiddenChanged and refreshData clear the adapter before asking for new data.
 */
package cn.ixtato.ui.fragment.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.listeners.OnItemClickListener;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.live.LanmuBean;
import cn.ixtato.presenter.LanmuPresenter;
import cn.ixtato.presenter.impl.LanmuPresenterImpl;
import cn.ixtato.ui.adapter.live.LanmuViewListAdapter;
import cn.ixtato.ui.base.BaseFragment;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.view.LanmuListView;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class WangpaiFragment extends BaseFragment implements LanmuListView {
    /**
     * Key under which newInstance stores the channel id that initViewsAndEvents reads back.
     */
    private static final String ARG_COLUMN_CHANEL = "column-chanel";

    @BindView(R.id.wangpai_list)
    public RecyclerView wangpai_list;

    @BindView(R.id.nowangpai_list)
    public TextView noWangPai_List;

    /**
     * Created in initViewsAndEvents, onFirstUserVisible or refreshData; each later creation
     * replaces the one before.
     */
    private LanmuPresenter mPresenter;

    private LanmuViewListAdapter mAdapter;

    private String channelId;

    public static WangpaiFragment newInstance(String param) {
        WangpaiFragment fragment = new WangpaiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_CHANEL, param);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onFirstUserVisible() {
        // Always builds a new presenter, replacing any made in initViewsAndEvents, but does not
        // request data itself.
        mPresenter = new LanmuPresenterImpl(getContext(), this, channelId);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void loadDataByFirstVisible() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Empties the list on every hide or show, so the next result passes the empty check in
        // loadLanMuList, and requests a reload when shown. Needs initViewsAndEvents to have
        // created mAdapter.
        mAdapter.clear();
        if (!hidden && mPresenter != null) {
            mPresenter.loadListData();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        if (getArguments() != null) {
            channelId = getArguments().getString(ARG_COLUMN_CHANEL);
        }
        List<LanmuBean.LanmuEntity> lanmus = new ArrayList<>();
        // Offline, no presenter is created here, so the retry click uses whichever one
        // onFirstUserVisible or refreshData has set.
        if(NetUtils.isNetworkConnected(AppContext.getInstance())){
            if (mPresenter == null){
                mPresenter = new LanmuPresenterImpl(mContext,this,channelId);
            }
            mPresenter.firstLoadListData();
        }else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mPresenter.loadListData();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }

        // The adapter starts empty so the first result delivered passes the empty check in
        // loadLanMuList.
        mAdapter = new LanmuViewListAdapter(lanmus, getActivity());
        wangpai_list.setAdapter(mAdapter);
        wangpai_list.addItemDecoration(new SpacesItemDecoration(6));
        mAdapter.setOnItemClickListener(new OnItemClickListener<LanmuBean.LanmuEntity>() {
            @Override
            public void onClick(LanmuBean.LanmuEntity item) {

                Logs.e("1111","-----"+item.toString());
                Intent intent = new Intent(getContext(), VodPlayActivity.class);
                intent.putExtra("vsetid", item.getVsid());
                // The cid and category extras are fixed values; only vsetid comes from the tapped
                // item.
                intent.putExtra("cid", "lanmu=1");
                intent.putExtra("category", 2);

                // Records the tap, with the item name and the current channel id, before the
                // activity starts.
                AppContext.setTrackEvent(item.getName() ,"直播详情页", "", "王牌节目", "点击", channelId);

                startActivity(intent);

            }
        });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_wangpai_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 90008: // 获取点播列表数据
                if (eventCenter.getData() != null) {
                }
              // Null data reaches loadLanMuList as null and shows the empty text; any other data
              // is cast to LanmuBean.
              loadLanMuList(eventCenter.getData() == null ? null :(LanmuBean )eventCenter.getData());

                    break;

        }
    }

    @Override
    public void loadLanMuList(LanmuBean jiemuInfo) {

        if (mAdapter.getItemCount()==0){
            if (jiemuInfo != null && jiemuInfo.getList() != null) {
                mAdapter.setData(jiemuInfo.getList());
                wangpai_list.setVisibility(View.VISIBLE);
                noWangPai_List.setVisibility(View.GONE);
            } else {
                wangpai_list.setVisibility(View.GONE);
                noWangPai_List.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears first so the next result is accepted, then switches to the new channel with a fresh
     * presenter and reloads; mAdapter must already exist.
     */
    public void refreshData(String channelId) {
        mAdapter.clear();
        this.channelId = channelId;
        mPresenter = new LanmuPresenterImpl(getContext(), this, channelId);
        mPresenter.loadListData();
    }

}
