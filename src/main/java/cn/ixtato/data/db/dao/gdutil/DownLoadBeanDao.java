/*
 * Maps DownLoadBean to the DOWN_LOAD_BEAN table for greenDAO. Each Property's ordinal fixes three
 * positions at once: the column order in the DDL that DaoUtils builds, the statement parameter
 * (ordinal + 1) in bindValues, and the cursor column (offset + ordinal) in readEntity. All three
 * must move together when a column is added or reordered. The list of ts urls is joined with
 * newlines into one TEXT column and split back on read. After insert, the generated row id becomes
 * the entity's downId.
 */
package cn.ixtato.data.db.dao.gdutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * DAO for table "DOWN_LOAD_BEAN". The ts list is stored as one text, one url a line.
 */
public class DownLoadBeanDao extends AbstractDao<DownLoadBean, Long> {

    public static final String TABLENAME = "DOWN_LOAD_BEAN";

    /**
     * Each Property gives ordinal, Java type, property name, primary-key flag and column name; the
     * Java type also decides the column's SQL type and nullability in DaoUtils.createTable.
     */
    public static class Properties {
        public final static Property DownId = new Property(0, Long.class, "downId", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
        public final static Property VsetId = new Property(4, String.class, "vsetId", false, "VSET_ID");
        public final static Property VsetName = new Property(5, String.class, "vsetName", false, "VSET_NAME");
        public final static Property VsetImg = new Property(6, String.class, "vsetImg", false, "VSET_IMG");
        public final static Property VsetDesc = new Property(7, String.class, "vsetDesc", false, "VSET_DESC");
        /**
         * int here makes VSET_NUM INTEGER NOT NULL, unlike DOWN_TS_COUNT, which is Integer and may
         * be NULL.
         */
        public final static Property VsetNum = new Property(8, int.class, "vsetNum", false, "VSET_NUM");
        public final static Property Rate = new Property(9, int.class, "rate", false, "RATE");
        public final static Property Length = new Property(10, String.class, "length", false, "LENGTH");
        public final static Property DownUrl = new Property(11, String.class, "downUrl", false, "DOWN_URL");
        public final static Property DownSaveUrl = new Property(12, String.class, "downSaveUrl", false, "DOWN_SAVE_URL");
        public final static Property DownState = new Property(13, int.class, "downState", false, "DOWN_STATE");
        public final static Property DownTsCount = new Property(14, Integer.class, "downTsCount", false, "DOWN_TS_COUNT");
        public final static Property DownTsList = new Property(15, String.class, "downTsList", false, "DOWN_TS_LIST");
        public final static Property CurrentSize = new Property(16, int.class, "currentSize", false, "CURRENT_SIZE");
        public final static Property AvgTsSize = new Property(17, long.class, "avgTsSize", false, "AVG_TS_SIZE");
        public final static Property TotalSize = new Property(18, Long.class, "totalSize", false, "TOTAL_SIZE");
        /**
         * Stored as an INTEGER NOT NULL column holding 1 or 0.
         */
        public final static Property IsCodeRate = new Property(19, boolean.class, "isCodeRate", false, "IS_CODE_RATE");
    }

    public DownLoadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadBean entity) {
        // Clearing first means any value DaoUtils.bind skips, such as a null, is sent as NULL
        // rather than as a value left over from the previous entity.
        stmt.clearBindings();
        // A null downId stays NULL, so SQLite assigns the next AUTOINCREMENT id.
        DaoUtils.bind(stmt, 1, entity.getDownId());
        DaoUtils.bind(stmt, 2, entity.getPid());
        DaoUtils.bind(stmt, 3, entity.getName());
        DaoUtils.bind(stmt, 4, entity.getImgUrl());
        DaoUtils.bind(stmt, 5, entity.getVsetId());
        DaoUtils.bind(stmt, 6, entity.getVsetName());
        DaoUtils.bind(stmt, 7, entity.getVsetImg());
        DaoUtils.bind(stmt, 8, entity.getVsetDesc());
        DaoUtils.bind(stmt, 9, entity.getVsetNum());
        DaoUtils.bind(stmt, 10, entity.getRate());
        DaoUtils.bind(stmt, 11, entity.getLength());
        DaoUtils.bind(stmt, 12, entity.getDownUrl());
        DaoUtils.bind(stmt, 13, entity.getDownSaveUrl());
        DaoUtils.bind(stmt, 14, entity.getDownState());
        DaoUtils.bind(stmt, 15, entity.getDownTsCount());
        // ["a.ts", "b.ts"] is stored as "a.ts\nb.ts"; a null list stays NULL.
        DaoUtils.bind(stmt, 16, entity.getDownTsList() == null ? null : TextUtils.join("\n", entity.getDownTsList()));
        DaoUtils.bind(stmt, 17, entity.getCurrentSize());
        DaoUtils.bind(stmt, 18, entity.getAvgTsSize());
        DaoUtils.bind(stmt, 19, entity.getTotalSize());
        DaoUtils.bind(stmt, 20, entity.getIsCodeRate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadBean entity) {
        // Wraps the platform statement so that both binding paths share the code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the row's offset; a NULL there gives null.
        return DaoUtils.lng(cursor, offset);
    }

    @Override
    public DownLoadBean readEntity(Cursor cursor, int offset) {
        DownLoadBean entity = new DownLoadBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownLoadBean entity, int offset) {
        entity.setDownId(DaoUtils.lng(cursor, offset));
        entity.setPid(DaoUtils.str(cursor, offset + 1));
        entity.setName(DaoUtils.str(cursor, offset + 2));
        entity.setImgUrl(DaoUtils.str(cursor, offset + 3));
        entity.setVsetId(DaoUtils.str(cursor, offset + 4));
        entity.setVsetName(DaoUtils.str(cursor, offset + 5));
        entity.setVsetImg(DaoUtils.str(cursor, offset + 6));
        entity.setVsetDesc(DaoUtils.str(cursor, offset + 7));
        // Primitive columns are NOT NULL, so they are read directly without a null check.
        entity.setVsetNum(cursor.getInt(offset + 8));
        entity.setRate(cursor.getInt(offset + 9));
        entity.setLength(DaoUtils.str(cursor, offset + 10));
        entity.setDownUrl(DaoUtils.str(cursor, offset + 11));
        entity.setDownSaveUrl(DaoUtils.str(cursor, offset + 12));
        entity.setDownState(cursor.getInt(offset + 13));
        // This is a nullable Integer column, so NULL is kept as null rather than read as 0.
        entity.setDownTsCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        String tsList = DaoUtils.str(cursor, offset + 15);
        // Null text gives a null list and "" gives an empty list; anything else is split on
        // newlines, so "a.ts\nb.ts" returns two entries. Trailing empty entries are dropped by
        // split, and a url containing a newline comes back as two entries.
        entity.setDownTsList(tsList == null ? null : tsList.isEmpty() ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(tsList.split("\n"))));
        entity.setCurrentSize(cursor.getInt(offset + 16));
        entity.setAvgTsSize(cursor.getLong(offset + 17));
        entity.setTotalSize(DaoUtils.lng(cursor, offset + 18));
        // Any non-zero value reads as true.
        entity.setIsCodeRate(cursor.getInt(offset + 19) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownLoadBean entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity so later updates and deletes
        // find its row.
        entity.setDownId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadBean entity) {
        return entity != null ? entity.getDownId() : null;
    }

    @Override
    public boolean hasKey(DownLoadBean entity) {
        // A null downId marks an entity that has not been stored yet.
        return entity.getDownId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() to write a loaded entity back by its key.
        return true;
    }
}
