/*
 * onCreate registers each screen in a static list and then calls onMainCreate, where subclasses
 * build their content. onDestroy removes the screen again, so the list holds the screens created
 * and not yet destroyed. An optional GestureDetector sees every touch first and turns a long fling
 * to the right into onBackPressed. Toast and loading-dialog calls go to PublicMethod.
 */
package com.bradatro.eforp.views.base.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatro.eforp.utils.PublicMethod;

import java.util.ArrayList;

/**
 * Base of the app's screens: subclasses build themselves in onMainCreate. Keeps every open
 * screen so exitApp can close them all.
 */
public abstract class BaseActivity extends FragmentActivity {
	private static final ArrayList<Activity> activities = new ArrayList<Activity>();
	/**
	 * getScreenSize reuses this object, so each call overwrites and returns the same Point.
	 */
	private static final Point screenSize = new Point();

	protected LinearLayout layout_back, layout_search;
	private GestureDetector backGesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the subclass builds, and removed only in onDestroy.
		activities.add(this);
		onMainCreate(savedInstanceState);
	}

	protected abstract void onMainCreate(Bundle savedInstanceState);

	public abstract void onWaveTouchUp(View view, Point viewPoint, Point screenPoint);

	/**
	 * With need set, a swipe to the right goes back.
	 */
	public void setNeedBackGesture(boolean need) {
		// Passing false drops the detector, and dispatchTouchEvent then skips it.
		backGesture = !need ? null : new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling counts only if it moves at least 200 px right and less than 100 px
				// vertically. e1 can be null when the detector did not see the down.
				if (e1 == null || e2.getX() - e1.getX() < 200 || Math.abs(e2.getY() - e1.getY()) > 100)
					return false;
				onBackPressed();
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A fling used for going back is not passed on to the views.
		if (backGesture != null && backGesture.onTouchEvent(ev))
			return true;
		return super.dispatchTouchEvent(ev);
	}

	public static Point getScreenSize(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
		return screenSize;
	}

	/**
	 * Closes every open screen.
	 */
	public static void exitApp() {
		// Iterates over a copy, so removals made from onDestroy cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activities))
			activity.finish();
		activities.clear();
	}

	public void showToastMessage(Context context, String message) {
		PublicMethod.showToastMessage(context, message);
	}

	public void hideProgressDialog() {
		PublicMethod.hideLoadingDialog();
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}
}
