/*
 * Static converters from server JSON text to the app's bean types. Most converters either take the
 * top-level "data" member with org.json and bind that text through JSON.parseObject or
 * JsonUtils.getList, or they bind the whole text directly. They handle failure in two ways: some
 * let JSONException and parser errors reach the caller, while others catch every exception, print
 * it and return null. Only getLanmuImgData binds with Gson.
 */
package cn.ixtato.utils;

import cn.ixtato.domain.bean.Classify.ClassifyBaseBean;
import cn.ixtato.domain.bean.Classify.ClassifyMoreBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiBean;
import cn.ixtato.domain.bean.newlive.AutoCompleteBean;
import cn.ixtato.domain.bean.newlive.LiveHotRankBean;
import cn.ixtato.domain.bean.newlive.LiveInfoBean;
import cn.ixtato.domain.bean.newlive.LivePlayListBean;
import cn.ixtato.domain.bean.newlive.LiveSearchHotWordsBean;
import cn.ixtato.domain.bean.newserach.SearchChannelListBean;
import cn.ixtato.domain.bean.newserach.SearchPlayListBean;
import cn.ixtato.domain.bean.vodnew.ColumnListBean2;
import cn.ixtato.domain.bean.vodnew.DataEntity;
import cn.ixtato.domain.bean.vodnew.GuessYouLoveBean;
import cn.ixtato.domain.bean.vodnew.LanmuImageBean;
import cn.ixtato.domain.bean.zhuanti.ZhuanTiBaseEntity;
import cn.ixtato.domain.bean.zhuanti.ZhuanTiErJiBean;
import cn.ixtato.domain.bean.zhuanti.ZhuanTiErJiDetailBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LiveChangeJsonUtil {

    /**
     * Throws JSONException when the text is not an object or has no "data" member; getString also
     * returns a nested object as its JSON text, which parseObject then binds.
     */
    public static DataEntity getData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String JsonData = jsonObject.getString("data");
        return JSON.parseObject(JsonData, DataEntity.class);
    }
    /**
     * Unwraps "data" the same way as getData; errors reach the caller.
     */
    public static ZhuanTiBaseEntity getZhuanTiData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String JsonData = jsonObject.getString("data");
        return JSON.parseObject(JsonData, ZhuanTiBaseEntity.class);
    }

    //专题二级
    public static ZhuanTiErJiBean getZhuanTiErJiData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String JsonData = jsonObject.getString("data");
        return JSON.parseObject(JsonData, ZhuanTiErJiBean.class);
    }

    //专题二级详情
    public static ZhuanTiErJiDetailBean getZhuanTiErJiDetailData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String JsonData = jsonObject.getString("data");
        return JSON.parseObject(JsonData, ZhuanTiErJiDetailBean.class);
    }

    /**
     * Reads data.multiViewList, two levels down, so a missing member at either level throws
     * JSONException; the array text is bound through the array class.
     */
    public static List<ColumnListBean2> getMultiViewList(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        JSONObject dataObject = jsonObject.getJSONObject("data");
        String JsonData = dataObject.getString("multiViewList");
        return JsonUtils.getList(
                ColumnListBean2[].class, JsonData);
    }


    public static ClassifyBaseBean getClassifyData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String JsonData = jsonObject.getString("data");
        return JSON.parseObject(JsonData, ClassifyBaseBean.class);
    }

    /**
     * Binds the whole text with no "data" unwrapping; any parse error is printed and null is
     * returned, so callers must check for null.
     */
    public static LiveInfoBean getLiveInfo(String json) throws JSONException {
        LiveInfoBean mReturnData = null;
        try {

            mReturnData = JSON.parseObject(json, LiveInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mReturnData;
    }

    /**
     * Same pattern as getLiveInfo(String): whole text, null on any failure.
     */
    public static LiveHotRankBean getLiveHotRankInfo(String json) throws JSONException {
        LiveHotRankBean mReturnData = null;
        try {

            mReturnData = JSON.parseObject(json, LiveHotRankBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mReturnData;
    }

    /**
     * Expects the whole text to be a JSON array; null on failure.
     */
    public static List<LiveSearchHotWordsBean> getHotWords(String json) throws JSONException {
        List<LiveSearchHotWordsBean> result = null;
        try {
            result = JsonUtils.getList(
                    LiveSearchHotWordsBean[].class, json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Declares no checked exception; failures are printed and give null.
     */
    public static List<AutoCompleteBean> getAutoWords(String json) {
        List<AutoCompleteBean> result = null;
        try {
            result = JsonUtils.getList(
                    AutoCompleteBean[].class, json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Whole text is bound; null on failure.
     */
    public static SearchChannelListBean getChannelListBySearch(String json) throws JSONException {
        SearchChannelListBean mReturnData = null;
        try {

            mReturnData = JSON.parseObject(json, SearchChannelListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mReturnData;
    }

    /**
     * Whole text is bound; null on failure.
     */
    public static SearchPlayListBean getPlayListBySearch(String json) throws JSONException {
        SearchPlayListBean mReturnData = null;
        try {

            mReturnData = JSON.parseObject(json, SearchPlayListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mReturnData;
    }





    /**
     * The boolean only selects this overload over getLiveInfo(String); the result is a
     * LivePlayListBean, and parse errors reach the caller.
     */
    public static LivePlayListBean getLiveInfo(String json, boolean isLivePlay) throws JSONException {

        return JSON.parseObject(json, LivePlayListBean.class);
    }

    //频道列表页面，频道的地址（取的是data）
    public static ClassifyNewsBean getClassifyNewsData(String json) throws JSONException {
        ClassifyNewsBean mReturnData = null;
        try {
            // Null or empty input returns null before any parsing; other failures, including a
            // missing "data", are caught and also give null.
            if (json == null || json.equals("")) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(json);
            String JsonData = jsonObject.getString("data");
            mReturnData = JSON.parseObject(JsonData, ClassifyNewsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mReturnData;
    }

    //频道二级页面，频道的地址（取的是data）
    public static ClassifyNewsErJiBean getClassifyNewsErJiData(String json) throws JSONException {
        // Nothing is caught here, so bad JSON or a missing "data" throws JSONException.
        JSONObject jsonObject = new JSONObject(json);
        String JsonData = jsonObject.getString("data");
        return JSON.parseObject(JsonData, ClassifyNewsErJiBean.class);
    }

    /**
     * Whole text is bound; null on failure.
     */
    public static ClassifyMoreBean getClassifyMoreData(String json) throws JSONException {
        ClassifyMoreBean mReturnData = null;
        try {

            mReturnData = JSON.parseObject(json, ClassifyMoreBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mReturnData;
    }

    /**
     * Whole text is bound, and parse errors reach the caller.
     */
    public static GuessYouLoveBean getGuessData(String json) throws JSONException {
        return JSON.parseObject(json, GuessYouLoveBean.class);
    }

    public static List<LanmuImageBean> getLanmuImgData(String json) throws JSONException {

        // The anonymous TypeToken subclass keeps the generic type LinkedList<LanmuImageBean>, so
        // Gson builds a LinkedList of beans from a top-level JSON array. fromJson returns null for
        // empty input and throws on malformed JSON, and neither case is caught here.
        Type lanmuImgListType = new TypeToken<LinkedList<LanmuImageBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<LanmuImageBean> lanmuImageBeans = gson.fromJson(json, lanmuImgListType);

        return lanmuImageBeans;
    }
}
