/*
 * Schedules and cancels reservation reminders as broadcasts carrying the action that AlarmReceiver
 * handles, timed one minute before each show. Start and stop build the same action and request
 * code, because pending-intent matching ignores extras, so stop cancels what start scheduled. The
 * all-reservations methods load every reservation through DbServiceReservation and apply the
 * single-reservation method to each one. Reservations whose reminder time has already passed or
 * cannot be parsed get no alarm.
 */
package cn.ixtato.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.ixtato.data.db.dao.gdbean.ReservationBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceReservation;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAlarmManager {
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static MyAlarmManager instance = null;

    public static MyAlarmManager getInstance() {
        if (instance == null) {
            instance = new MyAlarmManager();
        }
        return instance;
    }

    /**
     * 启动所有闹钟
     *
     * @param context
     */
    public void startAllAlarmTime(Context context) {
        DbServiceReservation dao = DbServiceReservation.getInstance(context);
        List<ReservationBean> reservationBeans = dao.loadAllNote();
        // A null or empty list does nothing.
        if(null !=reservationBeans && reservationBeans.size()>0) {
            for (int i = 0; i < reservationBeans.size(); i++) {
                startSigleAlarmTime(context, reservationBeans.get(i));
            }
        }
    }

    /**
     * 启动单独闹钟
     * 节目播出前一分钟提醒用户进行收看
     *
     * @param context
     */
    public void startSigleAlarmTime(Context context, ReservationBean bean) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("cn.ixtato.zycw.alarm.action.ALARM_ACTION");
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getTitle());
        bundle.putString("channel", bean.getChannel());
        bundle.putString("p2pUrl", bean.getP2p_url());
        bundle.putString("shareUrl", bean.getShareUrl());
        bundle.putString("showChannel", bean.getShowChannel());
        intent.putExtras(bundle);

        // The request code combines the start-time and channel hashes, so reservations differ in
        // pending intent. Two reservations with the same start time and channel share one pending
        // intent, and the later one overwrites its extras. Both values must be non-null; integer
        // overflow in the sum simply wraps.
        int tCode = bean.getStartTime().hashCode() + bean.getChannel().hashCode();
        PendingIntent sender = PendingIntent.getBroadcast(context, tCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // getStartTime returns -1 on a parse failure, which fails the check below, so no alarm is
        // set.
        long startTime = getStartTime(bean);
        //已过期的不设置
        if (startTime > System.currentTimeMillis()) {
            // From API 19, set may be deferred by the system, so setExact keeps the one-minute
            // lead time.
            if (Build.VERSION.SDK_INT >= 19) {
                am.setExact(AlarmManager.RTC_WAKEUP, startTime, sender);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, startTime, sender);
            }
        }
    }

    /**
     * 取消所有闹钟
     *
     * @param context
     */
    public void stopAllAlarmTime(Context context) {
        DbServiceReservation dao = DbServiceReservation.getInstance(context);
        List<ReservationBean> reservationBeans = dao.loadAllNote();
        if(null !=reservationBeans && reservationBeans.size()>0) {
            for (int i = 0; i < reservationBeans.size(); i++) {
                stopSigleAlarmTime(context, reservationBeans.get(i));
            }
        }
    }

    /**
     * 取消之前设定的闹钟
     *
     * @param context
     */
    public void stopSigleAlarmTime(Context context, ReservationBean bean) {
        Intent intent = new Intent("cn.ixtato.zycw.alarm.action.ALARM_ACTION");
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getTitle());
        bundle.putString("channel", bean.getChannel());
        bundle.putString("p2pUrl", bean.getP2p_url());
        bundle.putString("shareUrl", bean.getShareUrl());
        bundle.putString("showChannel", bean.getShowChannel());
        intent.putExtras(bundle);

        // Must match the computation in startSigleAlarmTime, otherwise cancel would target a
        // different pending intent and the alarm would still fire.
        int tCode = bean.getStartTime().hashCode() + bean.getChannel().hashCode();
        PendingIntent sender = PendingIntent.getBroadcast(context, tCode,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(sender);
    }


    /**
     * 计算提醒时间（播出前一分钟）
     *
     * @param bean
     * @return
     */
    public long getStartTime(ReservationBean bean) {
        long startTime = -1;
        try {
            // Expects showDate as eight digits (year, month, day) and showTime as hours:minutes;
            // seconds are appended as ":00". Parsing uses the device's default time zone.
            DateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            StringBuffer sb = new StringBuffer();
            sb.append(bean.getShowDate());
            sb.append(" ");
            sb.append(bean.getShowTime());
            sb.append(":00");
            Date date = sdf.parse(sb.toString());
            // Subtracts 60000 ms so the alarm fires one minute before air time.
            startTime = date.getTime() - 60000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startTime;
    }
}
