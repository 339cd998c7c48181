/*
 * PagerAdapter that builds a PinchImageView for each page when the pager asks and removes it when
 * the pager discards it; that view is also the page's key object. The photo list is kept as given,
 * and a null list gives zero pages. Taps on every page go to the one listener from
 * setOnClickListener, and downLoadImag starts a new thread for each request.
 */
package cn.ixtato.ui.detailspage.atlas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtato.ui.detailspage.atlas.entity.AtlasEntity;
import cn.ixtato.ui.detailspage.downloadImag.DownLoadImageService;
import cn.ixtato.ui.view.PinchImageView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * The pages of an atlas: one zoomable photo (id iv_img) each. A tap on a photo goes to the
 * listener; downLoadImag saves a photo into a folder.
 */
public class AtlasAdapter extends PagerAdapter {
    private Context mContext;
    private List<AtlasEntity.PhotoAlbumListBean> mDatas;
    private FinalBitmap fb;
    private AtlasListetner mListener;

    public AtlasAdapter(Context context, List<AtlasEntity.PhotoAlbumListBean> datas) {
        mContext = context;
        mDatas = datas;
        fb = FinalBitmap.create(context);
    }

    public void setOnClickListener(AtlasListetner listener) {
        mListener = listener;
    }

    /**
     * Saves the photo at position into the folder newPath through DownLoadImageService on a
     * background thread; the service posts the outcome (11000010/11000011).
     */
    public void downLoadImag(final int position, final String newPath) {
        // Positions outside the list are ignored; e.g. with 5 photos, positions 0 to 4 are saved
        // and 5 returns at once.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return;
        }
        new Thread(new DownLoadImageService(mContext, mDatas.get(position).getPhoto_url(), newPath)).start();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so comparing identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PinchImageView image = new PinchImageView(mContext);
        // Every page gets the same id, so iv_img names the kind of view, not one page.
        image.setId(R.id.iv_img);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fb.display(image, mDatas.get(position).getPhoto_url());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the pages exist still
                // applies.
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
        // Added with MATCH_PARENT so the photo fills the page; destroyItem removes this same view.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface AtlasListetner {
        void onClick(View view);
    }
}
