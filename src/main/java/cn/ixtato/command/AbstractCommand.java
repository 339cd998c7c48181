/*
 * One object acts as both the request command and its own HttpCallback. addCallBack stores the
 * ICallBack and calls execute(this), so the subclass starts its request with this command as the
 * response handler. When the reply comes, onSuccess runs the body through paseData and forwards
 * the result, and onFailure forwards an Exception made from the message.
 */
package cn.ixtato.command;

import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.utils.Logs;

import java.util.LinkedHashMap;

/**
 * 命令抽象类, 用户处理基础的命令,包括CallBack的处理.
 * 既可以是异步的,也可以是同步的, 既可以是在主线程也可以在子线程里.
 * 但要特别注意的是 这里的子类 必须 用<t> 指定参数类型,并要对execute方法进行实现
 */
public abstract class AbstractCommand<T> extends HttpCallback implements Runnable {
	private static final String TAG = "AbstractCommand";


	private LinkedHashMap<String, ICallBack<T>> callBacks = null;
	
	/* 回调*/
	public ICallBack iCallBack ;
	

	public AbstractCommand() {
		callBacks = new LinkedHashMap<String, ICallBack<T>>();
	}

	public void addCallBack(String callBackName, ICallBack<T> callBack) {
		// This must be set before execute runs, since the response methods read it; a second call
		// replaces the first callback.
		this.iCallBack = callBack;
		//执行这个请求
		try {
			// Exceptions thrown while starting the request stop here and are only printed.
			execute(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * remove监听器
	 */
	public ICallBack<T> removeCallBack(String callBackName) {
		return callBacks.remove(callBackName);
	}

	/**
	 * 获得监听器接口
	 */
	public ICallBack<T> getCallBack(String callBackName) {
		return callBacks.get(callBackName);
	}

	/**
	 * 清除所有监听器
	 */
	public void clearAllCallBacks() {
		if (this.callBacks != null)
			this.callBacks.clear();
	}

	/**
	 * 是否有监听者
	 */
	public boolean haveCallBacks() {
		return callBacks != null && callBacks.size() > 0;
	}

	/**
	 * 是否规定在新线程执行
	 */
	public boolean newThread() {
		return true;
	}

	public LinkedHashMap<String, ICallBack<T>> getCallBacks() {
		return callBacks;
	}

	@Override
	public void run() {
	}



	/**
	 * 可根据继承这个类的其他类来进行请求 解析数据
	 */
	public abstract T execute() throws Exception;

	public abstract T execute(HttpCallback iCallBack) throws Exception;

	// 解析数据
	public abstract T paseData(String httpResult) throws Exception;

	/**
	 * 设置成功的返回值
	 */
	@Override
	public void onSuccess(String t) {
		if (iCallBack!= null) {
			try {
				// An exception from paseData or from the callback itself goes to the catch, which
				// calls the callback again with null data.
				iCallBack.callBack(this, paseData(t), null);
			} catch (Exception e) {
				e.printStackTrace();
				Logs.e(TAG, e.toString());
				iCallBack.callBack(this, null, e);
			}
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
		if (iCallBack!= null) {
			// errorNo is dropped; only strMsg reaches the callback.
			iCallBack.callBack(this, null, new Exception(strMsg));
		}
	}
}
