/*
 * Receives push messages through the Umeng message service and reads the alert title, image URL
 * and brief text from the custom JSON payload. It posts a custom-layout notification that opens
 * EntranceActivity with the raw message body. The image is loaded synchronously through Glide at
 * 100×100 before the notification is built. Each notification's id comes from the current time, so
 * notifications stack. A handler clears all of the app's notifications three hours after the
 * latest push.
 */
package cn.ixtato.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.ui.activity.EntranceActivity;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

@NBSInstrumented
public class MyPushIntentService extends UmengMessageService {
    public static final String TAG = MyPushIntentService.class.getName();
    public static final String DELIVERED_ACTION = "delivered";

    /**
     * Set on every onMessage call, then read by tipMessage and by the handler. The handler's
     * message is queued only after this has been assigned.
     */
    private Context mContext;
    private Bitmap mBitmap;

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that creates the
     * service. Returning false lets the message also reach Handler's own handleMessage.
     */
    private Handler notificationHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int msgNum = msg.what;
            switch (msgNum) {
                case 9530:
                    NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancelAll();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onMessage(Context context, Intent intent) {
        // 标记程序由推送启动
        Variables.isPushQiDong = true;

        this.mContext = context;
        String message = intent.getStringExtra("body");
        try {
            // The body is parsed twice: first as the outer message, then its custom string.
            // getJSONObject and getString throw when "aps.alert", "image" or "brief" is missing,
            // and the catch below swallows that, so no notification is shown.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message);
            UMessage msg = new UMessage(jsonObject);
            String custom = msg.custom;
            JSONObject customJson = NBSJSONObjectInstrumentation.init(custom);
            String title = customJson.getJSONObject("aps").getString("alert");
            String image = customJson.getString("image");
            String brief = customJson.getString("brief");
            Logs.e("推送", "custom: " + custom);

            Context mContext;
            mContext = this.mContext;
            Intent notificationIntent;
            notificationIntent = new Intent(mContext, EntranceActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The whole raw body is passed on so EntranceActivity can read the push content
            // itself.
            notificationIntent.putExtra("pushMsg", message);

            // getBitmap blocks until the image is loaded or the load fails.
            Bitmap bitmap = getBitmap(image);
            tipMessage(title, brief, bitmap, notificationIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    private void tipMessage(String title, String content, Bitmap bitmap, Intent notificationIntent) {
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_main_layout);

        // Using the current milliseconds truncated to int as the request code gives each push its
        // own pending intent, so older notifications keep their own message.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification.Builder builder = new Notification.Builder(this);
        // A null image or text hides its view rather than leaving an empty slot.
        if (null != bitmap) {
            remoteViews.setImageViewBitmap(R.id.notification_content_icon, bitmap);
        } else {
            remoteViews.setViewVisibility(R.id.notification_content_icon, View.GONE);
        }
        if (null != content) {
            remoteViews.setTextViewText(R.id.notification__content_mesg_tv, content);
        } else {
            remoteViews.setViewVisibility(R.id.notification__content_mesg_tv, View.GONE);
        }

        remoteViews.setTextViewText(R.id.notification_title_tv, "央视综艺春晚");
        remoteViews.setTextViewText(R.id.notification_time_tv, SystemUtil.getNowDate());
        remoteViews.setTextViewText(R.id.notification_content_title_tv, title);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //设置最高优先级，用于发悬浮式通知
            builder.setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.small_icon)
                    .setContentIntent(contentIntent)
                    .setPriority(Notification.PRIORITY_MAX);
        } else {
            builder.setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.small_icon)
                    .setContentIntent(contentIntent);
        }
        // From API 16 the custom layout is set only as the expanded view; the collapsed view keeps
        // the builder's content, which has no title or text set.
        Notification notification = builder.getNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = remoteViews;
        } else {
            notification.contentView = remoteViews;
        }
        // The id comes from the time, so each push adds a separate notification instead of
        // replacing the previous one.
        mNotificationManager.notify((int) System.currentTimeMillis(), notification);
        //发通知后.3小时后清除所有通知
        notificationHandler.removeMessages(9530);
        notificationHandler.sendEmptyMessageDelayed(9530,
                10800000L);
    }

    /**
     * Returns null for an empty URL or when loading is interrupted or fails; any other exception
     * propagates to onMessage's catch.
     */
    private Bitmap getBitmap(String imageUrl) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(imageUrl)) {
            bitmap = null;
        } else {
            try {
                bitmap = Glide.with(AppContext.getInstance()).load(imageUrl).asBitmap().into(100, 100).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
