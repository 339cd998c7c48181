/*
 * Searches channels from a caller-built path and hands the raw body to LiveChangeJsonUtil, which
 * builds the SearchChannelListBean.
 */
package cn.ixtato.command.newlive;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newserach.SearchChannelListBean;
import cn.ixtato.utils.LiveChangeJsonUtil;

/**
 * 搜索 频道列表
 */
public class SearchChannelListCommand extends AbstractCommand<SearchChannelListBean> {

    private String path;

    public SearchChannelListCommand(String path) {
        this.path = path;
    }

    @Override
    public SearchChannelListBean execute() throws Exception {
        // Issues no request and always answers null, so only execute(HttpCallback) loads data.
        return null;
    }

    @Override
    public SearchChannelListBean execute(HttpCallback iCallBack) throws Exception {
        // GET on path; the result reaches iCallBack through paseData and this returns null.
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public SearchChannelListBean paseData(String httpResult) throws Exception {
        // All mapping of the body, including its failure cases, lives in LiveChangeJsonUtil.
        return LiveChangeJsonUtil.getChannelListBySearch(httpResult);
    }
}
