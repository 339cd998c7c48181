/*
 * Posts to the stored path through HttpTools.post and parses the reply with
 * LiveChangeJsonUtil.getData into a single DataEntity, using POST where the subject and search
 * commands use GET.
 */
package cn.ixtato.command.newvod;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.vodnew.DataEntity;
import cn.ixtato.utils.LiveChangeJsonUtil;

/**
 * 获取直播间数据
 */

public class LiveChangeCommand extends AbstractCommand<DataEntity> {

    private String path;

    public LiveChangeCommand(String path){
        this.path = path;
    }

    @Override
    public DataEntity execute() throws Exception {
        return null;
    }

    @Override
    public DataEntity execute(HttpCallback iCallBack) throws Exception {
        // The method returns null right after the call, so its return value never carries the
        // response.
        HttpTools.post(path,iCallBack);
        return null;
    }

    @Override
    public DataEntity paseData(String dataString) throws Exception {

        return LiveChangeJsonUtil.getData(dataString);
    }
}
