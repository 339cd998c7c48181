/*
 * Maps LiveChannelBean to the LIVE_CHANNEL_BEAN table for greenDAO: one auto-increment key and
 * five text columns. bindValues writes them in Property ordinal order, and readEntity reads them
 * back at offset plus ordinal. After insert, the new row id is stored in the entity, and
 * LiveChannelDao relies on these ids to order favorites newest first.
 */
package cn.ixtato.data.db.dao.gdutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.ixtato.data.db.dao.gdbean.LiveChannelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIVE_CHANNEL_BEAN".
 */
public class LiveChannelBeanDao extends AbstractDao<LiveChannelBean, Long> {

    public static final String TABLENAME = "LIVE_CHANNEL_BEAN";

    public static class Properties {
        /**
         * Auto-increment key; LiveChannelDao sorts by it to put the newest favorite first.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * Not unique in the table itself; LiveChannelDao keeps one row per channelId by deleting
         * before it inserts.
         */
        public final static Property ChannelId = new Property(2, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property P2pUrl = new Property(3, String.class, "p2pUrl", false, "P2P_URL");
        public final static Property ShareUrl = new Property(4, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property InteractType = new Property(5, String.class, "interactType", false, "INTERACT_TYPE");
    }

    public LiveChannelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveChannelBean entity) {
        // Clearing ensures that a null field binds as NULL, not as a leftover value.
        stmt.clearBindings();
        DaoUtils.bind(stmt, 1, entity.getId());
        DaoUtils.bind(stmt, 2, entity.getTitle());
        DaoUtils.bind(stmt, 3, entity.getChannelId());
        DaoUtils.bind(stmt, 4, entity.getP2pUrl());
        DaoUtils.bind(stmt, 5, entity.getShareUrl());
        DaoUtils.bind(stmt, 6, entity.getInteractType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveChannelBean entity) {
        // Wraps the platform statement so that both statement types share one binding.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return DaoUtils.lng(cursor, offset);
    }

    @Override
    public LiveChannelBean readEntity(Cursor cursor, int offset) {
        LiveChannelBean entity = new LiveChannelBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveChannelBean entity, int offset) {
        // All columns are nullable, so each goes through DaoUtils and a NULL stays null.
        entity.setId(DaoUtils.lng(cursor, offset));
        entity.setTitle(DaoUtils.str(cursor, offset + 1));
        entity.setChannelId(DaoUtils.str(cursor, offset + 2));
        entity.setP2pUrl(DaoUtils.str(cursor, offset + 3));
        entity.setShareUrl(DaoUtils.str(cursor, offset + 4));
        entity.setInteractType(DaoUtils.str(cursor, offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(LiveChannelBean entity, long rowId) {
        // The new id is written back so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LiveChannelBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LiveChannelBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
