/*
 * Maps VodCollectBean objects to rows of the VOD_COLLECT_BEAN SQLite table for greenDAO, which
 * drives these overrides on insert, update, load and delete. Each property's ordinal in Properties
 * ties the write and read sides together: field n is bound to parameter n+1 and read from cursor
 * column offset+n. Category is the one primitive int column and is read straight from the cursor;
 * every other column goes through DaoUtils. After an insert, the SQLite row id is copied into the
 * entity's id, which is the _id primary key.
 */
package cn.ixtato.data.db.dao.gdutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.ixtato.data.db.dao.gdbean.VodCollectBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOD_COLLECT_BEAN".
 */
public class VodCollectBeanDao extends AbstractDao<VodCollectBean, Long> {

    public static final String TABLENAME = "VOD_COLLECT_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vsetid = new Property(1, String.class, "vsetid", false, "VSETID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Pid = new Property(4, String.class, "pid", false, "PID");
        public final static Property Fieid = new Property(5, String.class, "fieid", false, "FIEID");
        /**
         * Declared as int.class, not a boxed type, so the field can never hold null; bindValues
         * passes getCategory at parameter 7.
         */
        public final static Property Category = new Property(6, int.class, "category", false, "CATEGORY");
        public final static Property Cid = new Property(7, String.class, "cid", false, "CID");
        public final static Property ListUrl = new Property(8, String.class, "listUrl", false, "LIST_URL");
        public final static Property HotUrl = new Property(9, String.class, "hotUrl", false, "HOT_URL");
        public final static Property ColumnSo = new Property(10, String.class, "columnSo", false, "COLUMN_SO");
        public final static Property VsetPageid = new Property(11, String.class, "vsetPageid", false, "VSET_PAGEID");
        public final static Property VsetType = new Property(12, String.class, "vsetType", false, "VSET_TYPE");
        public final static Property Adid = new Property(13, String.class, "adid", false, "ADID");
    }

    public VodCollectBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VodCollectBean entity) {
        // Clears whatever an earlier entity left bound on this reused statement.
        stmt.clearBindings();
        DaoUtils.bind(stmt, 1, entity.getId());
        DaoUtils.bind(stmt, 2, entity.getVsetid());
        DaoUtils.bind(stmt, 3, entity.getTitle());
        DaoUtils.bind(stmt, 4, entity.getImg());
        DaoUtils.bind(stmt, 5, entity.getPid());
        DaoUtils.bind(stmt, 6, entity.getFieid());
        // Category is bound at parameter 7, one above its ordinal 6.
        DaoUtils.bind(stmt, 7, entity.getCategory());
        DaoUtils.bind(stmt, 8, entity.getCid());
        DaoUtils.bind(stmt, 9, entity.getListUrl());
        DaoUtils.bind(stmt, 10, entity.getHotUrl());
        DaoUtils.bind(stmt, 11, entity.getColumnSo());
        DaoUtils.bind(stmt, 12, entity.getVsetPageid());
        DaoUtils.bind(stmt, 13, entity.getVsetType());
        DaoUtils.bind(stmt, 14, entity.getAdid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VodCollectBean entity) {
        // Converts to greenDAO's statement wrapper so both statement kinds share one binding
        // order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first column of this entity's block, at offset itself.
        return DaoUtils.lng(cursor, offset);
    }

    @Override
    public VodCollectBean readEntity(Cursor cursor, int offset) {
        VodCollectBean entity = new VodCollectBean();
        // Fills a fresh bean from the 14 columns that start at offset.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VodCollectBean entity, int offset) {
        entity.setId(DaoUtils.lng(cursor, offset));
        entity.setVsetid(DaoUtils.str(cursor, offset + 1));
        entity.setTitle(DaoUtils.str(cursor, offset + 2));
        entity.setImg(DaoUtils.str(cursor, offset + 3));
        entity.setPid(DaoUtils.str(cursor, offset + 4));
        entity.setFieid(DaoUtils.str(cursor, offset + 5));
        // Column offset + 6 matches Category's ordinal 6; with offset 0, that is the seventh
        // column.
        entity.setCategory(cursor.getInt(offset + 6));
        entity.setCid(DaoUtils.str(cursor, offset + 7));
        entity.setListUrl(DaoUtils.str(cursor, offset + 8));
        entity.setHotUrl(DaoUtils.str(cursor, offset + 9));
        entity.setColumnSo(DaoUtils.str(cursor, offset + 10));
        entity.setVsetPageid(DaoUtils.str(cursor, offset + 11));
        entity.setVsetType(DaoUtils.str(cursor, offset + 12));
        entity.setAdid(DaoUtils.str(cursor, offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(VodCollectBean entity, long rowId) {
        // SQLite's row id for the insert is the _id primary key, so it becomes both the entity's
        // id and greenDAO's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VodCollectBean entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VodCollectBean entity) {
        // Needs a non-null entity; returns true once an id is set, for example after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for entities of this table.
        return true;
    }
}
