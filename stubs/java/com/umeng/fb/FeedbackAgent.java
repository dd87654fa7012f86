// Stand-in for the Umeng feedback service: there is no feedback service here, so it only logs.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		// No feedback screen opens and no activity starts, whereas the SDK launches its own
		// feedback activity here.
		Log.i("FeedbackAgent", "feedback service not available");
	}
}
