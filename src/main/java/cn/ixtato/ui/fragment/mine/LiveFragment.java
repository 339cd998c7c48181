/*
 * Shows a list of live channel entries in the ButterKnife-bound mCollectionVodList.
 * initViewsAndEvents first fills mLiveChannelBeans through getDbData, then builds a
 * CollectionLiveAdapter from that list and sets it on the list view. The layout comes from
 * getContentViewLayoutID. The visibility hooks and the event handler are empty, and event bus
 * binding is turned off.
 */
package cn.ixtato.ui.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.data.db.dao.gdbean.LiveChannelBean;
import cn.ixtato.domain.bean.db.VodCollectBean;
import cn.ixtato.ui.adapter.mine.CollectionLiveAdapter;
import cn.ixtato.ui.base.BaseFragment;
import cn.ixtato.ui.widget.MyListView;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment {

    View rootView;

    private RelativeLayout mLoginRelativeLayout;
    private RelativeLayout mShowStatusRelativeLayout;
    private Button headEditButton;
    private RelativeLayout mEditStatusRelativeLayout;
    private LinearLayout mEditBottomLinearLayout;

    private CollectionLiveAdapter mCollectionLiveAdapter;
    private MyListView mCollectionLiveList;

    @BindView(R.id.my_collection_vod_listview)
    ListView mCollectionVodList;

    private List<LiveChannelBean> mLiveChannelBeans = new ArrayList<LiveChannelBean>();
    private List<VodCollectBean> mVodCollectBeans = new ArrayList<VodCollectBean>();
    private boolean mIsChannelContainerEmpty = false;
    private boolean mIsVideoContainerEmpty = false;

    private boolean mIsDeleteItemStatus = false;

    private boolean mIsUseClickAnimation = true;

    private Boolean mCanClickBoolean = true;

    private static final String sStyleKey = "StyleKey";
    private static final int sDefaultValue = R.style.ResourceBlueStyle;

    View mEmptyNofityLayout;
    View mCollectionLiveTab;
    View mCollectionVodTab;
    View mMoreLiveLayout;
    View mLoadingDialog;
    ImageView mMoreLiveImg;

    @BindView(R.id.bottom_delete_button)
    Button bottomDeleteButton;
    @BindView(R.id.select_all)
    Button selecAllButton;

    private boolean getCloudDataFinish = true;

    private static final int MSG_CLICK = 55523;
    private static final int MSG_CLICK_DURATION = 2000;


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The list must be filled before the adapter is built from it, so that the first display
        // already has the five entries.
        getDbData();
        mCollectionLiveAdapter = new CollectionLiveAdapter(getActivity(),mLiveChannelBeans);
        // The adapter goes on the @BindView field, so view binding must already have happened when
        // this method runs.
        mCollectionVodList.setAdapter(mCollectionLiveAdapter);

    }

    @Override
    protected int getContentViewLayoutID() {
        // The @BindView ids (my_collection_vod_listview, bottom_delete_button and select_all) are
        // looked up in this layout, so they must exist in it.
        return R.layout.mycollection_fragment1;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void loadDataByFirstVisible() {

    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning false asks the base class not to register this fragment for events, which
        // matches the empty onCommingEvent below.
        return false;
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {

    }


    private void getDbData(){
        // Clears the list, then adds five beans built from the strings "0" to "4"; a second call
        // still leaves five entries.
        mLiveChannelBeans.clear();
        for (int i = 0; i < 5; i++) {
            mLiveChannelBeans.add(new LiveChannelBean(i+""));
        }
    }

}
