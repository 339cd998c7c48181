/*
 * Declares loading of review list data from a URL the caller supplies.
 */
package cn.ixtato.ui.detailspage.chunwanreview.mvp.moudle;

public interface ChunWanReviewMoudel {
    void getData(String url);
}
