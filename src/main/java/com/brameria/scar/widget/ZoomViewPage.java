/*
 * A ViewPager that catches any exception thrown by its parent's touch handling. When that happens,
 * it reports the event as not handled (false) instead of letting the exception escape.
 */
package com.brameria.scar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ZoomViewPage extends ViewPager {

	public ZoomViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Stays false if the parent throws, so the event counts as not intercepted.
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {

		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Stays false if the parent throws, so the event counts as not consumed.
		boolean result = false;
		try {
			result = super.onTouchEvent(ev);
		} catch (Exception e) {

		}
		return result;
	}
}
