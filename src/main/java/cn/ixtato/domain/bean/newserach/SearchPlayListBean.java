/*
 * Holds a Gson-parsed search result with a flag and two lists: single videos in list and video
 * sets in playlist. Gson maps the uppercase fields such as DRETITLE by field name, so renaming
 * them breaks parsing.
 */
package cn.ixtato.domain.bean.newserach;

import java.util.List;

/**
 * Videos and video sets found by a search, parsed with Gson.
 */
public class SearchPlayListBean {
    /**
     * Null when the key is absent; the lists below are likewise null, not empty, when their keys
     * are missing.
     */
    private String flag;
    private List<ListEntity> list;
    private List<PlaylistEntity> playlist;

    public String getFlag() {
        return flag;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public List<PlaylistEntity> getPlaylist() {
        return playlist;
    }

    public static class ListEntity {
        private String DRETITLE;
        private String DETAILSID;
        private String IMAGELINK;
        private String PAGELINK;

        public String getDRETITLE() {
            return DRETITLE;
        }

        public String getDETAILSID() {
            return DETAILSID;
        }

        public String getIMAGELINK() {
            return IMAGELINK;
        }

        public String getPAGELINK() {
            return PAGELINK;
        }
    }

    public static class PlaylistEntity {
        private String DRETITLE;
        /**
         * A playlist entry points to its first episode through FIRST_DETAILSID, while a list entry
         * uses DETAILSID.
         */
        private String FIRST_DETAILSID;
        private String IMAGELINK;
        private String PAGELINK;
        private String SOURCEDB_ID;

        public String getDRETITLE() {
            return DRETITLE;
        }

        public String getFIRST_DETAILSID() {
            return FIRST_DETAILSID;
        }

        public String getIMAGELINK() {
            return IMAGELINK;
        }

        public String getPAGELINK() {
            return PAGELINK;
        }

        public String getSOURCEDB_ID() {
            return SOURCEDB_ID;
        }
    }
}
