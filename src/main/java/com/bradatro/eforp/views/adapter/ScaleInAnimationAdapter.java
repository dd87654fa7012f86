/*
 * Forwards count, items, ids and views to the wrapped adapter. It also gives each row a centred
 * scale-in animation the first time its position is shown. The observer registered on the wrapped
 * adapter passes its change notifications on, so the list sees updates.
 */
package com.bradatro.eforp.views.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/** Wraps an adapter and scales each row in the first time it is shown. */
public class ScaleInAnimationAdapter extends BaseAdapter {

	private static final long DURATION = 300;

	private final BaseAdapter mAdapter;
	private final float mScaleFrom;
	/**
	 * Highest position animated so far. Rows at or below it appear without animation, so scrolling
	 * back never replays.
	 */
	private int mLastAnimatedPosition = -1;

	public ScaleInAnimationAdapter(BaseAdapter adapter, float scaleFrom) {
		mAdapter = adapter;
		mScaleFrom = scaleFrom;
		adapter.registerDataSetObserver(new DataSetObserver() {

			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/** The rows are animated by position, so the list itself is not needed. */
	public void setListView(AbsListView listView) {
	}

	@Override
	public int getCount() {
		return mAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mAdapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mAdapter.getView(position, convertView, parent);
		// The value only grows. If positions 0 to 7 have been shown, 8 animates next, and going
		// back to 3 does not. New data does not reset it, so only positions past the old maximum
		// animate.
		if (position > mLastAnimatedPosition) {
			mLastAnimatedPosition = position;
			// Scales both axes from mScaleFrom to full size around the row's centre; for example,
			// 0.5 grows from half size.
			ScaleAnimation animation = new ScaleAnimation(mScaleFrom, 1, mScaleFrom, 1,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(DURATION);
			view.startAnimation(animation);
		}
		return view;
	}
}
