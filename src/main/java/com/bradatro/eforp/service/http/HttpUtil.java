/*
 * Both helpers start a new thread per call, do blocking network I/O there and post the outcome
 * through mainHandler, so listeners and views are only touched on the main thread. postZhoushou
 * encodes a form, sends it and passes the reply body on. cacheImageRequest fills an ImageView from
 * a shared in-memory cache or from the network. readAll drains a stream into bytes for both.
 * Failures are logged and turned into an empty string or the error image rather than thrown to the
 * caller.
 */
package com.bradatro.eforp.service.http;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form requests and loads images off the main thread; every answer is handed back on the
 * main thread.
 */
public class HttpUtil {

	public interface ResponseListener {
		void responseListener(String result);
	}

	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
	 * them.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Without an overridden sizeOf, LruCache counts entries. Up to 64 bitmaps are kept before the
	 * least recently used one is evicted.
	 */
	private static final LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(64);

	/**
	 * Posts params as form fields to url. The reply body, or "" when the request fails, reaches
	 * the listener on the main thread. With loading set, the loading dialog shows until the caller
	 * hides it.
	 */
	public static void postZhoushou(Activity activity, final String url, final HashMap<String, String> params,
			final ResponseListener listener, boolean loading) {
		if (loading)
			PublicMethod.showLoadingDialog(activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				try {
					// Example: {a: "1 2", b: "x"} becomes a=1+2&b=x, with pairs joined in the
					// HashMap's iteration order.
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (form.length() > 0)
							form.append('&');
						form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(15000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// Any status other than 200 leaves result as "", the same as an exception.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
						result = new String(readAll(conn.getInputStream()), "UTF-8");
					conn.disconnect();
				} catch (Exception e) {
					Utils.print("post failed: " + e);
				}
				// The posted runnable needs a final copy of result.
				final String reply = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.responseListener(reply);
					}
				});
			}
		}).start();
	}

	/**
	 * Shows placeholderRes, then the image at url (kept in a memory cache), or errorRes when it
	 * can't be loaded. A recycled ImageView that was given another url meanwhile is left alone.
	 */
	public static void cacheImageRequest(final ImageView imageView, final String url, int placeholderRes,
			final int errorRes) {
		// The tag records the url this view asked for most recently, and the posted check compares
		// against it.
		imageView.setTag(url);
		Bitmap cached = imageCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(placeholderRes);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					byte[] data = readAll(in);
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				} catch (Exception e) {
					Utils.print("image failed: " + e);
				}
				final Bitmap loaded = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The bitmap is cached even when the view has moved on, so the next
						// request for this url is served from memory.
						if (loaded != null)
							imageCache.put(url, loaded);
						if (!url.equals(imageView.getTag()))
							return;
						if (loaded != null)
							imageView.setImageBitmap(loaded);
						else
							imageView.setImageResource(errorRes);
					}
				});
			}
		}).start();
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}
}
