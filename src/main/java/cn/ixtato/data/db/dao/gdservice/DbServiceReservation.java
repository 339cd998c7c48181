/*
 * Stores and looks up live-program reservations in the ReservationBean table through one shared
 * instance that holds the DAO from the app's DAO session. Cloud records are turned into beans by
 * saveNote(CloudReservationData), which then hands them to the bean overload. Lookups match on
 * channel and start time together. The full list comes back sorted by start time, earliest first.
 */
package cn.ixtato.data.db.dao.gdservice;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.collection.CloudReservationData;
import cn.ixtato.data.db.dao.gdbean.ReservationBean;
import cn.ixtato.data.db.dao.gdutil.ReservationBeanDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 直播预约的数据库操作,一条预约以频道 + 开始时间(秒)区分。
 */
public class DbServiceReservation {

    private static DbServiceReservation instance;
    private final ReservationBeanDao mDao;

    private DbServiceReservation(Context context) {
        mDao = AppContext.getDaoSession(context).getReservationBeanDao();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the application
     * context is passed on so the singleton holds no activity.
     */
    public static synchronized DbServiceReservation getInstance(Context context) {
        if (instance == null) {
            instance = new DbServiceReservation(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * insertOrReplace overwrites a row with the same primary key instead of failing, and returns
     * the row id.
     */
    public long saveNote(ReservationBean bean) {
        return mDao.insertOrReplace(bean);
    }

    /**
     * 存一条云端预约。上传时频道 id 前加了 12 位时间(yyyyMMddHHmm),这里去掉;
     * 播出日期、时间由开始时间换算。
     */
    public long saveNote(CloudReservationData data) {
        String channel = data.getEpg_channe_id();
        // The prefix is removed only when it is exactly 12 digits and something follows it:
        // "123456789012abc" becomes "abc", while a channel of just 12 digits is kept whole.
        if (channel != null && channel.length() > 12 && channel.substring(0, 12).matches("\\d{12}")) {
            channel = channel.substring(12);
        }
        // The begin time is in seconds, so it is multiplied by 1000 for Date; both formats then
        // use the device's default time zone.
        Date begin = new Date(data.getItem_begin() * 1000L);
        ReservationBean bean = new ReservationBean(channel, data.getEpg_subscribe_id(),
                data.getEpg_subscribe_date(), new SimpleDateFormat("HH:mm").format(begin),
                new SimpleDateFormat("yyyyMMdd").format(begin), data.getItem_title(),
                data.getEpg_channe_name(), data.getObject_url(), "", data.getLive_url(), "",
                data.getItem_end(), data.getItem_begin());
        // This call resolves to the ReservationBean overload, not back to this method.
        return saveNote(bean);
    }

    public List<ReservationBean> loadAllNote() {
        return mDao.queryBuilder().orderAsc(ReservationBeanDao.Properties.StartTime).list();
    }

    /**
     * Both conditions must match; an empty list means there is no such reservation.
     */
    public List<ReservationBean> hasInfos(String channel, Long startTime) {
        return mDao.queryBuilder().where(ReservationBeanDao.Properties.Channel.eq(channel),
                ReservationBeanDao.Properties.StartTime.eq(startTime)).list();
    }

    public boolean hasInfo(String channel, Long startTime) {
        return !hasInfos(channel, startTime).isEmpty();
    }

    public void deleteNote(ReservationBean bean) {
        mDao.delete(bean);
    }

    public void deleteAllNote() {
        mDao.deleteAll();
    }
}
