/*
 * Holds the home navigation built from server data: a DataBean wrapper around the nav_config list,
 * one NavConfigBean per tab carrying its title, list url, crnerStr, crnerClur and isdefault, all
 * as strings.
 */
package cn.ixtato.ui.fragment.homePage;

import java.io.Serializable;
import java.util.List;

/**
 * The home navigation: the tabs of the home page, as the server sends them.
 */
public class NavHomeBean implements Serializable {
    /**
     * Getters only; nothing here sets the fields, and getData is null until something fills them.
     */
    private NavHomeBean.DataBean data;

    public NavHomeBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<NavConfigBean> nav_config;

        public List<NavConfigBean> getNav_config() {
            return nav_config;
        }

        public static class NavConfigBean implements Serializable {
            private String crnerClur;
            private String crnerStr;
            /**
             * isdefault is a string, not a boolean, so callers compare its text.
             */
            private String isdefault;
            private String listUrl;
            private String title;

            public String getCrnerClur() {
                return crnerClur;
            }

            public String getCrnerStr() {
                return crnerStr;
            }

            public String getIsdefault() {
                return isdefault;
            }

            public String getListUrl() {
                return listUrl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
