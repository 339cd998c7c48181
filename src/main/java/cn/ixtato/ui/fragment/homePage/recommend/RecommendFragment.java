package cn.ixtato.ui.fragment.homePage.recommend;

import cn.ixtato.AppContext;
import cn.ixtato.ui.fragment.homePage.NewRecommendFragment;

/**
 * The 精选 tab of the home page: the recommend page of the base path's tuijian_aoyun_url, the
 * same home list the tab bar itself is read from.
 */
public class RecommendFragment extends NewRecommendFragment {

    public RecommendFragment() {
        setmListurl(AppContext.getBasePath().get("tuijian_aoyun_url"));
        setFromRecommend(true);
    }
}
