/*
 * Closes a database cursor, ignoring a null cursor and swallowing anything close throws.
 */
package com.base.basemodule.database.utils;

import android.database.Cursor;

public class CursorUtils {
    /**
     * 关闭 数据库 游标
     *
     * @param cursor
     */
    public static void closeCursorQuietly(Cursor cursor) {
        // Callers may pass null without a guard of their own.
        if (cursor != null)
            try {
                cursor.close();
            } catch (Throwable tr) {
            }
    }
}
