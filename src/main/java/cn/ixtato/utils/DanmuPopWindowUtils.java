/*
 * A shared instance inflates a new popup on each call to showDanmuPopWindow. It wires the send
 * button, and also the input field when the listener watches text, then shows the popup focusable
 * at the bottom of parent with the keyboard resizing the window. Each new popup and its views
 * replace the previous references. When parent leaves its window, the popup is torn down and the
 * fields cleared, but only if no newer popup has been shown since.
 */
package cn.ixtato.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

/**
 * The bullet-comment input popup at the bottom of the player. Its edit text and send button are
 * public so the player can watch the text and enable sending.
 */
public class DanmuPopWindowUtils {
    private static DanmuPopWindowUtils instance;
    private PopupWindow mPopWindow;
    /**
     * Replaced on every show and set to null when the parent detaches, so readers must check for
     * null.
     */
    public EditText DanmuMessage;
    public TextView DanmuSend;

    public static synchronized DanmuPopWindowUtils getInstance() {
        if (instance == null) {
            instance = new DanmuPopWindowUtils();
        }
        return instance;
    }

    /**
     * Shows the popup over parent; listener gets the send button's clicks and, when it is a
     * TextWatcher, the text changes.
     */
    public void showDanmuPopWindow(Context context, View parent, View.OnClickListener listener) {
        // Inflated without a parent, so the root's layout attributes are not applied; the
        // PopupWindow size below decides the size.
        View popView = LayoutInflater.from(context).inflate(R.layout.danmu_pop_window, null, false);
        DanmuMessage = (EditText) popView.findViewById(R.id.danmu_pop_message);
        DanmuSend = (TextView) popView.findViewById(R.id.danmuSendBtn);
        DanmuSend.setOnClickListener(listener);
        if (listener instanceof android.text.TextWatcher) {
            DanmuMessage.addTextChangedListener((android.text.TextWatcher) listener);
        }
        // The last argument makes the popup focusable, which the input field needs in order to
        // receive typing.
        mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set so that touches outside can dismiss the popup.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (parent != null) {
            mPopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // Captured so the detach callback can tell whether this popup is still the current
            // one.
            final PopupWindow shown = mPopWindow;
            parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Removed first so the callback runs only once for this show, even if the
                    // parent is attached again.
                    v.removeOnAttachStateChangeListener(this);
                    // If a newer show has replaced mPopWindow, its popup and fields are left
                    // alone.
                    if (mPopWindow == shown) {
                        hidePopWindow();
                        mPopWindow = null;
                        DanmuMessage = null;
                        DanmuSend = null;
                    }
                }
            });
        }
        // Runs even when parent is null and the popup was not shown.
        DanmuMessage.requestFocus();
    }

    public void hidePopWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }
}
