/*
 * Gives CacheDao's generic list, update and clear calls the knowledge table; it adds no insert of
 * its own.
 */
package com.bradatro.eforp.dao;

import android.content.Context;

import com.bradatro.eforp.db.SQLHelper;

/**
 * The knowledge document table.
 */
public class KnowlegeDao extends CacheDao {

	public KnowlegeDao(Context context) {
		super(context, SQLHelper.TABLE_KNOWLEGE);
	}
}
