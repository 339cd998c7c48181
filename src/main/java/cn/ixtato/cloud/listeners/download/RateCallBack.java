/*
 * A single-method callback, so any anonymous class can serve.
 */
package cn.ixtato.cloud.listeners.download;

import java.util.List;

/**
 * m3u8 各码率地址的回调。
 */
public interface RateCallBack {

    void getRates(List<String> rates);
}
