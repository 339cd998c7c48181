/*
 * Fetches recommended search content with a GET on the stored URL via HttpTools.get, and paseData
 * converts the response into a SearchByRecommendBean using the bean's static
 * convertFromJsonObject.
 */
package cn.ixtato.command.search;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newserach.SearchByRecommendBean;

/**
 * 推荐内容 Command
 */
public class SearchByRecommendCommand extends AbstractCommand<SearchByRecommendBean>{

    private String path;
    public SearchByRecommendCommand(String url){
        // The URL is stored as given; no validation or encoding happens before it reaches
        // HttpTools.get.
        this.path=url;
    }

    @Override
    public SearchByRecommendBean execute() throws Exception {
        return null;
    }

    @Override
    public SearchByRecommendBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path,iCallBack);
        return null;
    }

    @Override
    public SearchByRecommendBean paseData(String dataString) throws Exception {
        return SearchByRecommendBean.convertFromJsonObject(dataString);
    }
}
