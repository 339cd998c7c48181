/*
 * Gson fills this nested structure by field name. The top level wraps one DataEntity, which holds
 * the category list, a liveWinControl string and the liveWin items. Those items reuse the
 * recommended-home item type. There are only getters, so every value comes from the parse, and any
 * key absent from the response leaves its field null.
 */
package cn.ixtato.domain.bean;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeCategoryListBean;
import java.util.List;

/**
 * Live page index, parsed with Gson: the live categories and the optional window channel.
 */
public class LiveInfoBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<LiveCategoryListEntity> liveCategoryList;
        /**
         * liveWinControl is kept as a raw string; nothing in this class interprets it.
         */
        private String liveWinControl;
        private List<RecommendedHomeCategoryListBean.DataEntity.ItemsEntity> liveWin;

        public List<LiveCategoryListEntity> getLiveCategoryList() {
            return liveCategoryList;
        }

        public String getLiveWinControl() {
            return liveWinControl;
        }

        public List<RecommendedHomeCategoryListBean.DataEntity.ItemsEntity> getLiveWin() {
            return liveWin;
        }

        public static class LiveCategoryListEntity {
            private String title;
            private String channelSign;
            private String channelListUrl;
            /**
             * isHD is a string, not a boolean, so callers compare its text.
             */
            private String isHD;

            public String getTitle() {
                return title;
            }

            public String getChannelSign() {
                return channelSign;
            }

            public String getChannelListUrl() {
                return channelListUrl;
            }

            public String getIsHD() {
                return isHD;
            }
        }
    }
}
