/*
 * Serializable model of the column dynamics feed. itemList holds the entries, each with a detail
 * URL, ID, title, type, tag text and colour, and a nested image bean holding one picture URL.
 * Every field is read through getters only; none has a setter.
 */
package cn.ixtato.ui.detailspage.columndynamic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The column dynamics list, as the server sends it.
 */
public class CoDyBean implements Serializable {
    private List<CoDyDetailBean> itemList;

    public List<CoDyDetailBean> getItemList() {
        return itemList;
    }

    public static class CoDyDetailBean implements Serializable {
        private String detailUrl;
        private String itemID;
        /**
         * Reached as getItemImage().getImgUrl1(), so a null itemImage must be checked before the
         * URL is read.
         */
        private ItemImageBean itemImage;
        private String itemTitle;
        private String itemType;
        /**
         * Stored as a string; turning it into a colour is left to whoever shows the tag.
         */
        private String tagColor;
        private String tagDesc;

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getItemID() {
            return itemID;
        }

        public ItemImageBean getItemImage() {
            return itemImage;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public String getItemType() {
            return itemType;
        }

        public String getTagColor() {
            return tagColor;
        }

        public String getTagDesc() {
            return tagDesc;
        }
    }

    public static class ItemImageBean implements Serializable {
        private String imgUrl1;

        public String getImgUrl1() {
            return imgUrl1;
        }
    }
}
