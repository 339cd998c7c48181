package cn.ixtato.domain.bean.live;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat messages of a live, parsed with Gson.
 */
public class ChatBean {
    public DataEntity data;

    public static class DataEntity {
        public String total;
        /** Empty until a page is parsed: LiveChatAdapter fills the list of a new DataEntity. */
        public List<ContentEntity> content = new ArrayList<>();

        public static class ContentEntity {
            public String author;
            public String message;
            public String dateline;
        }
    }
}
