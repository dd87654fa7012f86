/*
 * Builds a CordovaWebView and starts Cordova from its constructor, reading the plugin list,
 * whitelists and preferences from Cordova's Config after initializing it once. The overridden
 * factories supply a CordovaWebViewClient and a CordovaChromeClient. The first forwards URL
 * decisions and page-finished events to pageClient; the second drives progressbar.
 * setWebViewClient sorts clients: a Cordova client replaces the real one, and any other client is
 * only stored as pageClient.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * A Cordova web view with a bar along its top that shows the page's load progress. Its context
 * must be the CordovaInterface. A plain WebViewClient set on it is asked first about each URL
 * and told when a page finishes; Cordova's own client stays in place.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends CordovaWebView {
	private final ProgressBar progressbar;
	private WebViewClient pageClient;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Full width and 6 pixels tall at the top-left corner. WebView is an AbsoluteLayout, so
		// its children take these params.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0));
		addView(progressbar);
		// A context that isn't a CordovaInterface throws ClassCastException here.
		CordovaInterface cordova = (CordovaInterface) context;
		// Config is static, so the first view built initializes it for the later ones.
		if (!Config.isInitialized())
			Config.init(cordova.getActivity());
		init(cordova, makeWebViewClient(cordova), makeWebChromeClient(cordova), Config.getPluginEntries(),
				Config.getWhitelist(), Config.getExternalWhitelist(), Config.getPreferences());
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		if (client instanceof CordovaWebViewClient)
			super.setWebViewClient(client);
		else
			pageClient = client;
	}

	@Override
	public CordovaWebViewClient makeWebViewClient(CordovaInterface cordova) {
		return new CordovaWebViewClient(cordova, this) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// pageClient answers first, and Cordova decides only if it returns false. A page
				// client that claims a URL therefore keeps Cordova from loading it.
				return (pageClient != null && pageClient.shouldOverrideUrlLoading(view, url))
						|| super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Cordova's own finish handling runs before pageClient is told.
				super.onPageFinished(view, url);
				if (pageClient != null)
					pageClient.onPageFinished(view, url);
			}
		};
	}

	@Override
	public CordovaChromeClient makeWebChromeClient(CordovaInterface cordova) {
		return new CordovaChromeClient(cordova, this) {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again, so the next page load
				// brings it back.
				progressbar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				progressbar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		};
	}
}
