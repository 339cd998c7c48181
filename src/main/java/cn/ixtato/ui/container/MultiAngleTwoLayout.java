/*
 * Shows live-broadcast entries in a two-column grid inside an inflated layout. showLiveList builds
 * a new grid and adapter from the given list on each call, and refresh redraws it after the caller
 * changes that list.
 */
package cn.ixtato.ui.container;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.ui.adapter.interaction.MultiAngleTwoGridAdapter;
import cn.ixtato.ui.adapter.listener.OnItemClickListener;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class MultiAngleTwoLayout extends FrameLayout {
    private Context mContext;
    /**
     * ButterKnife fills this field during the constructor. It is package-private because
     * ButterKnife cannot bind private fields.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MultiAngleTwoGridAdapter mAdapter;

    public MultiAngleTwoLayout(Context context) {
        this(context, null);
    }

    public MultiAngleTwoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_multi_point2, this, true);
        // Must follow the inflate call, since binding looks up the recycler view among the
        // inflated children.
        ButterKnife.bind(this, this);
    }

    public void showLiveList(List<LiveBroadcastBean.DataBean.LiveListBean> list,
                             OnItemClickListener<LiveBroadcastBean.DataBean.LiveListBean>
                                     listener) {

        // Each call installs a new layout manager and adapter, replacing any earlier ones.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new MultiAngleTwoGridAdapter(mContext, list);
        mRecyclerView.setAdapter(mAdapter);
        // A null listener leaves the new adapter without a click handler.
        if (listener != null) {
            mAdapter.setOnItemClickListener(listener);
        }

    }

    public void refresh(){
        // Does nothing before the first showLiveList, when no adapter exists yet.
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
}
