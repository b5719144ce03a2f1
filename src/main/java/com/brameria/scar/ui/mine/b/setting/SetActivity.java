/*
 * Settings screen offering feedback, cache clearing, a version check, an about page and logout.
 * onCreate injects the views, then init fills the version and cache-size labels and routes every
 * row to the single onClick switch. Logout clears the push alias and tags, the saved user and
 * App.userBean, then finishes activities. The logout button is hidden when nobody is logged in and
 * shown again when any started activity returns RESULT_OK. The update check fetches server version
 * info and compares its numeric version with the installed version code.
 */
package com.brameria.scar.ui.mine.b.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brameria.scar.App;
import com.brameria.scar.AppConfig;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.bean.AppBean;
import com.brameria.scar.dialog.UpdateDialog;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.utils.AppUtils;
import com.brameria.scar.utils.CacheUtils;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_leftImage;
	@ViewInject(R.id.ll_feedback)
	private RelativeLayout ll_feedback;// 意见反馈
	@ViewInject(R.id.tv_update2)
	private TextView tv_update2;// 检查更新
	@ViewInject(R.id.ll_update)
	private RelativeLayout ll_update;
	@ViewInject(R.id.tv_cache2)
	private TextView tv_cache2;// 清除缓存
	@ViewInject(R.id.ll_cache)
	private RelativeLayout ll_cache;
	@ViewInject(R.id.ll_about)
	private RelativeLayout ll_about;
	@ViewInject(R.id.btn_confirm)
	private Button btn_confirm;
	private UpdateDialog updateDialog;

	@ViewInject(R.id.im_about)
	private ImageView im_about;// 关于我们
	@ViewInject(R.id.im_cache)
	private ImageView im_cache;// 清除缓存
	@ViewInject(R.id.im_update)
	private ImageView im_update;// 检查更新
	@ViewInject(R.id.im_feedback)
	private ImageView im_feedback;// 意见反馈

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_setting);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// Logged-out users get no logout button.
		if (App.userBean == null) {
			btn_confirm.setVisibility(View.GONE);
		}
		tv_update2.setText("当前版本v" + getVersionName());
		// The label shows the size in whatever form CacheUtils formats it.
		tv_cache2.setText(CacheUtils.getCacheSize());
		im_feedback.setBackgroundResource(R.drawable.s_mine_icon_feedback);
		im_cache.setBackgroundResource(R.drawable.s_mine_icon_clear);
		im_update.setBackgroundResource(R.drawable.s_mine_icon_update);
		im_about.setBackgroundResource(R.drawable.s_mine_icon_telephone);

		ll_feedback.setOnClickListener(this);
		ll_cache.setOnClickListener(this);
		ll_update.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		titlebar_leftImage.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.btn_confirm:// 退出登录
			// Passing null alias and tags unbinds this device from the logged-out user's push
			// targeting.
			JPushInterface.setAliasAndTags(getApplicationContext(), null, null, null);
			ConfigUtils.remove(AppConfig.KEY_USER);
			App.userBean = null;
			for(Activity activity : App.activityList){
				if(App.activityList.size() > 2){
					activity.finish();
				}
				finish();
			}
			break;
		case R.id.ll_feedback:// 意见反馈
			SkipUtils.start(this, FeedbackActivity.class);
			break;
		case R.id.ll_cache:// 清理缓存
			CacheUtils.clearCache();
			// Re-reads the size so the label reflects the cleared cache.
			tv_cache2.setText(CacheUtils.getCacheSize());
			ToastUtils.show("清除缓存成功");
			break;
		case R.id.ll_update:// 系统更新
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", 0);
			// The result handed to onComplete is cast to AppBean below.
			XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectVersions, new AppBean(),
					new LoadingCallBack(this) {

						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								AppBean bean = (AppBean) t;
								// 服务器版本更高时弹出更新框
								if (bean.version <= Integer.parseInt(AppUtils.getVersionCode())) {
									ToastUtils.show("已是最新版本！");
								} else {
									// The update dialog is built once and reused on later checks.
									if (updateDialog == null) {
										updateDialog = new UpdateDialog(SetActivity.this);
									}
									updateDialog.show();
								}
							}
						}
					}));
			helper.addParams(map);
			sendRequest(helper);
			break;
		case R.id.ll_about:// 关于赛车
			SkipUtils.start(this, AboutActivity.class);
			break;
		}
	}

	// 获取版本号
	private String getVersionName() {
		// Falls back to a "version not detected" message when the package lookup fails.
		String versionName = "";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "未检测到版本信息";
		}
		return versionName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts; a RESULT_OK return is taken as a login and brings the logout
		// button back.
		if (resultCode == RESULT_OK) {
			btn_confirm.setVisibility(View.VISIBLE);
		}
	}
}
