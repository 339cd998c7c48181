package cn.ixtato.restructure.danmu;

import java.util.List;

/**
 * One page of a video's danmaku: {"data":{"lastid":..,"content":[..]}}. lastid is the pid of the
 * newest entry the server holds; relative_time is the offset into the video in milliseconds.
 */
public class DanMuBean {
    public DataEntity data;

    public static class DataEntity {
        public int lastid;
        public List<ContentEntity> content;

        public static class ContentEntity {
            public int pid;
            public long relative_time;
            public String message;
            public String authorid;
        }
    }
}
