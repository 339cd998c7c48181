/*
 * Compound header view that inflates the iconcolumn layout into itself and keeps its round image
 * and two text views, which the setters fill in: the name as given, the count followed by a fixed
 * suffix, and the icon loaded from a URL through Glide.
 */
package com.ralrobex.good.roundimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarTitle extends RelativeLayout {
    private CircleImageView broadcasterIcon;
    private TextView broadcasterName;
    private TextView audienceNum;

    public AvatarTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.iconcolumn, this);
        broadcasterIcon = (CircleImageView) findViewById(R.id.roundimageview);
        broadcasterName = (TextView) findViewById(R.id.broadcaster_name);
        audienceNum = (TextView) findViewById(R.id.audience_num);
    }

    public void setBroadcasterName(String anchorName) {
        broadcasterName.setText(anchorName);
    }

    public void setAudienceNum(int num) {
        audienceNum.setText(String.valueOf(num) + "人参与");
    }

    public void setBroadcasterIcon(String url) {
        // Uses the application context so the load is not tied to an activity's lifecycle, and
        // dontAnimate makes Glide set the loaded image without a transition.
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .dontAnimate()
                .into(broadcasterIcon);
    }
}
