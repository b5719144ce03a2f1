/*
 * Passes only the new vertical scroll offset of every scroll change to one optional listener,
 * after the ScrollView has handled the change itself.
 */
package com.brameria.scar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView reporting its vertical scroll position to a listener.
 */
public class HomeScrollView extends ScrollView {

	private OnScrollListener onScrollListener;

	public HomeScrollView(Context context) {
		super(context);
	}

	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scrolling goes on without a callback; a later setter call replaces
		// the earlier listener.
		if (onScrollListener != null) {
			onScrollListener.onScrollChanged(t);
		}
	}

	public interface OnScrollListener {
		void onScrollChanged(int scrollY);
	}

}
