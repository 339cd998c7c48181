/*
 * Holds a further page of column items as received: unlike VodLanMuEntity, the list sits at the
 * top level, with no data wrapper, title or listUrl. Its ItemListBean and ItemImageBean repeat the
 * fields of VodLanMuEntity's but are separate types, so a list of one cannot be passed where the
 * other is expected. Nothing here sets the fields, so a new bean returns null from every getter.
 */
package cn.ixtato.ui.detailspage.vodplay.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The further column dynamics of an on-demand page, as the server sends them.
 */
public class VodLanMuMoreEntity implements Serializable {
    private List<VodLanMuMoreEntity.ItemListBean> itemList;

    public List<VodLanMuMoreEntity.ItemListBean> getItemList() {
        return itemList;
    }

    public static class ItemImageBean implements Serializable {
        private String imgUrl1;

        public String getImgUrl1() {
            return imgUrl1;
        }
    }

    public static class ItemListBean implements Serializable {
        private String detailUrl;
        private String id;
        private String itemID;
        /**
         * The picture address is nested: getItemImage() may return null before getImgUrl1() is
         * reached.
         */
        private ItemImageBean itemImage;
        private String itemTitle;
        private String itemType;
        private String picUrl;
        private String tagColor;
        private String tagDesc;
        private String title;

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getId() {
            return id;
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

        public String getPicUrl() {
            return picUrl;
        }

        public String getTagColor() {
            return tagColor;
        }

        public String getTagDesc() {
            return tagDesc;
        }

        public String getTitle() {
            return title;
        }
    }
}
