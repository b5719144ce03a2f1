package com.brameria.scar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView measuring to the height of all its rows, for use inside a ScrollView.
 */
public class ShowListView extends ListView {

	public ShowListView(Context context) {
		super(context);
	}

	public ShowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size makes the list measure every row. The shift keeps the size
		// inside the spec's size bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
