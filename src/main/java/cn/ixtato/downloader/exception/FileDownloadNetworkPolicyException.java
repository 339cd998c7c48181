/*
 * Unchecked error whose fixed message says downloading is allowed only over Wi-Fi.
 */
package cn.ixtato.downloader.exception;

/**
 * 只允许在 wifi 下下载。
 */
public class FileDownloadNetworkPolicyException extends RuntimeException {

    public FileDownloadNetworkPolicyException() {
        super("只允许在 wifi 下下载");
    }
}
