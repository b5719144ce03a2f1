/*
 * Draws a vertical column of letters and reports which letter a finger is over. A touch's y
 * position is turned into an index into the shared letters array. When the index changes, the
 * listener is told, the optional TextView shows the letter and the view redraws with that entry in
 * red. Lifting the finger clears the highlight and hides the TextView.
 */
package com.brameria.scar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brameria.scar.utils.DensityUtils;

public class SideBar extends View {

	private Paint paint = new Paint();
	/**
	 * Static, so one array is shared by every SideBar, and each constructor replaces it with the
	 * same 27 entries: A to Z, then #.
	 */
	public static String[] letters;
	/**
	 * Index of the highlighted letter, or -1 when no finger is down; -1 also makes the first
	 * touched letter count as a change.
	 */
	private int currentIndex = -1;
	private TextView textDialog;
	private OnSelectChangedListener onSelectChangedListener;

	public void setTextDialog(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
		this.onSelectChangedListener = onSelectChangedListener;
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
				"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < letters.length; i++) {
			paint.setAntiAlias(true);
			paint.setTextSize(DensityUtils.dp2px(12.0));
			if (i == currentIndex) {
				paint.setColor(Color.RED);
			} else {
				paint.setColor(Color.BLACK);
			}
			// Each letter gets an equal slice of the height, sits on the slice's bottom edge and
			// is centred horizontally. The y uses integer division, so with a height of 540, slot
			// 0 has its baseline at 20 and slot 26 at 540.
			canvas.drawText(letters[i], (getWidth() - paint.measureText(letters[i])) / 2.0f,
					(i + 1) * getHeight() / letters.length, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int oldIndex = currentIndex;
		// Maps the finger's y to a slice: y 100 in a 540-tall view gives 100/540*27 = 5, letter F.
		// A y at or past the bottom gives 27 or more, which the range check below rejects.
		final int selectIndex = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			setBackgroundColor(Color.TRANSPARENT);
			currentIndex = -1;
			invalidate();
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundColor(Color.TRANSPARENT);
			// Fires only when the finger enters a different letter, so moving within one slice
			// doesn't repeat the callback.
			if (oldIndex != selectIndex && selectIndex >= 0 && selectIndex < letters.length) {
				if (onSelectChangedListener != null) {
					onSelectChangedListener.onSelectChanged(letters[selectIndex]);
				}
				if (textDialog != null) {
					textDialog.setText(letters[selectIndex]);
					textDialog.setVisibility(View.VISIBLE);
				}
				currentIndex = selectIndex;
				invalidate();
			}
			break;
		}
		// Returning true for every action keeps the whole gesture, including the final up, coming
		// to this view.
		return true;
	}

	public interface OnSelectChangedListener {
		void onSelectChanged(String letter);
	}

}
