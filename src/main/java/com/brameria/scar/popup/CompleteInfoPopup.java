/*
 * Popup whose add label only shows an "add" toast. showView places it at the top centre of the
 * window, shifted by the given x and y offsets, and shows no shadow first.
 */
package com.brameria.scar.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CompleteInfoPopup extends BasePopup
{

	@ViewInject(R.id.tv_add)
	private TextView tv_add;

	public CompleteInfoPopup(Activity activity)
	{
		super(activity, R.layout.s_pop_completeinfo);
		init();
	}

	private void init()
	{
		tv_add.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ToastUtils.show("add");
			}
		});
	}
	
    public void showView(int x, int y)
    {
        showAtLocation(contentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
    }

}
