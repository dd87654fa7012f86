package com.bradatro.eforp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.ContentServer;

/**
 * Test helpers: one content server replacement for the whole run (started before Config reads
 * its address), waiting for replies on the main looper, and touches.
 */
public abstract class AppTest {
	static {
		if (System.getProperty("eforp.server") == null) {
			try {
				ContentServer server = ContentServer.start(0);
				System.setProperty("eforp.server", "http://127.0.0.1:" + server.port());
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main looper until condition holds (replies come from background threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Starts the activity that from asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A finger drag on view from y1 to y2. */
	public static void drag(View view, float y1, float y2) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (y1 + y2) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, y2, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
