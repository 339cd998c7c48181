/*
 * Shows a notice with a title, a message and a single confirm button, using a layout whose cancel
 * button is hidden. Title and message start as 提示 (a prompt) and empty text; the setters take
 * effect only if called before the first show(), since onCreate copies them into the views once.
 */
package cn.ixtato.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

/**
 * A notice dialog with only a confirm button. Title and message are read on the first show, so
 * set them before show().
 */
public class LikeIosWithOnlyCertainDialog extends AlertDialog {
    private String mUserDefinedTitle = "提示";
    private String mUserDefinedMsg = "";
    /**
     * Optional; when null the confirm button only closes the dialog.
     */
    private OnCertainButtonClickListener mOnCertainButtonClickListener;

    public LikeIosWithOnlyCertainDialog(Context context) {
        super(context, R.style.commentDialogTheme);
    }

    public void setmUserDefinedTitle(String title) {
        mUserDefinedTitle = title;
    }

    public void setmUserDefinedMsg(String msg) {
        mUserDefinedMsg = msg;
    }

    public void setOnCertainButtonClickListener(OnCertainButtonClickListener listener) {
        mOnCertainButtonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_like_ios);
        ((TextView) findViewById(R.id.dialog_like_ios_title)).setText(mUserDefinedTitle);
        ((TextView) findViewById(R.id.dialog_like_ios_msg)).setText(mUserDefinedMsg);
        // With cancel gone, confirm is the only button in the dialog that triggers the listener.
        findViewById(R.id.dialog_like_ios_cancle).setVisibility(View.GONE);
        Button certainButton = (Button) findViewById(R.id.dialog_like_ios_certain);
        certainButton.setText("确定");
        certainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the three-button dialogs, the listener runs before dismiss(), so it sees
                // the dialog still showing.
                if (mOnCertainButtonClickListener != null) {
                    mOnCertainButtonClickListener.onCertainButtonClick();
                }
                dismiss();
            }
        });
    }

    public interface OnCertainButtonClickListener {
        void onCertainButtonClick();
    }
}
