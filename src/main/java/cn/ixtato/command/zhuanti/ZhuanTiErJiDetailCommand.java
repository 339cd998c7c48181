/*
 * Follows the same request-and-parse shape as the other zhuanti commands, but paseData builds a
 * ZhuanTiErJiDetailBean through getZhuanTiErJiDetailData; path is fixed at construction and passed
 * unchanged to HttpTools.get.
 */
package cn.ixtato.command.zhuanti;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.zhuanti.ZhuanTiErJiDetailBean;
import cn.ixtato.utils.LiveChangeJsonUtil;

public class ZhuanTiErJiDetailCommand extends AbstractCommand<ZhuanTiErJiDetailBean> {
    private String path;
    public ZhuanTiErJiDetailCommand(String path){
        super();
        this.path = path;
    }

    @Override
    public ZhuanTiErJiDetailBean execute() throws Exception {
        return null;
    }
    @Override
    public ZhuanTiErJiDetailBean execute(HttpCallback iCallBack) throws Exception {
        // Returns null right after handing path and callback to HttpTools.get; the parsed bean
        // comes from paseData, not from this return value.
        HttpTools.get(path, iCallBack);
        return null;
    }
    @Override
    public ZhuanTiErJiDetailBean paseData(String httpResult) throws Exception {
        return LiveChangeJsonUtil.getZhuanTiErJiDetailData(httpResult);
    }
}
