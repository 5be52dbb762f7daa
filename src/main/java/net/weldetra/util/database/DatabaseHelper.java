/*
 * Opens SQLite databases for the app: the helper itself stands for version 1 of the database named
 * at construction. It creates a user table when that file is first made and refuses any downgrade.
 * changeDB switches to another name, after which getDB opens that name through a fresh helper and
 * caches its handle; getDatabaseName reports the switched name.
 */
package net.weldetra.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    @SuppressWarnings("unused")
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private Context mContext;
    private String mName;
    private int mNewVersion;
    private SQLiteDatabase mDatabase;
    private boolean mIsInitializing;
    private boolean mEnableWriteAheadLogging;

    public DatabaseHelper(Context context, String name) {
        // Version 1 with no cursor factory and no error handler; a file already at a higher
        // version triggers onDowngrade.
        super(context, name, null, 1, null);
        mContext = context;
    }

    /**
     * Clearing the cached handle makes the next getDB open the new name.
     */
    public void changeDB(String name) {
        mDatabase = null;
        mName = name;
    }

    public void changeDB(String name, int version) {
        mDatabase = null;
        mName = name;
        mNewVersion = version;
    }

    public SQLiteDatabase getDB() {
        // SQLiteOpenHelper opens only the name given to its constructor: after changeDB the new
        // name is opened by a helper of its own, and its handle kept until the next changeDB.
        if (mName != null && mDatabase == null) {
            mDatabase = new DatabaseHelper(mContext, mName).getWritableDatabase();
        }
        return mName == null ? getWritableDatabase() : mDatabase;
    }

    /**
     * Returns the name set by changeDB, and null before any such call, not the name given to the
     * constructor.
     */
    @Override
    public String getDatabaseName() {
        return mName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table if not exists user(" +
                "id varchar primary key," +
                "userName varchar(50)," +
                "name varchar(50)," +
                "companyId varchar(50)," +
                "loginTime varchar(30)" +
                ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
    }

    /**
     * Throws, so opening a file whose stored version is above the one requested fails.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
    }
}
