/*
 * Keeps the live-channel favorites list through one shared instance over LiveChannelBeanDao.
 * Adding deletes any row for the same channelId, then inserts with a fresh auto-increment id.
 * Listing by id descending therefore gives the newest first, and queryInfoLimit20 pages through
 * that order 20 rows at a time.
 */
package cn.ixtato.data.db.dao.gdutil;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.collection.CntvCloudCollection;
import cn.ixtato.data.db.dao.gdbean.LiveChannelBean;

import java.util.List;

/**
 * 直播频道收藏,一个 channelId 一条,列表按收藏先后从新到旧。
 */
public class LiveChannelDao {

    private static LiveChannelDao instance;
    private final LiveChannelBeanDao mDao;

    private LiveChannelDao(Context context) {
        mDao = AppContext.getDaoSession(context).getLiveChannelBeanDao();
    }

    public static synchronized LiveChannelDao getInstance(Context context) {
        if (instance == null) {
            instance = new LiveChannelDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 再次收藏同一频道时旧记录被替换,排到最前。
     */
    public void addInfo(LiveChannelBean bean) {
        // Removes the old row first so that a channelId appears only once, and its new, larger id
        // moves it to the top.
        deleteByChannelId(bean.getChannelId());
        bean.setId(null);
        mDao.insert(bean);
    }

    public boolean hasInfo(String channelId) {
        return mDao.queryBuilder().where(LiveChannelBeanDao.Properties.ChannelId.eq(channelId)).count() > 0;
    }

    public void deleteByChannelId(String channelId) {
        mDao.queryBuilder().where(LiveChannelBeanDao.Properties.ChannelId.eq(channelId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The bulk delete does not touch cached entities, so detachAll clears them.
        mDao.detachAll();
    }

    public void deleteInfo(LiveChannelBean bean) {
        deleteByChannelId(bean.getChannelId());
    }

    /**
     * 收藏页删除全部。本版本没有云端收藏,只删本地。
     */
    public void deleteAll(CntvCloudCollection.CloudCollectionCallback callback) {
        // Deletes every local row, the same as justDeleteAllDb.
        mDao.deleteAll();
    }

    public void justDeleteAllDb() {
        mDao.deleteAll();
    }

    /**
     * 登录后合并云端与本地收藏。本版本没有云端收藏,本地记录保持不变。
     */
    public void combineCloudAndDb(CntvCloudCollection.CloudCollectionCallback callback) {
    }

    public int getSize() {
        // count() returns a long, which is narrowed to int here.
        return (int) mDao.count();
    }

    /**
     * 从第 start 条起取 20 条。
     */
    public List<LiveChannelBean> queryInfoLimit20(int start) {
        // start is a row offset, not a page number: start 0 gives the 20 newest rows and start 20
        // the next 20; an offset past the end gives an empty list.
        return mDao.queryBuilder().orderDesc(LiveChannelBeanDao.Properties.Id).offset(start).limit(20).list();
    }
}
