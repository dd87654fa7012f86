/*
 * Wraps one private SharedPreferences file named eforp behind static setters and getters. init
 * must run first because every method uses the static preferences field. String values go through
 * put and get, which turn a missing key into "", while SinaAuth and AdvState are stored as a
 * boolean and an int. Writes use apply, so they return before reaching disk, but later reads in
 * the same process already see them.
 */
package com.bradatro.eforp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences: the online-config values MainActivity stores, and the
 * signed-in user. init is called once by the application.
 */
public class PreferenceUtils {
	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getSharedPreferences("eforp", Context.MODE_PRIVATE);
	}

	private static void put(String key, String value) {
		// A fresh editor per call means each setter commits on its own.
		preferences.edit().putString(key, value).apply();
	}

	private static String get(String key) {
		// Returns "" rather than null for a key never set, so callers can test it with
		// Utils.isEmpty or equals.
		return preferences.getString(key, "");
	}

	public static void setSinaAuth(boolean sinaAuth) {
		preferences.edit().putBoolean("SinaAuth", sinaAuth).apply();
	}

	public static void setAdvState(int advState) {
		preferences.edit().putInt("AdvState", advState).apply();
	}

	public static void setIsCloseAdv(String value) {
		put("isCloseAdv", value);
	}

	public static void setDownUrl(String value) {
		put("DownUrl", value);
	}

	public static void setADVID(String value) {
		put("advID", value);
	}

	public static void setIsUpdate(String value) {
		put("isUpdate", value);
	}

	public static void setIsinsert(String value) {
		put("isInsert", value);
	}

	public static void setIsSame(String value) {
		put("isSame", value);
	}

	public static void setBannerIDHome(String value) {
		put("bannerIDHome", value);
	}

	public static void setBannerGif(String value) {
		// The stored key is bannerIGif; any reader must use that exact string.
		put("bannerIGif", value);
	}

	public static void setBannerIDetail(String value) {
		put("bannerIDetail", value);
	}

	public static void setInsertID(String value) {
		put("insertID", value);
	}

	public static void setIsChangePic(String value) {
		put("isChangePic", value);
	}

	public static void setChangePicUrl(String value) {
		put("changePicUrl", value);
	}

	public static String getIsinsert() {
		return get("isInsert");
	}

	public static String getInsertID() {
		return get("insertID");
	}

	public static String getIsChangePic() {
		return get("isChangePic");
	}

	public static void setUserID(String userID) {
		put("UserID", userID);
	}

	public static User getUser() {
		// Built fresh on each call from the stored UserID, so it reflects the latest setUserID.
		return new User(get("UserID"));
	}

	/** The signed-in user; ID is "" when nobody has signed in. */
	public static class User {
		private final String ID;

		User(String ID) {
			this.ID = ID;
		}

		public String getID() {
			return ID;
		}
	}
}
