// Stand-in for the Baidu ad SDK interstitial callbacks.
package com.baidu.mobads;

public interface InterstitialAdListener {

	void onAdPresent();

	void onAdFailed(String reason);

	void onAdClick(InterstitialAd ad);

	void onAdDismissed();

	void onAdReady();
}
