/*
 * A fresh thread builds the request, runs it on the shared OkHttp client and streams the body into
 * FileDownloadHandler, then posts exactly one of success or fail to the main looper. The cancelled
 * flag and the in-flight Call are the state shared with cancel(). The progress callback answers
 * false once cancelled, and a final check after writing turns a run that finished despite a cancel
 * into a failure.
 */
package cn.ixtato.common.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import cn.ixtato.cloud.listeners.download.DownloadCallBack;
import cn.ixtato.cloud.listeners.download.DownloadWriteFileCallBack;
import cn.ixtato.common.net.retrofit.Network;
import cn.ixtato.domain.bean.DownloadResponseInfo;
import cn.ixtato.services.FileDownloadHandler;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one url into the file target on a worker thread (through FileDownloadHandler, which
 * can resume and XOR-encode segments) and answers the callback on the main thread. cancel()
 * stops it; the callback then gets a failure.
 */
public class HttpDowload {
    private final String url;
    private final String target;
    private final boolean resume;
    private final String responseFileName;
    private final boolean ism3u8;
    private final DownloadCallBack<File> callBack;
    /**
     * Tied to the main looper, so callbacks reach the UI thread whichever thread built this
     * object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both fields are volatile: cancel() runs on another thread, and it must see the Call the
     * worker publishes while the worker must see the flag.
     */
    private volatile boolean cancelled;
    private volatile Call call;

    public HttpDowload(String url, String target, boolean resume, String responseFileName, boolean ism3u8,
                       DownloadCallBack<File> callBack) {
        this.url = url;
        this.target = target;
        this.resume = resume;
        this.responseFileName = responseFileName;
        this.ism3u8 = ism3u8;
        this.callBack = callBack;
    }

    /**
     * Each call starts a new thread and overwrites call, so calling it twice runs two downloads,
     * and cancel() then reaches only the Call stored last.
     */
    public void execute() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Request.Builder builder = new Request.Builder().url(url);
                    File file = new File(target);
                    if (resume && file.exists()) {
                        // Resuming asks only for the bytes after those already on disk: a
                        // 1048576-byte partial file sends bytes=1048576-.
                        builder.header("Range", "bytes=" + file.length() + "-");
                    }
                    // A cancel() that comes before this assignment cannot abort the request
                    // itself; the flag still catches it through the progress callback or the check
                    // after writing.
                    call = Network.getInstance().getClient().newCall(builder.build());
                    Response response = call.execute();
                    // Any non-2xx status, such as 416 when the range starts past the end, becomes
                    // an IOException and therefore a fail callback.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // For a Range request this is the size of the remaining part, not the whole
                    // file; OkHttp gives -1 when the size is unknown.
                    final long length = response.body().contentLength();
                    File result = new FileDownloadHandler().handleEntity(response.body().byteStream(), length,
                            new DownloadWriteFileCallBack() {
                                @Override
                                public boolean updateProgress(long total, long current, boolean mustNoticeUI) {
                                    return !cancelled;
                                }
                            }, target, resume, responseFileName, ism3u8);
                    // Covers a cancel that arrived after the last progress report, so a cancelled
                    // run never reports success.
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    final DownloadResponseInfo<File> info = new DownloadResponseInfo<File>();
                    info.result = result;
                    info.contentLength = length;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.success(info);
                        }
                    });
                } catch (final Exception e) {
                    // Every exception ends here, including the cancel above and an I/O error from
                    // a Call cancelled mid-read, and is delivered to fail on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.fail(e);
                        }
                    });
                }
            }
        }.start();
    }

    public void cancel() {
        // The flag is set first, then the Call is cancelled if the worker has published it; the
        // Call is read once into c so the null check and the cancel see the same value.
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
