/*
 * Sends a GET for path and turns the reply into a VodDetailNewBean with its static
 * convertFromJsonObject. execute(HttpCallback) only starts the request and returns null. Parsing
 * happens later in paseData, which onSuccess calls with the raw body.
 */
package cn.ixtato.command.classify;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.vod.VodDetailNewBean;

/**
 * 分类二级页
 */
public class ClassifyVodDetailCommand extends AbstractCommand<VodDetailNewBean> {

    private String path;

    public ClassifyVodDetailCommand(String path) {
        this.path = path;
    }

    @Override
    public VodDetailNewBean execute() throws Exception {
        return null;
    }

    @Override
    public VodDetailNewBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public VodDetailNewBean paseData(String httpResult) throws Exception {
        return VodDetailNewBean.convertFromJsonObject(httpResult);
    }

}
