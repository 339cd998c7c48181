/*
 * Checked error whose fixed message says fetching the m3u8 address failed.
 */
package cn.ixtato.downloader.exception;

/**
 * 获取 m3u8 地址失败。
 */
public class M3u8Exception extends Exception {

    public M3u8Exception() {
        super("获取 m3u8 地址失败");
    }
}
