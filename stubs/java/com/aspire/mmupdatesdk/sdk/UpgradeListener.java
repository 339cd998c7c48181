// Stand-in for the MM update SDK's UpgradeListener.
package com.aspire.mmupdatesdk.sdk;

public interface UpgradeListener {
    void onCheckFinished(int result, String errormsg, String desc, String lastvername, long size,
                         String orderurl, String extras);

    void onGotUpgradeUrl(int result, String errormsg, String desc);
}
