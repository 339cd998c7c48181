/* Stand-in for Umeng push's switch callback (see PushAgent). */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
