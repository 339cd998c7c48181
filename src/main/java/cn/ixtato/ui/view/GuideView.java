/*
 * Exposes the layout that holds the guide's page indicator dots.
 */
package cn.ixtato.ui.view;

import android.widget.LinearLayout;

public interface GuideView {
    LinearLayout getDotLinearLayout();
}
