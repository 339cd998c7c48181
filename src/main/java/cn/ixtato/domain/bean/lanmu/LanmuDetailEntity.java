package cn.ixtato.domain.bean.lanmu;

import java.util.List;

/**
 * One row of the column list: the columns shown side by side.
 */
public class LanmuDetailEntity {
    private List<LanmuAttributeBean.ResponseBean.DocsBean> docsBeans;

    public List<LanmuAttributeBean.ResponseBean.DocsBean> getDocsBeans() {
        return docsBeans;
    }

    public void setDocsBeans(List<LanmuAttributeBean.ResponseBean.DocsBean> docsBeans) {
        this.docsBeans = docsBeans;
    }
}
