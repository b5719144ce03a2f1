/*
 * 300dp-wide update notice whose only button, tv_commit, closes it; the dialog starts no download
 * or install itself.
 */
package com.brameria.scar.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.scar.R;
import com.brameria.scar.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 更新apk
 */
public class UpdateDialog extends BaseDialog implements View.OnClickListener {

	@ViewInject(R.id.tv_commit)
	private View tv_commit;// 提交

	public UpdateDialog(Context context) {
		super(context, R.layout.s_dialog_update);
		setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(300),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_commit:
			// Closing is the only action, so any update work belongs to the code that shows the
			// dialog.
			dismiss();
			break;
		default:
			break;
		}
	}
}
