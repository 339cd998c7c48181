/*
 * Models the music page response: a data block with a title, a picture url and the list of tracks,
 * each track made only of string fields. The track list is what MusicPlayerActivity hands to
 * MusicAdapter and later reads back through getPlaylist. Being Serializable lets these beans be
 * put into an Intent or Bundle.
 */
package cn.ixtato.ui.detailspage.music.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The music page: its programme and items, as the server sends them.
 */
public class MusicBean implements Serializable {
    private MusicBean.DataBean data;

    public MusicBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String imgUrl;
        private List<MusicBean.DataBean.ItemListBean> itemList;
        private String title;

        public String getImgUrl() {
            return imgUrl;
        }

        public List<MusicBean.DataBean.ItemListBean> getItemList() {
            return itemList;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Each track is what startMusicService sends. vtype picks the source, vid or listUrl gives
         * the address, and title, imgUrl and iIsMp3 go along as extras. Unlike DataBean, a track
         * has setters, so code can fill it in or change it after parsing.
         */
        public static class ItemListBean implements Serializable {
            private String bigImgUrl;
            /**
             * Kept as a string and passed to the service unchanged under "isMp3".
             */
            private String iIsMp3;
            private String imgUrl;
            private String isShow;
            private String listUrl;
            private String title;
            private String vid;
            /**
             * MusicPlayerActivity treats only the value "1" specially, building the url from vid.
             */
            private String vtype;

            public String getBigImgUrl() {
                return bigImgUrl;
            }

            public void setBigImgUrl(String bigImgUrl) {
                this.bigImgUrl = bigImgUrl;
            }

            public String getiIsMp3() {
                return iIsMp3;
            }

            public void setiIsMp3(String iIsMp3) {
                this.iIsMp3 = iIsMp3;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getIsShow() {
                return isShow;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public String getListUrl() {
                return listUrl;
            }

            public void setListUrl(String listUrl) {
                this.listUrl = listUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getVtype() {
                return vtype;
            }

            public void setVtype(String vtype) {
                this.vtype = vtype;
            }
        }
    }
}
