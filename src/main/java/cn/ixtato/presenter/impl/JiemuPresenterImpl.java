/*
 * Loads a programme list for one channel and day through a list interactor, passing itself, an
 * HttpCallback, as the interactor's callback. The channel and day are fixed at construction.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;

import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.interactor.JieMuListInteractor;
import cn.ixtato.interactor.impl.JiemuListInterActorImpl;
import cn.ixtato.presenter.JiemuPresenter;
import cn.ixtato.ui.view.JiemuListView;

public class JiemuPresenterImpl extends HttpCallback implements JiemuPresenter {

	private Context mContext = null;
	private JiemuListView mJiemuListView = null;
	private JieMuListInteractor mJieMuListInteractor = null;
	private String chanel,day;
	public JiemuPresenterImpl(Context mContext,JiemuListView mJiemuListView,String chanel,String day){
		this.mContext = mContext;
		this.mJiemuListView = mJiemuListView;
		this.chanel = chanel;
		this.day = day;
		// The interactor gets this presenter as its callback, so the HttpCallback methods
		// inherited here receive the list results.
		mJieMuListInteractor = new JiemuListInterActorImpl(this);
	}
	
	@Override
	public void onItemClickListener() {
		
	}

	@Override
	public void loadListData() {
		mJieMuListInteractor.getJieMuListData(chanel,day);
	}

	@Override
	public void firstLoadListData() {
		// The first load sends the same request with the same chanel and day as any later load.
		loadListData();
	}

}
