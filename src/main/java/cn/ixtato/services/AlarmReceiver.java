/*
 * Handles the reservation reminder alarm. When a broadcast carries the alarm action, it either
 * opens the reminder screen (if the app is in the foreground) or posts a notification that opens
 * playback. The notification is built from the extras that MyAlarmManager puts in the alarm
 * intent: title, channel, p2pUrl, shareUrl and showChannel. A static handler, shared by every
 * receiver instance, removes that notification five minutes after it is posted. The handler reads
 * the static mContext, so onReceive must store the application context before any message is
 * queued.
 */
package cn.ixtato.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.data.db.dao.gdbean.ReservationBean;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.utils.AndroidUtil;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Static so the static handler can reach a context after onReceive returns; onReceive stores
     * the application context here rather than the receiver's short-lived one.
     */
    private static Context mContext;

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that first loads
     * this class. Message 9529 cancels notification id 101, the same id that showNotification
     * posts with.
     */
    private static Handler notificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgNum = msg.what;
            switch (msgNum) {
                case 9529:
                    NotificationManager tNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    tNotificationManager.cancel(101);
                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored entirely, and mContext is then left as it was.
        if ("cn.ixtato.zycw.alarm.action.ALARM_ACTION".equals(intent.getAction())) {
            mContext = context.getApplicationContext();
            Crumb.setCrumb(Crumb.LIVE_RESERVATION);
            if(AndroidUtil.isAppOnForeground(context)){
                // 如果程序在前台，直接打开提醒界面
                intent.setClass(context, AlarmActivity.class);
                // NEW_TASK is required because a receiver's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                //如果程序在后台，显示通知栏
                Variables.isPushQiDong = true;
                showNotification(context, intent);
            }
        }
    }

    private void showNotification(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String tTitle = bundle.getString("title");
        String tChannel = bundle.getString("channel");
        String tP2PUrl = bundle.getString("p2pUrl");
        String tShareUrl = bundle.getString("shareUrl");
        String tShowChannel = bundle.getString("showChannel");

        // 判断四个值是否为空
        if (TextUtils.isEmpty(tTitle) || TextUtils.isEmpty(tChannel) || TextUtils.isEmpty(tP2PUrl)
                || TextUtils.isEmpty(tShowChannel)) {
            return;
        }

        ReservationBean bean = new ReservationBean();
        bean.setTitle(tTitle);
        bean.setChannel(tChannel);
        bean.setP2p_url(tP2PUrl);
        bean.setShareUrl(tShareUrl);
        bean.setShowChannel(tShowChannel);
        NotificationManager tNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int tIcon = R.drawable.icon_new;
        CharSequence tTickerTitle = context.getString(R.string.yuyue_my_title);
        long tWhen = System.currentTimeMillis();
        // getContentText also saves the title to preferences as a side effect, so that save
        // happens only after the empty-value check has passed.
        CharSequence tTickerText = getContentText(bean, context);

        Intent tNotifiIntent = new Intent(context, PlayActivity.class);
        tNotifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Builds the playback item that PlayActivity reads from the "liveBean" extra. The audio
        // URL is a fixed prefix followed by the channel, and the channel also serves as the
        // channel id.
        LiveHomeCategory.DataEntity.ItemsEntity newBean = new LiveHomeCategory.DataEntity.ItemsEntity();
        newBean.setInteractType(bundle.getString(""));
        newBean.setMultiChannelUrl("");
        newBean.setChannelType("");
        newBean.setAudioUrl("pa://cctv_p2p_hd" + bean.getChannel());
        newBean.setP2pUrl(bean.getP2p_url());
        newBean.setShareUrl(bean.getShareUrl());
        newBean.setTitle(bean.getTitle());
        newBean.setChannelId(bean.getChannel());
        tNotifiIntent.putExtra("liveBean", newBean);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each new reminder
        // overwrites the extras of the previous one and the notification opens the latest
        // reservation.
        PendingIntent tPendingIntent = PendingIntent.getActivity(context, 0, tNotifiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification tNotifi = new NotificationCompat.Builder(context)
                .setContentIntent(tPendingIntent)
                .setContentTitle(tTickerTitle)
                .setWhen(tWhen)
                .setContentText(tTickerText)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(tIcon)
                .build();

        tNotifi.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 101 means a newer reminder replaces an older one instead of stacking.
        tNotificationManager.notify(101, tNotifi);

        // 五分钟后清除已发送的通知
        notificationHandler.removeMessages(9529);
        notificationHandler.sendEmptyMessageDelayed(9529, 300000L);
    }

    /**
     * Concatenates two formatted resource strings: the title part and then the show-channel part,
     * each added only when its value is non-empty. The result is an empty string when the bean is
     * null or both values are empty. The title is also written to the "yuyue" preferences under
     * "title", overwriting the previous value, and commit writes synchronously.
     */
    private String getContentText(ReservationBean bean, Context context) {
        StringBuffer tStrBuffer = new StringBuffer();
        if (bean != null) {
            if (!StringTools.isEmpty(bean.getTitle())) {
                tStrBuffer.append(String.format(context.getString(R.string.yuyue_part_one), bean.getTitle()));
                SharedPreferences share = context.getSharedPreferences("yuyue", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = share.edit();
                edit.putString("title", bean.getTitle());
                edit.commit();
            }
            if (!StringTools.isEmpty(bean.getShowChannel())) {
                tStrBuffer.append(String.format(context.getString(R.string.yuyue_part_two), bean.getShowChannel()));
            }
        }
        return tStrBuffer.toString();
    }
}
