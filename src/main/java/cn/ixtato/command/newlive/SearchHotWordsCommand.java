/*
 * Loads the search hot words from a caller-built path; LiveChangeJsonUtil turns the body into a
 * list of LiveSearchHotWordsBean.
 */
package cn.ixtato.command.newlive;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newlive.LiveSearchHotWordsBean;
import cn.ixtato.utils.LiveChangeJsonUtil;

import java.util.List;

/**
 * 搜索 热词
 */
public class SearchHotWordsCommand extends AbstractCommand<List<LiveSearchHotWordsBean>> {

    private String path;

    public SearchHotWordsCommand(String path) {
        this.path = path;
    }

    @Override
    public List<LiveSearchHotWordsBean> execute() throws Exception {
        // Performs no request and always returns null, so callers must use the callback form.
        return null;
    }

    @Override
    public List<LiveSearchHotWordsBean> execute(HttpCallback iCallBack) throws Exception {
        // GET on path; the result reaches iCallBack through paseData and this returns null.
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public List<LiveSearchHotWordsBean> paseData(String httpResult) throws Exception {
        // The list is built entirely by LiveChangeJsonUtil, whose failures propagate through
        // throws Exception.
        return LiveChangeJsonUtil.getHotWords(httpResult);
    }
}
