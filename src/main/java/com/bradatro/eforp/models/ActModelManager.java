package com.bradatro.eforp.models;

import com.bradatro.eforp.dao.ActDao;
import com.bradatro.eforp.system.EforpApplication;

import java.util.ArrayList;

/**
 * 数据库数据实体业务管理类
 * 
 */
public class ActModelManager {
	/**
	 * Filled once in the private constructor, so every caller of the shared instance uses the same
	 * DAO.
	 */
	private ActDao ActDao;
	public static ActModelManager actModelManager = null;

	private ActModelManager() {
		if (ActDao == null) {
			ActDao = EforpApplication.getDaoSession().getActDao();
		}
	}

	/**
	 * 获取对象
	 */
	public static ActModelManager getManage() {
		// Created on the first call; later calls return the same instance.
		if (actModelManager == null) {
			actModelManager = new ActModelManager();
		}
		return actModelManager;
	}

	/**
	 * 插入单条记录
	 */
	public Long insertModel(ActModel model) {

		return ActDao.insert(model);

	}

	/**
	 * 插入多条记录
	 */
	public void insertListModel(final ArrayList<ActModel> model) {

		// A null or empty list does nothing and opens no transaction.
		if (model != null && model.size() > 0) {
			// All inserts run in one database transaction, so the batch is written together.
			ActDao.getSession().runInTx(new Runnable() {
				public void run() {

					for (int i = 0; i < model.size(); i++) {
						ActDao.insert(model.get(i));
					}
				}
			});
		}
	}

	/**
	 * 按条件删除对应主键的对象（ID=null则删除所有项）
	 */
	public void deleteModelByID(Long ID) {
		// A null ID clears the whole table.
		if (ID == null) {
			ActDao.deleteAll();
		} else {
			ActDao.deleteByKey(ID);
		}
	}

	/**
	 * 修改一个对象
	 */

	public void updateModel(ActModel model) {

		ActDao.update(model);

	}

	/**
	 * 查找条件获取对象
	 */
	public ArrayList<ActModel> getListModel(String sqlString) {

		return ActDao.getModelList(sqlString);
	}

}
