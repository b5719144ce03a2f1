/*
 * Shows a bottom popup with three share targets and a blank area. Tapping a target sends fixed
 * text and an image to that platform through ShareSDK and closes the popup, while tapping the
 * blank area only closes it. The owning BaseShareActivity is both the context for ShareSDK and the
 * receiver of each share's result, so it has to implement ShareSDK's PlatformActionListener.
 */
package com.brameria.scar.popup;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseShareActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 分享Popup
 */
public class SharePopup extends BasePopup implements View.OnClickListener
{
	@ViewInject(R.id.back)
	private TextView back; // 空白处
	@ViewInject(R.id.tv_weixin)
	private TextView tv_weixin;
	@ViewInject(R.id.tv_pyq)
	private TextView tv_pyq;
	@ViewInject(R.id.tv_xinlang)
	private TextView tv_xinlang;
	/**
	 * Kept as the subclass type so it can be passed as the platform action listener.
	 */
	private BaseShareActivity shareActivity;

	public SharePopup(BaseShareActivity activity)
	{
		super(activity, R.layout.s_popup_share);
		this.shareActivity = activity;
		init();
	}

	/**
	 * Content used by all three targets; set once in init.
	 */
	private String share_text;
	private String share_image;

	@SuppressWarnings("deprecation")
	private void init()
	{
		// Runs before any click listener is attached, so the SDK is set up before a share can
		// start.
		ShareSDK.initSDK(shareActivity);
		share_text = "文本";
		share_image = "https://www.baidu.com/img/bd_logo1.png";
		back.setOnClickListener(this);
		tv_weixin.setOnClickListener(this);
		tv_pyq.setOnClickListener(this);
		tv_xinlang.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// dismiss runs right after share() returns; the share's outcome is reported to
		// shareActivity through its listener, not to this popup.
		case R.id.tv_weixin:
			shareWechat();
			dismiss();
			break;
		case R.id.tv_pyq:
			shareWechatMoments();
			dismiss();
			break;
		case R.id.tv_xinlang:
			shareSinaWeibo();
			dismiss();
			break;
		case R.id.back:
			dismiss();
			break;
		}
	}

	@SuppressWarnings("deprecation")
	public void showView()
	{
		super.showShadow();
		showAtLocation(contentView, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The three share methods differ only in the platform name passed to getPlatform; each builds
	 * the same params from share_text and share_image.
	 */
	@SuppressWarnings("deprecation")
	private void shareWechat()
	{
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(4);
		sp.text = share_text;
		sp.imagePath = share_image;
		Platform platform = ShareSDK.getPlatform(shareActivity, Wechat.NAME); // 微信
		platform.setPlatformActionListener(shareActivity); // 设置分享事件回调
		// 执行图文分享
		platform.share(sp);
	}

	@SuppressWarnings("deprecation")
	private void shareWechatMoments()
	{
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(4);
		sp.text = share_text;
		sp.imagePath = share_image;
		Platform platform = ShareSDK.getPlatform(shareActivity, WechatMoments.NAME); // 朋友圈
		platform.setPlatformActionListener(shareActivity); // 设置分享事件回调
		// 执行图文分享
		platform.share(sp);
	}

	@SuppressWarnings("deprecation")
	private void shareSinaWeibo()
	{
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(4);
		sp.text = share_text;
		sp.imagePath = share_image;
		Platform platform = ShareSDK.getPlatform(shareActivity, SinaWeibo.NAME); // 新浪微博
		platform.setPlatformActionListener(shareActivity); // 设置分享事件回调
		// 执行图文分享
		platform.share(sp);
	}
}
