/*
 * Keeps live-show reservations identified by channel and start time. Saving writes a
 * ReservationBean through DbServiceReservation and then schedules an alarm for it with
 * MyAlarmManager. Deleting cancels that alarm before removing the record.
 */
package cn.ixtato.data.db.dao.gdutil;

import android.content.Context;

import cn.ixtato.data.db.dao.gdbean.ReservationBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceReservation;
import cn.ixtato.services.MyAlarmManager;

import java.util.List;

public class MyLiveBespeakDbUtils {
    //保存直播预约
    public static void saveLiveBespeak(Context context, String channel, String showTiem, String showDate, String title, String showChannel, String p2pUrl, String url, Long endTiem, Long startTime) {

        ReservationBean tBean = new ReservationBean(channel, 0L, 0L, showTiem, showDate, title, showChannel, p2pUrl, url, "", "", endTiem, startTime);
        DbServiceReservation dao = DbServiceReservation.getInstance(context);
        dao.saveNote(tBean);
        // The alarm is scheduled only after the save, from the same bean instance that was stored.
        MyAlarmManager.getInstance().startSigleAlarmTime(context, tBean);
    }

    //查询是否已预约
    public static boolean hasInfo(Context context, String channel, Long starTtime) {
        DbServiceReservation dao = DbServiceReservation.getInstance(context);
        return dao.hasInfo(channel, starTtime);
    }

    //删除预约
    public static void delInfo(Context context, String channel, Long starTtime) {
        DbServiceReservation dao = DbServiceReservation.getInstance(context);
        List<ReservationBean> tList = dao.hasInfos(channel, starTtime);

        // When several reservations match, only the first is handled; a null or empty result does
        // nothing. The alarm is stopped before the row is deleted.
        if (tList != null && tList.size() > 0) {
            ReservationBean tBean = tList.get(0);
            MyAlarmManager.getInstance().stopSigleAlarmTime(context, tBean);
            dao.deleteNote(tBean);
        }
    }

}
