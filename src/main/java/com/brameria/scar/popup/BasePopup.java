/*
 * Full-width popup built from a layout. The constructor inflates it, injects annotated fields from
 * it and then calls initView, which by default makes the popup focusable, lets outside touches
 * close it and sets a transparent background. showShadow dims the activity window to half opacity
 * and restores it on dismiss.
 */
package com.brameria.scar.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lidroid.xutils.ViewUtils;

/**
 * 弹出窗基类：contentView为所在页面的内容区（显示位置的参照）
 */
public class BasePopup extends PopupWindow {

	protected Activity activity;
	protected View contentView;

	public BasePopup(Activity activity, int layoutId) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = activity;
		View view = View.inflate(activity, layoutId, null);
		// The content area of the owning page, kept for subclasses to place the popup against.
		contentView = activity.findViewById(android.R.id.content);
		setContentView(view);
		ViewUtils.inject(this, view);
		// Runs last, after the content view is set and fields are injected, so overrides can use
		// them.
		initView();
	}

	/** 子类在此设置大小、动画和监听 */
	public void initView() {
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/** 弹出时页面变暗，关闭时恢复 */
	public void showShadow() {
		setShadow(0.5f);
		// Replaces any dismiss listener set earlier on this popup.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setShadow(1f);
			}
		});
	}

	private void setShadow(float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}
}
