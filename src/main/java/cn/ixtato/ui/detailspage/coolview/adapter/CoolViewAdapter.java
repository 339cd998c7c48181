/*
 * Feeds a ViewPager with one pinch-zoom picture page for each string in the list. A page is
 * created only when the pager asks for it, filled through one shared FinalBitmap loader, and
 * removed from the container when the pager drops it.
 */
package cn.ixtato.ui.detailspage.coolview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtato.ui.view.PinchImageView;
import cn.ixtato.utils.FinalBitmap;

import java.util.List;

/**
 * The pages of the picture viewer: one zoomable picture per address.
 */
public class CoolViewAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mDatas;
    /**
     * One loader is made in the constructor and reused for every page.
     */
    private FinalBitmap fb;

    public CoolViewAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
        fb = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, because instantiateItem returns the same image it adds
        // to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PinchImageView image = new PinchImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The pager only asks for positions below getCount, so get(position) stays in range.
        // Loading starts before the view is attached.
        fb.display(image, mDatas.get(position));
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
