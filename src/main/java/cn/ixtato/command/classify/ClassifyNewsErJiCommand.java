/*
 * Issues a GET for path and converts the reply into a ClassifyNewsErJiBean through
 * LiveChangeJsonUtil.getClassifyNewsErJiData. Nothing is returned synchronously. If parsing
 * throws, AbstractCommand.onSuccess catches the exception and passes it to the callback with null
 * data instead of a bean.
 */
package cn.ixtato.command.classify;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiBean;
import cn.ixtato.utils.LiveChangeJsonUtil;

/**
 * 分类
 *
 * 新闻二级页
 *
 */
public class ClassifyNewsErJiCommand extends AbstractCommand<ClassifyNewsErJiBean> {

    private String path;

    public ClassifyNewsErJiCommand(String path) {
        this.path = path;
    }

    @Override
    public ClassifyNewsErJiBean execute() throws Exception {
        return null;
    }

    @Override
    public ClassifyNewsErJiBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public ClassifyNewsErJiBean paseData(String httpResult) throws Exception {
        return LiveChangeJsonUtil.getClassifyNewsErJiData(httpResult);
    }

}
