/*
 * Carries one page of results for the retrieve grid. RetrieveActivity sets or appends the list
 * inside data, where each ListBean holds three strings for one result.
 */
package cn.ixtato.ui.detailspage.retrieve.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The result list of the retrieve page, as the server sends it.
 */
public class RetrieveConetntEntity implements Serializable {
    private RetrieveConetntEntity.DataBean data;

    public RetrieveConetntEntity.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Here items is a single string, not a list as in the other entities.
         */
        private String items;
        private List<RetrieveConetntEntity.DataBean.ListBean> list;
        private String stype;

        public String getItems() {
            return items;
        }

        public List<RetrieveConetntEntity.DataBean.ListBean> getList() {
            return list;
        }

        public String getStype() {
            return stype;
        }

        public static class ListBean implements Serializable {
            private String videoKeyFrameUrl;
            private String videoSharedCode;
            private String videoTitle;

            public String getVideoKeyFrameUrl() {
                return videoKeyFrameUrl;
            }

            public String getVideoSharedCode() {
                return videoSharedCode;
            }

            public String getVideoTitle() {
                return videoTitle;
            }
        }
    }
}
