package cn.ixtato.domain.bean;

import java.util.List;

/**
 * Channels of the angles of a multi-view live, parsed with Gson.
 */
public class LiveMutiviewChannelListBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<ItemsEntity> items;

        public List<ItemsEntity> getItems() {
            return items;
        }

        public static class ItemsEntity {
        }
    }
}
