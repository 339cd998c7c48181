/*
 * Gson maps the yszy_aphone key onto one holder. It contains the slot addresses as plain strings
 * and two lists of report entries, one for on-demand and one for live, each entry carrying a
 * single url. Gson matches fields by name, so each field must equal its JSON key exactly,
 * underscores included. Missing keys leave strings or lists null, so callers check before use.
 */
package cn.ixtato.domain.bean.ad;

import java.util.List;

/**
 * Addresses of the ad slots of the app (pause, focus image and banner slots, ad report calls), parsed with Gson.
 */
public class AdBeanPath {
    private YszyAphoneBean yszy_aphone;

    public YszyAphoneBean getYszy_aphone() {
        return yszy_aphone;
    }

    public static class YszyAphoneBean {
        private String liveAdPause;
        private String vodAdPause;
        /**
         * The yangshizongyi_ fields are slot addresses kept under their raw JSON key names;
         * renaming any of them silently breaks the mapping and leaves it null.
         */
        private String yangshizongyi_tuijianyejiaodiantu;
        private String yangshizongyi_tuijianzhongbutonglan;
        private String yangshizongyi_tuijiandibutonglan;
        private String yangshizongyi_weishipinzhongbutonglan;
        private String yangshizongyi_weishipindibutonglan;
        private String yangshizongyi_chunwanyejiaodiantu;
        private List<VodAdCallBean> vodAdCall;
        private List<LiveAdCallBean> liveAdCall;

        public String getLiveAdPause() {
            return liveAdPause;
        }

        public String getVodAdPause() {
            return vodAdPause;
        }

        public String getYangshizongyi_tuijianyejiaodiantu() {
            return yangshizongyi_tuijianyejiaodiantu;
        }

        public String getYangshizongyi_tuijianzhongbutonglan() {
            return yangshizongyi_tuijianzhongbutonglan;
        }

        public String getYangshizongyi_tuijiandibutonglan() {
            return yangshizongyi_tuijiandibutonglan;
        }

        public String getYangshizongyi_weishipinzhongbutonglan() {
            return yangshizongyi_weishipinzhongbutonglan;
        }

        public String getYangshizongyi_weishipindibutonglan() {
            return yangshizongyi_weishipindibutonglan;
        }

        public String getYangshizongyi_chunwanyejiaodiantu() {
            return yangshizongyi_chunwanyejiaodiantu;
        }

        public List<VodAdCallBean> getVodAdCall() {
            return vodAdCall;
        }

        public List<LiveAdCallBean> getLiveAdCall() {
            return liveAdCall;
        }

        /**
         * VodAdCallBean and LiveAdCallBean have the same shape: each wraps one report url read as
         * a string.
         */
        public static class VodAdCallBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class LiveAdCallBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
