/*
 * Gson maps the search response's response.docs array onto a list of DocsBean. Each holds a
 * column's name, photo, type, channel name and album id as strings, with field names equal to the
 * JSON keys including underscores. LanmuDetailEntity groups these objects into rows. A missing key
 * leaves its field null.
 */
package cn.ixtato.domain.bean.lanmu;

import java.util.List;

/**
 * Column search result, parsed with Gson.
 */
public class LanmuAttributeBean {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private List<DocsBean> docs;

        public List<DocsBean> getDocs() {
            return docs;
        }

        public static class DocsBean {
            private String column_name;
            private String column_photo;
            private String column_type;
            private String channel_name;
            /**
             * Kept as text; Gson's string adapter also accepts a numeric value here.
             */
            private String vms_video_album_id;

            public String getColumn_name() {
                return column_name;
            }

            public String getColumn_photo() {
                return column_photo;
            }

            public String getColumn_type() {
                return column_type;
            }

            public String getChannel_name() {
                return channel_name;
            }

            public String getVms_video_album_id() {
                return vms_video_album_id;
            }
        }
    }
}
