/*
 * Presenter for the column list screen. It shows a loading state, asks the module for page data,
 * and turns the numbered events that come back into view updates. There are separate paths for
 * first load, pull-to-refresh and load-more. The mPager counter is shared between onLoadMore,
 * onRefresh and the event handler. It always names the page of the last load-more request that has
 * not been rolled back.
 */
package cn.ixtato.ui.detailspage.columnlist.mvp.presenter;

import android.content.Intent;
import android.view.View;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.ui.base.BaseTitlePersenter;
import cn.ixtato.ui.detailspage.columnlist.entity.ColumnListEntity;
import cn.ixtato.ui.detailspage.columnlist.mvp.moudle.ColumnListMOudleImpl;
import cn.ixtato.ui.detailspage.columnlist.mvp.moudle.ColumnListMoudle;
import cn.ixtato.ui.detailspage.columnlist.mvp.view.ColumnListView;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class ColumnListPresenter extends BaseTitlePersenter<ColumnListView> {
    private ColumnListMoudle mMoudle;
    /**
     * Page counter, starting at 1 for the first page; onRefresh resets it and onLoadMore raises
     * it.
     */
    private int mPager=1;
    private List<ColumnListEntity.ResponseBean.DocsBean> mDatas;
    public ColumnListPresenter() {
        mMoudle=new ColumnListMOudleImpl();
    }


    /**
     * 如果子类不想实现标题的显示与隐藏，便可以复写父类方法，直接空方法体
     *
     * @param visibility
     */
    @Override
    public void setTtitleVisibility(int visibility) {
        mView.setTitleVisibility(visibility);
    }

    /**
     * 设置是否右侧文本显示
     *
     * @param visibility
     */
    @Override
    public void setRightVisibility(int visibility) {
        mView.setRightVisibility(visibility);
    }

    /**
     * Only shows the loading state and requests data here; the view is filled later, when the
     * 20000001 or 20000002 event arrives in onEventMainThread.
     */
    @Override
    public void start() {
        mView.showLoading();
        mMoudle.getData();
    }

    @Override
    public void onClickListenr(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                mView.exit();
                break;
        }
    }

    /**
     * Events 20000001 and 20000002 answer the first load, 20000003 and 20000004 answer refresh,
     * and 20000005 and 20000006 answer load-more. Each success event carries a ColumnListEntity.
     */
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()){
            case 20000001:
                ColumnListEntity entity= (ColumnListEntity) eventCenter.getData();
                mView.setColumnListAdapter(entity.getResponse().getDocs());
                mView.hideLoading();
                break;
            // A first-load failure shows the timeout text and then closes the screen, so the user
            // never stays on an empty list.
            case 20000002:
                mView.toast(mContext.getResources().getString(R.string.network_link_timeout));
                mView.hideLoading();
                mView.exit();
                break;
            case 20000003:
                ColumnListEntity refreshEntity= (ColumnListEntity) eventCenter.getData();
                 mView.setColumnListAdapter(refreshEntity.getResponse().getDocs());
                break;
            case 20000004:
                mView.onStopRefresh();
                break;
            // An empty or null page undoes the increment from onLoadMore. For example, mPager goes
            // from 3 to 2, so the next load-more asks for page 3 again rather than page 4. The
            // guard on mPager > 1 keeps it from going below the first page.
            case 20000005:
                ColumnListEntity loadentity= (ColumnListEntity) eventCenter.getData();
                mView.setColumnListMoreAdapter(loadentity.getResponse().getDocs());
                if ((loadentity.getResponse().getDocs() == null || loadentity.getResponse().getDocs().isEmpty()) && mPager > 1) {
                    mPager--;
                }
                break;
            // A failed load-more rolls the counter back the same way, then ends the view's
            // load-more indicator.
            case 20000006:
                if (mPager > 1) {
                    mPager--;
                }
                mView.onStopLoadMore();
                break;
        }
    }
    public void onLoadMore(){
        // The counter goes up before the request; a failed or empty page lowers it again in onEventMainThread.
        mPager++;
        mMoudle.loadMOre(mPager);
    }
    /**
     * Refresh always restarts at page 1, so any later load-more continues from page 2.
     */
    public void onRefresh(){
        mPager=1;
        mMoudle.getRefresh( mPager);
    }
    /**
     * Opens the player for the clicked column, using its name as the title and its album id as
     * "vsetid", with category fixed at 2. The title argument goes only into the tracking event,
     * not into the Intent.
     */
    public void onItemClick(int position,List<ColumnListEntity.ResponseBean.DocsBean> datas,String title){
        Intent intent = new Intent(mContext, VodPlayActivity.class);
        intent.putExtra("title", datas.get(position).getColumn_name());
        intent.putExtra("vsetid", datas.get(position).getVms_video_album_id());
        intent.putExtra("category", 2);
        mContext.startActivity(intent);
        //定义事件
        AppContext.setTrackEvent(datas.get(position).getColumn_name(),"专题", title, "", "点击", "");
    }


}
