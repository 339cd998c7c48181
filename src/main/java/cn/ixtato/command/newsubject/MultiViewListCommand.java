/*
 * Fetches a multi-view list over GET and parses it: execute(HttpCallback) sends the stored path
 * through HttpTools.get and returns null, while paseData hands the response text to
 * MultiViewListBean, whose converter yields a List of MultiViewBean rather than a
 * MultiViewListBean.
 */
package cn.ixtato.command.newsubject;

import android.content.SharedPreferences;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newsubject.MultiViewBean;
import cn.ixtato.domain.bean.newsubject.MultiViewListBean;

import java.util.List;

public class MultiViewListCommand extends AbstractCommand<List<MultiViewBean>> {

    private SharedPreferences sp;
    private String path;

    public MultiViewListCommand(String path){
        this.path = path;
    }

    @Override
    public List<MultiViewBean> execute() throws Exception {
        return null;
    }

    @Override
    public List<MultiViewBean> execute(HttpCallback iCallBack) throws Exception {
        // The method returns null after starting the call, so its return value never carries the
        // list.
        HttpTools.get(path,iCallBack);
        return null;
    }

    @Override
    public List<MultiViewBean> paseData(String dataString) throws Exception {
        return MultiViewListBean.convertFromJsonObject(dataString);
    }
}
