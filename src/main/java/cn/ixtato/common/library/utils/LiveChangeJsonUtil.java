package cn.ixtato.common.library.utils;

import cn.ixtato.domain.bean.LivePlayListBean;
import cn.ixtato.utils.JSON;

/**
 * JSON of the live pages into their beans.
 */
public class LiveChangeJsonUtil {

    /**
     * The live index (its categories and their channel-list urls). The boolean only picks this
     * overload, which answers LivePlayListBean.
     */
    public static LivePlayListBean getLiveInfo(String json, boolean isLivePlay) {
        return JSON.parseObject(json, LivePlayListBean.class);
    }
}
