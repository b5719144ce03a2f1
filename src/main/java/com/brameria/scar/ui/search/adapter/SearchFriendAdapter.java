/*
 * Lists users a coupon can be given to, and runs the gift flow from each row's donate button.
 * getView binds nickname, phone and avatar, then attaches a click listener. Users whose
 * App.userBean.isSet is not "1" are sent to PwdCheckActivity; the rest get a shared password
 * popup. The popup's commit callback builds the gift request from the chosen friend and from ids
 * supplied by the host SearchFriendActivity. That activity sends the request, and it is finished
 * with RESULT_OK once a non-null result arrives.
 */
package com.brameria.scar.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.bean.UserBean;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.InputPwdPopup;
import com.brameria.scar.popup.callback.InputPwdCallBack;
import com.brameria.scar.ui.purse.b.tradepwd.PwdCheckActivity;
import com.brameria.scar.ui.search.SearchFriendActivity;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.MD5Utils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.brameria.scar.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Description 赠送优惠券好友列表适配器
 *
 */
public class SearchFriendAdapter extends SearchAdapter {

	/**
	 * Built on the first click that passes the password check and then reused for every row, so
	 * its callback reads the friend field instead of a row's own bean.
	 */
	private InputPwdPopup popup;
	/** 当前赠送的好友 */
	private UserBean friend;

	/**
	 * Replaces the list that getView reads from; its items must be UserBean.
	 */
	public void setList(ArrayList<UserBean> list) {
		this.list = list;
	}

	public SearchFriendAdapter(Context context, ArrayList<UserBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_mine_coupon_donationfriends, null);
			holder.im = (CircleImageView) convertView.findViewById(R.id.im);
			holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.tv_donation = (TextView) convertView.findViewById(R.id.tv_donation);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UserBean bean = (UserBean) list.get(position);
		holder.tv_nickname.setText(bean.nickname);
		holder.tv_number.setText(bean.telephone);
		if (!TextUtils.isEmpty(bean.photo)) {
			Picasso.with(context)
					.load(bean.photo)
					.resize(DensityUtils.dp2px(40), DensityUtils.dp2px(40))
					.placeholder(R.drawable.s_default_ad)
					.centerCrop()
					.into(holder.im);
		} else {
			// Clearing a row that has no photo stops a recycled row from showing an earlier user's
			// avatar, or from receiving a load that finishes late.
			Picasso.with(context).cancelRequest(holder.im);
			holder.im.setImageDrawable(null);
		}
		// A new listener is set on each bind so it captures this position's bean, not the bean the
		// recycled view showed before.
		holder.tv_donation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果未设置支付密码,跳转设置支付密码界面
				if (!TextUtils.equals(App.userBean.isSet, "1")) {
					// Any isSet other than "1", null included, counts as no payment password set;
					// PwdCheckActivity gets isSet=true.
					Bundle bundle = new Bundle();
					bundle.putBoolean("isSet", true);
					SkipUtils.start(context, PwdCheckActivity.class, bundle);
				} else { // 显示支付密码输入框
					// Must be set before showView, because the popup from the first click keeps
					// its original callback, which reads this field on commit.
					friend = bean;
					if (popup == null) {
						// The context must be a SearchFriendActivity; this cast and those in the
						// callback throw ClassCastException otherwise.
						popup = new InputPwdPopup(((SearchFriendActivity) context), new InputPwdCallBack() {
							@Override
							public void onCommit(String pwd) {

								Map<String, String> map = new HashMap<String, String>();
								// Only the MD5 digest of the typed password is sent.
								map.put("tradepassword", MD5Utils.getMD5(pwd));
								map.put("id", friend.id);
								// Coupon and order ids are read from the host activity at commit
								// time rather than stored in the adapter.
								map.put("PcouponId", ((SearchFriendActivity) context).getPcouponId());
								map.put("UuserId", App.userBean.id);
								map.put("couponorderId", ((SearchFriendActivity) context).getOrderId());
								map.put("type", "0"); // 优惠券

								ToastUtils.show("" + friend.id);

								// A null result does nothing in this callback; a non-null one
								// reports success and closes the activity with RESULT_OK.
								XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_insertTuserGift,
										new LoadingCallBack() {

											@Override
											public <T> void onComplete(T result) {
												if (result != null) {
													ToastUtils.show("赠送成功");
													((SearchFriendActivity) context).setResult(Activity.RESULT_OK);
													((SearchFriendActivity) context).finish();
												}
											}
										}));
								helper.addParams(map);
								((SearchFriendActivity) context).sendRequest(helper);
							}
						});
					}
					popup.showView(null);
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		CircleImageView im;
		TextView tv_nickname;
		TextView tv_donation;
		TextView tv_number;
	}
}
