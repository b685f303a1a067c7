/*
 * Wraps an SQLiteOpenHelper whose create and upgrade hooks forward to the subclass's abstract
 * methods, and gives insert, query and update on the opened database. getDataBaseName and
 * getDataBaseVersion are called from this constructor, before the subclass's own fields are set,
 * so they must not depend on those fields.
 */
package com.bralaren.framework.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database whose name, version and tables the subclass gives.
 */
public abstract class BaseDataBaseHelper {
	private final SQLiteOpenHelper mHelper;

	protected BaseDataBaseHelper(Context context) {
		// No database is opened here; the first getWritableDatabase or getReadableDatabase call
		// opens it, and that is when onCreate or onUpgrade runs.
		mHelper = new SQLiteOpenHelper(context, getDataBaseName(), null, getDataBaseVersion()) {
			@Override
			public void onCreate(SQLiteDatabase database) {
				createDataBase(database);
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
				// Runs when the stored version is lower than getDataBaseVersion.
				updateDataBase(database, oldVersion, newVersion);
			}
		};
	}

	protected abstract String getDataBaseName();

	protected abstract int getDataBaseVersion();

	protected abstract void createDataBase(SQLiteDatabase database);

	protected abstract void updateDataBase(SQLiteDatabase database, int oldVersion, int newVersion);

	protected abstract void clearDataBase(SQLiteDatabase database);

	/**
	 * 清空表
	 */
	protected void truncate(SQLiteDatabase database, String table) {
		// A null where clause deletes every row, and the table itself stays.
		database.delete(table, null, null);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		// Returns the new row id, or -1 when the insert fails.
		return mHelper.getWritableDatabase().insert(table, nullColumnHack, values);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		// The caller owns the returned Cursor and must close it.
		return mHelper.getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		// Returns the number of rows changed.
		return mHelper.getWritableDatabase().update(table, values, whereClause, whereArgs);
	}
}
