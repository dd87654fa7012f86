// Stand-in for the Umeng sign-in callbacks.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMAuthListener {

	void onComplete(Bundle value, SHARE_MEDIA platform);

	void onError(String error, SHARE_MEDIA platform);
}
