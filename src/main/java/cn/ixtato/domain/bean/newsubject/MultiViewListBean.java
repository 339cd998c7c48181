/*
 * Turns a response into a list of MultiViewBean; it holds no state and offers only the static
 * parser.
 */
package cn.ixtato.domain.bean.newsubject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import org.json.JSONObject;
import java.util.List;

/**
 * The angles of a multi-view subject.
 */
public class MultiViewListBean {

    /**
     * Reads the angles from data.multiViewList.
     */
    public static List<MultiViewBean> convertFromJsonObject(String httpResult) throws Exception {
        // A missing "data" object or "multiViewList" array makes org.json throw, so no list is
        // returned for such a response.
        String list = new JSONObject(httpResult).getJSONObject("data").getJSONArray("multiViewList").toString();
        return new Gson().fromJson(list, new TypeToken<List<MultiViewBean>>() {
        }.getType());
    }
}
