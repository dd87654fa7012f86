/*
 * Only its type matters: MyRadioGroup looks for MyRadioButton instances to attach its listener to
 * and to uncheck them.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** A RadioButton that a MyRadioGroup manages, also when nested in other layouts. */
public class MyRadioButton extends RadioButton {

	public MyRadioButton(Context context) {
		super(context);
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
