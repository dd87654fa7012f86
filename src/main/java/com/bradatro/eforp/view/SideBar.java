/*
 * Draws LETTERS top to bottom in equal slices of its height and maps each touch back to a slice.
 * While the finger is down, moving into a new slice reports that letter to the listener and shows
 * it in the optional TextView. Lifting or cancelling clears the highlight and hides that TextView.
 * Every touch event redraws, so the chosen letter turns blue.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The letter index beside a list: touching a letter reports it and shows it in a TextView. */
public class SideBar extends View {

	private static final String[] LETTERS = { "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Index into LETTERS of the highlighted letter, or -1 when none is highlighted.
	 */
	private int mChoose = -1;
	private TextView mTextView;
	private OnTouchingLetterChangedListener mListener;

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textView) {
		mTextView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Text size is 80% of the slice height or of the width, whichever is smaller, so each
		// letter fits both ways.
		float height = getHeight() / (float) LETTERS.length;
		mPaint.setTextSize(Math.min(height * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.BLUE : Color.GRAY);
			float x = (getWidth() - mPaint.measureText(LETTERS[i])) / 2;
			// The baseline sits 80% down the slice. With 28 letters on 560 px, slices are 20 px,
			// and letter 2 is drawn at y = 56.
			canvas.drawText(LETTERS[i], x, height * (i + 0.8f), mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			if (mTextView != null) {
				mTextView.setVisibility(INVISIBLE);
			}
		} else {
			// Y scales to a slice. For example, y = 250 on 560 px gives 250 / 560 * 28 = 12.5,
			// which becomes 12. The cast truncates toward zero, so a touch slightly above the top
			// still gives 0, while one further out gives a negative index that is ignored.
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			// Reports only when the slice changes, so moving within one letter calls the listener
			// once.
			if (index != mChoose && index >= 0 && index < LETTERS.length) {
				mChoose = index;
				if (mListener != null) {
					mListener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (mTextView != null) {
					mTextView.setText(LETTERS[index]);
					mTextView.setVisibility(VISIBLE);
				}
			}
		}
		invalidate();
		return true;
	}
}
