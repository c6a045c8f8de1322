/*
 * Declares the operations of a key-value store backed by SQLite. It covers per-key insert,
 * insert-or-update, update, delete, lookup and existence checks, searches by prefix or contained
 * text returning string maps, raw SQL with bound arguments, clearing the table, exposing the
 * database, and a debug switch.
 */
package com.base.basemodule.database.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * @Desc: KV数据库的核心接口
 */
public interface KVManger {

    /**
     * kv数据库的crud
     */
    public long insert(String key, String value);

    public long insertOrUpdate(String key, String value);

    public int delete(String key);

    public int update(String key, String value);

    public String get(String key);

    public boolean keyExists(String key);

    public Map<String, String> getByPrefix(String prefix);

    public Map<String, String> getByContains(String key);

    public void execNonQuery(final String sql, final String[] selectionArgs);

    public Cursor execQuery(final String sql, final String[] selectionArgs);

    public void clearTable();

    public SQLiteDatabase getDatabase();

    public void setDebug(boolean debug);
}
