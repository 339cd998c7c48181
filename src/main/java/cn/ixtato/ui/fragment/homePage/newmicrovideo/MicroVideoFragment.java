/*
 * Shows a pull-to-refresh list of micro videos for one channel, built from the arguments passed
 * through newInstance. onCreate reads those arguments and registers for tab re-clicks, and
 * initView wires the adapter and the list listeners. loadFirst asks the presenter for page one,
 * which then calls back renderList or loadError. On Wi-Fi, an idle scroll starts playback of the
 * row near the top of the screen, and playback stops once the playing row leaves view. Flags on
 * AppContext and ControllerUI, shared with the adapter and player, decide whether an idle scroll
 * may auto-play.
 */
package cn.ixtato.ui.fragment.homePage.newmicrovideo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import cn.ixtato.AppContext;
import cn.ixtato.common.GridSumBean;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.bean.MicroVideoBean;
import cn.ixtato.ui.listener.CommonItemClickListener;
import cn.ixtato.ui.widget.elilistview.EliListView;
import cn.ixtato.utils.ScreenListener;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class MicroVideoFragment extends MicroVideoPlayerFragment<MicroVideoPresenter> implements MicroVideoView, MainActivity.TabListenClickListener {

    private String mId;
    private String mUrl;
    private String mTitle;
    private String mPlainTitle;
    public CommonItemClickListener commonItemClickListener;
    /**
     * Set to 1 by loadFirst; nothing in this class increments it.
     */
    private int mPage = 1;    //  微视频第几页

    /**
     * Its two extra fields are filled in onCreate and handed to MainActivity together with the tab
     * listener.
     */
    public GridSumBean mGridSumBean = new GridSumBean();

    /**
     * The arguments travel in a Bundle so they survive fragment recreation; onCreate reads them
     * back under the same four keys.
     */
    public static MicroVideoFragment newInstance(String url, String id, String title, String plainTitle) {
        MicroVideoFragment microVideoFragment = new MicroVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("id", id);
        bundle.putString("title",title);
        bundle.putString("plainTitle", plainTitle);
        microVideoFragment.setArguments(bundle);
        return microVideoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has null arguments, so the reads below would
        // fail.
        Bundle bundle = getArguments();
        mId = bundle.getString("id");
        mUrl = bundle.getString("url");
        mTitle = bundle.getString("title");
        mPlainTitle = bundle.getString("plainTitle");

        mGridSumBean.setEx1(getString(R.string.home_radio_recommend));
        mGridSumBean.setEx2(mTitle);
        // Registering here lets MainActivity call TabListenClick when this tab is tapped again.
        if (mGridSumBean != null && getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).setOnTabClick(this, mGridSumBean);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the visible rows when the fragment comes back into view; before initView the
        // adapter is still null, hence the check.
        if(mAdapter !=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    void initView() {
        mAdapter = new MicroVideoAdapter();
        mAdapter.setmContext(mContext);
        mAdapter.setLiveChinaItemClickImple(this);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // The header is inflated here but is attached to the list only later, by setHeaderData,
        // once the server asks for it.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.microvideo_heaader_layout, null);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.micro_recycler);
        // Cleared again by toVodVideoPlayDetail and by header cell taps when the user leaves for a
        // detail page.
        ControllerUI.getInstance().setmIsMicroVideoTab(true);
        mListView.setXListViewListener(new EliListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Raised before playback is destroyed so that the idle-scroll handler skips
                // auto-play once and then clears the flag.
                AppContext.isMicroVideoDestroy = true;
                destoryPlay();
                loadFirst();
            }

            @Override
            public void onLoadMore() {
                // Pull-up loading requests no further page; it only marks the list as having no
                // more data.
                mListView.setNoMoreData(true);
            }

            @Override
            public void onRightSlip() {

            }

            @Override
            public void onLeftSlip() {

            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Auto-play is considered only when the adapter's play position differs
                        // from its item count plus one. Even then it needs all of these: neither
                        // stop flag set, auto-play not already active, a video started by click
                        // earlier, and a Wi-Fi connection.
                        if (mAdapter.getPlayPostion() != mAdapter.getCount() + 1) {

                            //  仅wifi网络
                            if (!AppContext.isMicroVideoDestroy && !AppContext.isMicrofinish && !ControllerUI.getInstance().ismMicroAutoPlayStatus() && ControllerUI.getInstance().ismMicroClickPlayed()
                                    && NetUtils.isWifiConnected(mContext)) {
                                if (mAdapter != null) {
                                    View viewAll = getPlayItem();
                                    if (viewAll != null && viewAll.findViewWithTag("ivPlay") != null) {
                                        View ivPlay = viewAll.findViewWithTag("ivPlay");
                                        // Starts playback by simulating a tap on the view tagged
                                        // "ivPlay" inside the chosen row.
                                        ivPlay.performClick();
                                    }
                                }
                            } else {
                                // Only one flag is cleared per idle event, the finish flag first,
                                // so after a refresh the next idle scroll may auto-play again.
                                if (AppContext.isMicrofinish) {
                                    AppContext.isMicrofinish = false;
                                } else if (AppContext.isMicroVideoDestroy) {
                                    AppContext.isMicroVideoDestroy = false;
                                }
                            }
                        }

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Example: with first visible 5 and 4 rows shown, last_pos is 9; a play position
                // of 3 (3+1 < 5) or of 10 (above 9) stops playback.
                int last_pos = firstVisibleItem + visibleItemCount;
                if ((mAdapter.getPlayPostion()+1 < firstVisibleItem)
                        ||(mAdapter.getPlayPostion()>last_pos)){
                    destoryPlay();
                }
            }
        });

        //屏幕旋转
        initOrientationListener();

        // Every screen callback is empty; the listener is only started.
        mScreenListener = new ScreenListener(mContext);
        mScreenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
            }

            @Override
            public void onUserPresent() {

            }

            @Override
            public void onHomeClick() {
            }
        });

    }

    /**
     * Picks the row to auto-play. At the top of the list it returns at once, giving child 2 when
     * the presenter header is shown and child 1 otherwise. Further down it returns the first child
     * whose on-screen top lies strictly between yOffset/15 and yOffset/2; with yOffset 1500 that
     * means above 100 and below 750. It returns null when no child matches.
     */
    private View getPlayItem() {
        View viewAll;
        for (int i = 0; i < mListView.getChildCount(); i++) {
            if (mListView.getFirstVisiblePosition() == 0) {
                if (AppContext.isMicrovideoHeader) {
                    viewAll = mListView.getChildAt(2);
                } else
                    viewAll = mListView.getChildAt(1);
                return viewAll;
            }
            int[] location = new int[2];
            viewAll = mListView.getChildAt(i);//循环查找到当前的Item距离Top的距离
            viewAll.getLocationOnScreen(location);
            if (location[1] > yOffset / 15 && location[1] < yOffset * 1 / 2) {
                return viewAll;
            }
        }
        return null;
    }

    @Override
    protected void loadFirst() {
        // Always restarts from page one; the presenter's result then replaces the list through
        // renderList.
        mPage = 1;
        mPresenter.loadData(mUrl, mId, mPage);
    }

    @Override
    public void renderList(MicroVideoBean data) {
        // Each render sets the adapter on the list again, so a refresh replaces the earlier rows
        // instead of appending to them.
        mAdapter.setItems(data.getData().getItemList());
        mAdapter.setTitle(mTitle);
        mAdapter.setUrl(mUrl);
        mAdapter.setmListView(mListView);
        mAdapter.setPlainTitle(mPlainTitle);
        mListView.setAdapter(mAdapter);
        mListView.stopRefresh();
        // The header shows only when the presenter control is "1" and the presenter list is
        // non-empty. The flag set here shifts the child index that getPlayItem uses.
        if ("1".equals(data.getData().getPresenterCntrl()) && data.getData().getPresenter() != null && data.getData().getPresenter().size()>0) {
            setHeaderData(data.getData().getPresenter());
            AppContext.isMicrovideoHeader = true;
        } else {
            AppContext.isMicrovideoHeader = false;
        }
        Log.d("CommentCntrl", String.valueOf(data.getData().getCommentCntrl()));
        // Only "0" turns comment control off; null or any other value turns it on.
        if ("0".equals(data.getData().getCommentCntrl())) {
            setCommentCntrl(false);
        } else {
            setCommentCntrl(true);
        }
    }

    @Override
    public void renderMore(MicroVideoBean data) {
        // Appends rows to the current adapter, then ends the pull-up loading state.
        mAdapter.addItems(data.getData().getItemList());
        mListView.stopLoadMore();
    }

    @Override
    public void noMore() {
        mListView.noData();
        mListView.setPullLoadEnable(false);
    }

    @Override
    public void loadError() {
        // Also disables pull-up loading, so after an error only a pull-down refresh reloads the
        // list.
        mListView.noData();
        mListView.stopRefresh();
        mListView.setPullLoadEnable(false);
        ToastTools.showShort(mContext, "微视频加载更多错误");
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Passes the server's comment control flag on to the adapter, which applies it to its rows.
     */
    public void setCommentCntrl(boolean isPersonalControl) {
        mAdapter.setPersonControl(isPersonalControl);
    }

    public RecyclerView recyclerView;
    public MicroVideoHeaderAdapter microVideoHeaderAdapter;
    public View inflate;

    public void setHeaderData(List<MicroVideoBean.DataBean.PresenterBean> list) {
        // Once the header count passes one, the call does nothing, so later refreshes keep the
        // header and the first presenter list it was given.
        if (mListView != null && mListView.getHeaderViewsCount() <= 1) {
            mListView.addHeaderView(inflate);
            // The horizontal layout turns the header into a sideways scrolling strip, with cells
            // sized by MicroVideoHeaderAdapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            microVideoHeaderAdapter = new MicroVideoHeaderAdapter(mContext, list);
            recyclerView.setAdapter(microVideoHeaderAdapter);
            microVideoHeaderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void toVodVideoPlayDetail(MicroVideoBean.DataBean.ItemListBean itemListBean, String title) {
        // Navigation happens only for items with a non-empty vtype. The tab flag is cleared and
        // playback stopped in either case.
        commonItemClickListener = new CommonItemClickListener(mContext);
        if (!TextUtils.isEmpty(itemListBean.getVtype()) && commonItemClickListener != null) {
            commonItemClickListener.microVideoEventClick(itemListBean, mTitle);
        }
        ControllerUI.getInstance().setmIsMicroVideoTab(false);
        destoryPlay();
    }

    @Override
    public void TabListenClick() {
        // Scrolls back to the first row when the already selected tab is tapped again.
        mListView.setSelection(0);
    }
}
