/*
 * Sends the stored search URL through HttpTools.get and turns the reply text into a
 * SearchByContentBean with that bean's converter; both execute() and execute(HttpCallback) return
 * null.
 */
package cn.ixtato.command.search;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newserach.SearchByContentBean;

/**
 * 搜索内容 Command
 */
public class SearchByContentCommand extends AbstractCommand<SearchByContentBean>{

    private String path;
    public SearchByContentCommand(String url){
        this.path=url;
    }
    @Override
    public SearchByContentBean execute() throws Exception {
        return null;
    }

    @Override
    public SearchByContentBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path,iCallBack);
        return null;
    }

    @Override
    public SearchByContentBean paseData(String dataString) throws Exception {
        // Any exception from the converter propagates out, since paseData declares throws
        // Exception and catches nothing.
        return SearchByContentBean.convertFromJsonObject(dataString);
    }
}
