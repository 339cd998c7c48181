/*
 * Renders the download records of one programme, read from the download database singleton by vid
 * together with state 1.
 */
package cn.ixtato.newpresenter;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.newbase.RxPresenter;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.ui.view.DownloadedVideoSetView;

import java.util.List;

/**
 * <pre>
 *     desc   : 已下载视频-节目Presenter
 * </pre>
 */
public class DownloadedVideoSetPresenter
        extends RxPresenter<DownloadedVideoSetView, DbServiceDownload> {

    public void loadList(String vid) {
        // The query result goes to the view unfiltered, so an empty list is rendered as is.
        List<DownLoadBean> list = mModel.queryByVidAndState(vid, 1);
        mView.renderList(list);
    }

    @Override
    protected DbServiceDownload onCreateModel() {
        return DbServiceDownload.getInstance(AppContext.getInstance());
    }
}
