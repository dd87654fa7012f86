/*
 * Robolectric runs this class's static method in place of the hidden platform one. Every intent
 * checked during an activity start therefore gets false, whatever context is passed.
 */
package com.bradatro.eforp.shadows;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** No activity is an SDK sandbox activity here (the host's check needs a service Robolectric lacks). */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class NoSdkSandboxActivities {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
