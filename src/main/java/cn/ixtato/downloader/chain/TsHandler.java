/*
 * Fetches the chosen variant playlist's text, writes a rewritten copy to disk and extracts the
 * absolute segment URLs. condition reports work to do only while the model has no segment list. On
 * success it checks free space and writes the file under a path built from the model's target
 * path. It then saves the file path and the list to the database and passes the task to the next
 * handler. A failed fetch reports TsException through onError.
 */
package cn.ixtato.downloader.chain;

import cn.ixtato.downloader.connection.FileDownloadConnection;
import cn.ixtato.downloader.exception.FileDownloadOutOfSpaceException;
import cn.ixtato.downloader.exception.TsException;
import cn.ixtato.downloader.model.FileDownloadModel;
import cn.ixtato.downloader.model.FileDownloadTask;
import cn.ixtato.downloader.services.DownloadDatabase;
import cn.ixtato.downloader.util.FileDownloadLog;
import cn.ixtato.downloader.util.FileDownloadUtils;
import cn.ixtato.downloader.util.Utils;
import cn.ixtato.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class TsHandler extends AbsHandler {


    public TsHandler(AbsHandler next) {
        super(next);
    }

    @Override
    boolean condition(FileDownloadTask task) {
        return task.getModel().getTsList() == null;
    }

    @Override
    void resolve(FileDownloadTask task) {
        if(!task.checkState()){
            final FileDownloadConnection fileDownloadConnection = task.getFileDownloadConnection();
            final DownloadDatabase database = task.getDatabase();
            final FileDownloadModel model = task.getModel();
            fileDownloadConnection.getM3u8Data(model.getM3u8Url(), new FileDownloadConnection.M3u8DataListener() {
                @Override
                public void success(String content) {
                    String targetPath = FileDownloadUtils.generateFilePath(model.getTargetFilePath());
                    // Same 500*1024 = 512000-byte minimum that DownloadHandler checks before each
                    // segment.
                    if(FileDownloadUtils.getFreeSpaceBytes(targetPath) < 500*1024){
                        throw new FileDownloadOutOfSpaceException();
                    }
                    String m3u8file = FileDownloadUtils.generateFilePath(targetPath,Utils.nameOf(model.getM3u8Url()));
                    // The file on disk holds content changed by Utils.changeM3u8Content, while the
                    // segment list below is parsed from the unchanged content.
                    String m3u8con = Utils.changeM3u8Content(content);
                    FileUtils.write(new File(m3u8file),m3u8con);
                    // Relative segment lines are made absolute by prefixing the playlist's base
                    // from Utils.base.
                    List<String> list = getList(content,Utils.base(model.getM3u8Url()));

                    database.updateDownTs(model,m3u8file,list);
                    FileDownloadLog.e(this,"TsHandler");
                    if(mNext != null){
                        mNext.handle(task);
                    }
                }

                @Override
                public void error(String message) {
                    task.onError(new TsException());
                }
            });
        }
    }

    // each EXTINF tag is followed by the segment's relative URI
    private List<String> getList(String content,String base) {
        List<String> list = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new StringReader(content));
        String line;
        try {
            while((line = reader.readLine())!= null){
                if(line.contains("EXTINF")){
                    // The line right after the tag is taken as the URI; for example, base "dir/"
                    // with "seg1.ts" gives "dir/seg1.ts".
                    line = reader.readLine();
                    line = base+line;
                    list.add(line);
                }
            }
        } catch (Exception e) {
            // A read error is only printed, and the segments gathered so far are still returned.
            e.printStackTrace();
        }finally {
            // Closed in finally so the reader is released on both normal and error paths.
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
