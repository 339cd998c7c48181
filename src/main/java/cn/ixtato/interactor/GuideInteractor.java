/*
 * Declares guide-page setup: building the pages and adding a given number of dots to a
 * LinearLayout.
 */
package cn.ixtato.interactor;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * P层接口类,引导页
 */
public interface GuideInteractor {
    void getGuidePager(Context context,LinearLayout mDotLinearLayout);

    void initDots(Context context, LinearLayout mDotLinearLayout, int mDotCount);
}
