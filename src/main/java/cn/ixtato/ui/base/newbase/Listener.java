/*
 * Callbacks a recommendation list uses to report an item click or a "more" click, each carrying
 * its bean and an action string.
 */
package cn.ixtato.ui.base.newbase;

import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnMoreClickBean;

public interface Listener {
    public void onRecoomendClick(OnClickListenerBean bean, String Action);

    public void onRecommendMoreClicke(OnMoreClickBean bean,String action);


}
