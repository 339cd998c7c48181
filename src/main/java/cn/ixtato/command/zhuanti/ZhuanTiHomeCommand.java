/*
 * Fetches the path given at construction by HTTP GET and parses the response into a
 * ZhuanTiBaseEntity through getZhuanTiData.
 */
package cn.ixtato.command.zhuanti;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.zhuanti.ZhuanTiBaseEntity;
import cn.ixtato.utils.LiveChangeJsonUtil;

public class ZhuanTiHomeCommand extends AbstractCommand<ZhuanTiBaseEntity> {
    private String path;
    public ZhuanTiHomeCommand(String path){
        super();
        this.path = path;
    }

    @Override
    public ZhuanTiBaseEntity execute() throws Exception {
        // Never requests anything; only the callback form of execute touches the network.
        return null;
    }
    @Override
    public ZhuanTiBaseEntity execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path, iCallBack);
        // Always returns null, so the result has to be read through the callback and paseData.
        return null;
    }
    @Override
    public ZhuanTiBaseEntity paseData(String httpResult) throws Exception {
        return LiveChangeJsonUtil.getZhuanTiData(httpResult);
    }
}
