/*
 * Runs a GET for home column-list info through HttpTools.get and maps the returned text onto
 * RecommendHomeColumnListInfo using JSON.parseObject with the target class.
 */
package cn.ixtato.command.recommend;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.utils.JSON;

public class RecommendHomeColumnListInfoCommand extends AbstractCommand<RecommendHomeColumnListInfo> {

    private String path;
    public RecommendHomeColumnListInfoCommand(String url){
        this.path=url;
    }

    @Override
    public RecommendHomeColumnListInfo execute() throws Exception {
        return null;
    }

    @Override
    public RecommendHomeColumnListInfo execute(HttpCallback iCallBack) throws Exception {
        // The method returns null after the call, so the response is never available from its
        // return value.
        HttpTools.get(path,iCallBack);
        return null;
    }

    @Override
    public RecommendHomeColumnListInfo paseData(String str) throws Exception {
        return JSON.parseObject(str,RecommendHomeColumnListInfo.class);
    }
}
