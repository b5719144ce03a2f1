/*
 * Fragment that shows the signed-in user's header and a set of menu rows that each open another
 * screen. onCreateView inflates the layout and injects the views, and then init wires every row to
 * onClick and, when a user is present, starts a server fetch. The static App.userBean is the
 * shared state behind all of it. openActivity sends the user to the login screen when it is null,
 * getData replaces it with the server's copy, and setUserMsg draws it or blank defaults, both on
 * every onResume and after the fetch returns.
 */
package com.brameria.scar.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseFragment;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.base.response.UserResponse;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.mine.b.ServiceActivity;
import com.brameria.scar.ui.mine.b.assess.MyAssessActivity;
import com.brameria.scar.ui.mine.b.collection.CollectionActivity;
import com.brameria.scar.ui.mine.b.comment.CommentActivity;
import com.brameria.scar.ui.mine.b.coupon.MyCouponActivity;
import com.brameria.scar.ui.mine.b.lovecar.LoveCarActivity;
import com.brameria.scar.ui.mine.b.message.MessageActivity;
import com.brameria.scar.ui.mine.b.order.OrderActivity;
import com.brameria.scar.ui.mine.b.personal.PersonInfoActivity;
import com.brameria.scar.ui.mine.b.rights.RightsActivity;
import com.brameria.scar.ui.mine.b.setting.SetActivity;
import com.brameria.scar.ui.purse.PurseActivity;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * These fields are filled by ViewUtils.inject in onCreateView and stay null until then, so
	 * init and setUserMsg may only run after injection.
	 */
	@ViewInject(R.id.rl_coupon) private RelativeLayout rl_coupon;
	@ViewInject(R.id.rl_order) private RelativeLayout rl_order;
	@ViewInject(R.id.rl_purse) private RelativeLayout rl_purse;
	@ViewInject(R.id.rl_collection) private RelativeLayout rl_collection;
	@ViewInject(R.id.rl_comment) private RelativeLayout rl_comment;
	@ViewInject(R.id.tv_evaluation) private TextView tv_evaluation;
	@ViewInject(R.id.rl_rights) private RelativeLayout rl_rights;
	@ViewInject(R.id.rl_lovecar) private RelativeLayout rl_lovecar;
	@ViewInject(R.id.rl_message) private RelativeLayout rl_message;
	@ViewInject(R.id.rl_service) private RelativeLayout rl_service;
	@ViewInject(R.id.rl_setting) private RelativeLayout rl_setting;
	
	@ViewInject(R.id.mine_headview_rl) private RelativeLayout mine_headview_rl;
	@ViewInject(R.id.tv_message_right) private TextView tv_message_right;
	@ViewInject(R.id.tv_lovecar_right) private TextView tv_lovecar_right;
	
	@ViewInject(R.id.tv_nickname) private TextView nickname;
	@ViewInject(R.id.tv_telephone) private TextView telephone;
	@ViewInject(R.id.tv_integral) private TextView tv_integral;
	@ViewInject(R.id.iv_photo) private CircleImageView userimage;
	@ViewInject(R.id.im_coupon_rednum) private TextView im_coupon_rednum;
	@ViewInject(R.id.im_order_rednum) private TextView im_order_rednum;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_mine, container, false);
		// Injection must come before init, because init calls setOnClickListener on the injected
		// fields; run earlier, those calls would throw NullPointerException.
		ViewUtils.inject(this, view);
		
		init();
		return view;
	}

	private void init() {
		mine_headview_rl.setOnClickListener(this);
		
		rl_coupon.setOnClickListener(this);
		rl_order.setOnClickListener(this);
		rl_purse.setOnClickListener(this);
		rl_lovecar.setOnClickListener(this);
		rl_collection.setOnClickListener(this);
		rl_comment.setOnClickListener(this);
		tv_evaluation.setOnClickListener(this);
		rl_rights.setOnClickListener(this);
		rl_message.setOnClickListener(this);
		rl_service.setOnClickListener(this);
		rl_setting.setOnClickListener(this);
		
		// The fetch is skipped when nobody is logged in, because getData reads App.userBean.id and
		// would throw on a null user.
		if(App.userBean!=null){
			getData();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Any id not listed falls through and does nothing.
		switch (v.getId()) {
		case R.id.rl_coupon://优惠券
			openActivity(MyCouponActivity.class);
			break;
		case R.id.rl_order://订单
			openActivity(OrderActivity.class);
			break;
		case R.id.rl_purse://钱包
			openActivity(PurseActivity.class);
			break;
		case R.id.rl_collection://收藏
			openActivity(CollectionActivity.class);
			break;case R.id.rl_comment://评论
			openActivity(CommentActivity.class);
			break;
		case R.id.tv_evaluation://评价
			openActivity(MyAssessActivity.class);
			break;
		case R.id.rl_rights://维权
			openActivity(RightsActivity.class);
			break;
		case R.id.rl_lovecar://爱车
			openActivity(LoveCarActivity.class);
			break;
		case R.id.rl_message://消息
			openActivity(MessageActivity.class);
			break;
		// The service and setting rows bypass openActivity, so they open even when the user is
		// logged out.
		case R.id.rl_service://服务中心
			SkipUtils.start(getActivity(), ServiceActivity.class);
			break;
		case R.id.rl_setting:
			SkipUtils.start(getActivity(), SetActivity.class);
			break;
		// The header goes to the login screen when there is no user, otherwise to the personal
		// info screen.
		case R.id.mine_headview_rl://头像
			if(App.userBean == null){
				SkipUtils.start(getActivity(), LoginActivity.class);
			}else{
				SkipUtils.start(getActivity(), PersonInfoActivity.class);
			}
			break;
		}
	}

	public void onEvent() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws on every resume, so a change to the shared App.userBean made while another
		// screen was open, such as logging in or out, shows when the user returns here.
		setUserMsg();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 用户
	 */
	private void getData() {
		// The request sends a single parameter, uId, taken from the current user's id.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uId", App.userBean.id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectUser,new UserResponse(),
				new LoadingCallBack() {
					@Override
					public <T> void onComplete(T t) {
						// A null result is ignored, which leaves the previous App.userBean and the
						// current display unchanged.
						if(t!=null){
							UserResponse response = (UserResponse) t;
							// This replaces the user object for the whole app, not just for this
							// screen, so every reader of App.userBean sees the refreshed data.
							App.userBean = response.user;
							setUserMsg();
						}
					}
				}));
		// Parameters are attached to the helper before it is sent. sendRequest then runs the call,
		// and the callback above handles the result.
		helper.addParams(map);
		sendRequest(helper);
	}
	
	/**
	 * 设置个人信息
	 */
	private void setUserMsg() {
		if(App.userBean != null){
			nickname.setText(App.userBean.nickname);
			telephone.setText(App.userBean.telephone);
			// The score is appended by string concatenation. For example, an integral of 120 shows
			// as "积分: 120", while the logged-out branch below writes "积分 0".
			tv_integral.setText("积分: "+App.userBean.integral);
			// Loads the photo into an 80 dp square, converted to pixels and center-cropped, and
			// shows the default image until loading finishes.
			Picasso.with(getActivity()).load(App.userBean.photo)
			.resize(DensityUtils.dp2px(80), DensityUtils.dp2px(80))
			.placeholder(R.drawable.s_default_photo).centerCrop().into(userimage);
		}else{
			// Every field is reset so that a previous user's details do not stay on screen after
			// logout.
			nickname.setText("");
			telephone.setText("");
			tv_integral.setText("积分 "+0);
			userimage.setImageResource(R.drawable.s_default_photo);
		}
	}
	
	/**
	 * 根据是否已经登录，如已经登录则跳转，未登录则跳转登录
	 * @param clazz
	 */
	private void openActivity(Class clazz){
		// A null user means logged out, so the requested screen is swapped for login, and clazz is
		// not opened.
		if(App.userBean==null){
			SkipUtils.start(getActivity(), LoginActivity.class);
		}else{
			SkipUtils.start(getActivity(), clazz);
		}
	}
}
