/*
 * Keeps one slot in the parent for the content view or a placeholder: the first show records
 * parent, index and layout params, and each swap replaces the view at that index, which
 * mCurrentView then names.
 */
package cn.ixtato.common.library.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

/**
 * Swaps a content view, in place inside its parent, for a loading, error or network-error view,
 * and puts the content back on restore(). A view without a parent is left as it is.
 */
public class VaryViewHelperController {
    private final View mContentView;
    private ViewGroup mParent;
    private int mIndex;
    private ViewGroup.LayoutParams mParams;
    private View mCurrentView;

    public VaryViewHelperController(View contentView) {
        mContentView = contentView;
        mCurrentView = contentView;
    }

    private boolean findParent() {
        // Recorded only once, while the content is attached; after the first swap it has no
        // parent, so later calls use these values.
        if (mParent == null && mContentView.getParent() instanceof ViewGroup) {
            mParent = (ViewGroup) mContentView.getParent();
            mParams = mContentView.getLayoutParams();
            mIndex = mParent.indexOfChild(mContentView);
        }
        return mParent != null;
    }

    private void showLayout(View view) {
        // Does nothing when the content had no parent at first show or the view already fills the
        // slot, so repeated restore() calls are no-ops.
        if (!findParent() || mCurrentView == view) {
            return;
        }
        // With the content at index 2, showLoading puts the loading view at 2 and restore() swaps
        // index 2 back.
        mParent.removeViewAt(mIndex);
        // A view can have only one parent; addView throws for one still attached.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mParent.addView(view, mIndex, mParams);
        mCurrentView = view;
    }

    /**
     * Builds a new view each call, so a second showLoading replaces the first.
     */
    private View message(String msg, boolean progress, View.OnClickListener onClickListener) {
        Context context = mContentView.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (progress) {
            layout.addView(new ProgressBar(context));
        }
        if (msg != null) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText(msg);
            layout.addView(text);
        }
        if (onClickListener != null) {
            layout.setOnClickListener(onClickListener);
        }
        return layout;
    }

    public void showNetworkError(View.OnClickListener onClickListener) {
        showLayout(message(mContentView.getContext().getString(R.string.network_exception), false, onClickListener));
    }

    public void showError(String errorMsg, View.OnClickListener onClickListener) {
        showLayout(message(errorMsg, false, onClickListener));
    }

    public void showLoading(String msg) {
        showLayout(message(msg, true, null));
    }

    public void restore() {
        showLayout(mContentView);
    }
}
