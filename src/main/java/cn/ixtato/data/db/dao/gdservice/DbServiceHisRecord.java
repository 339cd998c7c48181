/*
 * Offers watch-history reads and writes over the greenDAO HisRecordDbBeanDao as a process-wide
 * singleton. Lists come back sorted by the playTime column, highest first, and lookups by pid or
 * vsetid return the first match or null.
 */
package cn.ixtato.data.db.dao.gdservice;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.collection.CntvCloudCollection;
import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;
import cn.ixtato.data.db.dao.gdutil.HisRecordDbBeanDao;

import java.util.List;

/**
 * 观看历史的数据库操作,列表按最近播放时间从新到旧。
 */
public class DbServiceHisRecord {

    private static DbServiceHisRecord instance;
    private final HisRecordDbBeanDao mDao;

    private DbServiceHisRecord(Context context) {
        mDao = AppContext.getDaoSession(context).getHisRecordDbBeanDao();
    }

    public static synchronized DbServiceHisRecord getInstance(Context context) {
        if (instance == null) {
            instance = new DbServiceHisRecord(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 有 id 的覆盖该行,没有的新增;返回行 id。
     */
    public long saveNote(HisRecordDbBean bean) {
        return mDao.insertOrReplace(bean);
    }

    public HisRecordDbBean loadNote(Long id) {
        return mDao.load(id);
    }

    public List<HisRecordDbBean> loadAllNote() {
        return mDao.queryBuilder().orderDesc(HisRecordDbBeanDao.Properties.PlayTime).list();
    }

    public List<HisRecordDbBean> loadTenNote() {
        // At most ten rows, those with the greatest playTime.
        return mDao.queryBuilder().orderDesc(HisRecordDbBeanDao.Properties.PlayTime).limit(10).list();
    }

    public HisRecordDbBean hasInfoPid(String pid) {
        // limit(1) keeps the first match when several rows share a pid; null when none match.
        List<HisRecordDbBean> list = mDao.queryBuilder().where(HisRecordDbBeanDao.Properties.Pid.eq(pid)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public HisRecordDbBean hasInfoVsetId(String vsetid) {
        List<HisRecordDbBean> list = mDao.queryBuilder().where(HisRecordDbBeanDao.Properties.Vsetid.eq(vsetid)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteNote(HisRecordDbBean bean) {
        // Deletes by the bean's key, so the bean needs its id set.
        mDao.delete(bean);
    }

    public void deleteAllNotefromBD() {
        // Removes every history row; justDeleteAllDb below does the same.
        mDao.deleteAll();
    }

    /**
     * 退出登录时只清本地库。
     */
    public void justDeleteAllDb() {
        mDao.deleteAll();
    }

    /**
     * 登录后合并云端与本地历史。本版本没有云端历史,本地记录保持不变。
     */
    public void combineCloudAndDb(CntvCloudCollection.CloudCollectionCallback callback) {
    }
}
