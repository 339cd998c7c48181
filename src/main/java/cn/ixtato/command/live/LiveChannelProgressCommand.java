package cn.ixtato.command.live;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newlive.LiveChannelProgressBean;
import cn.ixtato.utils.JsonUtils;

import java.util.List;

/**
 * 频道正在播出的节目
 */
public class LiveChannelProgressCommand extends AbstractCommand<List<LiveChannelProgressBean>> {

    private String path;

    public LiveChannelProgressCommand(String path) {
        this.path = path;
    }

    @Override
    public List<LiveChannelProgressBean> execute() throws Exception {
        return null;
    }

    @Override
    public List<LiveChannelProgressBean> execute(HttpCallback iCallBack) throws Exception {
        // GET on path; the list reaches iCallBack through paseData and this returns null.
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public List<LiveChannelProgressBean> paseData(String httpResult) throws Exception {
        // The body is the array of programmes, the one on air first.
        return JsonUtils.getList(LiveChannelProgressBean[].class, httpResult);
    }
}
