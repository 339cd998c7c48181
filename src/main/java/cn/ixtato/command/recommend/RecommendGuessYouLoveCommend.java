/*
 * Requests recommendation data with POST via HttpTools.post, returning null from execute so the
 * return value carries no data, and maps the reply text onto RecommendGuessYouLove with
 * JSON.parseObject.
 */
package cn.ixtato.command.recommend;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newrecommend.RecommendGuessYouLove;
import cn.ixtato.utils.JSON;

/**
 * 首页->猜你喜欢 Command
 */
public class RecommendGuessYouLoveCommend extends AbstractCommand<RecommendGuessYouLove>{

    private String path;
    public RecommendGuessYouLoveCommend(String url){
        this.path=url;
    }
    @Override
    public RecommendGuessYouLove execute() throws Exception {
        return null;
    }

    @Override
    public RecommendGuessYouLove execute(HttpCallback iCallBack) throws Exception {
        // POST is used here while the other recommend commands use GET; the path string is the
        // only request input.
        HttpTools.post(path,iCallBack);
        return null;
    }

    @Override
    public RecommendGuessYouLove paseData(String dataString) throws Exception {
        return JSON.parseObject(dataString,RecommendGuessYouLove.class);
    }
}
