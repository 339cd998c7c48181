/*
 * Receives a command's outcome: the command, the parsed data (null on failure) and any exception.
 */
package cn.ixtato.command;

import cn.ixtato.common.net.HttpCallback;

/**
 * 响应回调类 notion 1.因为可以异步执行,所以要接受到该命令及泛型T 2.可以不传入CallBackName
 */

public abstract class ICallBack<T> extends HttpCallback {
    public abstract void callBack(AbstractCommand<T> command, T data, Exception ex);
}
