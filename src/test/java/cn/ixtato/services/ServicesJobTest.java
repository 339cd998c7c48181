/*
 * Tests the reservation alarm and the push message service. The first test saves reservations
 * through MyLiveBespeakDbUtils and checks the AlarmManager schedule. It then fires the alarm's
 * PendingIntent with the process marked background (notification 101) or foreground (AlarmActivity
 * dialog), deletes the reservation, and sends a broadcast that lacks the channel address. The
 * second test starts MyPushIntentService with JSON bodies and reads the posted notification's big
 * view. setForeground fakes the process list that ActivityManager reports.
 */
package cn.ixtato.services;

import static cn.ixtato.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import cn.ixtato.common.Variables;
import cn.ixtato.data.db.dao.gdutil.MyLiveBespeakDbUtils;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.ui.activity.EntranceActivity;
import cn.ixtato.zongyichunwan.R;
import stubs.server.ContentServer;

/** The services the app starts: reservation alarms and push messages. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobTest {
    private Application app;
    /**
     * The shadow of this manager counts the posted notifications.
     */
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void reservationAlarmRemindsByNotificationInBackgroundAndByDialogInFront() throws Exception {
        // One day is 86400000 ms, so these are the dates after and before the current time, in
        // yyyyMMdd.
        String tomorrow = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L));
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
        // As JiemuDetailFragment reserves a programme; the past one gets no alarm.
        MyLiveBespeakDbUtils.saveLiveBespeak(app, "cctv1", "19:30", yesterday, "旧节目", "CCTV-1", "p2p://cctv1", "", 1L, 1L);
        MyLiveBespeakDbUtils.saveLiveBespeak(app, "cctv1", "19:30", tomorrow, "新闻联播", "CCTV-1", "p2p://cctv1", "http://s/1", 0L, 1234L);
        assertTrue(MyLiveBespeakDbUtils.hasInfo(app, "cctv1", 1234L));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger is 19:29 tomorrow, one minute before the 19:30 start, in the default time
        // zone.
        assertEquals(new SimpleDateFormat("yyyyMMdd HH:mm").parse(tomorrow + " 19:29").getTime(), alarm.getTriggerAtMs());

        // In the background the reminder is a notification opening the channel, cleared after five minutes.
        setForeground(false);
        // Sending the PendingIntent delivers the alarm as AlarmManager would.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(nm).getNotification(101);
        assertNotNull(n);
        assertEquals("您预约的节目《新闻联播》即将开始，请锁定CCTV-1", shadowOf(n).getContentText().toString());
        // The notification opens PlayActivity with a liveBean built from the reservation's channel
        // and address.
        Intent play = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        LiveHomeCategory.DataEntity.ItemsEntity live = play.getParcelableExtra("liveBean");
        assertEquals("cctv1", live.getChannelId());
        assertEquals("p2p://cctv1", live.getP2pUrl());
        assertTrue(Variables.isPushQiDong);
        // Five simulated minutes later, notification 101 is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNull(shadowOf(nm).getNotification(101));

        // In front the reminder dialog opens; 收看 plays the channel.
        setForeground(true);
        // In the foreground the same alarm starts AlarmActivity instead of posting a notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), shown.getComponent().getClassName());
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class, shown).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您预约的节目《新闻联播》即将开始，请锁定CCTV-1", shadowOf(dialog).getMessage().toString());
        // The positive button is 收看.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("cctv1", ((LiveHomeCategory.DataEntity.ItemsEntity) watch.getParcelableExtra("liveBean")).getChannelId());

        // Deleting the reservation cancels its alarm.
        MyLiveBespeakDbUtils.delInfo(app, "cctv1", 1234L);
        // delInfo cancels the scheduled alarm along with the row.
        assertEquals(0, alarms.getScheduledAlarms().size());

        // A reminder without its channel address shows nothing.
        setForeground(false);
        // Carries the alarm action, the title and both channel extras, but no address, and must
        // post nothing.
        Intent broken = new Intent("cn.ixtato.zycw.alarm.action.ALARM_ACTION");
        broken.putExtra("title", "新闻联播").putExtra("channel", "cctv1").putExtra("showChannel", "CCTV-1");
        app.sendBroadcast(broken);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void pushMessagePostsItsNotificationWithItsImageAndMalformedOnePostsNone() throws Exception {
        ContentServer.start();
        // aps.alert is the title. The custom JSON is stored as a string inside the outer body
        // under "custom".
        JSONObject custom = new JSONObject().put("aps", new JSONObject().put("alert", "今晚开播"))
                .put("image", "http://p1.img.example/push/cover.png").put("brief", "八点整，不见不散");
        String body = new JSONObject().put("custom", custom.toString()).toString();
        Robolectric.buildService(MyPushIntentService.class, new Intent().putExtra("body", body)).create().startCommand(0, 1);
        // Polls up to 100 rounds until a notification appears.
        for (int i = 0; i < 100 && shadowOf(nm).size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // texts frames each text of the inflated view with bars, as the contains checks show.
        View view = n.bigContentView.apply(app, null);
        String shown = texts(view, false);
        assertTrue(shown, shown.contains("|今晚开播|") && shown.contains("|八点整，不见不散|"));
        // The content icon is visible once the image from the stub server is set.
        assertEquals(View.VISIBLE, view.findViewById(R.id.notification_content_icon).getVisibility());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(EntranceActivity.class.getName(), open.getComponent().getClassName());
        // The whole body is passed on to EntranceActivity as pushMsg.
        assertEquals(body, open.getStringExtra("pushMsg"));

        // Clearing first means the final count sees only notifications from the next two bodies.
        nm.cancelAll();
        // A body without brief must post nothing, and neither must a body that is not JSON.
        custom.remove("brief");
        String noBrief = new JSONObject().put("custom", custom.toString()).toString();
        Robolectric.buildService(MyPushIntentService.class, new Intent().putExtra("body", noBrief)).create().startCommand(0, 2);
        Robolectric.buildService(MyPushIntentService.class, new Intent().putExtra("body", "not json")).create().startCommand(0, 3);
        // Fixed 20 rounds, since nothing is expected to appear and there is no state to poll for.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(0, shadowOf(nm).size());
    }

    /**
     * Reports one running process with this app's package name and foreground or background
     * importance.
     */
    private void setForeground(boolean front) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }
}
