/*
 * A vertical picker drawn from adapter views that tracks the selection as currentItem plus a pixel
 * offset from the centre row. Drags from the detector and steps from the Scroller both go through
 * scroll, which moves whole rows once the offset passes half a row and notifies listeners through
 * changeItem. After a release or a finished fling, settle animates the leftover offset back to
 * zero. Row height comes from the first adapter view, so an adapter with at least one item must be
 * set before measuring or drawing.
 */
package com.brameria.scar.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker showing visibleItems rows of a SelectAdapter, the current item in the middle
 * between two lines. Dragging or flinging scrolls it; on release it settles on the nearest row.
 * Listeners hear every change of the current item.
 */
public class WheelView extends View {

	private SelectAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	// 当前项离中间位置的偏移(px), 向上为正
	private int offset;
	/**
	 * Last Scroller position consumed by computeScroll. It is reset to 0 before each fling or
	 * settle because both start the Scroller at 0.
	 */
	private int lastScrollY;
	private Paint linePaint = new Paint();
	private Scroller scroller;
	private GestureDetector detector;
	private List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		linePaint.setColor(0xffdddddd);
		linePaint.setStrokeWidth(2);
		scroller = new Scroller(getContext());
		detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scroll((int) distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				int h = getItemHeight();
				lastScrollY = 0;
				// The bounds keep the fling inside the list in pixels. From item 2 of 10 items
				// with 50px rows and no offset, it may travel from -100 to 350.
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -currentItem * h - offset,
						(adapter.getItemsCount() - 1 - currentItem) * h - offset);
				invalidate();
				return true;
			}
		});
	}

	public void setViewAdapter(SelectAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the items is ignored and the current item stays.
	 */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		scroller.forceFinished(true);
		offset = 0;
		changeItem(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private void changeItem(int index) {
		int old = currentItem;
		// Listeners hear only real changes, but the view redraws either way because the offset may
		// have moved.
		if (index != old) {
			currentItem = index;
			for (OnWheelChangedListener listener : listeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	// 滚动dy像素, 越过半行即换到相邻项, 两端不再滚动
	private void scroll(int dy) {
		int h = getItemHeight();
		int count = adapter.getItemsCount();
		int item = currentItem;
		offset += dy;
		// Each pass moves one row. With h = 50, an offset of 130 becomes 80, then 30, then -20,
		// advancing three items.
		while (offset > h / 2 && item < count - 1) {
			offset -= h;
			item++;
		}
		while (offset < -h / 2 && item > 0) {
			offset += h;
			item--;
		}
		// At either end the leftover offset is dropped, so the wheel cannot drift past the first
		// or last item.
		if (item == 0 && offset < 0 || item == count - 1 && offset > 0) {
			offset = 0;
		}
		changeItem(item);
	}

	// 松手后滑回最近一行的中间
	private void settle() {
		if (offset != 0) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, -offset, 200);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scroll(scroller.getCurrY() - lastScrollY);
			lastScrollY = scroller.getCurrY();
			if (scroller.isFinished()) {
				settle();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// When the detector reports the release as handled, as after a fling, settling is left to
		// computeScroll once the Scroller finishes.
		if (!detector.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			settle();
		}
		return true;
	}

	private int getItemHeight() {
		View view = adapter.getItem(0);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// A fixed positive layout height wins; otherwise the first view is measured with no
		// constraint.
		if (lp != null && lp.height > 0) {
			return lp.height;
		}
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = getItemHeight();
		int top = (getHeight() - h) / 2;
		// One extra row is drawn on each side so rows sliding in at the edges are already painted;
		// with 5 visible items, i runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			View view = adapter.getItem(index);
			view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, getWidth(), h);
			canvas.save();
			canvas.translate(0, top + i * h - offset);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + h, getWidth(), top + h, linePaint);
	}

}
