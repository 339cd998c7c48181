/*
 * Fetches path with an HTTP GET through HttpTools and parses the reply into a ChannelTypeBean
 * list. execute(HttpCallback) only starts the request and returns null. The list reaches the
 * caller later, when AbstractCommand.onSuccess calls paseData and hands its result to the
 * ICallBack.
 */
package cn.ixtato.command.classify;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.vod.ChannelTypeBean;

import java.util.List;

/**
 * 分类
 *
 * 一级页
 */
public class ClassifyChannelCommand extends AbstractCommand<List<ChannelTypeBean>> {

    private String path;

    public ClassifyChannelCommand(String path) {
        this.path = path;
    }

    @Override
    public List<ChannelTypeBean> execute() throws Exception {
        return null;
    }

    @Override
    public List<ChannelTypeBean> execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path,iCallBack);
        return null;
    }

    @Override
    public List<ChannelTypeBean> paseData(String httpResult) throws Exception {
        return ChannelTypeBean.convertFromJsonObject(httpResult);
    }

}
