/*
 * Stores channel items in the channel table through CacheDao. The keys put in addCache are the
 * column names that SQLHelper creates for that table.
 */
package com.bradatro.eforp.dao;

import android.content.ContentValues;
import android.content.Context;

import com.bradatro.eforp.db.SQLHelper;
import com.bradatro.eforp.models.ChannelItem;

/**
 * The channel table.
 */
public class ChannelDao extends CacheDao {

	public ChannelDao(Context context) {
		super(context, SQLHelper.TABLE_CHANNEL);
	}

	public void addCache(ChannelItem item) {
		ContentValues values = new ContentValues();
		values.put("ID", item.getID());
		values.put("Name", item.getName());
		values.put("ParentId", item.getParentID());
		values.put("OrderId", item.getOrderID());
		values.put("Selected", item.getSelected());
		insert(values);
	}
}
