/*
 * Builds the pages of a guide pager. Each page inflates activity_guide_item and shows a drawable
 * decoded as RGB_565. Each page wires the caller's single click listener to its one visible
 * button. getPageList returns two pages in fixed order: the first shows btnJump and the last shows
 * btnStart. If the listener needs to tell the buttons apart, it must check the view id.
 */
package cn.ixtato.common.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GuidePageUtil {

    public final static boolean isCycle = false;

    public static List<View> getPageList(Context context, View.OnClickListener listener) {
        List<View> pageList = new ArrayList<>();
        // Only the second page passes isEnd true, so only it shows btnStart.
        pageList.add(getPageView(context, R.drawable.guide_1, false, 1, listener));
        pageList.add(getPageView(context, R.drawable.guide_2, true, 2, listener));
        return pageList;
    }

    private static View getPageView(Context context, int imgId, boolean isEnd, int index, View.OnClickListener listener) {
        // With a null parent, the layout's root layout_* attributes are not applied until the
        // pager attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_guide_item, null);
        ImageView imgPage = (ImageView) view.findViewById(R.id.Page_img);
        imgPage.setImageBitmap(readBitMap(context, imgId));
        Button btnStart = (Button) view.findViewById(R.id.btnStart);
        Button btnJump = (Button) view.findViewById(R.id.btnJump);
        // Exactly one button is visible per page. The other is set to GONE so it takes no space,
        // and only the visible button receives the listener.
        if (isEnd) {
            btnStart.setVisibility(View.VISIBLE);
            btnStart.setOnClickListener(listener);
            btnJump.setVisibility(View.GONE);
        } else {
            btnStart.setVisibility(View.GONE);
            btnJump.setVisibility(View.VISIBLE);
            btnJump.setOnClickListener(listener);
        }
        return view;
    }

    private static View getPageView(Context context, int bgId, int id, boolean isEnd, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_guide_item, null);
        ImageView pageBg = (ImageView) view.findViewById(R.id.Page_bg);
        ImageView pageImg = (ImageView) view.findViewById(R.id.Page_img);
        pageBg.setImageBitmap(readBitMap(context, bgId));
        int[] mScreenSize = UIUtils.getScrren(context);
        // Width is the screen width less 50 px, e.g. 1030 on a 1080-wide screen.
        pageImg.getLayoutParams().width = mScreenSize[0] - 50;
        pageImg.getLayoutParams().height = (mScreenSize[1] - 50) * 1280 / 720;
        pageImg.setImageBitmap(readBitMap(context, id));
        Button btnStart = (Button) view.findViewById(R.id.btnStart);
        if (isEnd) {
            btnStart.setVisibility(View.VISIBLE);
            btnStart.setOnClickListener(listener);
        } else {
            btnStart.setVisibility(View.GONE);
        }
        return view;
    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4, which halves memory but drops
        // transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags only take effect on older Android versions; from Lollipop on they are
        // ignored.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return NBSBitmapFactoryInstrumentation.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
