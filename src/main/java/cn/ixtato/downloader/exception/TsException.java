/*
 * Checked error whose fixed message says fetching the ts list failed.
 */
package cn.ixtato.downloader.exception;

/**
 * 获取 ts 列表失败。
 */
public class TsException extends Exception {

    public TsException() {
        super("获取 ts 列表失败");
    }
}
