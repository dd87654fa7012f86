/*
 * Whenever a view is added, the group walks it and sets one shared listener on every MyRadioButton
 * it finds. When any of those buttons becomes checked, the listener unchecks every other
 * MyRadioButton in the whole subtree and then tells the group's listener the checked button's id.
 * Unchecking fires the button listeners again, and the mChanging flag makes those nested calls
 * return at once.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/** Keeps the MyRadioButtons inside it, direct or nested, checked one at a time. */
public class MyRadioGroup extends LinearLayout {

	private OnCheckedChangeListener mOnCheckedChangeListener;
	/** True while the group itself or its listener changes buttons. */
	private boolean mChanging;

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}

	private final CompoundButton.OnCheckedChangeListener mButtonListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// An uncheck needs no action. A check made while mChanging is set, for example by the
			// group's listener, is not propagated.
			if (!isChecked || mChanging) {
				return;
			}
			mChanging = true;
			uncheckOthers(MyRadioGroup.this, button);
			if (mOnCheckedChangeListener != null) {
				mOnCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, button.getId());
			}
			mChanging = false;
		}
	};

	public MyRadioGroup(Context context) {
		super(context);
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// A nested layout is scanned at the moment it is added, with the children it holds then.
		attach(child);
	}

	/** Listens to the buttons in a view added to the group; a layout arrives with its children. */
	private void attach(View view) {
		if (view instanceof MyRadioButton) {
			((MyRadioButton) view).setOnCheckedChangeListener(mButtonListener);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				attach(group.getChildAt(i));
			}
		}
	}

	private void uncheckOthers(ViewGroup group, View checked) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// The checked button is skipped by identity, so buttons sharing an id are still told
			// apart.
			if (child instanceof MyRadioButton && child != checked) {
				((MyRadioButton) child).setChecked(false);
			} else if (child instanceof ViewGroup) {
				uncheckOthers((ViewGroup) child, checked);
			}
		}
	}
}
