/*
 * Requests path and converts the reply into a VodErjiBean with VodErjiBean.convertFromJsonObject.
 * The bean reaches the caller only through the ICallBack, after onSuccess runs paseData.
 */
package cn.ixtato.command.classify;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.vod.VodErjiBean;

/**
 * 一级页--专题Grid 二级页
 */
public class ZhuanTiVodCommand extends AbstractCommand<VodErjiBean> {

    private String path;

    public ZhuanTiVodCommand(String path) {
        this.path = path;
    }

    @Override
    public VodErjiBean execute() throws Exception {
        return null;
    }

    @Override
    public VodErjiBean execute(HttpCallback iCallBack) throws Exception {
        VodErjiBean zhuanTiVodBean = null;
        // Exceptions from starting the GET are caught and printed here, so addCallBack's catch
        // never sees them; the method returns null either way.
        try {
            HttpTools.get(path, iCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zhuanTiVodBean;
    }

    @Override
    public VodErjiBean paseData(String httpResult) throws Exception {
        return VodErjiBean.convertFromJsonObject(httpResult);
    }

}
