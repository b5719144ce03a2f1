/*
 * 280dp-wide progress dialog. Callers push progress through setProgress, which labels the step as
 * upload or download and shows a whole-number percentage.
 */
package com.brameria.scar.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class UploadDialog extends BaseDialog {
	@ViewInject(R.id.dialog_message)
	private TextView dialog_message;
	@ViewInject(R.id.dialog_progressbar)
	private ProgressBar dialog_progressbar;
	@ViewInject(R.id.dialog_status)
	private TextView dialog_status;

	public UploadDialog(Context context) {
		super(context, R.layout.s_dialog_upload);
		setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * total must be non-zero, and long division truncates: current 37 of total 200 gives 3700 /
	 * 200 = 18, shown as 18/100.
	 */
	public void setProgress(long total, long current, boolean isUploading) {
		if (isUploading) {
			dialog_status.setText("上传进度");
		} else {
			dialog_status.setText("下载进度");
		}
		int progress = (int) (current * 100 / total);
		dialog_progressbar.setProgress(progress);
		dialog_message.setText(progress + "/100");
	}
}
