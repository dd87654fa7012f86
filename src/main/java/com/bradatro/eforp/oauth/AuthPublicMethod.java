/*
 * Provides two user actions. OauthLogin signs in on a social platform and stores the returned uid
 * through PreferenceUtils. setShareContent builds a plain-text send intent for the activity given
 * to the instance. OauthLogin is static and uses MainActivity.myActivity for the sign-in screen
 * and the toasts, so that activity must already exist.
 */
package com.bradatro.eforp.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.views.activitys.MainActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.UMAuthListener;

import java.util.HashMap;

/**
 * Sign-in through the social service and sharing through Android's share sheet.
 */
public class AuthPublicMethod {
	private final Activity activity;

	public AuthPublicMethod(Activity activity, Handler handler) {
		this.activity = activity;
	}

	/**
	 * Signs in on platform; the signed-in user is stored, a failure shown as a toast.
	 */
	public static void OauthLogin(SHARE_MEDIA platform) {
		final Activity activity = MainActivity.myActivity;
		new UMSocialService().doOauthVerify(activity, platform, new UMAuthListener() {
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// The uid becomes the UserID that PreferenceUtils.getUser returns.
				PreferenceUtils.setUserID(value.getString("uid"));
				PublicMethod.showToastMessage(activity, "登录成功");
			}

			@Override
			public void onError(String error, SHARE_MEDIA platform) {
				PublicMethod.showToastMessage(activity, "登录失败：" + error);
			}
		});
	}

	/**
	 * Hands params' title, content and targetUrl to the share sheet; show opens it.
	 */
	public void setShareContent(HashMap<String, String> params, boolean show) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, params.get("title"));
		// Example: content "hi" and targetUrl "u" give the text "hi u"; a missing key adds the
		// word null.
		intent.putExtra(Intent.EXTRA_TEXT, params.get("content") + " " + params.get("targetUrl"));
		if (show)
			activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
