package cn.ixtato.domain.bean.newserach;

import com.google.gson.Gson;
import java.util.List;

/**
 * Result of a search by content: the search flag and the videos found.
 */
public class SearchByContentBean {
    private String flag;
    private List<SearchByRecommendBean.RecommendVideoBean> list;

    public String getFlag() {
        return flag;
    }

    public List<SearchByRecommendBean.RecommendVideoBean> getList() {
        return list;
    }

    public static SearchByContentBean convertFromJsonObject(String httpResult) throws Exception {
        return new Gson().fromJson(httpResult, SearchByContentBean.class);
    }
}
