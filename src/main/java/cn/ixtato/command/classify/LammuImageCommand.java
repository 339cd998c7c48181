/*
 * GETs path and parses the reply into a LanmuImageBean list with
 * LiveChangeJsonUtil.getLanmuImgData. The list is delivered through the ICallBack after onSuccess
 * calls paseData.
 */
package cn.ixtato.command.classify;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.vodnew.LanmuImageBean;
import cn.ixtato.utils.LiveChangeJsonUtil;

import java.util.List;

/**
 * 分类二级页
 */
public class LammuImageCommand extends AbstractCommand<List<LanmuImageBean>> {

    private String path;

    public LammuImageCommand(String path) {
        this.path = path;
    }

    @Override
    public List<LanmuImageBean> execute() throws Exception {
        return null;
    }

    @Override
    public List<LanmuImageBean> execute(HttpCallback iCallBack) throws Exception {
        List<LanmuImageBean> lanmuImgData= null;
        try {
            HttpTools.get(path, iCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is always null; the list exists only once the response has been parsed.
        return lanmuImgData;
    }

    @Override
    public List<LanmuImageBean> paseData(String httpResult) throws Exception {
        return LiveChangeJsonUtil.getLanmuImgData(httpResult);
    }

}
