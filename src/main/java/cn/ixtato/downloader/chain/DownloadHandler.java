/*
 * Downloads the playlist's media segments one at a time into the directory derived from the m3u8
 * URL, resuming after the segment whose URL was last saved in the database. After each segment
 * finishes, its URL is stored as the resume point. After the last segment, the model is marked
 * complete and the task is notified. Progress goes to the task in kilobyte units scaled by
 * FileDownloadUtils.getSoFar, and any exception thrown during the loop is passed to task.onError.
 */
package cn.ixtato.downloader.chain;

import cn.ixtato.downloader.connection.FileDownloadConnection;
import cn.ixtato.downloader.exception.FileDownloadOutOfSpaceException;
import cn.ixtato.downloader.model.FileDownloadModel;
import cn.ixtato.downloader.model.FileDownloadTask;
import cn.ixtato.downloader.services.DownloadDatabase;
import cn.ixtato.downloader.util.DownloadUtils;
import cn.ixtato.downloader.util.FileDownloadLog;
import cn.ixtato.downloader.util.FileDownloadUtils;
import cn.ixtato.downloader.util.Utils;

import java.io.File;
import java.util.List;

public class DownloadHandler extends AbsHandler {
    /**
     * Highest progress value reported so far, so reported progress only moves forward; reset to 0
     * on each resolve call.
     */
    private int oldProgress;
    /**
     * Index of the segment being fetched, read by the progress listener to place the segment's
     * bytes within the whole.
     */
    private int segment;
    public DownloadHandler(AbsHandler next) {
        super(next);
    }

    @Override
    boolean condition(FileDownloadTask task) {
        return true;
    }

    @Override
    void resolve(final FileDownloadTask task) {
        final DownloadDatabase database = task.getDatabase();
        final FileDownloadConnection fileDownloadConnection = task.getFileDownloadConnection();
        final FileDownloadModel model = task.getModel();
        model.setTargetFilePath(FileDownloadUtils.getTargetFilePath(model.getM3u8Url()));
        try {
            List<String> list = model.getTsList();
            // resume after the last segment that finished downloading
            int index = list.indexOf(model.getDownUrl()) + 1;
            oldProgress = 0;
            // If the saved URL is not in the list, indexOf gives -1 and the loop starts at segment
            // 0; if it was the last segment, the loop is skipped and the task completes at once.
            for(int i =index;i<list.size();i++){
                if(task.checkState()){
                    return;
                }
                String url = list.get(i);
                segment = i;
                // Stops with an out-of-space error when less than 500*1024 = 512000 bytes are
                // free; the catch below reports it.
                if(FileDownloadUtils.getFreeSpaceBytes(model.getTargetFilePath()) < 500*1024){
                    throw new FileDownloadOutOfSpaceException();
                }
                long soFar = fileDownloadConnection.download(task,url, new File(model.getTargetFilePath(), Utils.nameOf(url)), new DownloadUtils.ProgressListener() {
                    @Override
                    public void onProgress(int inc, long soFar, long total) {
                        // Bytes of this segment converted to whole kilobytes, e.g. 2047 bytes
                        // gives 1.
                        int progress = (int) (soFar/1024);
                        int so = FileDownloadUtils.getSoFar(segment,model.getTsList().size(),progress,model.getTotal());
                        // Values equal to or above total are not reported here.
                        if(so > oldProgress && so <model.getTotal()){
                            task.onProgress(so,model.getTotal());
                            oldProgress = so;
                        }

                    }
                });
                // A negative result ends the run without saving this URL, so a later resume
                // fetches this segment again.
                if(soFar < 0){
                    return;
                }
                database.updateDownUrl(model,url);
                FileDownloadLog.e(this,"DownloadHandler %d",i);
            }
            database.updateComplete(model);
            task.onCompleted();
            FileDownloadLog.e(this,"DownloadHandler completed");
        }catch (Exception e){
            e.printStackTrace();
            task.onError(e);
        }
    }
}
