package com.xxx.banner;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.xxx.model.TextData;

/**
 * A text item of the banner: its text in its colour and size; a tap goes to the item listener.
 */
public final class TextItemView extends TextView implements View.OnClickListener {
    private ItemViewListener itemListener;

    public TextItemView(Context context, TextData data) {
        super(context);
        setText(data.text);
        setTextColor(data.textColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, data.textSize);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(this);
    }

    public final void setItemListener(ItemViewListener listener) {
        itemListener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (itemListener != null) {
            itemListener.onItemClick(this);
        }
    }
}
