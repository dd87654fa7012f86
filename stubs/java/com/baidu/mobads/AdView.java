// Stand-in for the Baidu ad SDK banner: there is no ad service here, so the banner shows nothing.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, String adPlaceId) {
		super(context);
		// The view hides itself and never requests an ad, whereas the SDK banner fetches and shows
		// one.
		setVisibility(GONE);
	}

	public void destroy() {
	}
}
