/*
 * Renders the in-progress list from the download database singleton using loadExcludeState(1), the
 * same query whose size the downloaded screen shows as its unfinished count.
 */
package cn.ixtato.newpresenter;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.newbase.RxPresenter;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.ui.view.DownloadingView;

import java.util.List;

/**
 * <pre>
 *     desc   : 正在下载Presenter
 * </pre>
 */
public class DownloadingPresenter
        extends RxPresenter<DownloadingView, DbServiceDownload> {

    public void loadData(){
        List<DownLoadBean> list = mModel.loadExcludeState(1);
        mView.renderList(list);
    }

    @Override
    protected DbServiceDownload onCreateModel() {
        return DbServiceDownload.getInstance(AppContext.getInstance());
    }
}
