/*
 * Shows a special-topic list as a two-column grid that can be pulled to refresh. initView finds
 * the recycler view, and initData wires up the grid layout, spacing decoration and adapter. Both
 * pull-to-refresh and the no-network callback ask the presenter to start loading. The presenter
 * hands results back through onDataSuccess, which gives the data to the adapter and ends the
 * refresh spinner, and setTitle fills the base class's title view. The lifecycle overrides report
 * each event to the tracing agent before running the normal activity code.
 */
package cn.ixtato.ui.detailspage.specialtopic.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.ui.base.newbase.NewBaseMvpActivity;
import cn.ixtato.ui.detailspage.specialtopic.adapter.SpecialtopicAdapter;
import cn.ixtato.ui.detailspage.specialtopic.entity.SpecialTopicBean;
import cn.ixtato.ui.detailspage.specialtopic.marage.SpecialtopicItemDecoration;
import cn.ixtato.ui.detailspage.specialtopic.mvp.moudle.SpecialtopicMoudle;
import cn.ixtato.ui.detailspage.specialtopic.mvp.presenter.SpecialtopicPersenter;
import cn.ixtato.ui.detailspage.specialtopic.mvp.view.SpecialtopicView;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.ui.widget.swiperefresh.SwipeRefreshLayout;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 *  
 * 专题详情
 */
@NBSInstrumented
public class SpecialtopicActivity extends NewBaseMvpActivity<SpecialtopicView, SpecialtopicMoudle, SpecialtopicPersenter> implements SpecialtopicView, SwipeRefreshLayout.OnRefreshListener, TraceFieldInterface {
    private SpecialtopicAdapter mAdapter;
    private EasyRecyclerView mEasyRecyclerView;

    @Override
    public int getContentView() {
        return R.layout.activity_two_thumbnail_image;
    }

    @Override
    public void initView() {
        super.initView();
        mTitle.setVisibility(View.VISIBLE);
        mEasyRecyclerView = (EasyRecyclerView) this.findViewById(R.id.remmend_recycler_view);
    }

    @Override
    public void initData() {
        // The grid manager is set before the adapter so that the adapter's
        // onAttachedToRecyclerView finds a GridLayoutManager and installs its span lookup; the two
        // columns here match the two spans that lookup uses for a full row.
        mEasyRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // 6 dp is converted to pixels for the current screen density and handed to the decoration
        // along with the column count 2.
        mEasyRecyclerView.addItemDecoration(new SpecialtopicItemDecoration(SystemUtil.dip2px(this, 6.0F), 2));
        // The "doubleTitle" intent extra is passed through to the holders; when the intent lacks
        // it, the adapter stores an empty string instead.
        mAdapter = new SpecialtopicAdapter(this, this,getIntent().getStringExtra("doubleTitle"));
        mEasyRecyclerView.setAdapter(mAdapter);
        mEasyRecyclerView.setRefreshListener(this);
        mAdapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onNotNetWorkAndData() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public SpecialtopicPersenter initPresenter() {
        return new SpecialtopicPersenter();
    }

    @Override
    public void onDataSuccess(List<SpecialTopicBean.DataBean.ItemListBean> datas) {
        mAdapter.setData(datas);
        // Turning refreshing off here is what ends the spinner started by a pull-to-refresh.
        mEasyRecyclerView.setRefreshing(false);
    }

    @Override
    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
