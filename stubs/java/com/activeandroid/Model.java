// Stand-in for ActiveAndroid's Model base class, written for this project.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A row of the table named by the subclass's @Table; its columns are the @Column fields. */
public abstract class Model {
    /** Row id; not named "id" so that Jackson never binds a JSON "id" to it. */
    Long mId;

    public Model() {
    }

    public Long getId() {
        return mId;
    }

    /** Inserts the row when it has no id yet (and takes the new id), else updates it. */
    public void save() {
        TableInfo t = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        try {
            for (Map.Entry<String, Field> e : t.columns.entrySet()) {
                names.add(ActiveAndroid.q(e.getKey()));
                values.add(e.getValue().get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = ActiveAndroid.q(t.name);
        if (mId == null) {
            String marks = String.join(",", java.util.Collections.nCopies(names.size(), "?"));
            String sql = names.isEmpty() ? "INSERT INTO " + table + " DEFAULT VALUES"
                    : "INSERT INTO " + table + " (" + String.join(",", names) + ") VALUES (" + marks + ")";
            try (SQLiteStatement st = db.compileStatement(sql)) {
                TableInfo.bind(st, values.toArray());
                mId = st.executeInsert();
            }
        } else if (!names.isEmpty()) {
            values.add(mId);
            TableInfo.exec(db, "UPDATE " + table + " SET " + String.join("=?,", names) + "=? WHERE "
                    + ActiveAndroid.q(t.idName) + "=?", values.toArray());
        }
    }

    /** Deletes the row; a later save() inserts it again. */
    public void delete() {
        if (mId != null) {
            TableInfo t = TableInfo.of(getClass());
            TableInfo.exec(ActiveAndroid.getDatabase(getClass()), "DELETE FROM " + ActiveAndroid.q(t.name)
                    + " WHERE " + ActiveAndroid.q(t.idName) + "=?", new Object[]{mId});
            mId = null;
        }
    }
}
