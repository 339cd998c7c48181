/*
 * Loads a column list for one channel through a list interactor, passing itself, an HttpCallback,
 * as the interactor's callback. The channel id is fixed at construction and reused for each load.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;

import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.interactor.LanmuListInteractor;
import cn.ixtato.interactor.impl.LanmuListInterActorImpl;
import cn.ixtato.presenter.LanmuPresenter;
import cn.ixtato.ui.view.LanmuListView;

public class LanmuPresenterImpl extends HttpCallback implements LanmuPresenter {

	private Context mContext = null;
	private LanmuListView mJiemuListView = null;
	private LanmuListInteractor mJieMuListInteractor = null;
	private String channelId;
	public LanmuPresenterImpl(Context mContext,LanmuListView mJiemuListView,String channelId){
		this.mContext = mContext;
		this.mJiemuListView = mJiemuListView;
		this.channelId = channelId;
		// This presenter is the interactor's callback, so list responses arrive through its
		// inherited HttpCallback methods.
		mJieMuListInteractor = new LanmuListInterActorImpl(this);
	}
	
	@Override
	public void onItemClickListener() {
		
	}

	@Override
	public void loadListData() {
		mJieMuListInteractor.getLanmuMuListData(channelId);
	}

	@Override
	public void firstLoadListData() {
		// The first load and later reloads send the same request for the same channelId.
		loadListData();
	}

}
