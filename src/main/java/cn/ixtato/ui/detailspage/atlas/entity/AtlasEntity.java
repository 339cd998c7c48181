/*
 * Serializable album model: a title and a list of photos, each with a URL and a brief, all read
 * through getters. AtlasAdapter loads and saves each photo by its photo_url.
 */
package cn.ixtato.ui.detailspage.atlas.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The picture album of an atlas page, as the server sends it.
 */
public class AtlasEntity implements Serializable {
    /**
     * When this list is passed on as it is, AtlasAdapter shows a null list as an album with no
     * pages.
     */
    private List<PhotoAlbumListBean> photo_album_list;
    private String title;

    public List<PhotoAlbumListBean> getPhoto_album_list() {
        return photo_album_list;
    }

    public String getTitle() {
        return title;
    }

    public static class PhotoAlbumListBean implements Serializable {
        private String photo_brief;
        private String photo_url;

        public String getPhoto_brief() {
            return photo_brief;
        }

        public String getPhoto_url() {
            return photo_url;
        }
    }
}
