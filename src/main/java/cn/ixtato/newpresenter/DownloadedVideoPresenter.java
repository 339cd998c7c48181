/*
 * Fills the downloaded-videos screen from the download database singleton: records from
 * loadCompleteByGroup become the list, and the size of loadExcludeState(1) is shown as the
 * unfinished count.
 */
package cn.ixtato.newpresenter;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.newbase.RxPresenter;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.ui.view.DownloadedVideoView;

import java.util.List;

/**
 * <pre>
 *     desc   : 已下载视频Presenter
 * </pre>
 */
public class DownloadedVideoPresenter
        extends RxPresenter<DownloadedVideoView, DbServiceDownload> {

    public void loadList() {
        List<DownLoadBean> list = mModel.loadCompleteByGroup();
        List<DownLoadBean> unlist = mModel.loadExcludeState(1);
        // The empty tip appears only when both queries return nothing, and the count is still
        // rendered then, as zero; with only unfinished records, an empty list is rendered with the
        // content.
        if (list.size() == 0 && unlist.size() == 0) {
            mView.renderTip();
            mView.renderUncompletedCount(unlist.size());
        } else {
            mView.renderList(list);
            mView.renderUncompletedCount(unlist.size());
            mView.renderContent();
        }
    }

    @Override
    protected DbServiceDownload onCreateModel() {
        return DbServiceDownload.getInstance(AppContext.getInstance());
    }
}
