/*
 * Starts the interaction screen for a detail URL, but only when the device reports a network
 * connection; offline, it shows a short network message and starts nothing. The caller chooses
 * between reusing an instance already on top and launching in a new task that clears everything
 * above an existing instance.
 */
package cn.ixtato.common.navigation;

import android.content.Context;
import android.content.Intent;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.activity.InteractionLayerActivity;
import cn.ixtato.zongyichunwan.R;

public class Navigator {
    public static void navigateToInteraction(Context context, String detailUrl) {

        navigateToInteraction(context, detailUrl, false);
    }

    public static void navigateToInteraction(Context context, String detailUrl, boolean newTask) {
        if (!NetUtils.isNetworkConnected(AppContext.getInstance())) {
            T.showShort(context, R.string.dialog_network_msg);
        } else {

            Intent intent = new Intent(context, InteractionLayerActivity.class);
            if (!newTask) {
                // Single-top lets an instance already at the top of the stack take the intent
                // instead of stacking a duplicate.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                //newTask 时在新的task中启动
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            intent.putExtra("detailUrl", detailUrl);
            context.startActivity(intent);
        }
    }
}
