/*
 * Maps HisRecordDbBean to the HIS_RECORD_DB_BEAN table for greenDAO. bindValues writes the fields
 * in Property ordinal order as parameters 1 to 15, and readEntity reads them back from the cursor
 * at offset plus ordinal. After insert, the auto-increment row id is copied into the entity.
 * Column order, bind indexes and read offsets must stay in step with Properties.
 */
package cn.ixtato.data.db.dao.gdutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HIS_RECORD_DB_BEAN".
 */
public class HisRecordDbBeanDao extends AbstractDao<HisRecordDbBean, Long> {

    public static final String TABLENAME = "HIS_RECORD_DB_BEAN";

    public static class Properties {
        /**
         * Primary key, created as "_id" INTEGER PRIMARY KEY AUTOINCREMENT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vsetid = new Property(1, String.class, "vsetid", false, "VSETID");
        public final static Property Cid = new Property(2, String.class, "cid", false, "CID");
        /**
         * int makes CATEGORY an INTEGER NOT NULL column.
         */
        public final static Property Category = new Property(3, int.class, "category", false, "CATEGORY");
        public final static Property Img = new Property(4, String.class, "img", false, "IMG");
        public final static Property VideoTitle = new Property(5, String.class, "videoTitle", false, "VIDEO_TITLE");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Pid = new Property(7, String.class, "pid", false, "PID");
        /**
         * long makes TIME an INTEGER NOT NULL column; it is read back with getLong so that large
         * values keep all 64 bits.
         */
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
        public final static Property ListUrl = new Property(9, String.class, "listUrl", false, "LIST_URL");
        public final static Property PlayTime = new Property(10, String.class, "playTime", false, "PLAY_TIME");
        public final static Property HotUrl = new Property(11, String.class, "hotUrl", false, "HOT_URL");
        public final static Property ColumnSo = new Property(12, String.class, "columnSo", false, "COLUMN_SO");
        public final static Property VsetPageid = new Property(13, String.class, "vsetPageid", false, "VSET_PAGEID");
        public final static Property VsetType = new Property(14, String.class, "vsetType", false, "VSET_TYPE");
    }

    public HisRecordDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HisRecordDbBean entity) {
        // Clears the previous entity's values so that skipped nulls bind as NULL.
        stmt.clearBindings();
        // A null id leaves _id NULL so SQLite picks the next id.
        DaoUtils.bind(stmt, 1, entity.getId());
        DaoUtils.bind(stmt, 2, entity.getVsetid());
        DaoUtils.bind(stmt, 3, entity.getCid());
        // int and long getters are boxed and bound as long integers through DaoUtils.bind.
        DaoUtils.bind(stmt, 4, entity.getCategory());
        DaoUtils.bind(stmt, 5, entity.getImg());
        DaoUtils.bind(stmt, 6, entity.getVideoTitle());
        DaoUtils.bind(stmt, 7, entity.getTitle());
        DaoUtils.bind(stmt, 8, entity.getPid());
        DaoUtils.bind(stmt, 9, entity.getTime());
        DaoUtils.bind(stmt, 10, entity.getListUrl());
        DaoUtils.bind(stmt, 11, entity.getPlayTime());
        DaoUtils.bind(stmt, 12, entity.getHotUrl());
        DaoUtils.bind(stmt, 13, entity.getColumnSo());
        DaoUtils.bind(stmt, 14, entity.getVsetPageid());
        DaoUtils.bind(stmt, 15, entity.getVsetType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HisRecordDbBean entity) {
        // Wraps the platform statement so that both paths share one binding.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return DaoUtils.lng(cursor, offset);
    }

    @Override
    public HisRecordDbBean readEntity(Cursor cursor, int offset) {
        HisRecordDbBean entity = new HisRecordDbBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HisRecordDbBean entity, int offset) {
        // String and key columns go through DaoUtils so NULL becomes null; CATEGORY and TIME are
        // NOT NULL and are read directly.
        entity.setId(DaoUtils.lng(cursor, offset));
        entity.setVsetid(DaoUtils.str(cursor, offset + 1));
        entity.setCid(DaoUtils.str(cursor, offset + 2));
        entity.setCategory(cursor.getInt(offset + 3));
        entity.setImg(DaoUtils.str(cursor, offset + 4));
        entity.setVideoTitle(DaoUtils.str(cursor, offset + 5));
        entity.setTitle(DaoUtils.str(cursor, offset + 6));
        entity.setPid(DaoUtils.str(cursor, offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        entity.setListUrl(DaoUtils.str(cursor, offset + 9));
        entity.setPlayTime(DaoUtils.str(cursor, offset + 10));
        entity.setHotUrl(DaoUtils.str(cursor, offset + 11));
        entity.setColumnSo(DaoUtils.str(cursor, offset + 12));
        entity.setVsetPageid(DaoUtils.str(cursor, offset + 13));
        entity.setVsetType(DaoUtils.str(cursor, offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(HisRecordDbBean entity, long rowId) {
        // Copies the new row id into the entity so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HisRecordDbBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HisRecordDbBean entity) {
        // A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
