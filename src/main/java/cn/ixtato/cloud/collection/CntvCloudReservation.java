/*
 * Keeps a user's programme reservations on a remote subscription service. Each public method
 * combines the user id stored at construction with its arguments into a JSON object, URL-encodes
 * that object as the single "data" form field, and posts it to a path under the base address
 * stored as "yuyue_url". Replies arrive asynchronously in HttpCallback handlers, which check the
 * reply's "status" field and hand results to the CloudReservationCallback interface declared at
 * the end. The user id is the only state the methods share; when it is null or empty, no request
 * is sent. parseReservationDatas turns a fetched "data" array back into CloudReservationData
 * objects.
 */
package cn.ixtato.cloud.collection;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.utils.EliLog;
import cn.ixtato.utils.JsonUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CntvCloudReservation {

    /**
     * Read once in the constructor and never reassigned. Every request puts it into the body
     * through Long.parseLong, so it must hold a decimal number for any request to be built.
     */
    private String mUserID;

    /**
     * The stored value defaults to "" when the key is absent, which makes every method below skip
     * its request. getReservation is the one exception: it still calls back, with an empty list.
     */
    public CntvCloudReservation(Context context) {
        // 从 user_info 中读取用户的 seq_id
        mUserID = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user_seq_id", "");
    }


    /**
     * 异步添加云端数据
     */
    public void addReservationSync(final int index, final CloudReservationData reservationData, final CloudReservationCallback callback) {
        // Without a user id this method returns at once and never calls the callback, so callers
        // waiting for addReservationSyncCallback get nothing in that case.
        if (!(mUserID == null || "".equals(mUserID))) {
            try {
                EliLog.e(this, "往云端添加数据。。。。");
                JSONObject jsonObject = new JSONObject();
                // Throws NumberFormatException if the stored id is not numeric. The outer catch
                // below turns that into an immediate addReservationSyncCallback without any
                // request.
                jsonObject.put("user_id", Long.parseLong(mUserID));
                jsonObject.put("epg_subscribe_date", reservationData.getEpg_subscribe_date());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
                Date date = new Date();
                String strs = sdf.format(date);
                // The channel id sent to the server is prefixed with the current local time
                // formatted as yyyyMMddHHmm, which is always 12 digits. A channel id "7" is
                // therefore sent as 12 digits followed by "7", and two adds in the same minute get
                // the same prefix.
                jsonObject.put("epg_channe_id", strs + reservationData.getEpg_channe_id());
                jsonObject.put("epg_channe_name", reservationData.getEpg_channe_name());
                jsonObject.put("item_begin", reservationData.getItem_begin());
                jsonObject.put("item_end", reservationData.getItem_end());
                jsonObject.put("item_title", reservationData.getItem_title());
                jsonObject.put("object_url", reservationData.getObject_url());
                jsonObject.put("live_url", reservationData.getLive_url());
                // "source" and "product" are fixed string constants sent with every add, here and
                // in addReservation.
                jsonObject.put("source", "2");
                jsonObject.put("product", "1");
                HttpParams tHttpParams = new HttpParams();
                // The whole JSON body is URL-encoded as UTF-8 and sent as one form value named
                // "data". The other requests in this class use the same layout.
                tHttpParams.put("data", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
                String tUrl = AppContext.getBasePath().get("yuyue_url") + "/addEPGSubscribe";
                // The reply body is not examined on success. Any completed request counts as done
                // for the sync flow, and the caller gets back the same index it passed in.
                HttpTools.post(tUrl, tHttpParams, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // 因为是异步添加，所以，当请求接口后直接回调，不做判断
                        if (callback != null) {
                            callback.addReservationSyncCallback(index, reservationData);
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Everything in the try block below is caught and logged, so the
                        // addReservationSyncCallback at the end of this handler runs after every
                        // failed request.
                        super.onFailure(errorNo, strMsg);
                        try {
                            EliLog.e(this, "        ");
                            JSONObject json = new JSONObject("status");
                            if (JsonUtils.isJsonDataEffective(json, "status")) {
                                String status = json.getString("status");
                                EliLog.e(this, "云添加 Json 解析成功。。。。");
                                if ("success".equals(status)) {
                                    EliLog.e(this, "云添加成功，返回的是success");
                                    long epg_subscribe_id = json.getLong("epg_subscribe_id");
                                    reservationData.setEpg_subscribe_id(epg_subscribe_id);
                                    if (callback != null) {
                                        EliLog.e(this, "接口不为空，开始回调。。。。");
                                        callback.addReservationCallback(reservationData);
                                    } else {
                                        EliLog.e(this, "是空哒哒哒哒哒，不能回调。。。。");
                                    }
                                } else {
                                    EliLog.e(this, "云添加失败，返回的是：" + status + "---信息是：" + json.getString("msg"));
                                }
                            } else {
                                EliLog.e(this, "错误数据，应该是JSON解析失败啦。。。。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EliLog.e(this, "云添加出错啦，错误信息是：" + e.getMessage());
                        }
                        // 因为是异步添加，所以，当请求接口后直接回调，不做判断
                        if (callback != null) {
                            // Reached whether or not the parse above succeeded. It carries the
                            // caller's index, so a batch caller can match each reply to the item
                            // it sent.
                            callback.addReservationSyncCallback(index, reservationData);
                        }
                    }
                });

            } catch (Exception e) {
                // 因为是异步添加，所以，当请求接口后直接回调，不做判断
                if (callback != null) {
                    // If building the request throws, for example when the stored id is not
                    // numeric, the callback fires here synchronously, before this method returns,
                    // and no request is posted.
                    callback.addReservationSyncCallback(index, reservationData);
                }
            }
        }
    }


    /**
     * Unlike addReservationSync, this method reads the reply. It calls back only on a "success"
     * status, after copying the server-assigned subscribe id into reservationData. Every other
     * outcome is only logged.
     */
    public void addReservation(final CloudReservationData reservationData, final CloudReservationCallback callback) {
        if (!(mUserID == null || "".equals(mUserID))) {
            // 构建请求参数
            HttpParams tHttpParams = new HttpParams();
            JSONObject jsonObject = new JSONObject();
            // An exception while building the body is printed and then ignored. The post below
            // still runs with whatever the params hold at that point.
            try {
                jsonObject.put("user_id", Long.parseLong(mUserID));
                jsonObject.put("epg_subscribe_date", reservationData.getEpg_subscribe_date());

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
                Date date = new Date();
                String strs = sdf.format(date);
                // Uses the same 12-digit minute timestamp prefix as addReservationSync, so ids
                // fetched back from the server include that prefix.
                jsonObject.put("epg_channe_id", strs + reservationData.getEpg_channe_id());

                jsonObject.put("epg_channe_name", reservationData.getEpg_channe_name());
                jsonObject.put("item_begin", reservationData.getItem_begin());
                jsonObject.put("item_end", reservationData.getItem_end());
                jsonObject.put("item_title", reservationData.getItem_title());
                jsonObject.put("object_url", reservationData.getObject_url());
                jsonObject.put("live_url", reservationData.getLive_url());
                jsonObject.put("source", "2");
                jsonObject.put("product", "1");

                tHttpParams.put("data", URLEncoder.encode(jsonObject.toString(), "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            String tUrl = AppContext.getBasePath().get("yuyue_url") + "/addEPGSubscribe";
            HttpTools.post(tUrl, tHttpParams, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try {
                        EliLog.e(this, "        ");
                        // A body that is not valid JSON throws here and ends up in the catch
                        // below. No callback is made in that case.
                        JSONObject json = new JSONObject(t);
                        if (JsonUtils.isJsonDataEffective(json, "status")) {
                            String status = json.getString("status");
                            EliLog.e(this, "云添加 Json 解析成功。。。。");
                            if ("success".equals(status)) {
                                EliLog.e(this, "云添加成功，返回的是success");
                                // getLong throws if "epg_subscribe_id" is missing or not numeric.
                                // The catch then skips the callback, even though the status was
                                // "success".
                                long epg_subscribe_id = json.getLong("epg_subscribe_id");
                                reservationData.setEpg_subscribe_id(epg_subscribe_id);
                                if (callback != null) {
                                    EliLog.e(this, "接口不为空，开始回调。。。。");
                                    callback.addReservationCallback(reservationData);
                                } else {
                                    EliLog.e(this, "是空哒哒哒哒哒，不能回调。。。。");
                                }
                            } else {
                                EliLog.e(this, "云添加失败，返回的是：" + status + "---信息是：" + json.getString("msg"));
                            }
                        } else {
                            EliLog.e(this, "错误数据，应该是JSON解析失败啦。。。。");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        EliLog.e(this, "云添加出错啦，错误信息是：" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }
            });
        }

    }


    /**
     * Once a user id is set, each path that receives a reply calls getReservationCallback exactly
     * once, with a list that may be empty. If building the request throws, the exception is
     * swallowed and no callback happens.
     */
    public void getReservation(final CloudReservationCallback callback) {
        // Created before the request and captured by the anonymous handler. The same list object
        // is handed to the callback on every path: filled on success, empty otherwise.
        List<CloudReservationData> reservationDataList = new ArrayList<CloudReservationData>();
        if (!(mUserID == null || "".equals(mUserID))) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", Long.parseLong(mUserID));
                // Asks for page 1 with a page size of 6400, so a single request returns up to 6400
                // reservations. Any beyond that are not fetched.
                jsonObject.put("pagenum", 1);
                jsonObject.put("pagesize", 6400);
                HttpParams tHttpParams = new HttpParams();
                tHttpParams.put("data", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
                String tUrl = AppContext.getBasePath().get("yuyue_url") + "/getEPGSubscribe";
                HttpTools.post(tUrl, tHttpParams, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            EliLog.e(this, "获取云数据成功666666");
                            JSONObject json = new JSONObject(t);
                            if (JsonUtils.isJsonDataEffective(json, "status")) {
                                String status = json.getString("status");
                                EliLog.e(this, "获取云数据 Json 解析成功。。。。");
                                if ("success".equals(status)) {
                                    EliLog.e(this, "获取云数据返回的是 success ！！！！！！！！");
                                    // parseReservationDatas never throws JSONException outward. It
                                    // returns an empty or partial list instead, so the callback
                                    // below still runs.
                                    reservationDataList.addAll(parseReservationDatas(json));
                                    if (callback != null) {
                                        EliLog.e(this, "开始回调啦##########");
                                        callback.getReservationCallback(reservationDataList);
                                    }
                                } else {
                                    EliLog.e(this, "返回的不是 success ~~~~~~~~~~");
                                    if (callback != null) {
                                        callback.getReservationCallback(reservationDataList);
                                    }
                                }
                            } else {
                                // Reached when the helper rejects the "status" key. The caller
                                // still gets the empty list.
                                EliLog.e(this, "");
                                if (callback != null) {
                                    callback.getReservationCallback(reservationDataList);
                                }
                            }
                        } catch (Exception e) {
                            EliLog.e(this, "catch 获取云数据失败：" + e.getMessage());
                            if (callback != null) {
                                callback.getReservationCallback(reservationDataList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        // Transport failures are logged with their error number and message, then
                        // reported to the caller as an empty list rather than as an error.
                        EliLog.e(this, "云获取数据失败。。。" + errorNo + "----信息：" + strMsg);
                        if (callback != null) {
                            callback.getReservationCallback(reservationDataList);
                        }
                    }
                });
            } catch (Exception e) {

            }
        } else {
            // With no user id the callback fires synchronously, before this method returns, and no
            // request is made.
            if (callback != null) {
                callback.getReservationCallback(reservationDataList);
            }
        }
    }

    /**
     * Copies each element of the reply's "data" array into a new CloudReservationData. The
     * server's "id" key becomes the subscribe id, and the other keys keep the names used when
     * adding.
     */
    private List<CloudReservationData> parseReservationDatas(JSONObject json) {
        List<CloudReservationData> reservationDataList = new ArrayList<CloudReservationData>();
        try {
            // If the helper rejects the "data" key, the loop is skipped and an empty list is
            // returned.
            if (JsonUtils.isJsonArrayDataEffective(json, "data")) {
                JSONArray dataArray = json.getJSONArray("data");
                int count = dataArray.length();
                for (int index = 0; index < count; index++) {
                    CloudReservationData cloudReservationData = new CloudReservationData();
                    JSONObject dataItem = dataArray.getJSONObject(index);
                    // Each field is copied only when the helper accepts that key. Fields it
                    // rejects keep the defaults of a freshly constructed CloudReservationData.
                    if (JsonUtils.isJsonDataEffective(dataItem, "id")) {
                        cloudReservationData.setEpg_subscribe_id(dataItem.getLong("id"));
                    }
                    if (JsonUtils.isJsonDataEffective(dataItem, "epg_subscribe_date")) {
                        cloudReservationData.setEpg_subscribe_date(dataItem.getLong("epg_subscribe_date"));
                    }
                    if (JsonUtils.isJsonDataEffective(dataItem, "epg_channe_id")) {
                        cloudReservationData.setEpg_channe_id(dataItem.getString("epg_channe_id"));
                    }
                    if (JsonUtils.isJsonDataEffective(dataItem, "epg_channe_name")) {
                        cloudReservationData.setEpg_channe_name(dataItem.getString("epg_channe_name"));
                    }
                    if (JsonUtils.isJsonDataEffective(dataItem, "item_begin")) {
                        cloudReservationData.setItem_begin(dataItem.getLong("item_begin"));
                    }
                    if (JsonUtils.isJsonDataEffective(dataItem, "item_end")) {
                        cloudReservationData.setItem_end(dataItem.getLong("item_end"));
                    }
                    if (JsonUtils.isJsonDataEffective(dataItem, "item_title")) {
                        cloudReservationData.setItem_title(dataItem.getString("item_title"));
                    }
                    if (JsonUtils.isJsonDataEffective(dataItem, "object_url")) {
                        cloudReservationData.setObject_url(dataItem.getString("object_url"));
                    }
                    if (JsonUtils.isJsonDataEffective(dataItem, "live_url")) {
                        cloudReservationData.setLive_url(dataItem.getString("live_url"));
                    }
                    // Each item is added as soon as it is filled. A JSONException in a later
                    // element stops the loop, and the items gathered so far are still returned.
                    reservationDataList.add(cloudReservationData);
                }

            }

        } catch (JSONException e) {
        }
        // Never null. The list is empty when "data" is absent or the first element fails to parse.
        return reservationDataList;
    }

    /**
     * 根据 id 值删除云端单条数据
     *
     * @param epg_subscribe_id
     */
    public void deleteReservation(final long epg_subscribe_id) {
        // Fire-and-forget: nothing reports the outcome to the caller, and success or failure only
        // shows up in the log.
        if (!(mUserID == null || "".equals(mUserID))) {
            try {
                EliLog.e(this, "删除云端单条数据。。。。");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", Long.parseLong(mUserID));
                jsonObject.put("epg_subscribe_id", epg_subscribe_id);
                HttpParams tHttpParams = new HttpParams();
                tHttpParams.put("data", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
                String tUrl = AppContext.getBasePath().get("yuyue_url") + "/delEPGSubscribe";
                HttpTools.post(tUrl, tHttpParams, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            JSONObject json = new JSONObject(t);
                            if (JsonUtils.isJsonDataEffective(json, "status")) {
                                String status = json.getString("status");
                                if ("success".equals(status)) {
                                    EliLog.e(this, "删除云单条数据成功________云ID是：" + epg_subscribe_id);
                                } else {
                                    // On a non-success status the reason is read from a "fail"
                                    // key. If that key is absent, getString throws and the catch
                                    // below prints the trace.
                                    EliLog.e(this, "删除云单条数据失败________原因是：" + json.getString("fail"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * 删除云端所有数据
     */
    public void deleteAllReservation() {
        // Clears every reservation for the stored user in one request. As with deleteReservation,
        // the result is only logged.
        if (!(mUserID == null || "".equals(mUserID))) {
            EliLog.e(this, "删除云所有数据。。。。。");
            String tUrl = AppContext.getBasePath().get("yuyue_url") + "/clearEPGAll";
            // 构建请求参数
            HttpParams tHttpParams = new HttpParams();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", Long.parseLong(mUserID));
                tHttpParams.put("data", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The post runs even if building the body failed above, because that exception is only
            // printed.
            HttpTools.post(tUrl, tHttpParams, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try {
                        JSONObject json = new JSONObject(t);
                        if (JsonUtils.isJsonDataEffective(json, "status")) {
                            String status = json.getString("status");
                            if ("success".equals(status)) {
                                EliLog.e(this, "删除成功");
                            } else {
                                // As in deleteReservation, the failure reason is read from "fail",
                                // and a missing key ends in the catch below.
                                EliLog.e(this, "删除失败...原因是：" + json.getString("fail"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }
            });
        }
    }

    /**
     * Callers implement all five methods. addReservationSync reports through
     * addReservationSyncCallback, addReservation through addReservationCallback with the subscribe
     * id set, and getReservation through getReservationCallback.
     */
    public interface CloudReservationCallback {
        void addReservationCallback(CloudReservationData reservationData);

        void deleteReservationCallback(String result);

        void deleteAllReservationCallback(String result);

        void getReservationCallback(List<CloudReservationData> reservationDataList);

        void addReservationSyncCallback(int index, CloudReservationData reservationData);
    }
}
