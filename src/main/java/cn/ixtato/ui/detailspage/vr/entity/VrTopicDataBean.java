/*
 * Holds the VR topic page as received: data carries a bigImg list of banner pictures and a
 * smallImg list of titled groups, each group with its own item list. Every item names a vid and
 * vtype next to its picture and title. Only SmallImgBean.flag can be changed through this class;
 * every other field has a getter only and stays null in a bean made with new. Every class is
 * Serializable, so the tree can be passed whole.
 */
package cn.ixtato.ui.detailspage.vr.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The VR topic page: banner pictures and item lists, as the server sends them.
 */
public class VrTopicDataBean implements Serializable {
    private VrTopicDataBean.DataBean data;

    public VrTopicDataBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<BigImgBean> bigImg;
        private List<VrTopicDataBean.DataBean.SmallImgBean> smallImg;

        public List<BigImgBean> getBigImg() {
            return bigImg;
        }

        public List<VrTopicDataBean.DataBean.SmallImgBean> getSmallImg() {
            return smallImg;
        }

        public static class BigImgBean implements Serializable {
            private String imgUrl;
            /**
             * isShow is a String, not a boolean, so a check against it compares text.
             */
            private String isShow;
            private String title;
            private String vid;
            private String vtype;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getIsShow() {
                return isShow;
            }

            public String getTitle() {
                return title;
            }

            public String getVid() {
                return vid;
            }

            public String getVtype() {
                return vtype;
            }
        }

        public static class SmallImgBean implements Serializable {
            /**
             * flag is an int with a setter, so it starts at 0 and is the one field that code
             * holding the bean can write; nothing in this class reads it.
             */
            private int flag;
            private List<VrTopicDataBean.DataBean.SmallImgBean.ItemsBean> items;
            private String showControl;
            private String title;

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public List<VrTopicDataBean.DataBean.SmallImgBean.ItemsBean> getItems() {
                return items;
            }

            public String getShowControl() {
                return showControl;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Group items add cornerStr and cornerColour to the fields a banner has; both may be
             * null.
             */
            public static class ItemsBean implements Serializable {
                private String cornerColour;
                private String cornerStr;
                private String imgUrl;
                private String title;
                private String vid;
                private String vtype;

                public String getCornerColour() {
                    return cornerColour;
                }

                public String getCornerStr() {
                    return cornerStr;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getTitle() {
                    return title;
                }

                public String getVid() {
                    return vid;
                }

                public String getVtype() {
                    return vtype;
                }
            }
        }
    }
}
