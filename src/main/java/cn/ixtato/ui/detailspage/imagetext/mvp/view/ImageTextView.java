/*
 * View contract for the image-text page: load a url, toggle the share shade and the progress bar.
 */
package cn.ixtato.ui.detailspage.imagetext.mvp.view;

import cn.ixtato.ui.base.BaseView;

public interface ImageTextView extends BaseView {
    void setData (String url);
    void showShareShade(int visibility);
    void isPbVisibility(int isVisibility);
}
