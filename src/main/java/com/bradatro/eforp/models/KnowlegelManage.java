/*
 * Reads cached knowledge articles from a local table through KnowlegeDao and turns each row, a map
 * of column name to text, into a KnowledgeModel. One shared instance is created by the first
 * getManage call. Listing is paged by numeric ID within one category, search matches titles within
 * a category, and a lookup tells whether an ID is already stored there. Selection status is
 * written back through ContentValues.
 */
package com.bradatro.eforp.models;

import android.content.ContentValues;
import android.database.SQLException;

import com.bradatro.eforp.dao.KnowlegeDao;
import com.bradatro.eforp.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KnowlegelManage {

	private KnowlegeDao knowlegeDao;
	public static KnowlegelManage knowlegeManage = null;

	/* 判断是否有数据体 */
	private boolean userExist = false;

	private KnowlegelManage(SQLHelper dbHelper) throws SQLException {

		if (knowlegeDao == null)
			knowlegeDao = new KnowlegeDao(dbHelper.getContext());
		return;
	}

	/**
	 * dbHelper matters only on the first call; afterwards the stored instance is returned
	 * unchanged.
	 */
	public static KnowlegelManage getManage(SQLHelper dbHelper)
			throws SQLException {

		if (knowlegeManage == null)
			knowlegeManage = new KnowlegelManage(dbHelper);

		return knowlegeManage;
	}

	/* 清空所有导航 */
	public void deleteAllChannel() {

		knowlegeDao.clearFeedTable();

		return;
	}

	/**
	 * 取得在线文档实体
	 * 
	 * @param LastID
	 *            上一次加载最后一次编号,如果没有传第一个0进来
	 * @param categoryID
	 *            当前栏目编号
	 * @return
	 */
	public ArrayList<KnowledgeModel> getKnowlegeList(String LastID,
			String categoryID) {

		// ID is cast to Integer so the comparison is numeric: with LastID "9", a row with ID "10"
		// is returned, whereas text order would put "10" before "9". The clause text ends with
		// limit 10 to cap each page; pass the last ID of one page to fetch the next.
		List<Map<String, String>> feedList = knowlegeDao
				.listCache(
						"cast(ID as Integer) > ? and CategoryID= ? limit 10",
						new String[] { LastID, categoryID });

		ArrayList<KnowledgeModel> knowledgeList = new ArrayList<KnowledgeModel>();
		if ((feedList == null) || (feedList.isEmpty())) {

			return knowledgeList;
		}
		// 判断有没有数据，如果有，则取出要闻的具体情况的实体
		else {

			int i = feedList.size();
			for (int j = 0; j < i; j++) {

				KnowledgeModel knowledgeModel = new KnowledgeModel();

				// ReadNum, PicNum and ContentInfo are not read from the row and stay null in the
				// returned models.
				knowledgeModel.setID(feedList.get(j).get("ID"));

				knowledgeModel.setCategoryID(feedList.get(j).get(
						"CategoryID"));
				knowledgeModel.setContent(feedList.get(j).get(
						"Content"));
				knowledgeModel.setContentLink(feedList.get(j).get(
						"ContentLink"));
				knowledgeModel.setContentPic(feedList.get(j).get(
						"ContentPic"));
				knowledgeModel.setIntime(feedList.get(j).get(
						"Intime"));
				knowledgeModel.setTitle(feedList.get(j).get("Title"));

				knowledgeList.add(knowledgeModel);

			}
			return knowledgeList;

		}

	}
	/**
	 * 取得查找在线文档实体
	 * 
	 * @param knowString
	 *            标题匹配条件
	 * @param CateGoryID
	 *            当前栏目编号
	 * @return
	 */
	public ArrayList<Object> getKnowlegeListByLike(String knowString,String CateGoryID) {

		// LIKE without % or _ matches whole titles only, so callers wanting a partial match must
		// put wildcards into knowString themselves.
		List<Map<String, String>> feedList = knowlegeDao
				.listCache(
						"Title like ? and CategoryID= ? limit 10",
						new String[] { knowString, CateGoryID });

		// Typed as a list of Object although it holds only KnowledgeModel entries, so callers must
		// cast each element.
		ArrayList<Object> knowledgeList = new ArrayList<Object>();
		if ((feedList == null) || (feedList.isEmpty())) {

			return knowledgeList;
		}
		// 判断有没有数据，如果有，则取出要闻的具体情况的实体
		else {

			int i = feedList.size();
			for (int j = 0; j < i; j++) {

				KnowledgeModel knowledgeModel = new KnowledgeModel();

				knowledgeModel.setID(feedList.get(j).get("ID"));

				knowledgeModel.setCategoryID(feedList.get(j).get(
						"CategoryID"));
				knowledgeModel.setContent(feedList.get(j).get(
						"Content"));
				knowledgeModel.setContentLink(feedList.get(j).get(
						"ContentLink"));
				knowledgeModel.setContentPic(feedList.get(j).get(
						"ContentPic"));
				knowledgeModel.setIntime(feedList.get(j).get(
						"Intime"));
				knowledgeModel.setTitle(feedList.get(j).get("Title"));

				knowledgeList.add(knowledgeModel);

			}
			return knowledgeList;

		}

	}
	
	/**
	 * 判断是否存在这个ID的下载内容
	 * @param ID 文档ID号
	 * @param categoryID 文档目录ID号
	 * @return 不存在该文档时为True,已存在时为False
	 */
	public boolean isExistKnowlegeByID(String ID,String categoryID) {

		List<Map<String, String>> feedList = knowlegeDao
				.listCache(
						"ID= ? and CategoryID= ?",
						new String[] { ID,categoryID });

		//判断是否有数据，如果没有的话返回真值
		if ((feedList == null) || (feedList.isEmpty())) {

			return true;
		}
		//有数据返回假值
		else {
			return false;

		}

	}

	/**
	 * 保存知识体的数据
	 * 
	 * @param replies
	 */
	public void saveKnowlege(List<KnowledgeModel> replies) {

		return;
	}

	public void updateChannelStatus(ChannelItem channelItem,
			String SelectID) {

		ContentValues values = new ContentValues();
		values.put("selected", SelectID);
		knowlegeDao.updateCache(values, "ID= ?",
				new String[] { channelItem.getID() });

	}

}
