/*
 * First step of the chain: resolves the item's URL into an HLS URL and a duration. condition
 * reports work to do when total is zero or no HLS URL is stored. resolve returns early when
 * checkState is true. Otherwise it stores both values on the model and in the database, then
 * passes the task to the next handler; a failure reports VdnException.
 */
package cn.ixtato.downloader.chain;

import cn.ixtato.downloader.connection.FileDownloadConnection;
import cn.ixtato.downloader.exception.VdnException;
import cn.ixtato.downloader.model.FileDownloadModel;
import cn.ixtato.downloader.model.FileDownloadTask;
import cn.ixtato.downloader.services.DownloadDatabase;

public class VdnHandler extends AbsHandler {


    public VdnHandler(AbsHandler next) {
        super(next);
    }

    @Override
    boolean condition(FileDownloadTask task) {
        // Total still zero triggers a new lookup even with an HLS URL present, since M3u8Handler
        // derives total from the duration stored here.
        return task.getModel().getTotal() == 0 || task.getModel().getHlsUrl() == null;
    }

    @Override
    void resolve(FileDownloadTask task) {
        FileDownloadConnection fileDownloadConnection = task.getFileDownloadConnection();
        final DownloadDatabase database = task.getDatabase();
        final FileDownloadModel model = task.getModel();
        if(task.checkState()){
            return;
        }
        fileDownloadConnection.getHlsUrl(model.getUrl(), new FileDownloadConnection.HlsListener() {
            @Override
            public void success(String hlsUrl, float duration) {
                model.setHlsUrl(hlsUrl);
                model.setDuration(duration);
                database.updateVdn(model, hlsUrl, duration);
                if (mNext != null) {
                    mNext.handle(task);
                }
            }

            @Override
            public void error(String message) {
                task.onError(new VdnException());
            }

        });
    }
}
