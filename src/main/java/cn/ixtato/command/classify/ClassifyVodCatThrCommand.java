/*
 * GETs path and builds a VodDetailCatThrBean from the reply with the bean's static
 * convertFromJsonObject. execute(HttpCallback) hands the given callback, which addCallBack makes
 * the command itself, to HttpTools.get and returns null. The bean arrives through onSuccess and
 * paseData.
 */
package cn.ixtato.command.classify;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.vod.VodDetailCatThrBean;

/**
 * 分类二级页
 */
public class ClassifyVodCatThrCommand extends AbstractCommand<VodDetailCatThrBean> {

    private String path;

    public ClassifyVodCatThrCommand(String path) {
        this.path = path;
    }

    @Override
    public VodDetailCatThrBean execute() throws Exception {
        return null;
    }

    @Override
    public VodDetailCatThrBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public VodDetailCatThrBean paseData(String httpResult) throws Exception {
        return VodDetailCatThrBean.convertFromJsonObject(httpResult);
    }

}
