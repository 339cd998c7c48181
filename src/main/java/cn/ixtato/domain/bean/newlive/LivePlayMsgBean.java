package cn.ixtato.domain.bean.newlive;

/**
 * Chat room of a live channel, parsed with Gson; the item id names the room.
 */
public class LivePlayMsgBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String itemid;

        public String getItemid() {
            return itemid;
        }
    }
}
