package cn.ixtato.domain.bean.newserach;

import com.google.gson.Gson;
import java.util.List;

/**
 * Result of a search by column: the search flag and the columns found.
 */
public class SearchByChannelBean {
    private String flag;
    private List<SearchByRecommendBean.RecommendVideoSetBean> list;

    public String getFlag() {
        return flag;
    }

    public List<SearchByRecommendBean.RecommendVideoSetBean> getList() {
        return list;
    }

    public static SearchByChannelBean convertFromJsonObject(String httpResult) throws Exception {
        return new Gson().fromJson(httpResult, SearchByChannelBean.class);
    }
}
