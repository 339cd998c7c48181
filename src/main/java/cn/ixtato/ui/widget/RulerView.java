/*
 * A time-ruler view that draws a scale of ticks and time labels from a begin time across its fixed
 * width, using spacing values from the time-shift parameters. The tick spacing in pixels is
 * littleGrid divided by dpToDate, every bigGrid-th tick is long and labeled, and labels come from
 * adding littleGrid seconds per tick to the begin time. run() is meant for a separate thread and
 * requests a redraw every two seconds until stopRun sets the volatile stop flag or the thread is
 * interrupted.
 */
package cn.ixtato.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtato.common.library.utils.DateUtil;
import cn.ixtato.restructure.timeshift.bean.TimeShiftParams;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import java.util.Date;

@SuppressLint("ResourceAsColor")
public class RulerView extends View implements Runnable {
    private Paint bitmapPaint;

    private LinearLayout.LayoutParams rulerLayoutParams;

    private int height, width; // 当前View的宽高

    private Date beginTime, endTime; // 开始和结束时间

    private TimeShiftParams rParams; // 直播回看控件用的一些参数配置

    private Context that;

    /**
     * Volatile so a stopRun call on one thread is seen by the redraw loop on another.
     */
    private volatile boolean isStop = false;


    /**
     * wh是当前view的宽和高
     *
     * @param con
     */
    public RulerView(Context con, int h, int w, Date begin, Date end, TimeShiftParams rp) {
        super(con);
        that = con;
        rParams = rp;
        height = h;
        width = w;
        this.beginTime = begin;
        this.endTime = end;
        isStop = false;

        //View初始化参数，主要对View的宽高重新赋值
        rulerLayoutParams = new LinearLayout.LayoutParams(width, height);
        // Layout params are sized to the width and height passed in, so the caller fixes the view
        // size.
        setLayoutParams(rulerLayoutParams);

        //View背景色值设置
        setDrawingCacheBackgroundColor(Color.RED);
        bitmapPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制刻度线开始
        if (rulerLayoutParams == null || bitmapPaint == null) {
            // stopRun nulls these fields, so after it any later draw returns here before touching
            // the context.
            return;
        }
        // Integer division: littleGrid 60 and dpToDate 6 give a 10-pixel spacing; the result must
        // be above zero for the tick count to be meaningful.
        int jiange = rParams.littleGrid / rParams.dpToDate;
        int fenge = rParams.bigGrid;
        float paddingH = that.getResources().getDimension(R.dimen.time_shift_seek_layout_height);
        int seekBarSpace = (int) paddingH;
        // width is divided as a double, so 1005 / 10 gives 100.5 and ceil rounds it up to 101.
        int number = (int) Math.ceil((double) width / jiange); // 当前View要绘制的刻度总数
        int shortLine = 10;
        // Long ticks fill half the seek area minus the 7-pixel half band and a 5-pixel gap.
        int longLine = seekBarSpace / 2 - 7 - 5;
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStrokeWidth(1);
        bitmapPaint.setColor(Color.DKGRAY);
        bitmapPaint.setColor(that.getResources().getColor(R.color.liveplay_timeshift_textcolor));
        // The band between topCoord and bootomCoord is 14 pixels centered on half the seek area;
        // ticks are mirrored above and below it.
        int topCoord = seekBarSpace / 2 - 7;
        int bootomCoord = seekBarSpace / 2 + 7;
        // Rounded up to whole ticks, so the horizontal lines can extend past the view width.
        int totalWith = number * jiange;
        bitmapPaint.setColor(that.getResources().getColor(R.color.white));
        canvas.drawRect(0, 0, totalWith, 2, bitmapPaint); // 绘制上面那条横线
        canvas.drawRect(0, bootomCoord + longLine + 2, totalWith, bootomCoord + longLine + 4,
                bitmapPaint); // 绘制底部的横线
        for (int i = 0; i < number; i++) { // 绘制和刻度以及相关参数
            bitmapPaint.setStrokeWidth(1);
            int x = jiange * i;
            int xianGao = shortLine;
            // bigGrid must be nonzero, otherwise this remainder throws; with bigGrid 6 ticks 0, 6
            // and 12 are long.
            if (i % fenge == 0) {
                xianGao = longLine;

            }
            Logs.e("TAG", "x=" + x + ",y=" + (bootomCoord + xianGao) + ",x1=" + x + "4,y1="
                    + (bootomCoord + 5));
            // Each tick is two rects two pixels wide, one rising above the band and one dropping
            // below it.
            canvas.drawRect(x, (topCoord - xianGao - 2), x + 2, topCoord - 5, bitmapPaint);
            canvas.drawRect(x, bootomCoord + 5, x + 2, bootomCoord + xianGao + 2, bitmapPaint);

            bitmapPaint.setColor(that.getResources().getColor(R.color.white));

            bitmapPaint.setTextSize(24.f);
            int d = (i * rParams.littleGrid);
            // littleGrid is read as seconds per tick and turned into milliseconds; tick 5 with
            // littleGrid 60 is 300 seconds after beginTime.
            Date displayDate = DateUtil.getAfterMilli(beginTime, (d * 1000)); // 计算出显示的时间
            // 整天处绘制日期不绘制时间
            if ((rParams.littleGrid * i) % 86400 == 0) {
                canvas.drawText("" + DateUtil.DateToStringCustom(displayDate, "MM月dd"), x,
                        seekBarSpace + 30, bitmapPaint);
            } else if (i % rParams.bigGrid == 0) {
                canvas.drawText("" + DateUtil.DateToStringCustom(displayDate, "HH:mm"), x - 25,
                        seekBarSpace + 30, bitmapPaint);
            } else if (rParams.unitType == 3002
                    || rParams.unitType == 3001) {
                canvas.drawText("" + DateUtil.DateToStringCustom(displayDate, "HH:mm"), x - 25,
                        seekBarSpace + 30, bitmapPaint);
            }

        }

    }

    /**
     * view重绘方法
     */
    @Override
    public void run() {
        Logs.e("jsx===postInvalidate=====run", "postInvalidate");
        // Sleeps two seconds between redraw requests; postInvalidate is used because this loop
        // does not run on the UI thread.
        while (!Thread.currentThread().isInterrupted() && !isStop) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag makes the loop condition false, so the loop ends
                // after one more redraw request.
                Thread.currentThread().interrupt();
            }
            Logs.e("jsx===postInvalidate", "postInvalidate");
            postInvalidate();
        }
    }


    /**
     * 停止绘制的方法
     */
    public void stopRun() {
        // Setting the flag first stops the loop; the nulled fields make onDraw return early from
        // then on.
        isStop = true;
        rulerLayoutParams = null;
        bitmapPaint = null;
        that = null;
    }

}
