/*
 * Fetches home recommendation data with GET and maps the reply onto RecommendedHomeBean through
 * JSON.parseObject; request and parse are separate steps, with execute(HttpCallback) only starting
 * the request and paseData only converting text.
 */
package cn.ixtato.command.recommend;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.utils.JSON;

import java.util.List;

public class RecommendHomeCommand extends AbstractCommand<RecommendedHomeBean> {

    private String path;
    public RecommendHomeCommand(String url){
        this.path=url;
    }
    @Override
    public RecommendedHomeBean execute() throws Exception {
        return null;
    }

    @Override
    public RecommendedHomeBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path,iCallBack);
        return null;
    }

    private List<RecommendedHomeBean.DataEntity.BigImgEntity> bigImgList;

    @Override
    public RecommendedHomeBean paseData(String str) throws Exception {
        // The whole response string is mapped at once onto the bean class, so nested entries are
        // filled from the same JSON text.
        return JSON.parseObject(str, RecommendedHomeBean.class);
    }
    private static final String TAG = "RecommendHomeCommand";
}
