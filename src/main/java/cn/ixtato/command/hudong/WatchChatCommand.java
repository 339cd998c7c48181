/*
 * Fetches a page of chat comments from a path the caller builds, and maps the response body onto a
 * WatchChat.
 */
package cn.ixtato.command.hudong;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.WatchChat;
import cn.ixtato.utils.JSON;

/**
 * 边看边聊 评论列表
 */
public class WatchChatCommand extends AbstractCommand<WatchChat> {

    private String path;

    public WatchChatCommand(String path) {
        this.path = path;
    }

    @Override
    public WatchChat execute() throws Exception {
        // Sends nothing and always returns null, so callers must use the callback form to get
        // data.
        return null;
    }

    @Override
    public WatchChat execute(HttpCallback iCallBack) throws Exception {
        // GET on path; the result reaches iCallBack through paseData and this returns null.
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public WatchChat paseData(String httpResult) throws Exception {
        // The whole body is one WatchChat object; parse errors propagate through the declared
        // throws Exception.
        return JSON.parseObject(httpResult, WatchChat.class);
    }
}
