/*
 * Fetches one chat detail from a path the caller builds, and maps the whole response body onto a
 * ChatDetail.
 */
package cn.ixtato.command.hudong;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.hudong.ChatDetail;
import cn.ixtato.utils.JSON;

/**
 * 互动详情
 */
public class ChatDetailCommand extends AbstractCommand<ChatDetail> {

    private String path;

    public ChatDetailCommand(String path) {
        this.path = path;
    }

    @Override
    public ChatDetail execute() throws Exception {
        // The blocking form sends no request and always returns null, so results arrive only
        // through the callback form.
        return null;
    }

    @Override
    public ChatDetail execute(HttpCallback iCallBack) throws Exception {
        // GET on path; the result reaches iCallBack through paseData and this returns null.
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public ChatDetail paseData(String httpResult) throws Exception {
        // Any exception from the mapping passes straight to the caller, since the method declares
        // throws Exception.
        return JSON.parseObject(httpResult, ChatDetail.class);
    }
}
