/*
 * Small static helpers for logging, empty-text checks, network checks, a device identifier and
 * inserting a banner ad.
 */
package com.bradatro.eforp.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;

public class Utils {
	private static final String TAG = "eforp";

	public static boolean isEmpty(String s) {
		// Treats null and "" alike; whitespace counts as content.
		return s == null || s.length() == 0;
	}

	public static void print(String message) {
		Log.d(TAG, message);
	}

	public static boolean haveInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both give false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * An identifier of this device; may be empty.
	 */
	public static String getIME() {
		return Build.SERIAL;
	}

	/**
	 * Puts a banner for the given ad place into container and returns it.
	 */
	public static AdView addAdv(RelativeLayout container, Activity activity, String adPlaceId) {
		AdView adView = new AdView(activity, adPlaceId);
		// The ad view is added with the container's default layout params. The caller keeps the
		// returned view to manage the ad.
		container.addView(adView);
		return adView;
	}
}
