/*
 * Chooses the variant playlist for the model's rate and estimates the download size. condition
 * reports work to do when total is zero or no segment list exists, and otherwise calls onConnected
 * at once. resolve asks the connection for the matching variant, then stores its URL and bandwidth
 * and saves the derived total. It then calls onConnected and passes the task to the next handler
 * from inside the success callback.
 */
package cn.ixtato.downloader.chain;

import cn.ixtato.domain.download.M3u8;
import cn.ixtato.downloader.connection.FileDownloadConnection;
import cn.ixtato.downloader.exception.M3u8Exception;
import cn.ixtato.downloader.model.FileDownloadModel;
import cn.ixtato.downloader.model.FileDownloadTask;
import cn.ixtato.downloader.services.DownloadDatabase;
import cn.ixtato.downloader.util.FileDownloadLog;

public class M3u8Handler extends AbsHandler {


    public M3u8Handler(AbsHandler next) {
        super(next);
    }

    @Override
    boolean condition(FileDownloadTask task) {
        boolean isResolve = task.getModel().getTotal() == 0 || task.getModel().getTsList() == null;
        if(!isResolve){
            task.onConnected();
        }
        return isResolve;
    }

    @Override
    void resolve(FileDownloadTask task) {
        if(!task.checkState()) {
            final FileDownloadConnection fileDownloadConnection = task.getFileDownloadConnection();
            final DownloadDatabase database = task.getDatabase();
            final FileDownloadModel model = task.getModel();
            FileDownloadLog.e(this, "rate = " + model.getRate());
            fileDownloadConnection.getm3u8(model.getHlsUrl(), model.getRate(), new FileDownloadConnection.M3u8Listener() {
                @Override
                public void success(M3u8 m3u8) {
                    model.setM3u8Url(m3u8.getUrl());
                    model.setBandWidth(m3u8.getBandWidth());
                    // Bandwidth divided by 1024 and by 8, times duration: a bandwidth of 819200
                    // gives 100, and a duration of 60 gives a total of 6000.
                    model.setTotal((int) (model.getBandWidth() / 1024 / 8 * model.getDuration()));
                    database.updateTotal(model, model.getTotal());

                    FileDownloadLog.e(this, "total=%d", model.getTotal());
                    task.onConnected();
                    // The next handler runs only on success; on error the chain ends with
                    // M3u8Exception.
                    if (mNext != null) {
                        mNext.handle(task);
                    }
                }

                @Override
                public void error(String message) {
                    task.onError(new M3u8Exception());
                }
            });
        }
    }


}
