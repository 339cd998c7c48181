/*
 * Shows the interactive live entries for one URL in a pull-to-refresh list whose adapter and
 * loading come from InterLivePresenter. newInstance passes the title and URL in the arguments, and
 * onCreate reads them before onCreateView builds the presenter with the URL. The presenter is also
 * the list's refresh listener and reports back through the EliView callbacks, which only stop the
 * list's loading indicators, toggle load-more or show an error toast. A tapped entry opens either
 * the watch-chat screen or the interaction screen, depending on its type.
 */
package cn.ixtato.ui.fragment.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.ixtato.AppContext;
import cn.ixtato.common.ArgsEnum;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.navigation.Navigator;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.hudong.InterLive;
import cn.ixtato.presenter.EliPresenter;
import cn.ixtato.presenter.impl.InterLivePresenter;
import cn.ixtato.ui.view.EliView;
import cn.ixtato.ui.widget.elilistview.EliListView;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.ralrobex.good.roundimage.TransferStation;

/**
 * 类描述：互动直播
 */
public class InterLiveFragment extends Fragment implements EliView,AdapterView.OnItemClickListener {
    private EliPresenter mPresenter;
    private String mTitle,mUrl;
    private EliListView mELVInterLive;
    private View tViewRoot;
    public static InterLiveFragment newInstance(String tTitle,String tUrl) {
        InterLiveFragment fragment = new InterLiveFragment();
        Bundle args = new Bundle();
        args.putString(ArgsEnum.TITLE.name(), tTitle);
        args.putString(ArgsEnum.URL.name(), tUrl);
        fragment.setArguments(args);
        return fragment;
    }
    public InterLiveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ArgsEnum.TITLE.name());
            mUrl = getArguments().getString(ArgsEnum.URL.name());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and cached, so later calls to onCreateView return the same
        // view without creating another presenter or reloading.
        if (tViewRoot == null){
            tViewRoot = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.fragment_inter_live, container,false);
            initView(tViewRoot);
            initData();
        }
        return tViewRoot;
    }
    private void initView(View tViewRoot) {
        // Created before the list is set up so it can be registered as the list's listener; mUrl
        // must already be set by onCreate.
        mPresenter = new InterLivePresenter(this,getActivity(),mUrl);
        mELVInterLive = (EliListView) tViewRoot.findViewById(R.id.elInterLive);
        mELVInterLive.setPullRefreshEnable(true);
        // Load-more starts off; listViewMoreState turns it back on.
        mELVInterLive.setPullLoadEnable(false);
        mELVInterLive.setXListViewListener(mPresenter);
        mELVInterLive.setOnItemClickListener(this);
    }
    private void initData() {
        mELVInterLive.setAdapter(mPresenter.getAdapter());
        mPresenter.loadData();
    }
    @Override
    public void loadData() {
        mELVInterLive.stopRefresh();
    }

    @Override
    public void loadMoreData() {
        mELVInterLive.stopLoadMore();
    }

    @Override
    public void noMoreData() {
        mELVInterLive.noData();
    }

    @Override
    public void errorData() {
        mELVInterLive.stopRefresh();
        mELVInterLive.stopLoadMore();
        ToastTools.showShort(getActivity(),getActivity().getString(R.string.inter_data_null));
    }

    @Override
    public void listViewMoreState(boolean bool) {
        mELVInterLive.setPullLoadEnable(bool);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Variables.mInterLivePeople is static shared state, and it is emptied when this fragment
        // is destroyed.
        Variables.mInterLivePeople.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InterLive interLive = (InterLive) mELVInterLive.getAdapter().getItem(position);
        if (interLive != null){
            // Entries of type "18" go to the watch-chat screen without a network check. Any other
            // type, including a null type, needs a connection and otherwise shows a network
            // message.
            if ("18".equals(interLive.getVtype())){
                TransferStation.getInstance().navigateToWatchChatPlace(getActivity(),interLive.getDetailUrl());
                AppContext.setTrackEvent(interLive.getCovertitle(),"直播","","","点击",getActivity());
            } else {
                if (NetUtils.isNetworkConnected(AppContext.getInstance())){
                    Navigator.navigateToInteraction(getActivity(),interLive.getDetailUrl());
                    AppContext.setTrackEvent(interLive.getCovertitle(),"直播","","","点击",getActivity());
                } else {
                    T.showShort(getActivity(), R.string.dialog_network_msg);
                }
            }
            // The crumb is set after either branch, even when the offline message was shown.
            Crumb.setCrumb(Crumb.LAYER2.value(),mTitle);
            Logs.e("张三面包屑路径：",Crumb.getCrumb()+"");
        }
    }
}
