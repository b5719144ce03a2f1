package com.brameria.scar.widget.wheelview;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Items of a WheelView: ready-made row views, drawn by the wheel as they are, so the caller may
 * restyle them (e.g. text colour) at any time.
 */
public class SelectAdapter {

	private List<? extends View> views;

	/**
	 * The list is held as given, so later changes to its views show on the wheel.
	 */
	public SelectAdapter(Context context, List<? extends View> views) {
		this.views = views;
	}

	public int getItemsCount() {
		return views.size();
	}

	public View getItem(int index) {
		return views.get(index);
	}

}
