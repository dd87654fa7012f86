/*
 * Base for Robolectric tests. A static block starts one ContentServer on a free port and publishes
 * its address in the eforp.server property before any subclass runs; an address already set is
 * kept. The helpers run the main looper until asynchronous replies arrive and read the latest
 * toast. They also start the activity an earlier one asked for and drag on a PullToRefreshView.
 * Others take the network away or send every request through an unreachable proxy.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.bradatro.eforp.view.PullToRefreshView;
import com.wrh.yoga.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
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
				// Port 0 lets the system pick a free port, and the server stays up for the whole
				// JVM.
				ContentServer server = ContentServer.start(0);
				System.setProperty("eforp.server", "http://127.0.0.1:" + server.port());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main looper until condition holds (replies come from background threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 10 s, idling the main looper each round so posted callbacks
		// run. For example, a reply after 300 ms is seen in about 15 rounds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static String toast() {
		// Idles first, so a toast posted by a pending callback exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Starts the activity that from asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Robolectric records started intents instead of launching them. This takes the latest one
		// and builds its activity through setup.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Pulls the list's footer with its last row in view. */
	public static void pullUp(AbsListView list) {
		// Scrolls to the last row so the bottom is reached; the idle lets layout settle.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The list's parent must be a PullToRefreshView. Going from 100 to -200, the middle move
		// at -50 gives dy = -150, which passes both SLOP and THRESHOLD, so the up releases a
		// footer refresh.
		drag((PullToRefreshView) list.getParent(), 100, -200);
	}

	/** Pulls the list's footer while the device is offline, then brings the device back online. */
	public static void pullUpOffline(AbsListView list) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the pull is expected to produce the networ_anomalies toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		pullUp(list);
		assertEquals(app.getString(R.string.networ_anomalies), toast());
		// Puts back the saved network so later steps run online.
		shadowOf(cm).setActiveNetworkInfo(network);
	}

	/** Makes every request fail to connect, so each reply is "", until the returned selector is set back. */
	public static ProxySelector failRequests() {
		// The caller must restore the default with ProxySelector.setDefault(before).
		ProxySelector before = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		return before;
	}

	/** A finger drag on view from y1 to y2. */
	public static void drag(View view, float y1, float y2) {
		long t = android.os.SystemClock.uptimeMillis();
		// Down, a halfway move, a move to the end, and up, 50 ms apart, all at x = 10.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (y1 + y2) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, y2, 0));
		// Lets callbacks posted during the gesture run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
