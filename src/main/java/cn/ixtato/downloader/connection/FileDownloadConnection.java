/*
 * Network operations used by the handler chain. The three lookups report asynchronously through
 * their listener types; download returns a count directly.
 */
package cn.ixtato.downloader.connection;

import cn.ixtato.domain.download.M3u8;
import cn.ixtato.downloader.BaseNetTask;
import cn.ixtato.downloader.util.DownloadUtils;

import java.io.File;
import java.io.IOException;

public interface FileDownloadConnection {
    void getm3u8(String url, int rate, M3u8Listener listener);
    void getHlsUrl(String url, HlsListener listener);
    /**
     * DownloadHandler treats a negative return as a signal to stop without recording the segment.
     */
    long download(BaseNetTask.IStateTask stateTask,String url, File file, DownloadUtils.ProgressListener listener) throws IOException;
    void getM3u8Data(String url,M3u8DataListener listener);

    interface M3u8Listener{
        void success(M3u8 m3u8);
        void error(String message);
    }

    interface HlsListener{
        void success(String hls,float duration);
        void error(String message);
    }

    interface M3u8DataListener{
        void success(String data);
        void error(String data);
    }
}
