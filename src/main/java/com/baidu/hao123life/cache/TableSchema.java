/*
 * Builds the CREATE TABLE statement for t_value, with a unique, non-null text key and a text
 * value. CacheDatabaseHelper runs it, and ValueStore queries by these column names.
 */
package com.baidu.hao123life.cache;

public class TableSchema {

	static String createTableSql() {
		StringBuffer sql = new StringBuffer();
		// IF NOT EXISTS makes a repeat run do nothing once the table exists. UNIQUE rejects a
		// second insert with the same key, which is why ValueStore falls back to an update.
		sql.append("CREATE TABLE IF NOT EXISTS ").append(TableSchema.StoreValue.TABLE_NAME)
				.append(" ( ").append(TableSchema.StoreValue.KEY)
				.append(" TEXT UNIQUE NOT NULL,")
				.append(TableSchema.StoreValue.VALUE).append(" TEXT")
				.append(")");
		return sql.toString();
	}

	public static class StoreValue {
		public static final String TABLE_NAME = "t_value";
		public static final String KEY = "key";
		public static final String VALUE = "value";
	};

}
