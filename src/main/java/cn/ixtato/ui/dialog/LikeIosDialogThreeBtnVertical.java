/*
 * Reuses the three-button layout with its title and message hidden and its buttons stacked. The
 * three labels must be set before the first show(), because onCreate reads them once; later setter
 * calls do not change the buttons. Each button is bound through bind with an index, and a tap
 * dismisses the dialog and then calls the matching listener method.
 */
package cn.ixtato.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ixtato.zongyichunwan.R;

/**
 * A dialog of three stacked buttons (top, center, bottom) with the texts set before show(). A
 * tap reports its button to the listener and closes the dialog.
 */
public class LikeIosDialogThreeBtnVertical extends AlertDialog {
    /**
     * A label left null shows as empty text, since TextView treats null text as empty.
     */
    private String mTopBtnString;
    private String mCenterBtnString;
    private String mBottomBtnString;
    private OnCertainButtonClickListener mListener;

    public LikeIosDialogThreeBtnVertical(Context context) {
        super(context, R.style.commentDialogTheme);
    }

    public void setTopBtnString(String text) {
        mTopBtnString = text;
    }

    public void setCenterBtnString(String text) {
        mCenterBtnString = text;
    }

    public void setBottomBtnString(String text) {
        mBottomBtnString = text;
    }

    public void setOnCertainButtonClickListener(OnCertainButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_like_ios_three_btn);
        findViewById(R.id.dialog_three_btn_title).setVisibility(View.GONE);
        findViewById(R.id.dialog_three_btn_msg).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.dialog_three_btn_container)).setOrientation(LinearLayout.VERTICAL);
        bind(R.id.dialog_three_btn_top, mTopBtnString, 0);
        bind(R.id.dialog_three_btn_center, mCenterBtnString, 1);
        bind(R.id.dialog_three_btn_bottom, mBottomBtnString, 2);
    }

    /**
     * which maps 0 to top, 1 to center and any other value to bottom; onCreate passes only 0, 1
     * and 2, so the bottom button, bound with 2, reaches onBottomBtnClick.
     */
    private void bind(int id, String text, final int which) {
        Button button = (Button) findViewById(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is already dismissed at this point, so a missing listener just closes
                // it.
                if (mListener == null) {
                    return;
                }
                if (which == 0) {
                    mListener.onTopBtnClick();
                } else if (which == 1) {
                    mListener.onCenterBtnClick();
                } else {
                    mListener.onBottomBtnClick();
                }
            }
        });
    }

    public interface OnCertainButtonClickListener {
        void onTopBtnClick();

        void onCenterBtnClick();

        void onBottomBtnClick();
    }
}
