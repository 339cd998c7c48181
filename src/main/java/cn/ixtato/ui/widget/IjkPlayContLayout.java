package cn.ixtato.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container of the play screen's player; it knows the activity that plays in it.
 */
public class IjkPlayContLayout extends RelativeLayout {
    private Activity mPlayActivity;

    public IjkPlayContLayout(Context context) {
        super(context);
    }

    public IjkPlayContLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayActivity(Activity activity) {
        mPlayActivity = activity;
    }
}
