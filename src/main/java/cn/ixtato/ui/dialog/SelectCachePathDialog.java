/*
 * Builds the two storage options in code and appends them after whatever mLayoutRes already holds.
 * onCreate adds them once per dialog, so showing it again adds no duplicates; onStart, which runs
 * on every show, reads the saved store value, defaulting to phone, and colours the matching
 * option. A tap saves before it dismisses and calls back, so the callback already sees the new
 * value.
 */
package cn.ixtato.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

/**
 * Chooses where downloads are stored: the phone ("phone") or the memory card at sdPath ("sd"),
 * saved as "store" in the "save_path" preferences. The current choice is shown in the selected
 * colour; a choice closes the dialog and is reported to the callback.
 */
public class SelectCachePathDialog extends Dialog {
    private final int mLayoutRes;
    private final String mSdPath;
    private final CachePathCallBack mCallBack;

    public SelectCachePathDialog(Context context, int theme, int layoutRes, String sdPath, CachePathCallBack callBack) {
        super(context, theme);
        mLayoutRes = layoutRes;
        mSdPath = sdPath;
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutRes);
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        // The root view of mLayoutRes must be a ViewGroup, or this cast fails.
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        content.addView(newOption("手机", "phone"));
        content.addView(newOption("存储卡 " + mSdPath, "sd"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        String store = getPreferences().getString("store", "phone");
        ViewGroup content = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // Only tagged TextViews are options, so views from the layout itself keep their own
            // colours; the option whose tag equals store gets text_selected and any other gets
            // opaque dark grey 0xff333333.
            if (child instanceof TextView && child.getTag() != null) {
                ((TextView) child).setTextColor(store.equals(child.getTag())
                        ? getContext().getResources().getColor(R.color.text_selected) : 0xff333333);
            }
        }
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences("save_path", Context.MODE_PRIVATE);
    }

    private TextView newOption(String label, final String store) {
        TextView option = new TextView(getContext());
        option.setText(label);
        option.setTag(store);
        option.setGravity(Gravity.CENTER);
        option.setTextSize(16);
        // 14 dp in pixels: at density 2.0 this is 28 px, at 1.5 it is 21 px.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the new value is stored before the callback
                // reads it.
                getPreferences().edit().putString("store", store).commit();
                dismiss();
                if (mCallBack != null) {
                    mCallBack.backCachePath();
                }
            }
        });
        return option;
    }
}
