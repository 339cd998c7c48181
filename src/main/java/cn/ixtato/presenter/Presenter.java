/*
 * Under greenrobot EventBus naming, onEventMainThread receives posted EventCenter events on the
 * main thread.
 */
package cn.ixtato.presenter;

import cn.ixtato.common.library.eventbus.EventCenter;

/**
 * 通过EventBus接收数据的Presenter
 */
public interface Presenter {

	void onEventMainThread(EventCenter eventCenter);
}
