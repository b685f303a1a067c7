/*
 * A lazily created singleton on the application context that owns "database.db" at version 1. The
 * database holds the single key/value table defined by TableSchema. It fills in the base helper's
 * create, clear and upgrade hooks.
 */
package com.baidu.hao123life.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.hao123life.Application;
import com.bralaren.framework.database.BaseDataBaseHelper;

public class CacheDatabaseHelper extends BaseDataBaseHelper {

	private static final byte[] LOCK = new byte[] {};

	private static CacheDatabaseHelper instance = null;

	protected CacheDatabaseHelper(Context context) {
		super(context);
	}

	public static final CacheDatabaseHelper getInstance() {
		// Locking on LOCK makes simultaneous first calls create only one helper.
		synchronized (LOCK) {
			if (instance == null) {
				instance = new CacheDatabaseHelper(Application.getContext());
			}
			return instance;
		}
	}

	@Override
	protected void clearDataBase(SQLiteDatabase database) {
		// Each listed table is truncated, and t_value is the only one listed. A new table must be
		// added here for clearing to empty it.
		String[] tables = new String[] { TableSchema.StoreValue.TABLE_NAME };
		for (String table : tables) {
			truncate(database, table);
		}
	}

	@Override
	protected void createDataBase(SQLiteDatabase database) {
		database.execSQL(TableSchema.createTableSql());
	}

	@Override
	protected String getDataBaseName() {
		return "database.db";
	}

	@Override
	protected int getDataBaseVersion() {
		// updateDataBase is empty, so raising this version runs no migration.
		return 1;
	}

	@Override
	protected void updateDataBase(SQLiteDatabase database, int oldVersion,
			int newVersion) {

	}

}
