package cn.ixtato.ui.detailspage.retrieve.mvp.view;

import cn.ixtato.ui.base.BaseView;
import cn.ixtato.ui.detailspage.retrieve.entity.KeyEntity;
import cn.ixtato.ui.detailspage.retrieve.entity.RetrieveConetntEntity;

/**
 * View contract for retrieve: delivers the first and further content pages and key data, toggles
 * the empty-data state, fills the search key, and ends refresh or load-more.
 */
public interface RetrieveView extends BaseView {

    /**
     * get content datas
     */
    public void getContentDatas(RetrieveConetntEntity retrieveConetntEntity);

    /**
     * get more content
     */
    public void getContnetMoreDatas(RetrieveConetntEntity retrieveConetntEntity);

    /**
     * get key datas
     */
    public void getKeyDatas(KeyEntity keyEntity);

    /**
     * set not data visiable
     */
    public void setNotDataVisibility(boolean isVisibility);

    /**
     * set key to edittext
     */
    public void setKey(String key, boolean isMagnifier);

    /**
     * stop refresh
     */
    public void onStopRefresh();

    /**
     * stop more
     */
    public void onStopMore();
}
