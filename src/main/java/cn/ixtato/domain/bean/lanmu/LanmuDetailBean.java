/*
 * Gson maps data.itemList onto items carrying a title and the strings vsetId, columnSo and
 * vsetPageid, each with a getter only. The list keeps the response's order, and missing keys leave
 * fields null.
 */
package cn.ixtato.domain.bean.lanmu;

import java.util.List;

/**
 * Items of a column page, parsed with Gson.
 */
public class LanmuDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemListBean> itemList;

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public static class ItemListBean {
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
}
