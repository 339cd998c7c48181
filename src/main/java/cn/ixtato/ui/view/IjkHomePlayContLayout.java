package cn.ixtato.ui.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container of the home live list's player; it knows the fragment that plays in it.
 */
public class IjkHomePlayContLayout extends RelativeLayout {
    private Fragment mPlayFragment;

    public IjkHomePlayContLayout(Context context) {
        super(context);
    }

    public IjkHomePlayContLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayActivity(Fragment fragment) {
        mPlayFragment = fragment;
    }
}
