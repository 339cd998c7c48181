/*
 * Lays out live-broadcast entries two per row in a grid taken from the fragment_multi_point
 * layout. Each showLiveList call rebuilds the layout manager and a MultiAngleGridAdapter over the
 * caller's list, and refresh redraws that adapter when the list changes.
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
import cn.ixtato.ui.adapter.interaction.MultiAngleGridAdapter;
import cn.ixtato.ui.adapter.listener.OnItemClickListener;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class MultiAngleView extends FrameLayout {
    private Context mContext;
    /**
     * Bound by ButterKnife in the constructor; the field cannot be private for that binding to
     * work.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MultiAngleGridAdapter mAdapter;

    public MultiAngleView(Context context) {
        this(context, null);
    }

    public MultiAngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_multi_point, this, true);
        // Runs after inflation so the recycler view can be found among the children.
        ButterKnife.bind(this, this);
    }

    public void showLiveList(List<LiveBroadcastBean.DataBean.LiveListBean> list,
                             OnItemClickListener<LiveBroadcastBean.DataBean.LiveListBean>
                                     listener) {

        // Calling again replaces the grid and adapter rather than updating them.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new MultiAngleGridAdapter(mContext, list);
        mRecyclerView.setAdapter(mAdapter);
        // Skipped for a null listener, so the grid then has no item clicks.
        if (listener != null) {
            mAdapter.setOnItemClickListener(listener);
        }

    }

    public void refresh(){
       // Before any showLiveList call there is no adapter, and this returns without doing
       // anything.
       if(mAdapter != null){
           mAdapter.notifyDataSetChanged();
       }
    }
}
