/*
 * Fixed 100dp square loading dialog that uses the white dialog style and the loading layout.
 */
package com.brameria.scar.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.brameria.scar.R;
import com.brameria.scar.utils.DensityUtils;

public class LoadingDialog extends BaseDialog {

	public LoadingDialog(Context context) {
		super(context, R.style.dialog_style_white, R.layout.s_dialog_loading);
		setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(100),
				DensityUtils.dp2px(100)));
	}
}
