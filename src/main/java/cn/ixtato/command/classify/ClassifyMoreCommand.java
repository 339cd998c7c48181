/*
 * Requests path via HttpTools.get and parses the reply with LiveChangeJsonUtil.getClassifyMoreData
 * into a ClassifyMoreBean. Both synchronous execute methods return null. The bean is delivered
 * only through the ICallBack, once onSuccess has run paseData on the response body.
 */
package cn.ixtato.command.classify;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.Classify.ClassifyMoreBean;
import cn.ixtato.utils.LiveChangeJsonUtil;

/**
 * 分类
 *
 * 更多页
 *
 */
public class ClassifyMoreCommand extends AbstractCommand<ClassifyMoreBean> {

    private String path;

    public ClassifyMoreCommand(String path) {
        this.path = path;
    }

    @Override
    public ClassifyMoreBean execute() throws Exception {
        return null;
    }

    @Override
    public ClassifyMoreBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public ClassifyMoreBean paseData(String httpResult) throws Exception {
        return LiveChangeJsonUtil.getClassifyMoreData(httpResult);
    }

}
