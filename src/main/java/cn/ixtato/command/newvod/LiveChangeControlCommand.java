/*
 * Sends a POST to the stored path through HttpTools.post and turns the reply text into a list of
 * ColumnListBean2 via LiveChangeJsonUtil; the request matches LiveChangeCommand and differs only
 * in the parsed result type.
 */
package cn.ixtato.command.newvod;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.vodnew.ColumnListBean2;
import cn.ixtato.utils.LiveChangeJsonUtil;

import java.util.List;

/**
 * 获取直播间数据
 */

public class LiveChangeControlCommand extends AbstractCommand<List<ColumnListBean2>> {

    private String path;

    public LiveChangeControlCommand(String path){
        this.path = path;
    }

    @Override
    public List<ColumnListBean2> execute() throws Exception {
        return null;
    }

    @Override
    public List<ColumnListBean2> execute(HttpCallback iCallBack) throws Exception {
        // No body or parameters are passed beyond the path, so anything the server needs must be
        // encoded in that string.
        HttpTools.post(path,iCallBack);
        return null;
    }

    @Override
    public List<ColumnListBean2> paseData(String dataString) throws Exception {
        // Uses getMultiViewList, not getData, because this response parses into a list of ColumnListBean2.
        return LiveChangeJsonUtil.getMultiViewList(dataString);
    }
}
