/*
 * Builds the search page's recommendation lists from one JSON response. org.json checks which of
 * the three arrays are present, and Gson turns each present array into typed beans. The lists are
 * filled only by convertFromJsonObject, since there are no setters. Live entries reuse
 * LiveChannelBean; video and video-set entries use the nested classes below.
 */
package cn.ixtato.domain.bean.newserach;

import cn.ixtato.domain.bean.newlive.LiveChannelBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import org.json.JSONObject;
import java.util.List;

/**
 * What the search page recommends when a search finds nothing: channels, videos and video sets.
 */
public class SearchByRecommendBean {
    private List<LiveChannelBean> mLiveChannelBeansList;
    private List<RecommendVideoBean> mRecommendVideoBeansList;
    private List<RecommendVideoSetBean> mRecommendVideoSetBeansList;

    public List<LiveChannelBean> getmLiveChannelBeansList() {
        return mLiveChannelBeansList;
    }

    public List<RecommendVideoBean> getmRecommendVideoBeansList() {
        return mRecommendVideoBeansList;
    }

    public List<RecommendVideoSetBean> getmRecommendVideoSetBeansList() {
        return mRecommendVideoSetBeansList;
    }

    /**
     * Reads the arrays "live", "video" and "videoset"; a missing one leaves its list null.
     */
    public static SearchByRecommendBean convertFromJsonObject(String httpResult) throws Exception {
        JSONObject json = new JSONObject(httpResult);
        Gson gson = new Gson();
        SearchByRecommendBean bean = new SearchByRecommendBean();
        // has() only checks that the key exists. A key that is present but not an array, for
        // example a JSON null, still makes getJSONArray throw.
        if (json.has("live")) {
            // The array is written back to text and re-parsed by Gson. The anonymous TypeToken
            // keeps the element type, so the elements become LiveChannelBean objects and not maps.
            bean.mLiveChannelBeansList = gson.fromJson(json.getJSONArray("live").toString(),
                    new TypeToken<List<LiveChannelBean>>() {
                    }.getType());
        }
        if (json.has("video")) {
            bean.mRecommendVideoBeansList = gson.fromJson(json.getJSONArray("video").toString(),
                    new TypeToken<List<RecommendVideoBean>>() {
                    }.getType());
        }
        if (json.has("videoset")) {
            bean.mRecommendVideoSetBeansList = gson.fromJson(json.getJSONArray("videoset").toString(),
                    new TypeToken<List<RecommendVideoSetBean>>() {
                    }.getType());
        }
        // For example, {"video":[...]} fills only the video list and leaves the live and videoset
        // lists null, so callers must null-check each getter.
        return bean;
    }

    /**
     * Filled only by Gson, since it has no setters; a key missing from a JSON element leaves that
     * field null.
     */
    public static class RecommendVideoBean {
        private String title;
        private String imgUrl;
        private String pid;
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPid() {
            return pid;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }

    /**
     * Also used as the element type of SearchByChannelBean.list, so changing its fields changes
     * how both responses are read.
     */
    public static class RecommendVideoSetBean {
        private String title;
        private String vsetId;
        private String columnSo;
        private String vsetPageid;

        public String getTitle() {
            return title;
        }

        public String getVsetId() {
            return vsetId;
        }

        public String getColumnSo() {
            return columnSo;
        }

        public String getVsetPageid() {
            return vsetPageid;
        }
    }
}
