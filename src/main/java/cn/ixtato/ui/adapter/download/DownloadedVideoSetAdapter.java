package cn.ixtato.ui.adapter.download;

import android.content.Context;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;

/**
 * The downloaded videos of one set: rows as in {@link DownloadedVideoAdapter}, but each row is a
 * single video, played on tap and deleted on its own.
 */
public class DownloadedVideoSetAdapter extends DownloadedVideoAdapter {

    public DownloadedVideoSetAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isSetRow(DownLoadBean bean) {
        return false;
    }

    @Override
    protected void deleteRow(DbServiceDownload db, DownLoadBean bean) {
        deleteFile(db, bean);
    }
}
