/*
 * GETs path and parses the reply into a ClassifyNewsBean with
 * LiveChangeJsonUtil.getClassifyNewsData. execute(HttpCallback) returns null right after starting
 * the request. Callers must therefore read the bean from the ICallBack that onSuccess invokes
 * after paseData.
 */
package cn.ixtato.command.classify;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.Classify.ClassifyNewsBean;
import cn.ixtato.utils.LiveChangeJsonUtil;

/**
 * 分类
 *
 * 新闻页
 *
 */
public class ClassifyNewsCommand extends AbstractCommand<ClassifyNewsBean> {

    private String path;

    public ClassifyNewsCommand(String path) {
        this.path = path;
    }

    @Override
    public ClassifyNewsBean execute() throws Exception {
        return null;
    }

    @Override
    public ClassifyNewsBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path, iCallBack);
        return null;

    }

    @Override
    public ClassifyNewsBean paseData(String httpResult) throws Exception {
        return LiveChangeJsonUtil.getClassifyNewsData(httpResult);
    }

}
