/*
 * Keeps the app's channel list in a local table through ChannelDao and turns its rows, which
 * arrive as maps of column name to text, into ChannelItem objects. One shared instance is created
 * by the first getManage call. Reads take top-level rows (ParentId "0") and split them by
 * Selected: "1" for the user's channels, "0" for the rest. The save methods set that flag and a
 * position-based OrderID on each item before handing it to the DAO.
 */
package com.bradatro.eforp.models;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.SQLException;

import com.bradatro.eforp.dao.ChannelDao;
import com.bradatro.eforp.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelManage {

	private ChannelDao channelDao;
	public static ChannelManage channelManage = null;
	private ProgressDialog progressDia;

	/* 判断是否有数据体 */
	private boolean userExist = false;

	private ChannelManage(SQLHelper dbHelper) throws SQLException {

		if (channelDao == null)
			channelDao = new ChannelDao(dbHelper.getContext());
		return;
	}

	/**
	 * dbHelper is used only on the first call; later calls return the existing instance and ignore
	 * the argument.
	 */
	public static ChannelManage getManage(SQLHelper dbHelper)
			throws SQLException {

		if (channelManage == null)
			channelManage = new ChannelManage(dbHelper);

		return channelManage;
	}

	/* 清空所有导航 */
	public void deleteAllChannel() {

		channelDao.clearFeedTable();

		return;
	}

	public ArrayList<ChannelItem> getUserChannel() {

		// Only rows with Selected "1" and ParentId "0" come back; a null or empty result gives an
		// empty list, never null.
		List<Map<String, String>> feedList = channelDao.listCache(
				"Selected= ? and ParentId= ?", new String[] { "1", "0" });
		ArrayList channels = new ArrayList();
		if ((feedList == null) || (feedList.isEmpty())) {

			return channels;
		}
		// 判断有没有数据，如果有，则取出栏目的具体情况的实体
		else {

			int i = feedList.size();
			for (int j = 0; j < i; j++) {

				ChannelItem channelItem = new ChannelItem();

				// Row keys are column names, so "ParentId" and "OrderId" must match the table's
				// spelling; Intime is not read and stays null.
				channelItem.setID(feedList.get(j).get("ID"));
				channelItem.setName(feedList.get(j).get("Name"));
				channelItem.setParentID(feedList.get(j).get("ParentId"));
				channelItem.setOrderID(feedList.get(j).get("OrderId"));
				channelItem.setSelected(feedList.get(j).get("Selected"));

				channels.add(channelItem);

			}
			return channels;

		}

	}

	public ArrayList<ChannelItem> getOtherChannel() {

		List<Map<String, String>> feedList = channelDao.listCache(
				"Selected= ? and ParentId= ?", new String[] { "0", "0" });
		ArrayList channels = new ArrayList();
		if ((feedList == null) || (feedList.isEmpty())) {
			if (!(userExist)) {

				return channels;
			}
			return channels;
		}
		// 判断有没有数据，如果有，则取出栏目的具体情况的实体
		else {

			int i = feedList.size();
			for (int j = 0; j < i; j++) {

				ChannelItem channelItem = new ChannelItem();

				channelItem.setID(feedList.get(j).get("ID"));
				channelItem.setName(feedList.get(j).get("Name"));
				channelItem.setParentID(feedList.get(j).get("ParentId"));
				channelItem.setOrderID(feedList.get(j).get("OrderId"));
				channelItem.setSelected(feedList.get(j).get("Selected"));

				channels.add(channelItem);

			}
			return channels;

		}

	}
	/* 保存栏目频道 */
	public void saveUserChannel(List<ChannelItem> channels) {

		// Each item is changed in place: Selected becomes "1" and OrderID becomes its list index,
		// so a list of three gets "0", "1", "2".
		for (int i = 0; i < channels.size(); i++) {

			ChannelItem navigate = channels.get(i);
			navigate.setID(channels.get(i).getID());
			navigate.setName(channels.get(i).getName());
			navigate.setParentID(channels.get(i).getParentID());
			navigate.setSelected("1");
			navigate.setOrderID(String.valueOf(i));
			channelDao.addCache(navigate);
		}

	}
	
	/* 保存所有栏目频道 */
		public void saveAllChannel(List<ChannelItem> channels) {

			// Unlike the other save methods, this one keeps each item's own Selected and OrderID
			// values.
			for (int i = 0; i < channels.size(); i++) {

				ChannelItem navigate = channels.get(i);
				navigate.setID(channels.get(i).getID());
				navigate.setName(channels.get(i).getName());
				navigate.setParentID(channels.get(i).getParentID());
				navigate.setSelected(channels.get(i).getSelected());
				navigate.setOrderID(channels.get(i).getOrderID());
				channelDao.addCache(navigate);
			}

		}

	/* 保存未选中的栏目频道 */
	public void saveOtherChannel(List<ChannelItem> channels) {

		for (int i = 0; i < channels.size(); i++) {

			ChannelItem channelItem = channels.get(i);
			// Unselected channels get the same index-based order, starting again at "0", and their
			// Selected flag is set to "0".
			channelItem.setOrderID(String.valueOf(i));
			channelItem.setSelected("0");
			channelDao.addCache(channelItem);

		}

	}

	private void initDefaultChannel() {

	}

	public void updateChannelStatus(ChannelItem channelItem,
			String SelectID) {

		ContentValues values = new ContentValues();
		// SQLite column names are case-insensitive, so the key "selected" updates the same column
		// the queries filter on as Selected.
		values.put("selected", SelectID);
		channelDao.updateCache(values, "ID= ?",
				new String[] { channelItem.getID() });

	}

}
