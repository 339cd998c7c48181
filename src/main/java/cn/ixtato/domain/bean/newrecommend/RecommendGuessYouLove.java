/*
 * Returns three result lists. New and hot lists share one entry type, and related entries extend
 * it without adding fields, so each entry exposes id, title, picUrl and url.
 */
package cn.ixtato.domain.bean.newrecommend;

import java.util.List;

/**
 * "Guess you like" results, parsed with Gson: new, hot and related videos.
 */
public class RecommendGuessYouLove {
    private List<NewResEntity> newRes;
    private List<NewResEntity> hotRes;
    private List<RelResEntity> relRes;

    public List<NewResEntity> getNewRes() {
        return newRes;
    }

    public List<NewResEntity> getHotRes() {
        return hotRes;
    }

    public List<RelResEntity> getRelRes() {
        return relRes;
    }

    public static class NewResEntity {
        private String id;
        private String title;
        private String picUrl;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Adds nothing to its parent, so a related entry can be passed wherever a new-result entry is
     * expected.
     */
    public static class RelResEntity extends NewResEntity {
    }
}
