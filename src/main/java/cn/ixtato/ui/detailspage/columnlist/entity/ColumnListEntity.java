/*
 * Holds the parsed result of a column search reply as nested beans with getters and setters and no
 * logic of its own. ColumnListMOudleImpl fills it through JsonUtils.toBean from the reply text. It
 * posts the result on the event bus only when the response and its docs list are present and
 * non-empty. The tree runs from the top object to a header with its ParamsBean, and to a body with
 * a docs list, where each doc may hold one LastVIDEBean. Every scalar value is kept as a String,
 * so numbers and dates reach callers unparsed and possibly null.
 */
package cn.ixtato.ui.detailspage.columnlist.entity;

import java.util.List;

/**
 * Top-level bean. Either part may be null after parsing, but the loader posts a success code only
 * with instances whose response is non-null.
 */
public class ColumnListEntity {
    /**
     * Header part of the reply. No check in the loader requires it, so it can stay null even when
     * docs are present.
     */
    private ResponseHeaderBean responseHeader;
    /**
     * Body part. The loader treats a null value here the same as an empty result and posts a
     * failure code instead of the entity.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    /**
     * Setters store the given reference as is, so the caller and this bean share the same object
     * afterwards.
     */
    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public ResponseHeaderBean getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(ResponseHeaderBean responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Reply metadata. status and QTime are Strings, so any numeric use needs parsing and a null
     * guard.
     */
    public static class ResponseHeaderBean {
        private String status;
        private String QTime;
        /**
         * Nested ParamsBean, which stays null unless the parsed reply supplies it.
         */
        private ParamsBean params;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getQTime() {
            return QTime;
        }

        public void setQTime(String QTime) {
            this.QTime = QTime;
        }

        public ParamsBean getParams() {
            return params;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        /**
         * Five String query values with plain accessors. rows and start are not converted to
         * numbers, so comparing them as Strings puts "10" before "9".
         */
        public static class ParamsBean {
            private String q;
            private String rows;
            private String start;
            private String sort;
            private String wt;

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getQ() {
                return q;
            }

            public void setQ(String q) {
                this.q = q;
            }

            public String getWt() {
                return wt;
            }

            public void setWt(String wt) {
                this.wt = wt;
            }

            public String getRows() {
                return rows;
            }

            public void setRows(String rows) {
                this.rows = rows;
            }
        }
    }

    /**
     * Body of the reply. The loader posts a success event only when this exists and holds a
     * non-null, non-empty docs list.
     */
    public static class ResponseBean {
        /**
         * numFound and start stay Strings. A caller that pages with them must parse them, for
         * example Integer.parseInt("40") gives 40, and must guard against null or non-numeric
         * text.
         */
        private String numFound;
        private String start;
        /**
         * List of result entries. For every success event from the loader it holds at least one
         * element, because size() <= 0 leads to a failure code.
         */
        private List<DocsBean> docs;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getNumFound() {
            return numFound;
        }

        public void setNumFound(String numFound) {
            this.numFound = numFound;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean.
         */
        public List<DocsBean> getDocs() {
            return docs;
        }

        /**
         * Accepts null. The loader then reports a failure rather than passing the bean on.
         */
        public void setDocs(List<DocsBean> docs) {
            this.docs = docs;
        }

        /**
         * One result entry. Every field except lastVIDE is a String, and the loader checks none of
         * them for null, so adapters must guard each value they read.
         */
        public static class DocsBean {
            private String column_type;
            private String column_firstletter;
            /**
             * The two date fields, one with a _string suffix, are both kept as raw text, with no
             * conversion or consistency check between them.
             */
            private String modify_date_string;
            private String modify_date;
            private String column_logo;
            private String vms_video_album_id;
            private String column_id;
            private String column_website;
            private String column_keyword;
            private String column_guest;
            private String operator;
            private String channel_id;
            /**
             * actorList, tabTimelinesAirDateList and tabColProRelList are typed String, so any
             * structured content in them stays unparsed text for the caller to handle.
             */
            private String actorList;
            private String column_channeltype;
            private String column_iscompose;
            private String channel_name;
            private String column_sort;
            private String column_firstclass;
            private String column_secondclass;
            private String tabTimelinesAirDateList;
            private String column_isissue;
            private String column_playstatus;
            private String column_playdate;
            private String channel_logo;
            private String column_name;
            private String column_shortname;
            private String column_brief;
            /**
             * Kept as raw text. Nothing here or in the loader filters docs by this value, so
             * entries reach subscribers whatever it holds.
             */
            private String delete_flag;
            private String column_photo;
            private String column_photo2;
            private String column_backvideoaddress;
            private String create_date_string;
            private String create_date;
            private String column_pcut;
            private String column_rcut;
            /**
             * The only non-String field of a doc. It is null when the entry has no such object, so
             * check it before reading its video fields.
             */
            private LastVIDEBean lastVIDE;
            private String column_playchannel;
            private String column_topicid;
            private String departmentid;
            private String tabColProRelList;
            private String operation;


            /**
             * Each accessor pair below only reads or writes its same-named field, with no
             * transformation, trimming or null check.
             */
            public String getColumn_pcut() {
                return column_pcut;
            }

            public void setColumn_pcut(String column_pcut) {
                this.column_pcut = column_pcut;
            }

            public String getColumn_rcut() {
                return column_rcut;
            }

            public void setColumn_rcut(String column_rcut) {
                this.column_rcut = column_rcut;
            }

            public String getColumn_photo() {
                return column_photo;
            }

            public void setColumn_photo(String column_photo) {
                this.column_photo = column_photo;
            }

            /**
             * Returns the nested bean by reference, so changes to it are seen by every holder of
             * this doc.
             */
            public LastVIDEBean getLastVIDE() {
                return lastVIDE;
            }

            public void setLastVIDE(LastVIDEBean lastVIDE) {
                this.lastVIDE = lastVIDE;
            }

            public String getColumn_sort() {
                return column_sort;
            }

            public void setColumn_sort(String column_sort) {
                this.column_sort = column_sort;
            }


            public String getColumn_name() {
                return column_name;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public String getColumn_playstatus() {
                return column_playstatus;
            }

            public void setColumn_playstatus(String column_playstatus) {
                this.column_playstatus = column_playstatus;
            }


            public String getTabColProRelList() {
                return tabColProRelList;
            }

            public void setTabColProRelList(String tabColProRelList) {
                this.tabColProRelList = tabColProRelList;
            }

            public String getOperation() {
                return operation;
            }

            public void setOperation(String operation) {
                this.operation = operation;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }


            public String getColumn_shortname() {
                return column_shortname;
            }

            public void setColumn_shortname(String column_shortname) {
                this.column_shortname = column_shortname;
            }

            public String getColumn_brief() {
                return column_brief;
            }

            public void setColumn_brief(String column_brief) {
                this.column_brief = column_brief;
            }

            public String getDelete_flag() {
                return delete_flag;
            }

            public void setDelete_flag(String delete_flag) {
                this.delete_flag = delete_flag;
            }

            public String getColumn_photo2() {
                return column_photo2;
            }

            public void setColumn_photo2(String column_photo2) {
                this.column_photo2 = column_photo2;
            }

            public String getColumn_backvideoaddress() {
                return column_backvideoaddress;
            }

            public void setColumn_backvideoaddress(String column_backvideoaddress) {
                this.column_backvideoaddress = column_backvideoaddress;
            }

            public String getCreate_date_string() {
                return create_date_string;
            }

            public void setCreate_date_string(String create_date_string) {
                this.create_date_string = create_date_string;
            }

            public String getChannel_name() {
                return channel_name;
            }

            public void setChannel_name(String channel_name) {
                this.channel_name = channel_name;
            }

            public String getDepartmentid() {
                return departmentid;
            }

            public void setDepartmentid(String departmentid) {
                this.departmentid = departmentid;
            }

            public String getColumn_type() {
                return column_type;
            }

            public void setColumn_type(String column_type) {
                this.column_type = column_type;
            }

            public String getColumn_firstletter() {
                return column_firstletter;
            }

            public void setColumn_firstletter(String column_firstletter) {
                this.column_firstletter = column_firstletter;
            }

            public String getModify_date_string() {
                return modify_date_string;
            }

            public void setModify_date_string(String modify_date_string) {
                this.modify_date_string = modify_date_string;
            }

            public String getModify_date() {
                return modify_date;
            }

            public void setModify_date(String modify_date) {
                this.modify_date = modify_date;
            }

            public String getColumn_logo() {
                return column_logo;
            }

            public void setColumn_logo(String column_logo) {
                this.column_logo = column_logo;
            }

            public String getVms_video_album_id() {
                return vms_video_album_id;
            }

            public void setVms_video_album_id(String vms_video_album_id) {
                this.vms_video_album_id = vms_video_album_id;
            }

            public String getColumn_id() {
                return column_id;
            }

            public void setColumn_id(String column_id) {
                this.column_id = column_id;
            }

            public String getColumn_website() {
                return column_website;
            }

            public void setColumn_website(String column_website) {
                this.column_website = column_website;
            }

            public String getColumn_keyword() {
                return column_keyword;
            }

            public void setColumn_keyword(String column_keyword) {
                this.column_keyword = column_keyword;
            }

            public String getColumn_guest() {
                return column_guest;
            }

            public void setColumn_guest(String column_guest) {
                this.column_guest = column_guest;
            }

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public String getChannel_id() {
                return channel_id;
            }

            public void setChannel_id(String channel_id) {
                this.channel_id = channel_id;
            }

            public String getActorList() {
                return actorList;
            }

            public void setActorList(String actorList) {
                this.actorList = actorList;
            }

            public String getColumn_channeltype() {
                return column_channeltype;
            }

            public void setColumn_channeltype(String column_channeltype) {
                this.column_channeltype = column_channeltype;
            }

            public String getColumn_iscompose() {
                return column_iscompose;
            }

            public void setColumn_iscompose(String column_iscompose) {
                this.column_iscompose = column_iscompose;
            }

            public String getColumn_firstclass() {
                return column_firstclass;
            }

            public void setColumn_firstclass(String column_firstclass) {
                this.column_firstclass = column_firstclass;
            }

            public String getColumn_secondclass() {
                return column_secondclass;
            }

            public void setColumn_secondclass(String column_secondclass) {
                this.column_secondclass = column_secondclass;
            }

            public String getTabTimelinesAirDateList() {
                return tabTimelinesAirDateList;
            }

            public void setTabTimelinesAirDateList(String tabTimelinesAirDateList) {
                this.tabTimelinesAirDateList = tabTimelinesAirDateList;
            }

            public String getChannel_logo() {
                return channel_logo;
            }

            public void setChannel_logo(String channel_logo) {
                this.channel_logo = channel_logo;
            }

            public String getColumn_isissue() {
                return column_isissue;
            }

            public void setColumn_isissue(String column_isissue) {
                this.column_isissue = column_isissue;
            }


            public String getColumn_playdate() {
                return column_playdate;
            }

            public void setColumn_playdate(String column_playdate) {
                this.column_playdate = column_playdate;
            }

            public String getColumn_playchannel() {
                return column_playchannel;
            }

            public void setColumn_playchannel(String column_playchannel) {
                this.column_playchannel = column_playchannel;
            }

            public String getColumn_topicid() {
                return column_topicid;
            }

            public void setColumn_topicid(String column_topicid) {
                this.column_topicid = column_topicid;
            }

            /**
             * Nested video record of a doc, with six String properties and plain accessors. It
             * holds no link back to its owning doc.
             */
            public static class LastVIDEBean {
                private String videoBrief;
                private String videoUrl;
                private String videoId;
                private String videoTitle;
                private String videoFocusDate;
                private String videoSharedCode;

                public String getVideoBrief() {
                    return videoBrief;
                }

                public void setVideoBrief(String videoBrief) {
                    this.videoBrief = videoBrief;
                }

                /**
                 * Returned exactly as parsed. No URL validation or encoding happens here.
                 */
                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public String getVideoId() {
                    return videoId;
                }

                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }

                public String getVideoTitle() {
                    return videoTitle;
                }

                public void setVideoTitle(String videoTitle) {
                    this.videoTitle = videoTitle;
                }

                public String getVideoFocusDate() {
                    return videoFocusDate;
                }

                public void setVideoFocusDate(String videoFocusDate) {
                    this.videoFocusDate = videoFocusDate;
                }

                public String getVideoSharedCode() {
                    return videoSharedCode;
                }

                /**
                 * Like every setter in this file, it stores the value without trimming or null
                 * checks.
                 */
                public void setVideoSharedCode(String videoSharedCode) {
                    this.videoSharedCode = videoSharedCode;
                }
            }
        }
    }
}
