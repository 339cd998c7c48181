/*
 * Shows a reserved-programme reminder as a dialog built from the launching Intent's extras. On 收看
 * it opens PlayActivity with a live item built from the same extras. The activity exists only to
 * host the dialog, and every way of dismissing it finishes the activity.
 */
package cn.ixtato.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.zongyichunwan.R;

/**
 * 预约提醒: shown while the app is in front when a reserved programme is about to start; 收看
 * opens the channel, 取消 just closes the reminder.
 */
public class AlarmActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is null when the activity is started without extras. The empty Bundle lets the
        // getString calls below return null instead of throwing.
        final Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        StringBuilder message = new StringBuilder();
        // Each part is appended only when its extra is non-empty. With both missing, the dialog
        // still shows its title with an empty message.
        if (!TextUtils.isEmpty(bundle.getString("title"))) {
            message.append(String.format(getString(R.string.yuyue_part_one), bundle.getString("title")));
        }
        if (!TextUtils.isEmpty(bundle.getString("showChannel"))) {
            message.append(String.format(getString(R.string.yuyue_part_two), bundle.getString("showChannel")));
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.yuyue_my_title)
                .setMessage(message.toString())
                .setPositiveButton("收看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // bundle is final so this listener can capture it.
                        watch(bundle);
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissal follows either button, the back key and a touch outside, so
                        // finishing here covers all of them in one place.
                        finish();
                    }
                })
                .show();
    }

    /**
     * Opens the reserved channel as AlarmReceiver's notification does.
     */
    private void watch(Bundle bundle) {
        String channel = bundle.getString("channel");
        LiveHomeCategory.DataEntity.ItemsEntity newBean = new LiveHomeCategory.DataEntity.ItemsEntity();
        // The fields are filled in the same way as the build helpers of the rank and search
        // converters, except that the p2p URL comes from the extras.
        newBean.setInteractType("");
        newBean.setMultiChannelUrl("");
        newBean.setChannelType("");
        newBean.setAudioUrl("pa://cctv_p2p_hd" + channel);
        newBean.setP2pUrl(bundle.getString("p2pUrl"));
        newBean.setShareUrl(bundle.getString("shareUrl"));
        newBean.setTitle(bundle.getString("title"));
        newBean.setChannelId(channel);
        Intent intent = new Intent(this, PlayActivity.class);
        // NEW_TASK and CLEAR_TOP together remove any activities above an existing PlayActivity in
        // its task before it handles this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // putExtra needs ItemsEntity to be Serializable or Parcelable for this call to compile.
        intent.putExtra("liveBean", newBean);
        startActivity(intent);
    }
}
