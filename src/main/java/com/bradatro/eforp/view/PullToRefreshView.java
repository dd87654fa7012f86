/*
 * Turns vertical drags on its AdapterView child into a header refresh at the top or a footer load
 * at the bottom. onInterceptTouchEvent watches each gesture from ACTION_DOWN. Once move decides a
 * pull has started, it claims the rest of the gesture so onTouchEvent receives it. Releasing past
 * THRESHOLD marks the header or footer busy and calls the matching listener. The busy flags block
 * new pulls until onHeaderRefreshComplete or onFooterRefreshComplete is called. The AdapterView
 * must be a child in the inflated layout, since it is only found in onFinishInflate.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one AdapterView: pulling it down from its top refreshes, pulling it up from its bottom
 * loads more. The header and footer are plain text rows added in code.
 */
public class PullToRefreshView extends LinearLayout {

	/** A move this far (px) in the right direction takes the gesture from the list. */
	private static final int SLOP = 5;
	/** A pull longer than this (px) refreshes when released. */
	private static final int THRESHOLD = 50;

	private TextView mHeaderView;
	private TextView mFooterView;
	private AdapterView<?> mAdapterView;
	/**
	 * Y of the last ACTION_DOWN; every pull distance is measured from it.
	 */
	private int mDownY;
	/** 1 while pulling the header, -1 while pulling the footer, 0 otherwise. */
	private int mPull;
	/**
	 * True while the current pull is past THRESHOLD, meaning that lifting the finger would
	 * refresh.
	 */
	private boolean mReady;
	/**
	 * While set, no new pull can start.
	 */
	private boolean mHeaderRefreshing;
	private boolean mFooterRefreshing;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The labels are created here but are inserted only after inflation has added the list.
		mHeaderView = createLabel(context);
		mFooterView = createLabel(context);
	}

	private static TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, 20, 0, 20);
		label.setVisibility(GONE);
		return label;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If there are several AdapterView children, the last one found is used.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
				// The list takes the height the header and footer leave.
				mAdapterView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			}
		}
		// Index 0 puts the header above the inflated children, and the footer goes after them.
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	private boolean isAtTop() {
		// With no list or no rows, both ends count as reached, so an empty list can be pulled
		// either way.
		if (mAdapterView == null || mAdapterView.getChildCount() == 0) {
			return true;
		}
		// The top is reached only when row 0 is visible and no part of it is scrolled above the
		// top padding.
		return mAdapterView.getFirstVisiblePosition() == 0
				&& mAdapterView.getChildAt(0).getTop() >= mAdapterView.getPaddingTop();
	}

	private boolean isAtBottom() {
		if (mAdapterView == null || mAdapterView.getChildCount() == 0) {
			return true;
		}
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		// The bottom needs the last adapter item visible and its bottom inside the padded height.
		return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
	}

	/** Follows the finger: starts a pull when none runs, then shows how far it has gone. */
	private void move(int y) {
		int dy = y - mDownY;
		// The direction is chosen once per gesture and never while a refresh runs. After that its
		// sign is fixed even if the finger turns back.
		if (mPull == 0 && !mHeaderRefreshing && !mFooterRefreshing) {
			if (dy > SLOP && isAtTop()) {
				mPull = 1;
			} else if (dy < -SLOP && isAtBottom()) {
				mPull = -1;
			}
		}
		if (mPull == 0) {
			return;
		}
		// Multiplying by mPull makes the distance positive in the pull's direction. For a pull up,
		// dy = -60 with mPull = -1 gives 60 > 50, so the pull is ready.
		mReady = dy * mPull > THRESHOLD;
		if (mPull == 1) {
			mHeaderView.setText(mReady ? "松开刷新" : "下拉刷新");
			mHeaderView.setVisibility(VISIBLE);
		} else {
			mFooterView.setText(mReady ? "松开加载更多" : "上拉加载更多");
			mFooterView.setVisibility(VISIBLE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Each down resets the pull, so a pull never carries over from an earlier gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = (int) ev.getY();
			mPull = 0;
			mReady = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			move((int) ev.getY());
		}
		// Returning true once a pull starts takes the gesture from the list. The list then gets
		// ACTION_CANCEL, and later events come to onTouchEvent.
		return mPull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			move((int) ev.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel never refreshes, even past the threshold.
			boolean release = mReady && ev.getAction() == MotionEvent.ACTION_UP;
			if (mPull == 1) {
				if (release) {
					headerRefreshing();
				} else {
					// A release short of the threshold only hides the label again.
					onHeaderRefreshComplete();
				}
			} else if (mPull == -1) {
				if (release) {
					footerRefreshing();
				} else {
					onFooterRefreshComplete();
				}
			}
			mPull = 0;
			mReady = false;
			break;
		default:
			break;
		}
		// Every event is consumed so the rest of the gesture keeps arriving here.
		return true;
	}

	/** Shows the header refreshing and calls the header listener. */
	public void headerRefreshing() {
		// Callers can also call this without a gesture. The flag blocks new pulls until
		// onHeaderRefreshComplete.
		mHeaderRefreshing = true;
		mHeaderView.setText("正在刷新…");
		mHeaderView.setVisibility(VISIBLE);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	/**
	 * Reached only when a ready footer pull is released.
	 */
	private void footerRefreshing() {
		mFooterRefreshing = true;
		mFooterView.setText("正在加载…");
		mFooterView.setVisibility(VISIBLE);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * The owner must call this when the work ends, otherwise no further pull can start.
	 */
	public void onHeaderRefreshComplete() {
		mHeaderRefreshing = false;
		mHeaderView.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		mFooterRefreshing = false;
		mFooterView.setVisibility(GONE);
	}
}
