/*
 * Shows the screen for a closed broadcast room: the broadcaster's name and icon URL arrive as
 * Intent extras in onCreate, which fills the layout, loads the icon into a circular view with
 * Glide, and routes clicks on the close, share and finish views to onClick, which branches on the
 * clicked view's id.
 */
package com.ralrobex.good.roundimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class RoomCloseActivity extends Activity implements View.OnClickListener {

    private String iconUrl;
    private String broadcasterName;
    private CircleImageView broadcasterIcon;
    private ImageView closeBtn;
    private ImageView shareBtn;
    private TextView finishBtn;
    private TextView shareColumn_text1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_close_layout);

        Intent intent = getIntent();
        // Either extra may be absent, in which case getStringExtra returns null; a null name then
        // shows as the literal text null before the fixed suffix.
        iconUrl = intent.getStringExtra("iconUrl");
        broadcasterName = intent.getStringExtra("broadcasterName");

        broadcasterIcon = (CircleImageView) findViewById(R.id.room_close_shareColumn_icon);
        closeBtn = (ImageView) findViewById(R.id.room_close_xBtn);
        shareBtn = (ImageView) findViewById(R.id.room_close_shareColumn_shareBtn);
        finishBtn = (TextView) findViewById(R.id.room_close_finishBtn);
        shareColumn_text1 = (TextView) findViewById(R.id.room_close_shareColumn_text1);
        shareColumn_text1.setText(broadcasterName + "的直播");
        // This activity is the one listener for all three views, so onClick tells them apart by
        // id.
        closeBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);

        // dontAnimate makes Glide set the loaded image directly, without its transition animation.
        Glide.with(this).load(iconUrl).dontAnimate().into(broadcasterIcon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.room_close_finishBtn:
                break;
        }
    }

}
