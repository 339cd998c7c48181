package cn.ixtato.domain.bean.vod;

import java.util.List;

/**
 * Recommended videos of the play page, parsed with Gson.
 */
public class VodRecommendBean {
    private List<XuanjiBean.VideoBean> list;

    public List<XuanjiBean.VideoBean> getList() {
        return list;
    }
}
