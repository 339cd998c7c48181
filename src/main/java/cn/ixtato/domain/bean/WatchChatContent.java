/*
 * Read-only comment record with four string fields and no setters, filled by the Gson parse of the
 * WatchChat page that lists it. dateline stays unparsed text.
 */
package cn.ixtato.domain.bean;

/**
 * One comment of a watch-and-chat room.
 */
public class WatchChatContent {
    private String pid;
    private String author;
    private String message;
    private String dateline;

    public String getPid() {
        return pid;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }
}
