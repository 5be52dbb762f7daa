// Stand-in for ActiveAndroid's From query part, written for this project.
package com.activeandroid.query;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.TableInfo;

import java.util.List;

/** The FROM part shared by Select and Delete; ? arguments are bound, not pasted. */
public class From {
    private final Class<?> type;
    private final boolean delete;
    private String where;
    private Object[] args = new Object[0];
    private String orderBy;

    From(Class<?> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        this.where = clause;
        this.args = args;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** Select: all matching rows as new model objects (a mutable list). Delete: null. */
    @SuppressWarnings("unchecked")
    public <T> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        String sql = " FROM \"" + TableInfo.of(type).name + "\"" + (where == null ? "" : " WHERE " + where);
        if (delete) {
            TableInfo.exec(db, "DELETE" + sql, args);
            return null;
        }
        sql = "SELECT *" + sql + (orderBy == null ? "" : " ORDER BY " + orderBy);
        return (List<T>) TableInfo.load(type, TableInfo.query(db, sql, args));
    }

    /** The first row, or null. */
    public <T> T executeSingle() {
        List<T> list = execute();
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
