/*
 * Fetches ad data with GET and maps the reply onto VideoAdBeanPath with the project's
 * JSON.parseObject, a class-based mapping rather than a converter method on the bean.
 */
package cn.ixtato.command.recommend;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.ad.VideoAdBeanPath;
import cn.ixtato.utils.JSON;

/**
 * 广告获取Command
 */

public class BaseADCommand extends AbstractCommand<VideoAdBeanPath> {
    private String path;
    public BaseADCommand(String url){
        this.path = url;
    }
    @Override
    public VideoAdBeanPath execute() throws Exception {
        return null;
    }

    @Override
    public VideoAdBeanPath execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path,iCallBack);
        return null;
    }

    @Override
    public VideoAdBeanPath paseData(String dataString) throws Exception {
        // paseData declares throws Exception and catches nothing, so parse failures reach the
        // caller.
        return JSON.parseObject(dataString,VideoAdBeanPath.class);
    }
}
