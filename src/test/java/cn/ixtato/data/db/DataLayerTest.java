/*
 * Works the database helpers directly: history rows, video and live collections, and programme
 * reservations. setUp empties all four stores. play and reserve build the arguments as the helpers
 * take them, and later moves the clock so that saves within one test are ordered. The reservation
 * test also checks the reminder alarms through Robolectric's alarm manager shadow.
 */
package cn.ixtato.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import cn.ixtato.AppContext;
import cn.ixtato.common.ReservationStatus;
import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;
import cn.ixtato.data.db.dao.gdbean.ReservationBean;
import cn.ixtato.data.db.dao.gdbean.VodCollectBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceHisRecord;
import cn.ixtato.data.db.dao.gdservice.DbServiceReservation;
import cn.ixtato.data.db.dao.gdutil.DianboCollectionDao;
import cn.ixtato.data.db.dao.gdutil.LiveChannelDao;
import cn.ixtato.data.db.dao.gdutil.MyColletDbUtils;
import cn.ixtato.data.db.dao.gdutil.MyHistoryDbUtil;
import cn.ixtato.data.db.dao.gdutil.MyLiveBespeakDbUtils;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.ui.activity.SplashActivity;

/** History, collections and reservations are stored, read back, replaced and removed as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each store is emptied first so the counts below start at zero.
        DbServiceHisRecord.getInstance(app).deleteAllNotefromBD();
        DianboCollectionDao.getInstance(app).justDeleteAllDb();
        LiveChannelDao.getInstance(app).justDeleteAllDb();
        DbServiceReservation.getInstance(app).deleteAllNote();
    }

    @Test
    public void historyKeepsOneRowPerSingleVideoAndPerSeries() {
        assertNull(MyHistoryDbUtil.queryHistoryLast(app));
        MyHistoryDbUtil.saveHistory(app, play(null, "v1", true, 30));
        later();
        MyHistoryDbUtil.saveHistory(app, play("set1", "e1", false, 10));
        later();
        MyHistoryDbUtil.saveHistory(app, play("set1", "e2", false, 20));
        later();
        // Four saves leave two rows: the second save of v1 replaces its first (time 30 becomes
        // 45), and e2 replaces e1 in the row of series set1.
        MyHistoryDbUtil.saveHistory(app, play(null, "v1", true, 45));

        DbServiceHisRecord dao = DbServiceHisRecord.getInstance(app);
        List<HisRecordDbBean> all = dao.loadAllNote();
        assertEquals(2, all.size());
        assertEquals("v1", all.get(0).getPid());            // newest first
        assertEquals("e2", all.get(1).getPid());            // the series row moved to its latest episode
        assertEquals("v1", MyHistoryDbUtil.queryHistoryLast(app).getPid());
        assertEquals(Long.valueOf(45), MyHistoryDbUtil.getPlayTime(app, "v1"));
        // e1 no longer has a row, so its play time reads as 0, the same as a video never saved.
        assertEquals(Long.valueOf(0), MyHistoryDbUtil.getPlayTime(app, "e1"));

        dao.deleteNote(all.get(0));
        assertNull(dao.hasInfoPid("v1"));
        assertEquals(Long.valueOf(0), MyHistoryDbUtil.getPlayTime(app, "v1"));
        assertEquals(1, dao.loadTenNote().size());
    }

    @Test
    public void collectionsAreKeyedAndListedNewestFirst() {
        MyColletDbUtils.saveCollectSingVideo(app, play("ignored", "v1", true, 0));
        MyColletDbUtils.saveMultiVideo(app, play("set1", "e1", false, 0));
        MyColletDbUtils.saveCollectSingVideo(app, play("ignored", "v1", true, 0)); // again: moves to the front
        assertTrue(MyColletDbUtils.hasInfo(app, "danshipingid", "v1"));
        // The single video is found under the key danshipingid, not under the set id passed in, so
        // asking with "ignored" finds nothing.
        assertFalse(MyColletDbUtils.hasInfo(app, "ignored", "v1"));
        List<VodCollectBean> vod = DianboCollectionDao.getInstance(app).queryInfoLimit50();
        assertEquals(2, vod.size());
        assertEquals("v1", vod.get(0).getPid());
        // Saving the same video twice keeps one row, so there are two rows: v1 first and series
        // set1 after it.
        assertEquals("set1", vod.get(1).getVsetid());
        MyColletDbUtils.delInfo(app, "set1", "e1");
        assertFalse(MyColletDbUtils.hasInfo(app, "set1", "e1"));
        assertEquals(1, DianboCollectionDao.getInstance(app).queryInfo().size());

        for (int i = 0; i < 25; i++) {
            MyColletDbUtils.saveLiveVideo(app, "Channel " + i, "ch" + i, "p2p://ch" + i);
        }
        // Saving ch0 again adds no 26th row; it moves ch0 to the front.
        MyColletDbUtils.saveLiveVideo(app, "Channel 0", "ch0", "p2p://ch0");
        LiveChannelDao live = LiveChannelDao.getInstance(app);
        assertEquals(25, live.getSize());
        assertEquals("ch0", live.queryInfoLimit20(0).get(0).getChannelId());
        assertEquals(20, live.queryInfoLimit20(0).size());
        // Pages of 20 from an offset: 25 rows give 20 from offset 0 and the remaining 5 from
        // offset 20.
        assertEquals(5, live.queryInfoLimit20(20).size());
        MyColletDbUtils.delLiveVideo(app, "ch3");
        assertFalse(MyColletDbUtils.hasLiveVideo(app, "ch3"));
        assertTrue(MyColletDbUtils.hasLiveVideo(app, "ch4"));
        live.deleteAll(null);
        assertEquals(0, live.getSize());
    }

    @Test
    public void reservationsFollowTheClockAndKeepTheirReminder() {
        long now = System.currentTimeMillis();
        // Sets the offset between wall time and elapsedRealtime to the current gap; the status
        // checks below use AppContext.getCurTime as the present.
        AppContext.getInstance().setDiffTime(now - SystemClock.elapsedRealtime());
        // Rounds now down to a whole minute and adds 120 minutes. For example, now =
        // 10,000,030,000 ms gives 166,667 + 120 = 166,787 minutes, which is 10,007,220,000 ms. A
        // whole minute loses nothing when stored as HH:mm or as seconds, so the expected alarm
        // time is exact.
        long comingMs = (now / 60000 + 120) * 60000;
        reserve("cctv1", now - 3 * 3600_000L, now - 2 * 3600_000L);
        reserve("cctv2", now - 600_000L, now + 600_000L);
        // One programme ended two hours ago, one runs from ten minutes ago to ten minutes ahead,
        // and one starts about two hours ahead.
        reserve("cctv3", comingMs, comingMs + 3600_000L);

        DbServiceReservation db = DbServiceReservation.getInstance(app);
        List<ReservationBean> all = db.loadAllNote();
        assertEquals(3, all.size());
        long cur = AppContext.getCurTime();
        // The rows are expected in the order saved, which here is also the order of their start
        // times.
        assertEquals(ReservationStatus.PLAYED, all.get(0).getReservationVideoStatus(cur));
        assertEquals(ReservationStatus.PLAYING, all.get(1).getReservationVideoStatus(cur));
        assertEquals(ReservationStatus.RESERVATING, all.get(2).getReservationVideoStatus(cur));
        assertTrue(MyLiveBespeakDbUtils.hasInfo(app, "cctv3", comingMs / 1000));

        // Only the coming programme has a reminder, a minute before it starts; a restart sets it again.
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(am);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm is cancelled through its PendingIntent, so the splash call below has to
        // schedule it again.
        am.cancel(alarms.getScheduledAlarms().get(0).operation);
        // The activity is only instantiated, not created, so openAppintRemin runs without the
        // splash lifecycle.
        Robolectric.buildActivity(SplashActivity.class).get().openAppintRemin();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(comingMs - 60_000L, alarms.getScheduledAlarms().get(0).getTriggerAtMs());

        MyLiveBespeakDbUtils.delInfo(app, "cctv3", comingMs / 1000);
        assertFalse(MyLiveBespeakDbUtils.hasInfo(app, "cctv3", comingMs / 1000));
        // Deleting the reservation also removes its alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    private void reserve(String channel, long startMs, long endMs) {
        Date start = new Date(startMs);
        // The start date and time are formatted in the default time zone, and both times go in as
        // seconds, end before start.
        MyLiveBespeakDbUtils.saveLiveBespeak(app, channel, new SimpleDateFormat("HH:mm").format(start),
                new SimpleDateFormat("yyyyMMdd").format(start), "Show " + channel, channel, "p2p://" + channel,
                "http://share.example/" + channel, endMs / 1000, startMs / 1000);
    }

    private static VodPlayBean play(String vsid, String vid, boolean single, int time) {
        // Only vsid, vid, single and time vary between calls; vid also forms the list address, the
        // image address and the title.
        return new VodPlayBean(vsid, "", "c1", 1, "http://list.example/" + vid, vid, "", single,
                "http://img.example/" + vid + ".jpg", "Title " + vid, time);
    }

    private static void later() {
        // Moves the clock a second ahead, so each history save is stamped later than the one
        // before and "newest first" has one answer.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000);
    }
}
