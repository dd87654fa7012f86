/*
 * Runs once before any activity. It initializes PreferenceUtils, sets the list typeface, opens the
 * eforp-db database through DaoMaster.DevOpenHelper and keeps one DaoSession in a static field for
 * getDaoSession. Code that reads these statics relies on onCreate having run first.
 */
package com.bradatro.eforp.system;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;

import com.bradatro.eforp.dao.DaoMaster;
import com.bradatro.eforp.dao.DaoSession;
import com.bradatro.eforp.utils.PreferenceUtils;

/**
 * Opens the greenDAO database and the settings once for the whole app.
 */
public class EforpApplication extends Application {

	/* 列表字体 */
	public static Typeface mTypeface;
	private static DaoSession daoSession;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before any PreferenceUtils call, which would otherwise find its preferences
		// field null.
		PreferenceUtils.init(this);
		mTypeface = Typeface.DEFAULT;
		SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "eforp-db", null).getWritableDatabase();
		daoSession = new DaoMaster(db).newSession();
	}

	public static DaoSession getDaoSession() {
		return daoSession;
	}
}
