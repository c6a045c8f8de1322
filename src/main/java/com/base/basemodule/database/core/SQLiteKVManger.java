/*
 * Keeps string pairs in one table whose key is the primary key, opened through SQLiteOpenHelper as
 * schema version 1, and sends every read and write through getDatabase. Writes pass through
 * values, which rejects null keys or values and logs when debug is on; prefix and substring
 * lookups escape the search text before running a LIKE query.
 */
package com.base.basemodule.database.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.basemodule.database.exception.KVStoreKeyNullException;
import com.base.basemodule.database.exception.KVStoreValueNullException;
import com.base.basemodule.database.utils.CursorUtils;
import com.base.basetoolutilsmodule.logutils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * KVManger over one SQLite table of key/value text pairs.
 */
public class SQLiteKVManger extends SQLiteOpenHelper implements KVManger {
    private static final String TABLE = "kv";
    private static final String KEY_WHERE = "key=?";
    private boolean debug;

    public SQLiteKVManger(Context context, String name) {
        // No cursor factory; onUpgrade only runs if this version number is raised.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (key TEXT PRIMARY KEY NOT NULL, value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ContentValues values(String key, String value) {
        if (key == null) throw new KVStoreKeyNullException();
        if (value == null) throw new KVStoreValueNullException();
        if (debug) LogUtil.d("KVManger", key + " = " + value);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        return values;
    }

    @Override
    public long insert(String key, String value) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the row is refused, for example
        // when the key already exists.
        return getDatabase().insert(TABLE, null, values(key, value));
    }

    @Override
    public long insertOrUpdate(String key, String value) {
        // CONFLICT_REPLACE deletes an existing row with the same key and inserts the new one.
        return getDatabase().insertWithOnConflict(TABLE, null, values(key, value), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public int delete(String key) {
        if (key == null) throw new KVStoreKeyNullException();
        return getDatabase().delete(TABLE, KEY_WHERE, new String[]{key});
    }

    @Override
    public int update(String key, String value) {
        return getDatabase().update(TABLE, values(key, value), KEY_WHERE, new String[]{key});
    }

    @Override
    public String get(String key) {
        if (key == null) throw new KVStoreKeyNullException();
        Cursor cursor = execQuery("SELECT value FROM " + TABLE + " WHERE " + KEY_WHERE, new String[]{key});
        try {
            // The value column is NOT NULL, so null here means the key is absent, which keyExists
            // relies on.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            CursorUtils.closeCursorQuietly(cursor);
        }
    }

    @Override
    public boolean keyExists(String key) {
        return get(key) != null;
    }

    @Override
    public Map<String, String> getByPrefix(String prefix) {
        return getLike(escape(prefix) + "%");
    }

    @Override
    public Map<String, String> getByContains(String key) {
        return getLike("%" + escape(key) + "%");
    }

    private static String escape(String s) {
        if (s == null) throw new KVStoreKeyNullException();
        // Backslashes are doubled first so the escapes added for % and _ are not escaped again;
        // a_b% becomes a\_b\% and then matches only literally.
        return s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    private Map<String, String> getLike(String pattern) {
        Map<String, String> map = new HashMap<>();
        // ESCAPE names the backslash that escape adds; results go into a HashMap, so they come
        // back in no particular order.
        Cursor cursor = execQuery("SELECT key, value FROM " + TABLE + " WHERE key LIKE ? ESCAPE '\\'", new String[]{pattern});
        try {
            while (cursor.moveToNext()) map.put(cursor.getString(0), cursor.getString(1));
        } finally {
            CursorUtils.closeCursorQuietly(cursor);
        }
        return map;
    }

    @Override
    public void execNonQuery(String sql, String[] selectionArgs) {
        // A null array takes the plain execSQL overload, since the overload with bind arguments
        // rejects null.
        if (selectionArgs == null) getDatabase().execSQL(sql);
        else getDatabase().execSQL(sql, selectionArgs);
    }

    @Override
    public Cursor execQuery(String sql, String[] selectionArgs) {
        if (debug) LogUtil.d("KVManger", sql);
        return getDatabase().rawQuery(sql, selectionArgs);
    }

    @Override
    public void clearTable() {
        getDatabase().delete(TABLE, null, null);
    }

    @Override
    public SQLiteDatabase getDatabase() {
        // The first call opens or creates the database file and runs onCreate; later calls return
        // the same open database.
        return getWritableDatabase();
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
