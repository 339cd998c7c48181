/*
 * Fetches one page of chat for the current live item and turns the response into Content items.
 * getWatchChatData reads the live item id from PlayDataManage and sends the request with the given
 * lastId. On success it stores the returned total and last id back into PlayDataManage before
 * notifying the callback. The raw body is parsed twice: getBean maps it to IWatchChat, and
 * dealResultData reads the data.reply object by hand to attach each item's first reply. Every
 * outcome other than code 0 with a positive total ends in onFailCallback.
 */
package cn.ixtato.restructure.interaction.watchchat;

import android.content.Context;

import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.restructure.data.PlayDataManage;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 看聊的工具类
 */
@NBSInstrumented
public class IWatchChatUtil {

    /**
     * 调用获取聊天接口
     *
     * @param mContext
     * @param lastId
     * @param callback
     */
    public static void getWatchChatData(Context mContext, String lastId,
                                        final IWatchChatCallback callback) {
        // Copied into a final local so the anonymous Callback can read it.
        final Context _mContext = mContext;
        Call<String> call = CntvApi.getWatchChat(PlayDataManage.getInstance(mContext).getmLiveItemId(),
                lastId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A body that Gson cannot map gives null here and takes the failure path.
                IWatchChat info = getBean(response.body(), IWatchChat.class);
                if (info != null) {
                    if (info.getCode() == 0) {
                        if (info.getData() != null
                                && info.getData().getTotal() > 0) {
                            // Total and last id are saved before the callback runs, so code that
                            // reads them from PlayDataManage inside onSuccessCallback already sees
                            // this page's values.
                            PlayDataManage.getInstance(_mContext).setmWatchChatTotal(info.getData().getTotal());
                            PlayDataManage.getInstance(_mContext).setmWatchChatLastId(info.getData().getLastid());
                            // With a positive total but a null or empty content list,
                            // dealResultData returns null, so success can be reported with a null
                            // list.
                            callback.onSuccessCallback(dealResultData(info.getData().getContent(), response.body()),
                                    info.getData().getTotal(), info.getData().getLastid());
                        } else {
                            callback.onFailCallback();
                        }
                    } else if (info.getCode() == 20001) {
                        callback.onFailCallback();
                    } else {// 请求数据失败
                        callback.onFailCallback();
                    }
                } else {
                    callback.onFailCallback();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion errors reach the caller only as a failure with no detail.
                callback.onFailCallback();
            }
        });
    }

    /**
     * 处理返回的json数据
     * @param oldList
     * @param respone
     * @return
     */
    public static List<IWatchChat.Data.Content> dealResultData(List<IWatchChat.Data.Content> oldList, String respone) {
        // Copies each item's reply from data.reply, keyed by its pid, onto the item itself.
        // Returns null for a null or empty list. If data or reply is absent or an empty string,
        // the input list is returned. An item whose reply cannot be read is kept without a reply.
        List<IWatchChat.Data.Content> result = null;
        if (oldList == null || oldList.size() == 0) {
            return null;
        }
        result = new ArrayList<>();
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(respone);
            JSONObject dataObj = null;
            JSONObject replyObj = null;
            // The getString checks skip a data or reply field that holds an empty string instead
            // of an object.
            if (obj.has("data") && obj.get("data") != null && !"".equals(obj.getString("data"))) {
                dataObj = obj.getJSONObject("data");
                if (dataObj.has("reply") && dataObj.get("reply") != null && !"".equals(dataObj.getString("reply"))) {
                    replyObj = dataObj.getJSONObject("reply");
                    for (int i = 0; i < oldList.size(); i++) {
                        IWatchChat.Data.Content content = oldList.get(i);
                        // Items whose pid has no entry in reply are added unchanged, so result
                        // keeps the input order and every item.
                        if (replyObj.has(content.getPid())) {
                            try {
                            JSONArray replyArray = replyObj.getJSONArray(content.getPid());
                            if (null != replyArray) {
                                // Only the first reply in each array is used. An empty array
                                // throws JSONException here, which leaves this item without a reply.
                                JSONObject replyObject = replyArray.getJSONObject(0);
                                if (null != replyObject) {
                                    if (replyObject.has("author")) {
                                        content.setReplyAuthor(replyObject.getString("author"));
                                    }
                                    if (replyObject.has("message")) {
                                        content.setReplyMessage(replyObject.getString("message"));
                                    }
                                }
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The same object is added whether or not its reply was read, because
                            // replies are set on the input items in place.
                            result.add(content);
                        } else {
                            result.add(content);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // result is empty when data or reply is missing or the outer parse failed, and the
        // original list is returned in that case.
        return result.isEmpty() ? oldList : result;
    }

    /**
     * 将json字符串解析为对象，解析失败时返回null
     */
    public static <T> T getBean(String jsonString, Class<T> cls) {
        T t = null;
        try {
            // Parsing is routed through NBSGsonInstrumentation with a fresh Gson instance, and any
            // exception during it leaves t null.
            Gson gson = new Gson();
            if (!(gson instanceof Gson)) {
                t = gson.fromJson(jsonString, cls);
            } else {
                t = NBSGsonInstrumentation.fromJson(gson, jsonString, cls);
            }
        } catch (Exception e) {
        }
        return t;
    }
}
