/*
 * Shows the clear drawable as the right compound drawable only while the field holds text. The
 * constructor loads the drawable and sets its bounds, onTextChanged re-evaluates after every edit,
 * and onTouchEvent clears the text when a tap lifts over the icon.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.wrh.yoga.R;

/** An EditText with a clear icon on its right while it holds text; tapping the icon empties it. */
public class ClearEditText extends EditText {

	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mClearDrawable = context.getDrawable(R.drawable.clear_icon);
		// setCompoundDrawables needs bounds set beforehand, unlike its WithIntrinsicBounds
		// variant.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		updateClearIcon();
	}

	private void updateClearIcon() {
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are passed back unchanged; only the right slot
		// changes.
		setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? mClearDrawable : null, drawables[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// The super constructor sets the text before the icon exists.
		if (mClearDrawable != null) {
			updateClearIcon();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		// The event still goes to EditText, so cursor and focus handling continue.
		return super.onTouchEvent(event);
	}
}
