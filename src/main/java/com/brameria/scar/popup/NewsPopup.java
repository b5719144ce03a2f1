/*
 * Small 80 dp right-aligned menu with collect and share entries. Each entry shows a toast and
 * posts its event over EventBus for whatever subscriber acts on it, and the menu is dismissed
 * afterwards.
 */
package com.brameria.scar.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.event.ShareEvent;
import com.brameria.scar.event.SureCollectionEvent;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.ScreenUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

public class NewsPopup extends BasePopup implements OnClickListener
{
	@ViewInject(R.id.tv_collection)
	private TextView tv_collection;
	@ViewInject(R.id.tv_share)
	private TextView tv_share;

	public NewsPopup(Activity activity)
	{
		super(activity, R.layout.s_popup_newsdetails);
	}

	@Override
	public void initView()
	{
		super.initView();
		this.setWidth(DensityUtils.dp2px(80));
		this.setAnimationStyle(R.style.popwin_anim_right);
		tv_collection.setOnClickListener(this);
		tv_share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_collection:
			ToastUtils.show("收藏");
			EventBus.getDefault().post(new SureCollectionEvent());
			break;
		case R.id.tv_share:
			ToastUtils.show("分享");
			EventBus.getDefault().post(new ShareEvent());
			break;
		}
		// Placed after the switch, so any click delivered here closes the menu, including one from
		// an id not listed.
		dismiss();
	}

	/**
	 * Places the menu just under the title bar. The y offset is the title bar dimension plus the
	 * status bar height; for example, 144 px + 72 px = 216 px.
	 */
	public void showView()
	{
		// getDimension already returns pixels, so the title bar's height is used as it is.
		showAtLocation(contentView, Gravity.TOP | Gravity.RIGHT, 0, (int) App.context.getResources()
				.getDimension(R.dimen.titlebar_height) + ScreenUtils.getStatusHeight());
	}
}
