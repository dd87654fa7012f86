/*
 * Starts a background download through the system DownloadManager, shows a toast and returns the
 * download's id.
 */
package com.bradatro.eforp.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class DownloadUtil {

	/**
	 * Hands url to Android's DownloadManager under the given title and description.
	 */
	public static long downloadAppendix(String url, Activity activity, String title, String description) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription(description);
		// The notification stays visible while downloading and remains after the download
		// completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// enqueue returns at once; the id identifies this download in later DownloadManager
		// queries.
		long id = manager.enqueue(request);
		PublicMethod.showToastMessage(activity, "开始下载：" + title);
		return id;
	}
}
