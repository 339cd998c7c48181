/*
 * Base callback with empty success and failure hooks, so subclasses override only what they need.
 */
package cn.ixtato.common.net;

public abstract class HttpCallback {
    public  void onSuccess(String t){

    }
    public  void onFailure(int errorNo, String strMsg){

    }
}
