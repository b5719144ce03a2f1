/*
 * Lets the user take or pick a photo through PhotoPopup, shows it, and uploads it as the multipart
 * field "pic". onActivityResult finds the file path from the request code, then scan posts it
 * while a LoadingDialog is shown, and both callbacks dismiss the dialog. A response with
 * error_code "0" moves on with its result. Any other response shows its reason, or a data error if
 * parsing failed.
 */
package com.brameria.scar.ui.mine.b.lovecar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brameria.scar.AppConfig;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.SelectPhotoActivity;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.net.NetError;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.popup.PhotoPopup;
import com.brameria.scar.ui.mine.b.lovecar.response.ScanResponse;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.utils.GsonUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 扫描行驶证: the photo goes to the vehicle-data service (NetURL.testUrl2); what it reads is passed
 * as "scanBean" to SelectCarBrandActivity, and from there to EditCarActivity with the new car.
 */
public class ScanCarActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)private View titlebar_left;
	@ViewInject(R.id.iv_photo)private ImageView iv_photo;
	@ViewInject(R.id.btn_select)private View btn_select;

	/**
	 * Created on the first tap and reused after that.
	 */
	private PhotoPopup photoPopup;
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_lovecar_scancar);
		ViewUtils.inject(this);
		// Created up front so scan and both callbacks can show and dismiss the same dialog.
		dialog = new LoadingDialog(this);
		titlebar_left.setOnClickListener(this);
		btn_select.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.btn_select:
			if (photoPopup == null) {
				photoPopup = new PhotoPopup(this);
			}
			photoPopup.showView();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture or pick does nothing.
		if (resultCode == RESULT_OK) {
			String path;
			// 11 拍照, 10 相册 (PhotoPopup)
			if (requestCode == AppConstant.requestCode_camera) {
				// The camera path is read from config under KEY_CAMERA and then removed, so it is
				// not picked up again.
				path = (String) ConfigUtils.read(AppConfig.KEY_CAMERA, "");
				ConfigUtils.remove(AppConfig.KEY_CAMERA);
			} else {
				// Any other request code is treated as the album. Only the first path in the
				// returned list is used.
				path = data.getStringArrayListExtra(SelectPhotoActivity.EXTRA_LIST).get(0);
			}
			// Shows a preview of the local file while the upload runs.
			Picasso.with(this).load(new File(path)).into(iv_photo);
			scan(path);
		}
	}

	private void scan(String path) {
		dialog.show();
		// The parameters are encoded as UTF-8.
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("pic", new File(path));
		new HttpUtils().send(HttpMethod.POST, NetURL.testUrl2, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog.dismiss();
				// When the parser returns null, the data error is shown.
				ScanResponse response = GsonUtils.jsonToObject(responseInfo.result, ScanResponse.class);
				if (response == null) {
					ToastUtils.show(NetError.DATA);
				} else if ("0".equals(response.error_code)) {
					Bundle bundle = new Bundle();
					// The parsed result travels on as "scanBean". SelectCarBrandActivity forwards
					// it when a brand is chosen.
					bundle.putSerializable("scanBean", response.result);
					SkipUtils.startAndFinish(ScanCarActivity.this, SelectCarBrandActivity.class, bundle);
				} else {
					ToastUtils.show(response.reason);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				// On a network failure, only a message is shown and the user stays on this screen
				// with the preview.
				ToastUtils.show(NetError.NET);
			}
		});
	}
}
