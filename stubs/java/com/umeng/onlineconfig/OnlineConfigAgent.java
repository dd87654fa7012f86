// Stand-in for the Umeng remote-config service: each key is answered from the system property
// "umeng.online.<key>" on this machine, "" when unset.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	/**
	 * Nothing is downloaded, whereas the SDK fetches parameters from its server here; this stub
	 * reads properties anew on every getConfigParams call.
	 */
	public void updateOnlineConfig(Context context) {
	}

	public String getConfigParams(Context context, String key) {
		return System.getProperty("umeng.online." + key, "");
	}
}
