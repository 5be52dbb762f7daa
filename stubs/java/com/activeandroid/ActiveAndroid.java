// Stand-in for ActiveAndroid's ActiveAndroid entry class, written for this project.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the current database. Opened databases stay open (one per file) and are reused when a
 * name comes back, so dispose() never closes a database that another thread is still using;
 * callers arriving between dispose() and initialize() wait for the next database.
 */
public final class ActiveAndroid {
    private static final Map<String, SQLiteDatabase> OPEN = new HashMap<>();
    private static final Map<SQLiteDatabase, Set<Class<?>>> TABLES_DONE = new ConcurrentHashMap<>();
    private static final ThreadLocal<SQLiteDatabase> TX = new ThreadLocal<>();
    private static SQLiteDatabase current;

    private ActiveAndroid() {
    }

    /** Opens (or creates) the named database and creates or extends the models' tables. */
    public static synchronized void initialize(Configuration conf) {
        File file = conf.context.getDatabasePath(conf.databaseName);
        SQLiteDatabase db = OPEN.get(file.getPath());
        if (db == null || !db.isOpen() || !file.exists()) {
            db = new SQLiteOpenHelper(conf.context, conf.databaseName, null, conf.databaseVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            OPEN.put(file.getPath(), db);
        }
        for (Class<?> c : conf.modelClasses) {
            ensureTable(db, c);
        }
        current = db;
        ActiveAndroid.class.notifyAll();
    }

    /** Forgets the current database; the next initialize() names another one. */
    public static synchronized void dispose() {
        current = null;
    }

    /**
     * The database of this thread's open transaction, else the current one (waiting up to 10 s
     * for a switch in progress); the tables of the given models are created on first use.
     */
    public static SQLiteDatabase getDatabase(Class<?>... models) {
        SQLiteDatabase db = TX.get();
        if (db == null) {
            synchronized (ActiveAndroid.class) {
                long end = System.currentTimeMillis() + 10000;
                try {
                    while (current == null && System.currentTimeMillis() < end) {
                        ActiveAndroid.class.wait(Math.max(1, end - System.currentTimeMillis()));
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (current == null) {
                    throw new IllegalStateException("ActiveAndroid is not initialized");
                }
                db = current;
            }
        }
        for (Class<?> m : models) {
            ensureTable(db, m);
        }
        return db;
    }

    public static void beginTransaction() {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        TX.set(db);
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        SQLiteDatabase db = getDatabase();
        db.endTransaction();
        if (!db.inTransaction()) {
            TX.remove();
        }
    }

    /**
     * Creates the model's table with its id column and adds every missing column, so classes
     * sharing a table get the union of their columns. Holds no lock: each step is idempotent.
     */
    private static void ensureTable(SQLiteDatabase db, Class<?> model) {
        Set<Class<?>> done = TABLES_DONE.computeIfAbsent(db, k -> ConcurrentHashMap.newKeySet());
        if (done.contains(model)) {
            return;
        }
        TableInfo t = TableInfo.of(model);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + q(t.name) + " (" + q(t.idName)
                + " INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> have = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + q(t.name) + ")", null)) {
            while (c.moveToNext()) {
                have.add(c.getString(1));
            }
        }
        for (Map.Entry<String, java.lang.reflect.Field> e : t.columns.entrySet()) {
            if (!have.contains(e.getKey())) {
                try {
                    db.execSQL("ALTER TABLE " + q(t.name) + " ADD COLUMN " + q(e.getKey()) + " "
                            + TableInfo.sqlType(e.getValue().getType()));
                } catch (SQLiteException ex) {
                    if (!String.valueOf(ex.getMessage()).contains("duplicate column")) {
                        throw ex;
                    }
                }
            }
        }
        for (String col : t.indexed) {
            db.execSQL("CREATE INDEX IF NOT EXISTS " + q("index_" + t.name + "_" + col) + " ON "
                    + q(t.name) + " (" + q(col) + ")");
        }
        done.add(model);
    }

    static String q(String identifier) {
        return "\"" + identifier + "\"";
    }
}
