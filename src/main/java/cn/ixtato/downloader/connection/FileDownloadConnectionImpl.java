/*
 * Implements the connection on top of the CntvRepository from ModelProvider by subscribing to its
 * rx streams. Each lookup forwards onNext to the listener's success and onError to its error with
 * the exception message; onCompleted does nothing. download delegates to DownloadUtils.download.
 */
package cn.ixtato.downloader.connection;

import cn.ixtato.domain.ModelProvider;
import cn.ixtato.domain.bean.vod.player.HttpVideoInfoBean;
import cn.ixtato.domain.download.M3u8;
import cn.ixtato.domain.source.CntvRepository;
import cn.ixtato.downloader.BaseNetTask;
import cn.ixtato.downloader.util.DownloadUtils;
import cn.ixtato.downloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Subscriber;

public class FileDownloadConnectionImpl implements FileDownloadConnection {
    /**
     * Repository supplying the video info, variant list and playlist text streams.
     */
    private CntvRepository model;
    public FileDownloadConnectionImpl(){
        model = ModelProvider.get().getCntvRepository();
    }
    @Override
    public void getHlsUrl(String url, final HlsListener listener) {
        model.getDownloadVideoInfo(url)
                .subscribe(new Subscriber<HttpVideoInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.error(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpVideoInfoBean httpVideoInfoBean) {
                        // The length string is parsed with Float.parseFloat to give the duration
                        // later used for the size estimate.
                        listener.success(httpVideoInfoBean.getHls_url(),Float.parseFloat(httpVideoInfoBean.getLength()));
                    }
                });
    }

    @Override
    public void getm3u8(String url, final int rate, final M3u8Listener listener) {
        model.getM3u8Url(url)
                .subscribe(new Subscriber<List<M3u8>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.error(e.getMessage());
                    }

                    @Override
                    public void onNext(List<M3u8> m3u8List) {
                        // The first variant whose bandwidth maps through FileDownloadUtils.getRate
                        // to the requested rate wins, so list order decides between equal rates.
                        for(M3u8 m3u8 : m3u8List){
                            int optrate = FileDownloadUtils.getRate(m3u8.getBandWidth());
                            if(rate == optrate){
                                listener.success(m3u8);
                                // Returning here keeps the fallback below from calling success a
                                // second time.
                                return;
                            }
                        }
                        // no stream matches the requested rate: fall back to the last one
                        listener.success(m3u8List.get(m3u8List.size() - 1));
                    }
                });
    }

    @Override
    public void getM3u8Data(String url,final M3u8DataListener listener) {
        model.getM3u8Content(url).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.error(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                // Each emitted string is passed on, so success runs once per emission.
                listener.success(s);
            }
        });
    }

    @Override
    public long download(BaseNetTask.IStateTask stateTask, String url, File file,final DownloadUtils.ProgressListener listener) throws IOException {
        // The state task is passed through so the utility can check it during the transfer.
        return DownloadUtils.download(stateTask,url,file,listener);
    }
}
