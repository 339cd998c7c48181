/*
 * Holds an item's audio addresses as a video block with a list of low chapters, each chapter
 * carrying a single url string.
 */
package cn.ixtato.ui.detailspage.music.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The audio address of a music item, as the server sends it.
 */
public class MusicMp3Bean implements Serializable {
    private VideoBean video;

    public VideoBean getVideo() {
        return video;
    }

    public static class VideoBean implements Serializable {
        private List<LowChaptersBean> lowChapters;

        public List<LowChaptersBean> getLowChapters() {
            return lowChapters;
        }

        public static class LowChaptersBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
