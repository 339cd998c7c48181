/*
 * Fetches path with an HTTP GET and turns the reply into a ClassifyBaseBean via
 * LiveChangeJsonUtil.getClassifyData. execute(HttpCallback) returns null at once. The bean is
 * produced only when the response arrives and onSuccess calls paseData; the base class reports any
 * paseData exception to the callback with null data.
 */
package cn.ixtato.command.classify;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.Classify.ClassifyBaseBean;
import cn.ixtato.utils.LiveChangeJsonUtil;

/**
 * 分类
 *
 * 一级页
 */
public class ClassifyHomeCommand extends AbstractCommand<ClassifyBaseBean> {

    private String path;

    public ClassifyHomeCommand(String path) {
        this.path = path;
    }

    @Override
    public ClassifyBaseBean execute() throws Exception {
        return null;
    }

    @Override
    public ClassifyBaseBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path,iCallBack);
        return null;
    }

    @Override
    public ClassifyBaseBean paseData(String httpResult) throws Exception {
        return LiveChangeJsonUtil.getClassifyData(httpResult);
    }

}
