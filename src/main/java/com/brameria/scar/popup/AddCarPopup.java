/*
 * Bottom sheet that offers two ways to add a car. Scan and manual each close the sheet and open
 * the matching activity (scanning, or picking a brand by hand), while cancel only closes it.
 */
package com.brameria.scar.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.brameria.scar.R;
import com.brameria.scar.ui.mine.b.lovecar.ScanCarActivity;
import com.brameria.scar.ui.mine.b.lovecar.SelectCarBrandActivity;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AddCarPopup extends BasePopup implements OnClickListener
{
	@ViewInject(R.id.btn_scan)
	private View btn_scan;
	@ViewInject(R.id.btn_manual)
	private View btn_manual;
	@ViewInject(R.id.btn_cancel)
	private View btn_cancel;

	public AddCarPopup(Activity activity)
	{
		super(activity, R.layout.s_popup_addcar);
		init();
	}

	/**
	 * Called right after the base constructor receives the layout. It dereferences the injected
	 * buttons, so they must already be bound when super returns.
	 */
	private void init()
	{
		btn_scan.setOnClickListener(this);
		btn_manual.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_scan:
			dismiss();
			SkipUtils.start(activity, ScanCarActivity.class);
			break;
		case R.id.btn_manual:
			dismiss();
			SkipUtils.start(activity, SelectCarBrandActivity.class);
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}

	public void showView()
	{
		super.showShadow();
		showAtLocation(contentView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
	}
}
