/*
 * Shows a fixed share question on the shared three-button layout, hiding its center button and
 * laying the other two in a row: top becomes cancel, bottom confirm. Each tap dismisses the dialog
 * first and then calls the listener, if one is set; confirm also passes the tap time as text.
 */
package cn.ixtato.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The share confirmation: a notice with cancel and confirm side by side. Confirm reports the time
 * of the tap (yyyy-MM-dd HH:mm:ss) to the listener.
 */
public class LikeIosDialogThreeBtnHorizontal extends AlertDialog {
    /**
     * Read at tap time, so it may be set before or after show(); null means the buttons only close
     * the dialog.
     */
    private LikeIosDialogThreeBtnHorizontalListener mListener;

    public LikeIosDialogThreeBtnHorizontal(Context context) {
        super(context, R.style.commentDialogTheme);
    }

    public void setOnLikeIosDialogThreeBtnHorizontalListener(LikeIosDialogThreeBtnHorizontalListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_like_ios_three_btn);
        ((TextView) findViewById(R.id.dialog_three_btn_title)).setText("提示");
        ((TextView) findViewById(R.id.dialog_three_btn_msg)).setText("确定要分享吗？");
        ((LinearLayout) findViewById(R.id.dialog_three_btn_container)).setOrientation(LinearLayout.HORIZONTAL);
        findViewById(R.id.dialog_three_btn_center).setVisibility(View.GONE);
        Button cancel = (Button) findViewById(R.id.dialog_three_btn_top);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancleButtonClick();
                }
            }
        });
        Button certain = (Button) findViewById(R.id.dialog_three_btn_bottom);
        certain.setText("确定");
        certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    // The time is taken when confirm is tapped, not when the dialog was shown, and
                    // Locale.CHINA fixes the locale so the output does not vary with the device
                    // setting.
                    mListener.onCertainButtonClick(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                }
            }
        });
    }

    public interface LikeIosDialogThreeBtnHorizontalListener {
        void onCertainButtonClick(String time);

        /**
         * Called only from the cancel button in this class; closing the dialog any other way does
         * not reach the listener.
         */
        void onCancleButtonClick();
    }
}
