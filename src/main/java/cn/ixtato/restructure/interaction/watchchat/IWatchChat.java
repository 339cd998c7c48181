/*
 * Holds the parsed comment-list answer: a status code and one page of data with a total, a paging
 * id, the ordinary messages and the pinned messages. Each message can carry reply text and
 * pictures. code, data, total, lastid, top, avatar, url and size have getters only, while most
 * message fields and Pics.curNum can also be set. Pics is the only one of these types that is
 * Serializable.
 */
package cn.ixtato.restructure.interaction.watchchat;

import java.io.Serializable;
import java.util.List;

/**
 * 边看边聊 answer of the comment list; code 0 means success.
 */
public class IWatchChat {
    /**
     * Any value other than 0 is passed on as is; nothing here interprets it.
     */
    private int code;
    /**
     * Defaults to null until the answer fills it, so callers check it before reading the page.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * A page of messages: the pinned ones in top, the others in content, lastid pages on.
     */
    public static class Data {
        /**
         * Read as given; nothing here checks it against the sizes of the two lists.
         */
        private int total;
        /**
         * Kept as text and never parsed here.
         */
        private String lastid;
        /**
         * Either list may be null; no empty list is put in place by default.
         */
        private List<Content> content;
        private List<Content> top;

        public int getTotal() {
            return total;
        }

        public String getLastid() {
            return lastid;
        }

        public List<Content> getContent() {
            return content;
        }

        /**
         * Replaces the whole list reference; the pinned list has no setter and cannot be replaced
         * this way.
         */
        public void setContent(List<Content> content) {
            this.content = content;
        }

        public List<Content> getTop() {
            return top;
        }

        /**
         * One message; dateline is in epoch seconds, top marks the pinned message.
         */
        public static class Content {
            /**
             * Message and thread ids are kept as text and never compared or parsed here.
             */
            private String pid;
            private String tid;
            private String author;
            private String authorid;
            private String avatar;
            private String message;
            /**
             * A java.util.Date needs milliseconds, so multiply by 1000 first; 60 becomes 60000.
             */
            private long dateline;
            /**
             * A plain counter; setAgree overwrites it and nothing here increments it.
             */
            private int agree;
            private List<Pics> pics;
            /**
             * A per-message flag, separate from the Data.top list; the two are not kept in step
             * here.
             */
            private boolean top;
            /**
             * Set independently of replyMessage; nothing here requires both or neither.
             */
            private String replyAuthor;
            private String replyMessage;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getAuthorid() {
                return authorid;
            }

            public void setAuthorid(String authorid) {
                this.authorid = authorid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public long getDateline() {
                return dateline;
            }

            public void setDateline(long dateline) {
                this.dateline = dateline;
            }

            public int getAgree() {
                return agree;
            }

            public void setAgree(int agree) {
                this.agree = agree;
            }

            public List<Pics> getPics() {
                return pics;
            }

            public void setPics(List<Pics> pics) {
                this.pics = pics;
            }

            public boolean isTop() {
                return top;
            }

            public void setTop(boolean top) {
                this.top = top;
            }

            public String getReplyAuthor() {
                return replyAuthor;
            }

            public void setReplyAuthor(String replyAuthor) {
                this.replyAuthor = replyAuthor;
            }

            public String getReplyMessage() {
                return replyMessage;
            }

            public void setReplyMessage(String replyMessage) {
                this.replyMessage = replyMessage;
            }

            /**
             * A picture of a message; curNum is the picture to open first in the viewer.
             */
            public static class Pics implements Serializable {
                /**
                 * Both stay as text; size is not parsed into numbers here.
                 */
                private String url;
                private String size;
                /**
                 * The only field of Pics with a setter, so the chosen index can be set on a
                 * picture after parsing.
                 */
                private int curNum;

                public String getUrl() {
                    return url;
                }

                public String getSize() {
                    return size;
                }

                public int getCurNum() {
                    return curNum;
                }

                public void setCurNum(int curNum) {
                    this.curNum = curNum;
                }
            }
        }
    }
}
