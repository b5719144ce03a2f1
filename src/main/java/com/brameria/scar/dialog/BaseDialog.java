/*
 * Base for the app's dialogs. Each constructor inflates layoutId into the public view and injects
 * the subclass's annotated fields from it, so those fields are usable right after super().
 * Subclasses must still pass view to setContentView, and touches outside do not cancel the dialog.
 */
package com.brameria.scar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brameria.scar.R;
import com.lidroid.xutils.ViewUtils;

public class BaseDialog extends Dialog {
	public View view;

	public BaseDialog(Context context, int layoutId) {
		super(context, R.style.dialog_style);
		view = View.inflate(context, layoutId, null);
		ViewUtils.inject(this, view);
		setCanceledOnTouchOutside(false);
	}

	public BaseDialog(Context context, int style, int layoutId) {
		super(context, style);
		view = View.inflate(context, layoutId, null);
		ViewUtils.inject(this, view);
		setCanceledOnTouchOutside(false);
	}
}
