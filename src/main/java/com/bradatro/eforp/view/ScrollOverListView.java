/*
 * Watches its own touches in dispatchTouchEvent before ListView handles them. As the finger drags
 * down from the top, the state moves between DONE, RELEASE_TO_REFRESH and REFRESHING.
 * changeHeaderViewByState shows each state in the header. A release in RELEASE_TO_REFRESH calls
 * onRefresh, and the state stays REFRESHING until the owner sets DONE. Every event still reaches
 * ListView, so the list scrolls as usual during a pull.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The list of a PullDownView. Its header, which the PullDownView shows above the list (not as a
 * row, so positions stay the adapter's), tells the refresh state; pulling the list down from its
 * top past a threshold and releasing refreshes.
 */
public class ScrollOverListView extends ListView {

	public static final int DONE = 0;
	public static final int RELEASE_TO_REFRESH = 1;
	public static final int REFRESHING = 2;

	/** A pull longer than this (px) refreshes when released. */
	private static final int THRESHOLD = 50;

	private int mState = DONE;
	/**
	 * Package-visible so PullDownView can place it in its own layout.
	 */
	final TextView mHeaderText;
	private View mView;
	private int mDownY;
	private boolean mPulling;
	/** Set by PullDownView. */
	PullDownView.OnPullDownListener mOnPullDownListener;

	public ScrollOverListView(Context context) {
		super(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setPadding(0, 20, 0, 20);
		mHeaderText.setVisibility(GONE);
	}

	public void setState(int state) {
		mState = state;
	}

	/** Shows the header text for the current state. */
	public void changeHeaderViewByState() {
		if (mState == DONE) {
			mHeaderText.setVisibility(GONE);
		} else {
			mHeaderText.setText(mState == REFRESHING ? "正在刷新…" : "松开刷新");
			mHeaderText.setVisibility(VISIBLE);
		}
	}

	/** Keeps the caller's section header view. */
	public void setmView(View view) {
		mView = view;
	}

	private boolean isAtTop() {
		return getChildCount() == 0
				|| getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			// A pull can begin only from a down at the top, and never while refreshing. Otherwise
			// later moves leave the state alone.
			mPulling = mState != REFRESHING && isAtTop();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPulling) {
				// The state follows the finger both ways: dragging 80 px gives RELEASE_TO_REFRESH,
				// and going back to 30 px gives DONE and hides the header again.
				setState(y - mDownY > THRESHOLD ? RELEASE_TO_REFRESH : DONE);
				changeHeaderViewByState();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release short of the threshold is already DONE with the header hidden, so nothing
			// more is needed.
			if (mPulling && mState == RELEASE_TO_REFRESH) {
				boolean release = ev.getAction() == MotionEvent.ACTION_UP;
				// A cancel past the threshold returns to DONE without refreshing.
				setState(release ? REFRESHING : DONE);
				changeHeaderViewByState();
				if (release && mOnPullDownListener != null) {
					mOnPullDownListener.onRefresh();
				}
			}
			mPulling = false;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
