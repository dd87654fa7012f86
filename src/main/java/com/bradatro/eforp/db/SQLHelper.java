/*
 * Creates and upgrades the SQLite file that holds the channel and knowledge tables used by the
 * CacheDao subclasses. Every column except the _id key is TEXT, so values come back as strings
 * whatever was stored. An upgrade drops both tables and recreates them, discarding the cached
 * rows.
 */
package com.bradatro.eforp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cache database of channels and knowledge documents. Column names are the keys ChannelManage
 * and KnowlegelManage read back.
 */
public class SQLHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "eforp_cache.db";
	/**
	 * Raising this runs onUpgrade on existing installs.
	 */
	public static final int VERSION = 1;
	public static final String TABLE_CHANNEL = "channel";
	public static final String TABLE_KNOWLEGE = "knowlege";

	private Context context;

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onCreate be called again from onUpgrade without error.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Name TEXT, ParentId TEXT, OrderId TEXT, Selected TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_KNOWLEGE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, CategoryID TEXT, Title TEXT, Content TEXT,"
				+ " ContentLink TEXT, ContentPic TEXT, Intime TEXT, Selected TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_KNOWLEGE);
		onCreate(db);
	}
}
