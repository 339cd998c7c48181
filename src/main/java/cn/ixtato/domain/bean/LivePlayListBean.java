package cn.ixtato.domain.bean;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeCategoryListBean;
import java.util.List;

/**
 * Live index as the player's channel list reads it: the categories, plus the channel list of each
 * category once it has been loaded.
 */
public class LivePlayListBean {
    private LiveInfoBean.DataEntity data;
    private List<RecommendedHomeCategoryListBean> items;

    public LiveInfoBean.DataEntity getData() {
        return data;
    }

    public List<RecommendedHomeCategoryListBean> getItems() {
        return items;
    }

    public void setItems(List<RecommendedHomeCategoryListBean> items) {
        this.items = items;
    }
}
