package cn.ixtato.ui.detailspage.atlas.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixtato.ui.detailspage.atlas.entity.AtlasEntity;
import cn.ixtato.ui.view.PinchImageView;
import cn.ixtato.utils.FinalBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * The pages of an atlas: one zoomable photo each. A tap on a photo goes to the listener;
 * downLoadImag saves a photo into a folder.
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
     * Downloads the photo at position into the folder newPath on a background thread and tells
     * the user where it was saved.
     */
    public void downLoadImag(final int position, final String newPath) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return;
        }
        final String url = mDatas.get(position).getPhoto_url();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String message;
                try {
                    File dir = new File(newPath);
                    dir.mkdirs();
                    File file = new File(dir, Integer.toHexString(url.hashCode()) + ".jpg");
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    message = "图片已保存到" + file.getAbsolutePath();
                } catch (Exception e) {
                    message = "图片保存失败";
                }
                final String toast = message;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PinchImageView image = new PinchImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fb.display(image, mDatas.get(position).getPhoto_url());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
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
