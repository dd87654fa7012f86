/*
 * Shows short toasts and keeps at most one loading dialog in a static field. Showing a new dialog
 * first closes the old one, and hideLoadingDialog closes whichever one is showing.
 */
package com.bradatro.eforp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts and the one loading dialog that requests show.
 */
public class PublicMethod {
	private static ProgressDialog loadingDialog;

	public static void showToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLoadingDialog(Context context) {
		hideLoadingDialog();
		// The last two arguments make the dialog indeterminate and cancelable, so back can dismiss
		// it.
		loadingDialog = ProgressDialog.show(context, null, "正在加载…", true, true);
	}

	public static void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		// Cleared even when already dismissed, so a second hide does nothing.
		loadingDialog = null;
	}
}
