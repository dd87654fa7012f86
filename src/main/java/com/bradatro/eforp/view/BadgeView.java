/*
 * A TextView subclass that holds the target view passed at construction, plus the position and
 * margin set through its setters.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A badge for a target view; it keeps its settings but the app never shows it. */
public class BadgeView extends TextView {

	private final View mTarget;
	private int mBadgePosition;
	private int mBadgeMargin;

	public BadgeView(Context context, View target) {
		super(context);
		mTarget = target;
	}

	public void setBadgePosition(int position) {
		mBadgePosition = position;
	}

	public void setBadgeMargin(int margin) {
		mBadgeMargin = margin;
	}
}
