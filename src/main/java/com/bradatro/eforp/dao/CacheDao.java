/*
 * Gives generic access to one table of the SQLHelper cache database. Subclasses fix the table name
 * in the constructor and add typed inserts, while listing, updating and clearing work the same for
 * every table. Rows come back as maps from column name to string value.
 */
package com.bradatro.eforp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bradatro.eforp.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the rows of one SQLHelper table. The where clauses and their arguments are
 * passed to SQLite unchanged.
 */
public class CacheDao {

	private final SQLHelper helper;
	private final String table;

	protected CacheDao(Context context, String table) {
		// Each instance opens the shared database file named by SQLHelper through its own helper.
		this.helper = new SQLHelper(context);
		this.table = table;
	}

	protected void insert(ContentValues values) {
		helper.getWritableDatabase().insert(table, null, values);
	}

	/* 清空表 */
	public void clearFeedTable() {
		helper.getWritableDatabase().delete(table, null, null);
	}

	/**
	 * Every matching row as a map from column name to value.
	 */
	public List<Map<String, String>> listCache(String where, String[] args) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Null columns select every column including _id, and a null where returns every row.
		Cursor cursor = helper.getReadableDatabase().query(table, null, where, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(row);
			}
		} finally {
			// The finally block closes the cursor even if reading a row throws.
			cursor.close();
		}
		return list;
	}

	public int updateCache(ContentValues values, String where, String[] args) {
		// Returns the number of rows changed; 0 means nothing matched.
		return helper.getWritableDatabase().update(table, values, where, args);
	}
}
