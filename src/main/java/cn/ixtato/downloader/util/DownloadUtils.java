/*
 * Copies a URL's response body into a local file through OkHttp, XOR-masking each byte as it is
 * written. An IStateTask is polled after every chunk so the caller can cancel the copy, and a
 * ProgressListener hears about each chunk; the file and stream are closed on every exit path.
 */
package cn.ixtato.downloader.util;

import cn.ixtato.common.net.InterceptorFactory;
import cn.ixtato.downloader.BaseNetTask;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import cn.ixtato.common.net.retrofit.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * 下载工具类
 */
@NBSInstrumented
public class DownloadUtils {
    public interface ProgressListener {
        /**
         * download passes the chunk size, then the running byte total, then the is.available()
         * value sampled once before the loop, whatever these parameter names suggest.
         */
        void onProgress(int write, long totalSize, long totalLength);
    }

    /**
     * Downloads url into file, XORing every byte with 100 on the way, and reports progress once
     * per chunk. The listener must be non-null. Returns the Content-Length, or -1 when
     * checkState() asks to stop; an answer outside 2xx throws IOException and writes nothing.
     */
    public static long download(BaseNetTask.IStateTask stateTask, String url, File file, ProgressListener listener) throws IOException {
        // 打印OkHttp3的LOG
        OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.builderInit()
.addInterceptor(InterceptorFactory.getLoggingInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS).build();
        // 构造Request对象
        Request request = new Request.Builder().url(url).build();
        // 通过Request的对象去构造得到一个Call对象
        okhttp3.Call call = okHttpClient.newCall(request);
        //同步调用返回Response,会抛出IO异常
        okhttp3.Response response = call.execute();
        if (!response.isSuccessful()) {
            // Closing before the throw releases the connection, and the status code stays readable
            // afterwards.
            response.close();
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        ResponseBody body = response.body();
        long totalLength = body.contentLength();
        InputStream is = body.byteStream();
        FileOutputStream os = new FileOutputStream(file);
        try {
            int nByteRead = 0;
            // available() only estimates what can be read without blocking, so on a network stream
            // this can be far below the real size.
            long totalSize = is.available();
            long totalWrite = 0L;
            byte[] buffer = new byte[5 * 1024];
            while ((nByteRead = is.read(buffer)) != -1) {
                // 每个字节与0x64异或后写入文件
                for (int i = 0; i < nByteRead; i++) {
                    // XOR with the same key undoes itself: byte 0x41 becomes 0x25, and 0x25 ^ 0x64
                    // gives 0x41 again, so a reader applies the same loop to get the original
                    // bytes back.
                    buffer[i] = (byte) (buffer[i] ^ 100);
                }
                os.write(buffer, 0, nByteRead);
                totalWrite += nByteRead;
                listener.onProgress(nByteRead, totalWrite, totalSize);
                // A true result stops the copy after the chunk already written, so a partial file
                // stays on disk once finally has closed the streams.
                if (stateTask.checkState()) {
                    return -1;
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (os != null) {
                os.close();
            }
            if (is != null) {
                is.close();
            }
        }
        // OkHttp's contentLength() is -1 when the server sends no length, so a completed copy can
        // also return -1.
        return totalLength;
    }
}
