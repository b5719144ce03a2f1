/*
 * Narrow 120 dp menu that slides in from the right, below the title bar. Add car and search go
 * back to the caller through MenuCallBack, while service opens ServiceActivity directly. Each of
 * the three entries dismisses the menu before acting.
 */
package com.brameria.scar.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.popup.callback.MenuCallBack;
import com.brameria.scar.ui.mine.b.ServiceActivity;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.ScreenUtils;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MenuPopup extends BasePopup implements OnClickListener
{
	@ViewInject(R.id.tv_addcard)
	private TextView tv_addcard;
	@ViewInject(R.id.tv_service)
	private TextView tv_service;
	@ViewInject(R.id.tv_search)
	private TextView tv_search;

	private MenuCallBack callBack;

	public MenuPopup(Activity activity, MenuCallBack callBack)
	{
		super(activity, R.layout.s_popup_menu);
		this.callBack = callBack;
	}

	/**
	 * Listeners are wired here rather than in the constructor. callBack is read only on click, so
	 * it need not be set while the views are wired.
	 */
	@Override
	public void initView()
	{
		super.initView();
		this.setWidth(DensityUtils.dp2px(120));
		this.setAnimationStyle(R.style.popwin_anim_right);
		tv_addcard.setOnClickListener(this);
		tv_service.setOnClickListener(this);
		tv_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_addcard:
			dismiss();
			callBack.addCar();
			break;
		case R.id.tv_service:
			dismiss();
			SkipUtils.start(activity, ServiceActivity.class);
			break;
		case R.id.tv_search:
			dismiss();
			callBack.search();
			break;
		}
	}

	public void showView()
	{
		// The y offset is 50 dp plus the status bar height. If dp2px(50) gives 150 and the status
		// bar is 72 px, the menu's top sits 222 px down.
		showAtLocation(contentView, Gravity.TOP | Gravity.RIGHT, 0, DensityUtils.dp2px(50) + ScreenUtils.getStatusHeight());
	}
}
