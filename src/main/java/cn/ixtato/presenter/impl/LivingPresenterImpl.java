/*
 * Starts loading the live home data through an interactor, then waits for the result on the
 * default EventBus. Events arrive on the main thread, and only code 60001 is passed on to the view
 * as a LiveInfoBean. Delivery starts at construction and lasts until dettach unregisters the
 * instance.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.domain.bean.LiveInfoBean;
import cn.ixtato.interactor.LivingInteractor;
import cn.ixtato.interactor.impl.LivingInteractorImpl;
import cn.ixtato.presenter.LivingPresenter;
import cn.ixtato.presenter.Presenter;
import cn.ixtato.ui.view.LiveFragmentView;

import de.greenrobot.event.EventBus;

/**
 * 
 * 直播界面Presenter
 */
public class LivingPresenterImpl implements LivingPresenter, Presenter {

	private Context mContext;
	private LiveFragmentView mLiveFragmentView;
	LivingInteractor mmLivingInteracor;

	public LivingPresenterImpl(Context mContext, LiveFragmentView mLiveFragmentView) {
		this.mContext = mContext;
		this.mLiveFragmentView = mLiveFragmentView;
		mmLivingInteracor = new LivingInteractorImpl();
		// Registered from construction onward, so EventBus keeps this instance and delivers events
		// until dettach.
		EventBus.getDefault().register(this);
	}

	@Override
	public void firstLoadListData() {
		// The interactor gets no reference to this presenter, so its result can only come back as
		// an EventBus event.
		mmLivingInteracor.firstLoadListData();
	}

	@Override
	public void dettach() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 接收EventBus
	 */
	@Override
	public void onEventMainThread(EventCenter eventCenter) {
		if (eventCenter != null) {
			onCommingEvent(eventCenter);
		}

	}

	/**
	 * 根据EventBus的返回值进行分发
	 * @param eventCenter
	 */
	public void onCommingEvent(EventCenter eventCenter) {
		switch (eventCenter.getEventCode()) {
		// The payload is cast to LiveInfoBean without a type check, so code 60001 must carry that
		// type or null.
		case 60001:

			mLiveFragmentView.getLiveHomeData((LiveInfoBean)eventCenter.getData());

			break;
		default:
			break;
		}
	}
}
