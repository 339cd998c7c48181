/*
 * A dialog-style screen offering two choices, reload or share. Each choice sends a "com.hot"
 * broadcast whose com_hot extra is "0" or "1", then closes the screen. Any touch not handled by
 * the two option views also just closes it.
 */
package cn.ixtato.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtato.zongyichunwan.R;

public class DialogActivity extends Activity implements View.OnClickListener{

    private LinearLayout reloadLayout, shareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_share);
        initView();
    }

    private void initView() {
        reloadLayout = (LinearLayout) findViewById(R.id.reload_webview);
        shareLayout = (LinearLayout) findViewById(R.id.share_webview);
        reloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_webview:
                // Receivers can tell the two choices apart only by this string extra, so "0" for
                // reload and "1" for share must match what they expect.
                sendBroadcast(new Intent("com.hot").putExtra("com_hot","0"));
                finish();
                break;
            case R.id.share_webview:
                sendBroadcast(new Intent("com.hot").putExtra("com_hot","1"));
                finish();
                break;
        }
    }
}
