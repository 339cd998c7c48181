/*
 * Subclasses the library's circular image view with no changes, keeping the three standard view
 * constructors so layouts can inflate it with or without a style.
 */
package cn.ixtato.ui.activity.mine;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round user avatar of the personal pages.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
