/*
 * A popup date picker built from a wheel layout, starting on today's date, with close and confirm
 * buttons. Confirming zero-pads month and day, writes the compact and dashed date strings and the
 * isOk flag into static fields, then dismisses, so other code reads the choice from this class
 * rather than through a callback. The constructor must call initView before initAction, because
 * initView is where the close button is looked up.
 */
package cn.ixtato.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.ui.widget.wheelview.WheelMain;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Calendar;

public class TimePickPopupWindow extends PopupWindow {

    /**
     * Selected date as year, two-digit month and two-digit day with no separators.
     */
    public static String dateString;

    public static String dateShowString;

    /**
     * Set to true on confirm and never cleared in this class.
     */
    public static boolean isOk = false;

    private Context context;

    private Button mCloseButton;

    private Button mSureButton;

    private View mView;

    public TimePickPopupWindow(Context context) {
        super(context);

        mView = LayoutInflater.from(context).inflate(R.layout.dialog_timepick, null);
        this.setContentView(mView);

        /**
         * 设置手机返回按键能起作用
         */
        this.setFocusable(true);

        /**
         * 设置menu为非模式对话框,也就意味着你点击了menu菜单弹出对话框的时候，可以按返回键，电返回键popwindow对话框会消失
         */
        this.setOutsideTouchable(false);
        // The slide animation is only applied when AppContext.isMonkey is true.
        if (AppContext.isMonkey) {
            this.setAnimationStyle(R.style.popupTranslateAnimation);
        }
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Reordering these breaks construction: initAction dereferences mCloseButton, which is
        // only assigned at the end of initView.
        initView();
        initAction();
        initData();
    }

    private void initData() {
    }

    private void initAction() {
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initView() {
        final WheelMain wheelMain = new WheelMain(mView);
        wheelMain.screenheight = Variables.screenH;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(calendar.YEAR);
        int month = calendar.get(calendar.MONTH);
        int day = calendar.get(calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so January is passed as 0.
        wheelMain.setTime(year, month, day);

        final Button btn = (Button) mView.findViewById(R.id.btn_datetime_sure);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                try {
                    // Set before the strings are built, so if a getter throws, isOk is already
                    // true while the strings keep their previous values and the popup stays open.
                    isOk = true;
                    String year = wheelMain.getYear() + "";
                    String month = "";
                    // Single digits get a leading zero: month 3 and day 7 become 03 and 07,
                    // keeping the compact string fixed-width.
                    if (wheelMain.getMonth() < 10) {
                        month = "0" + wheelMain.getMonth();

                    } else {
                        month = "" + wheelMain.getMonth();

                    }
                    String day = "";
                    if (wheelMain.getDay() < 10) {
                        day = "0" + wheelMain.getDay();

                    } else {
                        day = "" + wheelMain.getDay();

                    }

                    dateString = year + month + day;
                    // The same parts joined with dashes for display.
                    dateShowString = year + "-" + month + "-" + day;
                    dismiss();
                } catch (Exception e) {
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mCloseButton = (Button) mView.findViewById(R.id.btnRiqiClose);
    }

}
