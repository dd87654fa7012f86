// Stand-in for the Umeng sign-in service: it always refuses.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.UMAuthListener;

public class UMSocialService {

	public UMSocialService() {
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
		// onError runs synchronously with no authorization screen, whereas the SDK opens the
		// platform's sign-in flow first.
		listener.onError("sign-in service not available", platform);
	}
}
