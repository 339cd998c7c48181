/*
 * Issues a GET for the stored path and converts the reply into a List of ChannelHotBean through
 * the bean's static convertFromJsonObject, so the command's result is the list itself rather than
 * a wrapper bean.
 */
package cn.ixtato.command.search;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newserach.ChannelHotBean;

import java.util.List;

/**
 * 搜索界面热门频道 Command
 */
public class ChannelHotCommand extends AbstractCommand<List<ChannelHotBean>>{

    private String path;
    public ChannelHotCommand(String url){
        this.path=url;
    }

    @Override
    public List<ChannelHotBean> execute() throws Exception {
        return null;
    }

    @Override
    public List<ChannelHotBean> execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path,iCallBack);
        return null;
    }

    @Override
    public List<ChannelHotBean> paseData(String dataString) throws Exception {
        return ChannelHotBean.convertFromJsonObject(dataString);
    }
}
