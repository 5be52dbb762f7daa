/*
 * Bundles a database handle with a lifecycle event type; oldVersion and newVersion are set only by
 * the four-argument constructor and stay 0 otherwise.
 */
package net.weldetra.util.database;

import android.database.sqlite.SQLiteDatabase;

public class DataBaseEvent {
	public SQLiteDatabase db;
	public DBEventType type;
	public int oldVersion;
	public int newVersion;

	public DataBaseEvent(SQLiteDatabase db, DBEventType type) {
		this.db = db;
		this.type = type;
	}

	public DataBaseEvent(SQLiteDatabase db, int oldVersion, int newVersion,
                         DBEventType type) {
		this.db = db;
		this.oldVersion = oldVersion;
		this.newVersion = newVersion;
		this.type = type;
	}
}
