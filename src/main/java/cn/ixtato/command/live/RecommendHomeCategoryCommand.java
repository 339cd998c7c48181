/*
 * Loads the category list for the live home screen from a path the caller builds. The body is
 * parsed as a single RecommendedHomeCategoryListBean.
 */
package cn.ixtato.command.live;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeCategoryListBean;
import cn.ixtato.utils.JSON;

/**
 * 直播首页 分类列表
 */
public class RecommendHomeCategoryCommand extends AbstractCommand<RecommendedHomeCategoryListBean> {

    private String path;

    public RecommendHomeCategoryCommand(String path) {
        this.path = path;
    }

    @Override
    public RecommendedHomeCategoryListBean execute() throws Exception {
        // No request is made here and null is always returned, so only the callback form yields a
        // result.
        return null;
    }

    @Override
    public RecommendedHomeCategoryListBean execute(HttpCallback iCallBack) throws Exception {
        // GET on path; the result reaches iCallBack through paseData and this returns null.
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public RecommendedHomeCategoryListBean paseData(String httpResult) throws Exception {
        // Exceptions from parsing are not caught here; they reach whoever invoked paseData.
        return JSON.parseObject(httpResult, RecommendedHomeCategoryListBean.class);
    }
}
