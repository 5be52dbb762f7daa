// Stand-in for ActiveAndroid's SQLiteUtils, written for this project.
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.TableInfo;

import java.util.List;

/** Raw SQL on the current database; ? arguments are bound. */
public final class SQLiteUtils {
    private SQLiteUtils() {
    }

    /** Rows of any SELECT read into new objects of type (columns matched by name). */
    public static <T> List<T> rawQuery(Class<T> type, String sql, String[] selectionArgs) {
        return TableInfo.load(type, TableInfo.query(ActiveAndroid.getDatabase(type), sql, selectionArgs));
    }

    /** First column of the first row; 0 when there is no row or the value is NULL. */
    public static int intQuery(String sql, String[] selectionArgs) {
        try (Cursor c = TableInfo.query(ActiveAndroid.getDatabase(), sql, selectionArgs)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public static void execSql(String sql) {
        ActiveAndroid.getDatabase().execSQL(sql);
    }

    public static void execSql(String sql, Object[] bindArgs) {
        TableInfo.exec(ActiveAndroid.getDatabase(), sql, bindArgs);
    }
}
