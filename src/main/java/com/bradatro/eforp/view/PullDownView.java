/*
 * Stacks a ScrollOverListView's header text above the list and appends a footer row that loads
 * more. Pull-to-refresh runs inside the list, which calls the listener stored on it. This view
 * drives load-more from the list's scroll callback and sets a busy flag that only notifyDidMore
 * clears. Callers end a refresh with RefreshComplete and a load-more with notifyDidMore.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Holds one ScrollOverListView under its refresh header, with a "加载更多" footer row. */
public class PullDownView extends LinearLayout {

	private final ScrollOverListView mListView;
	private final FrameLayout mFooter;
	private final TextView mFooterText;
	private boolean mAutoFetchMore = true;
	private boolean mFetchingMore;

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	public PullDownView(Context context) {
		this(context, null);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mListView = new ScrollOverListView(context);
		// Added before the list so the text sits above it in this vertical layout.
		addView(mListView.mHeaderText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 lets the list fill whatever height the header leaves.
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setPadding(0, 20, 0, 20);
		mFooterText.setText("加载更多");
		// A list row keeps the height of a gone view, so the text sits in a frame that shrinks.
		mFooter = new FrameLayout(context);
		mFooter.addView(mFooterText);
		// The footer row has no data and cannot be selected.
		mListView.addFooterView(mFooter, null, false);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Load-more fires once per arrival at the end, because mFetchingMore stays true
				// until notifyDidMore. totalItemCount includes the footer row, so for example
				// first 8 plus 5 visible reaching 13 total means the footer is in view.
				if (mAutoFetchMore && !mFetchingMore && mFooterText.isShown()
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& mListView.mOnPullDownListener != null) {
					mFetchingMore = true;
					mFooterText.setText("正在加载…");
					mListView.mOnPullDownListener.onMore();
				}
			}
		});
	}

	public ScrollOverListView getListView() {
		return mListView;
	}

	/**
	 * The listener is stored on the list because both the list (refresh) and this view (load-more)
	 * call it.
	 */
	public void setOnPullDownListener(OnPullDownListener listener) {
		mListView.mOnPullDownListener = listener;
	}

	public void setHideFooter() {
		// Only the text is hidden, so the frame collapses. isShown is then false, and the scroll
		// check never loads more.
		mFooterText.setVisibility(GONE);
	}

	/** Ends a refresh: the list state goes back to done and its header hides. */
	public void RefreshComplete() {
		mListView.setState(ScrollOverListView.DONE);
		// setState only changes the value, and changeHeaderViewByState applies it to the header,
		// so both calls are needed.
		mListView.changeHeaderViewByState();
	}

	/** Ends a load-more: the footer goes back to idle. */
	public void notifyDidMore() {
		mFetchingMore = false;
		mFooterText.setText("加载更多");
	}

	public void removeFootView() {
		// Once removed, the footer text is no longer shown, so the scroll check stops loading
		// more.
		mListView.removeFooterView(mFooter);
	}

	/** Turns loading more on reaching the last row on or off; index is not used. */
	public void enableAutoFetchMore(boolean enable, int index) {
		mAutoFetchMore = enable;
	}
}
