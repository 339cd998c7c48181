/*
 * Compound button that inflates its share layout into itself; init, called after construction,
 * sets the icon resource and the label text on the inflated views.
 */
package com.ralrobex.good.roundimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

public class ShareButton extends LinearLayout {

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.share_btn_layout, this);
    }

    public void init(int imageId, String text) {
        // Views are looked up on each call, so init can be called again to change the icon and
        // text.
        ImageView imageView = (ImageView) findViewById(R.id.share_icon);
        imageView.setImageResource(imageId);
        TextView textView = (TextView) findViewById(R.id.share_text);
        textView.setText(text);
    }
}
