package cn.ixtato.domain.bean.live;

import java.util.List;

/**
 * Chat messages of a live, parsed with Gson.
 */
public class ChatBean {
    public DataEntity data;

    public static class DataEntity {
        public String total;
        public List<ContentEntity> content;

        public static class ContentEntity {
            public String author;
            public String message;
            public String dateline;
        }
    }
}
