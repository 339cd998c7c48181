/*
 * Holds the first SQLiteOpenHelper passed to initializeInstance; every later call is ignored, even
 * one with a different helper.
 */
package cn.ixtato.data.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * 持有全局的数据库 helper,应用启动时设置一次。
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final SQLiteOpenHelper mDatabaseHelper;

    private DatabaseManager(SQLiteOpenHelper helper) {
        mDatabaseHelper = helper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager(helper);
        }
    }
}
