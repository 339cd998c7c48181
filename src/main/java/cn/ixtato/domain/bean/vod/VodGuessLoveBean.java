package cn.ixtato.domain.bean.vod;

import java.util.List;

/**
 * "Guess you like" videos of the play page, parsed with Gson.
 */
public class VodGuessLoveBean {
    private List<GuessBean> hotRes;

    public List<GuessBean> getHotRes() {
        return hotRes;
    }
}
