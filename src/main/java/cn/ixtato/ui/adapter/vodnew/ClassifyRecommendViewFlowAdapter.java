/*
 * Supplies a ViewFlow banner with one full-size image page per ClassifyNewsBigImgEntity. A null
 * list counts as zero pages. Each page's click forwards that entity's list URL to the callback, if
 * one was given.
 */
package cn.ixtato.ui.adapter.vodnew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ixtato.domain.bean.Classify.ClassifyNewsBigImgEntity;
import cn.ixtato.ui.widget.ViewFlow;
import cn.ixtato.utils.FinalBitmap;

import java.util.List;

/**
 * The banner pages of a category's ViewFlow: one picture per big image; a tap passes the image's
 * list address to the click callback.
 */
public class ClassifyRecommendViewFlowAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ClassifyNewsBigImgEntity> mBigImgs;
    private final ViewFlow.RecViewFlowClickCallback mCallback;
    private final FinalBitmap fb;

    public ClassifyRecommendViewFlowAdapter(Context context, List<ClassifyNewsBigImgEntity> bigImgs,
                                            ViewFlow.RecViewFlowClickCallback callback) {
        mContext = context;
        mBigImgs = bigImgs;
        mCallback = callback;
        fb = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return mBigImgs == null ? 0 : mBigImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return mBigImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when it is an ImageView; otherwise a new one is created.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Captured by the listener below; each call replaces the earlier listener, so a reused
        // view reports the entity it now shows.
        final ClassifyNewsBigImgEntity bean = mBigImgs.get(position);
        fb.display(image, bean.getImgUrl());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no callback was passed in.
                if (mCallback != null) {
                    mCallback.onRecViewFlowClickCallback(bean.getListUrl());
                }
            }
        });
        return image;
    }
}
