// Stand-in for the Baidu ad SDK context: nothing to release.
package com.baidu.mobads.production;

public class BaiduXAdSDKContext {

	/**
	 * The empty body frees nothing here, whereas the SDK's exit call runs its cleanup.
	 */
	public static void exit() {
	}
}
