/*
 * Searches programme schedules from a caller-built path and converts the body into a
 * SearchPlayListBean through LiveChangeJsonUtil.
 */
package cn.ixtato.command.newlive;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newserach.SearchPlayListBean;
import cn.ixtato.utils.LiveChangeJsonUtil;

/**
 * 搜索 节目单
 */
public class SearchPlayListCommand extends AbstractCommand<SearchPlayListBean> {

    private String path;

    public SearchPlayListCommand(String path) {
        this.path = path;
    }

    @Override
    public SearchPlayListBean execute() throws Exception {
        // Makes no request and always returns null, so results come only through the callback
        // form.
        return null;
    }

    @Override
    public SearchPlayListBean execute(HttpCallback iCallBack) throws Exception {
        // GET on path; the result reaches iCallBack through paseData and this returns null.
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public SearchPlayListBean paseData(String httpResult) throws Exception {
        // Conversion is delegated completely, so the result's shape is decided by
        // LiveChangeJsonUtil.
        return LiveChangeJsonUtil.getPlayListBySearch(httpResult);
    }
}
