/*
 * Zooms an image by sending every touch to a pinch detector and a tap/drag detector, which both
 * act on one shared matrix. The first zoom saves the current scale type and image matrix and
 * switches to matrix mode. A non-null baseType marks the zoomed state, and reset restores the
 * saved type once the accumulated scale falls back to about 1.
 */
package com.brameria.scar.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView zoomed by pinch (1x to 4x) or double tap (2x, again to restore), and dragged while
 * zoomed. Unzoomed it keeps the scale type it was given and leaves swipes to the parent pager.
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 4f;
	private Matrix matrix = new Matrix();
	private float scale = 1f;
	// 放大前的缩放方式, 未放大时为null
	private ScaleType baseType;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		super(context);
		init();
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (baseType != null) {
					reset();
				} else {
					zoom(2f, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (baseType != null) {
					matrix.postTranslate(-distanceX, -distanceY);
					setImageMatrix(matrix);
				}
				return true;
			}
		});
	}

	private void zoom(float factor, float x, float y) {
		if (getDrawable() == null) {
			return;
		}
		if (baseType == null) {
			baseType = getScaleType();
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		// Clamps the step so the total scale stays between 1 and MAX_SCALE: at scale 3, a factor
		// of 2 becomes 4 / 3, giving exactly 4.
		factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
		scale *= factor;
		matrix.postScale(factor, factor, x, y);
		setImageMatrix(matrix);
		// Below 1.01 the image counts as unzoomed, which also absorbs rounding left over after
		// pinching back.
		if (scale < 1.01f) {
			reset();
		}
	}

	private void reset() {
		setScaleType(baseType);
		baseType = null;
		scale = 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// While zoomed, the parent may not intercept touches, so drags pan the image instead of
		// paging.
		getParent().requestDisallowInterceptTouchEvent(baseType != null);
		return true;
	}

}
