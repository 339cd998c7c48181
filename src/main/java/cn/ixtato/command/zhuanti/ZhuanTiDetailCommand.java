/*
 * Requests one path by HTTP GET and turns the response text into a ZhuanTiErJiBean. The callback
 * form only starts the request through HttpTools, and paseData does the parsing through
 * LiveChangeJsonUtil.
 */
package cn.ixtato.command.zhuanti;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.zhuanti.ZhuanTiErJiBean;
import cn.ixtato.utils.LiveChangeJsonUtil;

public class ZhuanTiDetailCommand extends AbstractCommand<ZhuanTiErJiBean> {
    private String path;
    public ZhuanTiDetailCommand(String path){
        super();
        this.path = path;
    }

    @Override
    public ZhuanTiErJiBean execute() throws Exception {
        // The no-argument form sends nothing and always returns null.
        return null;
    }
    @Override
    public ZhuanTiErJiBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path, iCallBack);
        return null;
    }
    @Override
    public ZhuanTiErJiBean paseData(String httpResult) throws Exception {
        return LiveChangeJsonUtil.getZhuanTiErJiData(httpResult);
    }
}
