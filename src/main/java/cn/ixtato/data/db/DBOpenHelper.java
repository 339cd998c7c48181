/*
 * Supplies one app-wide SQLiteOpenHelper for persistence.db at version 1. Its create and upgrade
 * hooks do nothing, so opening the file creates no tables, and raising DB_VERSION alone changes no
 * schema.
 */
package cn.ixtato.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 持久化数据库 "persistence.db" 的 helper,全局一个。历史、收藏、预约和下载存在 greenDAO 的 "myDb" 中,
 * 这个库没有自己的表。
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "persistence.db";
    private static final int DB_VERSION = 1;

    private static DBOpenHelper instance;

    private DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds on to an Activity.
            instance = new DBOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
