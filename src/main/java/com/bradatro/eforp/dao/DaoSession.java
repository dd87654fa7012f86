/*
 * Built by DaoMaster.newSession. It clones each registered DaoConfig so that the identity scope
 * chosen for this session leaves the master's shared config unchanged, then creates and registers
 * the DAO for its entity class.
 */
package com.bradatro.eforp.dao;

import android.database.sqlite.SQLiteDatabase;

import com.bradatro.eforp.models.ActModel;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds the DAOs of one session, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

	private final ActDao actDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// DaoMaster must have registered ActDao; otherwise get returns null here.
		DaoConfig actDaoConfig = daoConfigMap.get(ActDao.class).clone();
		actDaoConfig.initIdentityScope(type);
		actDao = new ActDao(actDaoConfig, this);
		// Registering lets the session's generic insert, load and delete find ActDao from an
		// ActModel.
		registerDao(ActModel.class, actDao);
	}

	public ActDao getActDao() {
		return actDao;
	}
}
