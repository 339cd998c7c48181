/*
 * Maps ReservationBean objects to rows of the RESERVATION_BEAN SQLite table for greenDAO, which
 * calls these overrides when it inserts, updates, loads and deletes. The ordinals in Properties
 * tie the two directions together: bindValues writes field n to statement parameter n+1, and
 * readEntity reads field n from cursor column offset+n. The id is the primary key in the _id
 * column. After an insert, greenDAO hands back the new SQLite row id and updateKeyAfterInsert
 * stores it in the entity. Reordering or adding a property means changing Properties, bindValues
 * and readEntity together.
 */
package cn.ixtato.data.db.dao.gdutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.ixtato.data.db.dao.gdbean.ReservationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RESERVATION_BEAN".
 */
public class ReservationBeanDao extends AbstractDao<ReservationBean, Long> {

    public static final String TABLENAME = "RESERVATION_BEAN";

    /**
     * Column metadata for queries. Each ordinal must match the bind and read positions below; for
     * example, ShowDate is ordinal 5, bound at parameter 6 and read at offset + 5.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Channel = new Property(1, String.class, "channel", false, "CHANNEL");
        public final static Property EpgSubscribeId = new Property(2, Long.class, "epgSubscribeId", false, "EPG_SUBSCRIBE_ID");
        public final static Property EpgSubscribeDate = new Property(3, Long.class, "epgSubscribeDate", false, "EPG_SUBSCRIBE_DATE");
        public final static Property ShowTime = new Property(4, String.class, "showTime", false, "SHOW_TIME");
        public final static Property ShowDate = new Property(5, String.class, "showDate", false, "SHOW_DATE");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property ShowChannel = new Property(7, String.class, "showChannel", false, "SHOW_CHANNEL");
        public final static Property P2p_url = new Property(8, String.class, "p2p_url", false, "P2P_URL");
        public final static Property ShareUrl = new Property(9, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        public final static Property InteractType = new Property(11, String.class, "interactType", false, "INTERACT_TYPE");
        public final static Property EndTime = new Property(12, Long.class, "endTime", false, "END_TIME");
        public final static Property StartTime = new Property(13, Long.class, "startTime", false, "START_TIME");
    }

    public ReservationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReservationBean entity) {
        // greenDAO reuses one compiled statement across entities, so values bound for the previous
        // entity are cleared first.
        stmt.clearBindings();
        // SQLite parameters are 1-based, so each one is one above its property's ordinal.
        DaoUtils.bind(stmt, 1, entity.getId());
        DaoUtils.bind(stmt, 2, entity.getChannel());
        DaoUtils.bind(stmt, 3, entity.getEpgSubscribeId());
        DaoUtils.bind(stmt, 4, entity.getEpgSubscribeDate());
        DaoUtils.bind(stmt, 5, entity.getShowTime());
        DaoUtils.bind(stmt, 6, entity.getShowDate());
        DaoUtils.bind(stmt, 7, entity.getTitle());
        DaoUtils.bind(stmt, 8, entity.getShowChannel());
        DaoUtils.bind(stmt, 9, entity.getP2p_url());
        DaoUtils.bind(stmt, 10, entity.getShareUrl());
        DaoUtils.bind(stmt, 11, entity.getUrl());
        DaoUtils.bind(stmt, 12, entity.getInteractType());
        DaoUtils.bind(stmt, 13, entity.getEndTime());
        DaoUtils.bind(stmt, 14, entity.getStartTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReservationBean entity) {
        // Wraps the Android statement so both overloads share the single binding order above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the row, the same column
        // readEntity uses for the id.
        return DaoUtils.lng(cursor, offset);
    }

    @Override
    public ReservationBean readEntity(Cursor cursor, int offset) {
        ReservationBean entity = new ReservationBean();
        // Offset is where this entity's 14 columns start in the cursor row. It is 0 for a plain
        // load and larger when other columns come before them.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReservationBean entity, int offset) {
        entity.setId(DaoUtils.lng(cursor, offset));
        entity.setChannel(DaoUtils.str(cursor, offset + 1));
        entity.setEpgSubscribeId(DaoUtils.lng(cursor, offset + 2));
        entity.setEpgSubscribeDate(DaoUtils.lng(cursor, offset + 3));
        entity.setShowTime(DaoUtils.str(cursor, offset + 4));
        entity.setShowDate(DaoUtils.str(cursor, offset + 5));
        entity.setTitle(DaoUtils.str(cursor, offset + 6));
        entity.setShowChannel(DaoUtils.str(cursor, offset + 7));
        entity.setP2p_url(DaoUtils.str(cursor, offset + 8));
        entity.setShareUrl(DaoUtils.str(cursor, offset + 9));
        entity.setUrl(DaoUtils.str(cursor, offset + 10));
        entity.setInteractType(DaoUtils.str(cursor, offset + 11));
        entity.setEndTime(DaoUtils.lng(cursor, offset + 12));
        entity.setStartTime(DaoUtils.lng(cursor, offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReservationBean entity, long rowId) {
        // The row id SQLite returns for the insert becomes the id, since _id is the primary key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReservationBean entity) {
        // Returns null for a null entity or for one whose id was never set.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ReservationBean entity) {
        // Unlike getKey, this needs a non-null entity; a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write changes to a loaded entity back with an update.
        return true;
    }
}
