/*
 * Sets up the guide screen's page indicator. getGuidePager builds the page list through
 * GuidePageUtil with the context as click listener, then passes the page count to initDots.
 * initDots appends one dot ImageView per page to the given layout, with the first dot drawn
 * differently. Earlier dots are never removed, so repeated calls append more.
 */
package cn.ixtato.interactor.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtato.common.library.utils.GuidePageUtil;
import cn.ixtato.interactor.GuideInteractor;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class GuideInteractorImpl implements GuideInteractor {

    public GuideInteractorImpl() {
    }

    @Override
    public void getGuidePager(Context context, LinearLayout mDotLinearLayout) {
        // 获取欢迎页数据
        List<View> mPageList = GuidePageUtil.getPageList(context, (View.OnClickListener) context);
        // The context must implement View.OnClickListener; the cast above throws
        // ClassCastException otherwise.
        initDots(context, mDotLinearLayout, mPageList.size());
    }

    /**
     * 引导页标点
     */
    @Override
    public void initDots(Context context, LinearLayout mDotLinearLayout, int mDotCount) {
        ImageView[] mDotImageViews = new ImageView[mDotCount];

        // A count of 0 adds no dots, while a negative count already fails at the array allocation.
        for (int i = 0; i < mDotCount; i++) {
            ImageView image = new ImageView(context);
            // The first dot uses the jiaodiantu drawable and every later one uses dot_white.
            if (i == 0) {
                image.setBackgroundResource(R.drawable.jiaodiantu);
            } else {
                image.setBackgroundResource(R.drawable.dot_white);
            }
            mDotImageViews[i] = image;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the gap between dots is 14 pixels on any screen
            // density.
            params.setMargins(7, 0, 7, 0);
            image.setLayoutParams(params);
            try {
                // An addView failure is swallowed, so dots added before it stay and the loop goes
                // on.
                mDotLinearLayout.addView(image);
            } catch (Exception enx) {

            }

        }
    }
}
