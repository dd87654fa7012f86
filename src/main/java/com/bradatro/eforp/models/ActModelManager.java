/*
 * Gives one shared object that inserts, deletes, updates and searches ActModel rows through the
 * ActDao taken from the application's DAO session.
 */
package com.bradatro.eforp.models;

import com.bradatro.eforp.dao.ActDao;
import com.bradatro.eforp.system.EforpApplication;

import java.util.ArrayList;

/**
 * 数据库数据实体业务管理类
 * 
 */
public class ActModelManager {
	private ActDao actDao;
	public static ActModelManager actModelManager = null;

	private ActModelManager() {
		if (actDao == null) {
			actDao = EforpApplication.getDaoSession().getActDao();
		}
	}

	/**
	 * 获取对象
	 */
	public static ActModelManager getManage() {
		// The instance is made lazily on the first call, so the DAO session must already be ready
		// by then, because the constructor fetches ActDao from it.
		if (actModelManager == null) {
			actModelManager = new ActModelManager();
		}
		return actModelManager;
	}

	/**
	 * 插入单条记录
	 */
	public Long insertModel(ActModel model) {

		return actDao.insert(model);

	}

	/**
	 * 插入多条记录
	 */
	public void insertListModel(final ArrayList<ActModel> models) {

		if (models != null && models.size() > 0) {
			// All inserts run inside one transaction, so if any insert throws, none of the list is
			// kept; a null or empty list never touches the database.
			actDao.getSession().runInTx(new Runnable() {
				public void run() {

					for (int i = 0; i < models.size(); i++) {
						actDao.insert(models.get(i));
					}
				}
			});
		}
	}

	/**
	 * 按条件删除对应主键的对象（ID=null则删除所有项）
	 */
	public void deleteModelByID(Long ID) {
		if (ID == null) {
			actDao.deleteAll();
		} else {
			actDao.deleteByKey(ID);
		}
	}

	/**
	 * 修改一个对象
	 */

	public void updateModel(ActModel model) {

		actDao.update(model);

	}

	/**
	 * 查找条件获取对象
	 */
	public ArrayList<ActModel> getListModel(String keyword) {

		return actDao.getModelList(keyword);
	}

}
