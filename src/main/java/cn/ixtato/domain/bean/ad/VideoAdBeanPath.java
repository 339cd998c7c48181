/*
 * Gson maps the cbox_aphone key onto a holder of eight slot address strings, each field named
 * exactly as its JSON key. Five are private with getters; the three dianboerjiye_ fields are
 * public and have no getters, so callers read them directly. Any key missing from the response
 * leaves its field null.
 */
package cn.ixtato.domain.bean.ad;

/**
 * Addresses of the image ad slots of the pages, parsed with Gson.
 */
public class VideoAdBeanPath {
    private CboxAphoneEntity cbox_aphone;

    public CboxAphoneEntity getCbox_aphone() {
        return cbox_aphone;
    }

    public static class CboxAphoneEntity {
        private String sousuoye_yedibanner;
        private String toutiaoerjiyelunbotu;
        private String zhiboshouye_yedibanner;
        private String hudongyetonglan1;
        private String hudongyetonglan2;
        public String dianboerjiye_yedibanner;
        public String dianboerjiye_icon_heng;
        public String dianboerjiye_icon_shu;

        public String getSousuoye_yedibanner() {
            return sousuoye_yedibanner;
        }

        public String getToutiaoerjiyelunbotu() {
            return toutiaoerjiyelunbotu;
        }

        public String getZhiboshouye_yedibanner() {
            return zhiboshouye_yedibanner;
        }

        public String getHudongyetonglan1() {
            return hudongyetonglan1;
        }

        public String getHudongyetonglan2() {
            return hudongyetonglan2;
        }
    }
}
