package cn.ixtato.domain.bean.Classify;

/**
 * A big image of a group of a category page.
 */
public class ClassifyNewsErJiBigImgBean {
    private String isLanmu;

    public void setIsLanmu(String isLanmu) {
        this.isLanmu = isLanmu;
    }
}
