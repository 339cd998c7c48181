/*
 * Checked error whose fixed message says fetching the video information failed.
 */
package cn.ixtato.downloader.exception;

/**
 * 获取视频信息失败。
 */
public class VdnException extends Exception {

    public VdnException() {
        super("获取视频信息失败");
    }
}
