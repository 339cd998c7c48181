/*
 * Nests one bean entity inside a video-set entity, reached as getVideoset().getBean(). The bean
 * carries thirteen text fields that are read only through getters. No class here writes a field,
 * so any value absent from the input stays null and callers check before use.
 */
package cn.ixtato.domain.bean.live;

/**
 * Description of a column (video set), parsed with Gson.
 */
public class LanmuDetail {
    private VideosetEntity videoset;

    /**
     * Can return null when no video set was filled, so a chained getVideoset().getBean() needs a
     * guard.
     */
    public VideosetEntity getVideoset() {
        return videoset;
    }

    public static class VideosetEntity {
        private BeanEntity bean;

        public BeanEntity getBean() {
            return bean;
        }

        /**
         * Every field is kept as a String, so any parsing or formatting is left to the caller.
         */
        public static class BeanEntity {
            private String name;
            private String img;
            private String desc;
            private String cd;
            private String dy;
            private String fcl;
            private String fl;
            private String js;
            private String nf;
            private String sbpd;
            private String sbsj;
            private String zcr;
            private String zy;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getDesc() {
                return desc;
            }

            public String getCd() {
                return cd;
            }

            public String getDy() {
                return dy;
            }

            public String getFcl() {
                return fcl;
            }

            public String getFl() {
                return fl;
            }

            public String getJs() {
                return js;
            }

            public String getNf() {
                return nf;
            }

            public String getSbpd() {
                return sbpd;
            }

            public String getSbsj() {
                return sbsj;
            }

            public String getZcr() {
                return zcr;
            }

            public String getZy() {
                return zy;
            }
        }
    }
}
