package cn.ixtato.domain.bean;

/**
 * What a finished download hands to its callback: the saved result and the length of the body.
 */
public class DownloadResponseInfo<T> {
    public T result;
    public long contentLength;
}
