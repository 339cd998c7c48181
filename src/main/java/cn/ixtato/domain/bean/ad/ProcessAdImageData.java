package cn.ixtato.domain.bean.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Builds the request address of an image ad slot from its template.
 */
public class ProcessAdImageData {
    private Context mContext;

    public ProcessAdImageData(Context context) {
        this.mContext = context;
    }

    /**
     * Fills {random}, {width}, {height}, {p1} and {p2} of the slot address. A negative size falls
     * back to the screen size; {p1} and {p2} become empty.
     */
    public String setImageDataUrl(String path, int w, int h) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = w < 0 ? dm.widthPixels : w;
        int height = h < 0 ? dm.heightPixels : h;
        String rnd = String.valueOf(System.currentTimeMillis());
        return path.replace("{random}", rnd).replace("{width}", "" + width).replace("{p1}", "")
                .replace("{height}", "" + height).replace("{p2}", "");
    }
}
