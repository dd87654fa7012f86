// Stand-in for the Baidu ad SDK interstitial: every load fails, so an ad never becomes ready.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {

	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String adPlaceId) {
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		// The failure arrives synchronously inside loadAd, whereas the SDK reports its load result
		// later, after a network request.
		if (listener != null)
			listener.onAdFailed("ad service not available");
	}

	public boolean isAdReady() {
		return false;
	}

	public void showAd(Activity activity) {
	}
}
