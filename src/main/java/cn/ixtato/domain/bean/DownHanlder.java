/*
 * Keeps a running HttpDowload together with the DownLoadBean of the video it fetches, so one
 * object carries both.
 */
package cn.ixtato.domain.bean;

import cn.ixtato.common.http.HttpDowload;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;

/**
 * Pairs a running download request with the video it downloads.
 */
public class DownHanlder {
    /**
     * Public and also returned by getHttpDowload, whereas downLoadBean can only be set in the
     * constructor.
     */
    public HttpDowload httpDowload;
    private DownLoadBean downLoadBean;

    public DownHanlder(HttpDowload httpDowload, DownLoadBean downLoadBean) {
        this.httpDowload = httpDowload;
        this.downLoadBean = downLoadBean;
    }

    public HttpDowload getHttpDowload() {
        return httpDowload;
    }

    public DownLoadBean getDownLoadBean() {
        return downLoadBean;
    }
}
