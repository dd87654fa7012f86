// Stand-in for the Umeng analytics service: every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * No crash handler is installed here, whereas the SDK records uncaught exceptions when this is
	 * enabled.
	 */
	public static void setCatchUncaughtExceptions(boolean enabled) {
	}

	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	/**
	 * Session timing is neither recorded nor sent, whereas the SDK tracks sessions through
	 * onResume and onPause.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
