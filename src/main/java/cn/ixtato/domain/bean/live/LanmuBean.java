/*
 * Exposes a list of entries, each giving a name, an image and a vsid through getters. No setter
 * exists, so values arrive only from outside.
 */
package cn.ixtato.domain.bean.live;

import java.util.List;

/**
 * Top programmes of a channel, parsed with Gson.
 */
public class LanmuBean {
    private List<LanmuEntity> list;

    public List<LanmuEntity> getList() {
        return list;
    }

    public static class LanmuEntity {
        private String name;
        private String img;
        private String vsid;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getVsid() {
            return vsid;
        }
    }
}
