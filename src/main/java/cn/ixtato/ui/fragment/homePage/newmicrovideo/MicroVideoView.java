/*
 * Callbacks the presenter uses to hand the screen micro video results, end of data and load
 * failures.
 */
package cn.ixtato.ui.fragment.homePage.newmicrovideo;

import cn.ixtato.common.library.newbase.BaseView;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.bean.MicroVideoBean;

public interface MicroVideoView extends BaseView {
    //渲染列表
    void renderList(MicroVideoBean data);
    //渲染加载更多
    void renderMore(MicroVideoBean data);
    //无更多
    void noMore();
    //加载失败
    void loadError();
}
