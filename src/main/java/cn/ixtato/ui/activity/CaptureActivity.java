package cn.ixtato.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import cn.ixtato.utils.ToastTools;

/**
 * 扫一扫: hands the scan to the QR scanner app on the device and acts on the text it returns. A
 * web address opens in the in-app web page; any other text is shown. Without a scanner app the
 * user is told so. The screen itself shows nothing.
 */
public class CaptureActivity extends Activity {

    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        scan.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            startActivityForResult(scan, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            ToastTools.showShort(this, "未找到扫码应用");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (result != null && (result.startsWith("http://") || result.startsWith("https://"))) {
                Intent intent = new Intent(this, AdActivity.class);
                intent.putExtra("url", result);
                startActivity(intent);
            } else if (result != null) {
                ToastTools.showLong(this, result);
            }
        }
        finish();
    }
}
