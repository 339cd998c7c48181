/*
 * Implements DownloadDatabase by mapping FileDownloadModel objects onto DownLoadBean rows kept by
 * DbServiceDownload. find rebuilds a model from a stored row and derives progress from where the
 * current ts URL sits in the saved ts list. insert creates a row and attaches its bean to the
 * model. Each update method changes both the model and that attached bean, then writes the row
 * back. The update methods therefore need a model that went through find or insert first.
 */
package cn.ixtato.downloader;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.downloader.model.FileDownloadModel;
import cn.ixtato.downloader.services.DownloadDatabase;
import cn.ixtato.downloader.util.FileDownloadHelper;
import cn.ixtato.downloader.util.FileDownloadUtils;

import java.util.List;

/**
 *download service缺省实现
 */

public class DefaultDatabaseImpl implements DownloadDatabase {

    /**
     * Obtained once at construction, using the application context from FileDownloadHelper.
     */
    private DbServiceDownload db;

    public DefaultDatabaseImpl() {
        db = DbServiceDownload.getInstance(FileDownloadHelper.getAppContext());
    }


    /**
     * 通过pid 查找一个下载
     *
     * @param pid
     * @return
     */
    @Override
    public FileDownloadModel find(String pid) {

        // No row for this pid makes find return null.
        DownLoadBean tb = db.queryByPid(pid);

        if (tb != null) {
            FileDownloadModel model = new FileDownloadModel();
            model.setId(pid);
            model.setRate(tb.getRate());
            model.setDownUrl(tb.getDownUrl());
            List<String> list = tb.getDownTsList();
            model.setTsList(list);
            model.setM3u8Url(tb.getDownSaveUrl());
            // Assumes the stored total size is non-null: the Long is unboxed and narrowed to int.
            model.setTotal((int) tb.getTotalSize().longValue());
            if (list != null) {
                // indexOf gives the position of the current ts URL, and the increment turns it
                // into a count of finished segments. For example, with 10 ts entries and the
                // current URL at index 3, getSoFar receives 4 of 10. A URL missing from the list
                // gives -1 + 1 = 0.
                int downedIndex = list.indexOf(model.getDownUrl());
                downedIndex++;
                int so = FileDownloadUtils
                        .getSoFar(downedIndex, list.size(), 0, tb.getTotalSize().intValue());
                model.setSoFar(so);
            } else {
                model.setSoFar(0);
            }
            // The stored numeric state is translated through FileDownloadUtils.getStatus rather
            // than copied directly.
            model.setStatus(FileDownloadUtils.getStatus(tb.getDownState()));
            model.setDownLoadBean(tb);
            return model;
        }
        return null;
    }

    /**
     * 插入downloadModel
     *
     * @param model
     */
    @Override
    public void insert(FileDownloadModel model) {
        DownLoadBean bean = new DownLoadBean();
        bean.setPid(model.getId());
        bean.setRate(model.getRate());
        bean.setVsetId(model.getVid());
        bean.setImgUrl(model.getImgUrl());
        bean.setVsetImg(model.getVImgUrl());
        bean.setName(model.getName());
        bean.setVsetName(model.getVname());
        // New rows always start with download state 0. The same bean is attached to the model so
        // later updates write to this row.
        bean.setDownState(0);
        model.setDownLoadBean(bean);
        db.insertOrUpdate(bean);
    }

    @Override
    public void updateVdn(FileDownloadModel model, String url, float time) {
        // Only the in-memory duration changes here; the url argument is not used and nothing is
        // written to the database.
        model.setDuration(time);
    }

    /**
     * download M3u8 total
     *
     * @param model
     * @param totalLength
     */
    @Override
    public void updateTotal(FileDownloadModel model, int totalLength) {
        model.setTotal(totalLength);
        DownLoadBean bean = model.getDownLoadBean();
        bean.setTotalSize((long) totalLength);
        db.insertOrUpdate(bean);
    }

    /**
     * update complete
     *
     * @param model
     */
    @Override
    public void updateComplete(FileDownloadModel model) {
        // Completion is recorded as status 1 on both the model and the stored row.
        model.setStatus(1);
        DownLoadBean bean = model.getDownLoadBean();
        bean.setDownState(model.getStatus());
        db.insertOrUpdate(bean);
    }

    /**
     * update pause
     *
     * @param model
     * @param soFarLength
     */
    @Override
    public void updatePause(FileDownloadModel model, int soFarLength) {
        // Pause is recorded as status -1 on both the model and the stored row.
        model.setStatus(-1);
        DownLoadBean bean = model.getDownLoadBean();
        bean.setDownState(model.getStatus());
        db.insertOrUpdate(bean);
    }

    /**
     * 更新当前 ts 文件 的下载url
     *
     * @param model
     * @param urls
     */
    @Override
    public void updateDownUrl(FileDownloadModel model, String urls) {
        model.setDownUrl(urls);
        DownLoadBean bean = model.getDownLoadBean();
        bean.setDownUrl(urls);
        db.insertOrUpdate(bean);
    }

    /**
     * 更新m3u8,ts文件列表
     *
     * @param model
     * @param url
     * @param urls
     */
    @Override
    public void updateDownTs(FileDownloadModel model, String url, List<String> urls) {

        // urls must be non-null, because its size is stored as the ts count below.
        model.setTsList(urls);
        model.setM3u8Url(url);


        DownLoadBean bean = model.getDownLoadBean();
        bean.setDownSaveUrl(url);
        bean.setDownTsCount(urls.size());
        bean.setDownTsList(urls);
        db.insertOrUpdate(bean);
    }

    /**
     * 删除
     *
     * @param ids
     */
    @Override
    public void delete(List<String> ids) {
        // The ids are passed straight to the database service with no checks here.
        db.delete(ids);
    }
}
