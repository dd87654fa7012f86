/*
 * A plain View that adds only the standard constructors, including the one used for XML inflation,
 * and draws nothing of its own.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A segment switch; the app only declares a field of this type. */
public class SegmentControl extends View {

	public SegmentControl(Context context) {
		super(context);
	}

	public SegmentControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
