package cn.ixtato.common.library.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast over its own text view, so it can be made without text and shown again later.
 */
public class TipsToast extends Toast {

    public TipsToast(Context context) {
        super(context);
    }

    public static TipsToast makeText(Context context, CharSequence text, int duration) {
        TipsToast toast = new TipsToast(context);
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
