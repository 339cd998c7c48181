/*
 * Groups the settings under one data object: a list of base paths, three control strings, and a
 * list of survey entries that each pair a title with a phone url. All fields are read-only from
 * here.
 */
package cn.ixtato.domain.bean.mine;

import cn.ixtato.domain.bean.PathUrl;
import java.util.List;

/**
 * Settings page switches, parsed with Gson: extra base paths, the prize survey and the feedback entries.
 */
public class YoujiangdiaoyanBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Path entries use the shared PathUrl type from the parent package rather than a nested
         * class.
         */
        private List<PathUrl> general_config;
        /**
         * The three control fields are kept as text, so any check on them is a string comparison,
         * not a boolean test.
         */
        private String awardResearchControl;
        private List<AwardResearchBean> awardResearch;
        private String userFeedBackControl;
        private String tipOffControl;

        public List<PathUrl> getGeneral_config() {
            return general_config;
        }

        public String getAwardResearchControl() {
            return awardResearchControl;
        }

        public List<AwardResearchBean> getAwardResearch() {
            return awardResearch;
        }

        public String getUserFeedBackControl() {
            return userFeedBackControl;
        }

        public String getTipOffControl() {
            return tipOffControl;
        }

        public static class AwardResearchBean {
            private String title;
            private String phoneUrl;

            public String getTitle() {
                return title;
            }

            public String getPhoneUrl() {
                return phoneUrl;
            }
        }
    }
}
