/*
 * Fetches path and parses the reply into a VodErjiBean using VodErjiBean.convertFromJsonObject.
 * Both execute overloads return null. The result is available only in the ICallBack, after the
 * response reaches onSuccess.
 */
package cn.ixtato.command.classify;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.vod.VodErjiBean;

/**
 * 分类二级页
 */
public class ClassifyVodCommand extends AbstractCommand<VodErjiBean> {

    private String path;

    public ClassifyVodCommand(String path) {
        this.path = path;
    }

    @Override
    public VodErjiBean execute() throws Exception {
        return null;
    }

    @Override
    public VodErjiBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public VodErjiBean paseData(String httpResult) throws Exception {
        return VodErjiBean.convertFromJsonObject(httpResult);
    }

}
