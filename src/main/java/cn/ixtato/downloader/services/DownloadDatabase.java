/*
 * Persistence contract for download records keyed by id. FileDownloadMgr treats a null result from
 * find as meaning no record exists for that id.
 */
package cn.ixtato.downloader.services;

import cn.ixtato.downloader.model.FileDownloadModel;

import java.util.List;

public interface DownloadDatabase {

    void insert(FileDownloadModel model);

    void updatePause(FileDownloadModel model, int sofar);

    void updateComplete(FileDownloadModel model);

    void updateTotal(FileDownloadModel model, int total);

    void updateVdn(FileDownloadModel model, String url, float fileSize);

    FileDownloadModel find(String id);

    void updateDownTs(FileDownloadModel model, String tsPath, List<String> tsList);

    void updateDownUrl(FileDownloadModel model, String m3u8Url);

    /**
     * Takes a batch of ids; FileDownloadMgr passes every requested id, including ids with no
     * record.
     */
    void delete(List<String> ids);
}
