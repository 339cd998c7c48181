/*
 * Unchecked error whose fixed message reports that storage space is insufficient.
 */
package cn.ixtato.downloader.exception;

/**
 * 存储空间不足。
 */
public class FileDownloadOutOfSpaceException extends RuntimeException {

    public FileDownloadOutOfSpaceException() {
        super("存储空间不足");
    }
}
