/*
 * Fetches path and parses the reply into a ChannelTypeBean list, using the same conversion as
 * ClassifyChannelCommand. The list reaches the ICallBack through onSuccess and paseData.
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
public class ZhuanTiChannelCommand extends AbstractCommand<List<ChannelTypeBean>> {

    private String path;

    public ZhuanTiChannelCommand(String path) {
        this.path = path;
    }

    @Override
    public List<ChannelTypeBean> execute() throws Exception {
        return null;
    }

    @Override
    public List<ChannelTypeBean> execute(HttpCallback iCallBack) throws Exception {
        // A failure to start the GET is printed here instead of reaching addCallBack; both paths
        // return null.
        try {
            HttpTools.get(path, iCallBack);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<ChannelTypeBean> paseData(String httpResult) throws Exception {
        return ChannelTypeBean.convertFromJsonObject(httpResult);
    }

}
