/*
 * Provides the helpers shared by the entity DAOs. DaoMaster calls createTable and dropTable for
 * each registered DAO class. The DAOs' bindValues methods route every column through bind, and
 * their readEntity methods use str and lng for nullable columns.
 */
package cn.ixtato.data.db.dao.gdutil;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Shared pieces of the entity DAOs: the table DDL is built from each DAO's Properties, values are
 * bound by their Java type and a null value is left unbound (NULL).
 */
final class DaoUtils {

    private DaoUtils() {
    }

    /**
     * Builds the DDL from the DAO's Properties in ordinal order; for LiveChannelBeanDao it gives
     * CREATE TABLE "LIVE_CHANNEL_BEAN" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT,"TITLE" TEXT,...).
     */
    static void createTable(Database db, boolean ifNotExists, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE ");
        sql.append(ifNotExists ? "IF NOT EXISTS " : "").append('"').append(config.tablename).append("\" (");
        for (int i = 0; i < config.properties.length; i++) {
            Property property = config.properties[i];
            sql.append(i == 0 ? "" : ",").append('"').append(property.columnName).append("\" ");
            if (property.primaryKey) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                // Every type other than String, including boolean and long, is stored as INTEGER;
                // primitive types add NOT NULL, while boxed types such as Integer stay nullable.
                sql.append(property.type == String.class ? "TEXT" : "INTEGER");
                sql.append(property.type.isPrimitive() ? " NOT NULL" : "");
            }
        }
        db.execSQL(sql.append(");").toString());
    }

    static void dropTable(Database db, boolean ifExists, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + config.tablename + "\"");
    }

    /**
     * Callers clear bindings first, so a null or a value of another type leaves the parameter
     * NULL; primitive getters arrive boxed and take the Number branch.
     */
    static void bind(DatabaseStatement stmt, int index, Object value) {
        if (value instanceof String) {
            stmt.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            stmt.bindLong(index, (Boolean) value ? 1L : 0L);
        } else if (value instanceof Number) {
            stmt.bindLong(index, ((Number) value).longValue());
        }
    }

    static String str(Cursor cursor, int index) {
        // isNull is checked first so that a NULL column yields null rather than whatever default
        // the cursor might return.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static Long lng(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }
}
