/*
 * Shows the chat list of one channel with pull-to-refresh and pull-to-load-more, fed by
 * ChatPresenterImpl. Requests go out through firstLoadListData or addMoreData, but the results
 * arrive as EventBus events, so the fragment registers in onCreate and unregisters in onDestroy.
 * The isAdd flag links the two: it is set just before each request and decides whether the next
 * result event replaces the list through loadChatList or appends through loadMoreChatList. The
 * presenter is created only when the network is connected at view creation.
 */
package cn.ixtato.ui.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.live.ChatBean;
import cn.ixtato.presenter.ChatPresenter;
import cn.ixtato.presenter.impl.ChatPresenterImpl;
import cn.ixtato.ui.adapter.live.LiveChatAdapter;
import cn.ixtato.ui.view.ChatListView;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import de.greenrobot.event.EventBus;

public class LiveChatFragment extends Fragment implements ChatListView, XListView.IXListViewListener{
    private static final String ARG_COLUMN_CHANEL = "column-chanel";

    private LiveChatAdapter mAdapter;
    private ChatPresenter mPresenter;
    private XListView mXlvLiveChat;
    private String channelId;
    private View mPzbChatNoData;
    private boolean isAdd=false;//指定当前获得数据状态：false加载数据  true 获得更多数据



    public static LiveChatFragment newInstance(String columnChannel) {
        LiveChatFragment fragment = new LiveChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_CHANEL, columnChannel);
        fragment.setArguments(args);
        return fragment;
    }


    public LiveChatFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tViewRoot = inflater.inflate(R.layout.fragment_live_chat, container,false);

        initView(tViewRoot);
        initData();
        return tViewRoot;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Hides the soft keyboard whenever the visibility hint changes, in either direction; this can
     * be called before the fragment is attached, hence the getActivity check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logs.e("LiveChatFragment", "LiveChatFragment isVisibleToUser=" + isVisibleToUser);
        //关闭键盘事件
        try{
            if(getActivity() !=null){
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(getActivity().getCurrentFocus() != null){
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(),0);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * EventBus 通信
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onCommingEvent(eventCenter);
        }
    }

    private void onCommingEvent(EventCenter event) {
        switch (event.getEventCode()) {
            // isAdd reflects the last request made, so a result that arrives after a newer request
            // of the other kind is routed by the newer one.
            case 90009:
                if(isAdd){
                    loadMoreChatList(event.getData() != null?(ChatBean.DataEntity)event.getData() : null);
                }else {
                    loadChatList(event.getData() != null?(ChatBean.DataEntity)event.getData() : null);
                }

                break;
        }
    }



    private void initView(View tViewRoot) {
        mXlvLiveChat = (XListView) tViewRoot.findViewById(R.id.xlvLiveChat);
        mPzbChatNoData = tViewRoot.findViewById(R.id.pzb_chat_nodata);

        mXlvLiveChat.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mXlvLiveChat.setPullLoadEnable(true);
        mXlvLiveChat.setPullRefreshEnable(true);
    }
    private void initData() {
        if (getArguments() != null) {
            channelId = getArguments().getString(ARG_COLUMN_CHANEL);
        }
        // The adapter starts on an empty DataEntity so the list has an adapter before any data
        // arrives.
        ChatBean.DataEntity jiemuInfo = new ChatBean.DataEntity();
        mAdapter = new LiveChatAdapter(jiemuInfo, getActivity());
        mXlvLiveChat.setAdapter(mAdapter);

        mXlvLiveChat.setXListViewListener(this);

        if (NetUtils.isNetworkConnected(AppContext.getInstance())) {
            // The presenter is kept across view recreation. If there is no network at this point,
            // no presenter exists, and onRefresh and onLoadMore then do nothing.
            if (mPresenter == null) {
                mPresenter = new ChatPresenterImpl(getActivity(),this, channelId);
            }
            isAdd=false;
            mPresenter.firstLoadListData();
        }
    }


    @Override
    public void loadChatList(ChatBean.DataEntity jiemuInfo) {
        // A null result or a total of "0" hides the list with INVISIBLE, which keeps its space,
        // and shows the empty view instead.
        if(jiemuInfo == null || "0".equals(jiemuInfo.total)){
            mPzbChatNoData.setVisibility(View.VISIBLE);
            mXlvLiveChat.setVisibility(View.INVISIBLE);
            mXlvLiveChat.stopRefresh();
        }else{
            try{
                mPzbChatNoData.setVisibility(View.GONE);
                mXlvLiveChat.setVisibility(View.VISIBLE);
                // Replaces the adapter's data with the new result; the empty view is hidden first
                // so a refresh after an empty state shows the list again.
                mAdapter.setData(jiemuInfo);
                mXlvLiveChat.stopRefresh();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadMoreChatList(ChatBean.DataEntity jiemuInfo) {
        try{
            mAdapter.setMoreData(jiemuInfo);
            mXlvLiveChat.stopLoadMore();

            // With a total of "30" and 30 rows in the adapter after appending, the list is marked
            // as having no more data. A non-numeric total throws from parseInt into the catch and
            // skips this check.
            if(!TextUtils.isEmpty(jiemuInfo.total)) {
                int tTotal = Integer.parseInt(jiemuInfo.total);
                if (mAdapter.getCount() >= tTotal) {
                    mXlvLiveChat.isNoMoreData();
                    mXlvLiveChat.setNoMoreData(true);
                }
                mXlvLiveChat.stopLoadMore();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        try{
            if(mPresenter!=null){
                // Set before the request so the result event is treated as a fresh load.
                isAdd = false;
                mPresenter.firstLoadListData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        try{
            if(mPresenter!=null){
                // Set before the request so the result event is appended rather than replacing the
                // list.
                isAdd = true;
                mPresenter.addMoreData();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRightSlip() {

    }

    @Override
    public void onLeftSlip() {

    }
}
