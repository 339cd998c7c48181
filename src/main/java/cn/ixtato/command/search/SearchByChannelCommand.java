/*
 * Performs a GET search request by passing the path given at construction to HttpTools.get, and
 * builds a SearchByChannelBean from the response text with the bean's static converter.
 */
package cn.ixtato.command.search;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newserach.SearchByChannelBean;

/**
 * 按栏目搜索 Command
 */
public class SearchByChannelCommand extends AbstractCommand<SearchByChannelBean>{

    /**搜索栏目的路径*/
    private String path;
    public SearchByChannelCommand(String url){
        this.path=url;
    }

    @Override
    public SearchByChannelBean execute() throws Exception {
        return null;
    }

    @Override
    public SearchByChannelBean execute(HttpCallback iCallBack) throws Exception {
        // The return value is always null, so callers cannot read results from it.
        HttpTools.get(path,iCallBack);
        return null;
    }

    @Override
    public SearchByChannelBean paseData(String dataString) throws Exception {
        return SearchByChannelBean.convertFromJsonObject(dataString);
    }
}
