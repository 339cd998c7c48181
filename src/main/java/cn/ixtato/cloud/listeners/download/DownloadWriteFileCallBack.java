package cn.ixtato.cloud.listeners.download;

/**
 * 写文件进度回调。
 */
public interface DownloadWriteFileCallBack {

    /**
     * @param total         文件总长度
     * @param current       已写入长度
     * @param mustNoticeUI  是否必须通知界面
     * @return false 时停止下载
     */
    boolean updateProgress(long total, long current, boolean mustNoticeUI);
}
