/*
 * Keeps the video-on-demand favorites list through one shared instance over VodCollectBeanDao.
 * Adding first deletes any row with the same vsetid and pid, then inserts with a fresh id. Because
 * ids come from AUTOINCREMENT, sorting by id descending lists the most recently added first.
 */
package cn.ixtato.data.db.dao.gdutil;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.collection.CntvCloudCollection;
import cn.ixtato.data.db.dao.gdbean.VodCollectBean;

import java.util.List;

/**
 * 点播收藏,以 vsetid + pid 区分,列表按收藏先后从新到旧。
 */
public class DianboCollectionDao {

    private static DianboCollectionDao instance;
    private final VodCollectBeanDao mDao;

    private DianboCollectionDao(Context context) {
        mDao = AppContext.getDaoSession(context).getVodCollectBeanDao();
    }

    public static synchronized DianboCollectionDao getInstance(Context context) {
        if (instance == null) {
            instance = new DianboCollectionDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 再次收藏同一视频时旧记录被替换,排到最前。
     */
    public void addInfo(VodCollectBean bean) {
        // Deleting before inserting keeps one row per vsetid + pid.
        deleteInfo(bean.getVsetid(), bean.getPid());
        // Clearing the id makes insert take a new auto-increment id, larger than any earlier one;
        // that new id is then written back into the caller's bean.
        bean.setId(null);
        mDao.insert(bean);
    }

    public boolean hasInfo(String vsetid, String pid) {
        return mDao.queryBuilder().where(VodCollectBeanDao.Properties.Vsetid.eq(vsetid),
                VodCollectBeanDao.Properties.Pid.eq(pid)).count() > 0;
    }

    public void deleteInfo(String vsetid, String pid) {
        mDao.queryBuilder().where(VodCollectBeanDao.Properties.Vsetid.eq(vsetid),
                VodCollectBeanDao.Properties.Pid.eq(pid)).buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete bypasses the identity scope, so detachAll drops cached entities that
        // could otherwise still be returned for the deleted rows.
        mDao.detachAll();
    }

    public List<VodCollectBean> queryInfo() {
        return mDao.queryBuilder().orderDesc(VodCollectBeanDao.Properties.Id).list();
    }

    public List<VodCollectBean> queryInfoLimit50() {
        // Uses the same order as queryInfo, cut to the 50 newest rows.
        return mDao.queryBuilder().orderDesc(VodCollectBeanDao.Properties.Id).limit(50).list();
    }

    public void justDeleteAllDb() {
        mDao.deleteAll();
    }

    /**
     * 登录后合并云端与本地收藏。本版本没有云端收藏,本地记录保持不变。
     */
    public void combineCloudAndDb(CntvCloudCollection.CloudCollectionCallback callback) {
    }
}
