/*
 * Receives a chat fetch result: items, total and last id, or a plain failure.
 */
package cn.ixtato.restructure.interaction.watchchat;

import java.util.List;

/**
 * 回调接口
 */
public interface IWatchChatCallback {
    void onSuccessCallback(List<IWatchChat.Data.Content> content, int total, String lastId);

    void onFailCallback();
}
