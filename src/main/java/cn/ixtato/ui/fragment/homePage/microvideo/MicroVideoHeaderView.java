/*
 * Supplies the header item for the micro-video list: a horizontal RecyclerView backed by
 * MicroVideoHeaderAdapter over the presenter items given at construction. The strip is built
 * entirely in onCreateView, and onBindView does nothing, so the cells show the items held when the
 * view was created.
 */
package cn.ixtato.ui.fragment.homePage.microvideo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.fragment.homePage.microvideo.bean.MicroVideoBean;

import java.util.List;

public class MicroVideoHeaderView implements RecyclerArrayAdapter.ItemView {
    private Context mContext;
    private List<MicroVideoBean.DataBean.PresenterBean> mDatas;
    private RecyclerView mRecyclerView;
    private MicroVideoHeaderAdapter mHeaderAdapter;
    private Listener mListener;

    public MicroVideoHeaderView(Context context, List<MicroVideoBean.DataBean.PresenterBean> datas, Listener listener) {
        mContext = context;
        mDatas = datas;
        mListener = listener;
    }

    @Override
    public View onCreateView(ViewGroup parent) {

        // consumes every touch so the outer list does not take the gesture
        RecyclerView recyclerView=new RecyclerView(parent.getContext()){
            @Override
            public boolean onTouchEvent(MotionEvent e) {
                super.onTouchEvent(e);
                // The super call still lets the strip scroll; only the return value is forced.
                return true;
            }
        };
        // The strip takes the full width of the outer list, and its height comes from the cells.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setBackgroundColor(Color.WHITE);
        // A new adapter is made each time the header view is created, sharing the same item list
        // and listener.
        mHeaderAdapter = new MicroVideoHeaderAdapter(mContext, mDatas, mListener);
        recyclerView.setAdapter(mHeaderAdapter);
        return recyclerView;
    }

    @Override
    public void onBindView(View headerView) {

    }
    
}
