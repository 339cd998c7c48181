// Stand-in for the MM update SDK's UpgradeAPI. A check finds no update (reported on the main Looper), so
// there is never an order whose download address could be fetched.
package com.aspire.mmupdatesdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UpgradeAPI {

    private static final int RESULT_NO_UPGRADE = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UpgradeListener mListener;

    public UpgradeAPI(Context context, UpgradeListener listener) {
        mListener = listener;
    }

    public void checkUpgrade() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onCheckFinished(RESULT_NO_UPGRADE, "no upgrade", null, null, 0, null, null);
            }
        });
    }

    public void getUpgradeUrl(String orderUrl) {
        // No check ever offers an order, so there is no download address to fetch.
    }
}
