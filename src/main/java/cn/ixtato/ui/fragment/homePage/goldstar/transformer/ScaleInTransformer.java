package cn.ixtato.ui.fragment.homePage.goldstar.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery paging for the gold star pager: the centred page at full size, its neighbours shrunk
 * to {@link #MIN_SCALE}, scaling with their distance from the centre.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale;
        if (position < -1 || position > 1) {
            scale = MIN_SCALE;
        } else {
            scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        }
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(position < 0 ? page.getWidth() : position > 0 ? 0 : page.getWidth() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
