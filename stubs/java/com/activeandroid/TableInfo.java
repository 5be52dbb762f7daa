// Part of the ActiveAndroid stand-in written for this project: model mapping and SQL helpers.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The table of a model class: its @Table name and id column, and its @Column fields, those of
 * superclasses included (a subclass field with the same column name wins).
 */
public final class TableInfo {
    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<>();

    public final String name;
    final String idName;
    final Map<String, Field> columns = new LinkedHashMap<>();
    final List<String> indexed = new ArrayList<>();

    private TableInfo(Class<?> type) {
        Table table = null;
        Deque<Class<?>> chain = new ArrayDeque<>();
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            chain.addFirst(c);
            if (table == null) {
                table = c.getAnnotation(Table.class);
            }
        }
        // Unlike ActiveAndroid, which takes the class's simple name as table name when @Table is
        // absent, this throws.
        if (table == null) {
            throw new IllegalArgumentException(type + " has no @Table");
        }
        name = table.name();
        idName = table.id();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col != null) {
                    sqlType(f.getType());
                    f.setAccessible(true);
                    columns.put(col.name(), f);
                    if (col.index() && !indexed.contains(col.name())) {
                        indexed.add(col.name());
                    }
                }
            }
        }
    }

    public static TableInfo of(Class<?> type) {
        return CACHE.computeIfAbsent(type, TableInfo::new);
    }

    static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == String.class || t.isEnum()) {
            return "TEXT";
        }
        throw new IllegalArgumentException("Unsupported column type " + t.getName());
    }

    /** Column or argument value as SQLite stores it: booleans 1/0, enums by name. */
    static Object toSql(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v ? 1L : 0L;
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        return v;
    }

    static void bind(SQLiteProgram p, Object[] args) {
        for (int i = 0; args != null && i < args.length; i++) {
            Object v = toSql(args[i]);
            if (v == null) {
                p.bindNull(i + 1);
            } else if (v instanceof Double || v instanceof Float) {
                p.bindDouble(i + 1, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                p.bindLong(i + 1, ((Number) v).longValue());
            } else {
                p.bindString(i + 1, String.valueOf(v));
            }
        }
    }

    /** Runs a query with its ? arguments bound by type (null binds NULL). */
    public static Cursor query(SQLiteDatabase db, String sql, Object[] args) {
        return db.rawQueryWithFactory((d, driver, table, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, table, query);
        }, sql, null, null);
    }

    /** Runs one writing statement with its ? arguments; returns the number of rows changed. */
    public static int exec(SQLiteDatabase db, String sql, Object[] args) {
        try (SQLiteStatement st = db.compileStatement(sql)) {
            bind(st, args);
            return st.executeUpdateDelete();
        }
    }

    /** Reads every row of the cursor into a new instance of type, then closes the cursor. */
    public static <T> List<T> load(Class<T> type, Cursor cursor) {
        TableInfo t = of(type);
        List<T> list = new ArrayList<>();
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                T item = ctor.newInstance();
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equals(t.idName) && item instanceof Model) {
                        ((Model) item).mId = cursor.isNull(i) ? null : cursor.getLong(i);
                    }
                    Field f = t.columns.get(names[i]);
                    if (f != null) {
                        Object v = read(cursor, i, f.getType());
                        if (v != null || !f.getType().isPrimitive()) {
                            f.set(item, v);
                        }
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot load " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    @SuppressWarnings("rawtypes")
    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            return null;
        }
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            // Raw SQL may have stored the text 'true' (e.g. "isRead='true'").
            if (c.getType(i) == Cursor.FIELD_TYPE_STRING) {
                String s = c.getString(i);
                return "1".equals(s) || "true".equalsIgnoreCase(s);
            }
            return c.getLong(i) != 0;
        }
        String s = c.getString(i);
        for (Object e : t.getEnumConstants()) {
            if (((Enum) e).name().equals(s) || e.toString().equals(s)) {
                return e;
            }
        }
        return null;
    }
}
