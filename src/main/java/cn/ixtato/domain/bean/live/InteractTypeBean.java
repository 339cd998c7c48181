package cn.ixtato.domain.bean.live;

/**
 * Channel information, parsed with Gson; only its interaction type is read.
 */
public class InteractTypeBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String interactType;

        public String getInteractType() {
            return interactType;
        }
    }
}
