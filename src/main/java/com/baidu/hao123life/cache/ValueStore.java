package com.baidu.hao123life.cache;

import android.content.ContentValues;
import android.database.Cursor;

public class ValueStore {

	private final static byte[] lock = new byte[] {};
	private static ValueStore instance = null;

	private ValueStore() {
	}

	/**
	 * Lazily creates the single instance under the lock, so every caller gets the same object even
	 * when called from several threads.
	 */
	public final static ValueStore getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new ValueStore();
			}
			return instance;
		}
	}

	/**
	 * 获取存储值
	 */
	public String getValue(String key) {
		String value = null;
		Cursor cursor = null;
		try {
			String SQL = "key=?";
			cursor = CacheDatabaseHelper.getInstance().query(
					TableSchema.StoreValue.TABLE_NAME, null, SQL,
					new String[] { key }, null, null, null);
			// A missing key leaves value as null, so callers cannot tell an absent key from a
			// failed query.
			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
				value = cursor.getString(cursor
						.getColumnIndex(TableSchema.StoreValue.VALUE));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed query is only logged, and the method returns whatever was read, normally
			// null.
			return value;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return value;

	}

	/**
	 * 存储值
	 */
	public boolean putValue(String key, String newValue) {
		// Inserts when the key reads as null and updates otherwise. A key stored with a null value
		// also reads as null: its insert fails and the update writes it. Returns true only if a
		// row was written.
		String oldValue = getValue(key);
		if (oldValue == null) {
			ContentValues insertValues = new ContentValues();
			insertValues.put(TableSchema.StoreValue.KEY, key);
			insertValues.put(TableSchema.StoreValue.VALUE, newValue);
			if (CacheDatabaseHelper
					.getInstance()
					.insert(TableSchema.StoreValue.TABLE_NAME, null,
							insertValues) > 0) {
				return true;
			}
		}
		String SQL = TableSchema.StoreValue.KEY + "=?";
		ContentValues updateValues = new ContentValues();
		updateValues.put(TableSchema.StoreValue.VALUE, newValue);
		if (CacheDatabaseHelper.getInstance().update(
				TableSchema.StoreValue.TABLE_NAME, updateValues, SQL,
				new String[] { key }) > 0) {
			return true;
		}
		return false;
	}

}
