package cn.ixtato.ui.detailspage.vr.activtiy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.zongyichunwan.R;

/**
 * Jump page of a VR entry of type 22: the video in the "VID" extra is played as a single vod
 * video. This screen shows nothing and closes at once.
 */
public class VrJMPActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, VodPlayActivity.class);
        intent.putExtra("pid", getIntent().getStringExtra("VID"));
        intent.putExtra("singleVideo", true);
        intent.putExtra("yijiTitle", getString(R.string.vod_title));
        startActivity(intent);
        finish();
    }
}
