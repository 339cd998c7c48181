/*
 * Keeps the HttpCallback passed in, in a public field, and does no request work of its own.
 */
package cn.ixtato.interactor.impl;

import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.interactor.VodPlayInteractor;

/**
 * 点播页Model层实现类
 */
public class VodPlayInteractorImpl implements VodPlayInteractor {

	public HttpCallback iCallBack;

	public VodPlayInteractorImpl(HttpCallback iCallBack) {
		this.iCallBack = iCallBack;
	}
}
