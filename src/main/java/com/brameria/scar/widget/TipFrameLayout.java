/*
 * Covers the frame with one of three full-size tip screens: no data, network failure or server
 * error. Each add method first hides all tips through clearAllView, builds and adds its own view
 * on the first call only, and then shows it. After any add call, only that one tip is visible.
 * Tapping a tip posts a RetryEvent on the default EventBus, so whatever subscribes can reload.
 * Calling clearAllView on its own hides every tip and leaves the frame's other children showing.
 */
package com.brameria.scar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.event.RetryEvent;

import de.greenrobot.event.EventBus;

@SuppressLint("ClickableViewAccessibility")
public class TipFrameLayout extends FrameLayout {
	private View emptyView;
	private View networkView;
	private View serviceView;
	private TextView tv_error;

	public TipFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 数据为空 */
	public void addEmptyView() {
		clearAllView();
		// Built lazily and kept, so later calls only toggle visibility instead of stacking new
		// copies.
		if (emptyView == null) {
			emptyView = View.inflate(getContext(), R.layout.s_error_empty, null);
			emptyView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new RetryEvent());
				}
			});
			// Full-size params make the tip cover the whole frame, hiding whatever content sits
			// beneath it.
			addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		emptyView.setVisibility(View.VISIBLE);
	}

	/** 网络缓慢,无网络 */
	public void addNetworkView() {
		clearAllView();
		if (networkView == null) {
			networkView = View.inflate(getContext(), R.layout.s_error_network, null);
			networkView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new RetryEvent());
				}
			});
			addView(networkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		networkView.setVisibility(View.VISIBLE);
	}

	/** 服务器错误 */
	public void addServiceView(String error) {
		clearAllView();
		if (serviceView == null) {
			serviceView = View.inflate(getContext(), R.layout.s_error_service, null);
			// The message view is looked up once when the tip is built; its text is replaced on
			// every call.
			tv_error = (TextView) serviceView.findViewById(R.id.tv_error);
			// Uses a touch listener rather than a click, and posts once a tap, when the finger lifts.
			serviceView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						EventBus.getDefault().post(new RetryEvent());
					}
					// Consuming every touch keeps the tip from passing touches through to the
					// content underneath.
					return true;
				}
			});
			addView(serviceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		// 显示错误提示
		tv_error.setText(error);
		serviceView.setVisibility(View.VISIBLE);
	}

	// 隐藏所有
	public void clearAllView() {
		// Each tip may never have been built, so only existing ones are hidden.
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		if (networkView != null) {
			networkView.setVisibility(View.GONE);
		}
		if (serviceView != null) {
			serviceView.setVisibility(View.GONE);
		}
	}
}
