/*
 * Wraps the greenDAO DownLoadBeanDao from the app's DaoSession in a process-wide singleton and
 * offers download queries keyed by pid, state and vsetId. Writes go through insertOrUpdate, which
 * reuses the existing row id for a pid, so saving again replaces the row rather than duplicating
 * it. Deletes run as bulk queries and then clear the DAO's cached entities. Several methods are
 * thin aliases that forward to another one.
 */
package cn.ixtato.data.db.dao.gdservice;

import android.content.Context;
import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdutil.DownLoadBeanDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载记录的数据库操作。一条记录以 pid 为准,同一 pid 只存一行。
 */
public class DbServiceDownload {

    private static DbServiceDownload instance;
    private final DownLoadBeanDao mDao;

    private DbServiceDownload(Context context) {
        // The DAO is fetched once, and the singleton keeps it for the life of the process.
        mDao = AppContext.getDaoSession(context).getDownLoadBeanDao();
    }

    public static synchronized DbServiceDownload getInstance(Context context) {
        if (instance == null) {
            instance = new DbServiceDownload(context.getApplicationContext());
        }
        return instance;
    }

    public List<DownLoadBean> loadAll() {
        return mDao.queryBuilder().orderAsc(DownLoadBeanDao.Properties.DownId).list();
    }

    public List<DownLoadBean> loadAllNote() {
        return loadAll();
    }

    public DownLoadBean queryByPid(String pid) {
        List<DownLoadBean> list = mDao.queryBuilder().where(DownLoadBeanDao.Properties.Pid.eq(pid)).limit(1).list();
        // limit(1) takes the first row if several share a pid; null when none match.
        return list.isEmpty() ? null : list.get(0);
    }

    public DownLoadBean qureyByPid(String pid) {
        return queryByPid(pid);
    }

    /**
     * 按 pid 新增或覆盖;没有 downId 的 bean 取同 pid 已有行的 id。
     */
    public synchronized long insertOrUpdate(DownLoadBean bean) {
        // Example: a fresh bean with pid p and no downId, while row 7 already has pid p, gets
        // downId 7, so insertOrReplace overwrites row 7. A bean that already has a downId skips
        // the lookup and is written to that id as is. The method is synchronized, so two saves of
        // the same pid through it cannot both miss the lookup and insert two rows.
        if (bean.getDownId() == null) {
            DownLoadBean old = queryByPid(bean.getPid());
            if (old != null) {
                bean.setDownId(old.getDownId());
            }
        }
        return mDao.insertOrReplace(bean);
    }

    public long saveNote(DownLoadBean bean) {
        return insertOrUpdate(bean);
    }

    public void updataNote(String pid, DownLoadBean bean) {
        // Overwrites the bean's pid before saving, so the given pid replaces whatever the bean
        // held.
        bean.setPid(pid);
        insertOrUpdate(bean);
    }

    public void deleteNote(String pid) {
        mDao.queryBuilder().where(DownLoadBeanDao.Properties.Pid.eq(pid)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The bulk delete leaves cached entities in the DAO's identity scope; detachAll drops all
        // of them so later loads read the table.
        mDao.detachAll();
    }

    public void delete(List<String> pids) {
        // Same delete-then-detach steps, for many pids at once.
        mDao.queryBuilder().where(DownLoadBeanDao.Properties.Pid.in(pids)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        mDao.detachAll();
    }

    public List<DownLoadBean> loadExcludeState(int state) {
        return mDao.queryBuilder().where(DownLoadBeanDao.Properties.DownState.notEq(state))
                .orderAsc(DownLoadBeanDao.Properties.DownId).list();
    }

    public List<DownLoadBean> queryByVidAndState(String vid, int state) {
        return mDao.queryBuilder().where(DownLoadBeanDao.Properties.VsetId.eq(vid),
                DownLoadBeanDao.Properties.DownState.eq(state)).orderAsc(DownLoadBeanDao.Properties.DownId).list();
    }

    /**
     * 已完成的下载,同一专辑只取最新的一条,vsetNum 为该专辑已完成的个数;无专辑的各自一条。
     */
    public List<DownLoadBean> loadCompleteByGroup() {
        // Newest downId first, so the first bean seen for each key is the newest and becomes that
        // group's representative.
        List<DownLoadBean> list = mDao.queryBuilder().where(DownLoadBeanDao.Properties.DownState.eq(1))
                .orderDesc(DownLoadBeanDao.Properties.DownId).list();
        Map<String, DownLoadBean> groups = new LinkedHashMap<>();
        for (DownLoadBean bean : list) {
            // The pid: prefix keeps single downloads in their own keys, apart from any vsetId.
            // Example: completed rows 9 and 4 in vset A and row 6 with no vset give A to row 9
            // with vsetNum 2 and the pid key to row 6 with vsetNum 1. The output order is row 9,
            // then row 6.
            String key = TextUtils.isEmpty(bean.getVsetId()) ? "pid:" + bean.getPid() : bean.getVsetId();
            DownLoadBean first = groups.get(key);
            if (first == null) {
                // vsetNum is written on the loaded bean itself, replacing any value it carried.
                bean.setVsetNum(1);
                groups.put(key, bean);
            } else {
                first.setVsetNum(first.getVsetNum() + 1);
            }
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * 我的页面横向列表:已完成的下载,按专辑分组。
     */
    public List<DownLoadBean> loadDowanHoriByGroup() {
        return loadCompleteByGroup();
    }
}
