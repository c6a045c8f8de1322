package com.base.basemodule.utils;

import android.content.Context;

import com.base.basemodule.database.core.KVManger;
import com.base.basemodule.database.core.SQLiteKVManger;
import com.google.gson.Gson;

/**
 * 数据缓存管理: strings, booleans and Gson-serialised objects kept in the KV database. getInstance()
 * answers the manager last set up with init().
 */
public class DataCacheManager {
    private static volatile DataCacheManager instance;
    private final Gson gson = new Gson();
    private KVManger kvManger;

    public static DataCacheManager getInstance() {
        return instance;
    }

    public void init(Context context, String databaseName) {
        kvManger = new SQLiteKVManger(context, databaseName);
        instance = this;
    }

    /**
     * A null value removes the key.
     */
    public void insertString(String key, String value) {
        if (value == null) {
            kvManger.delete(key);
        } else {
            kvManger.insertOrUpdate(key, value);
        }
    }

    public String getString(String key) {
        return kvManger.get(key);
    }

    public void insertBoolean(String key, boolean value) {
        insertString(key, String.valueOf(value));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public void insertObject(String key, Object object) {
        insertString(key, object == null ? null : gson.toJson(object));
    }

    /**
     * Stored under the class's full name.
     */
    public void insertObject(Object object) {
        insertObject(object.getClass().getName(), object);
    }

    /**
     * Reads what insertObject stored under the class's full name or, as cached responses are
     * keyed, its simple name; null when neither is stored.
     */
    public <T> T getObject(Class<T> clazz) {
        String json = getString(clazz.getName());
        if (json == null) json = getString(clazz.getSimpleName());
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public void deleteValue(String key) {
        kvManger.delete(key);
    }

    public void closeDB() {
        kvManger.getDatabase().close();
    }
}
