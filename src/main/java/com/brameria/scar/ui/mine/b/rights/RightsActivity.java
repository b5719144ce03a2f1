/*
 * Collects a rights-complaint form (name, ID number, phone, description) with optional photos, and
 * submits it to the server. A confirmation dialog shows on success. The `paths` list is shared by
 * the photo grid, the picker and camera results, and the upload. It starts with only the
 * AppConstant.ADD sentinel, and camera results are inserted before that last entry. Tapping the
 * sentinel opens the photo popup, and results come back through onActivityResult, which refreshes
 * the grid. The title-bar submit needs a logged-in user and checks the fields in order. getData
 * then picks the image-upload or the plain endpoint depending on whether anything precedes the
 * sentinel.
 */
package com.brameria.scar.ui.mine.b.rights;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.AppConfig;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.PhotoZoomActivity;
import com.brameria.scar.base.SelectPhotoActivity;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.dialog.TelePhoneDialog;
import com.brameria.scar.dialog.UploadDialog;
import com.brameria.scar.dialog.callback.TelePhoneCallBack;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.PhotoPopup;
import com.brameria.scar.utils.BitmapUtils;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.ScreenUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.brameria.scar.widget.ShowGridView;
import com.brameria.scar.widget.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RightsActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titlebar;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_leftImage;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_rightText;
	@ViewInject(R.id.et_name)
	private EditText et_name;// 姓名
	@ViewInject(R.id.et_ppid)
	private EditText et_ppid;// 身份证号码
	@ViewInject(R.id.et_phonenumber)
	private EditText et_phonenumber;// 联系方式

	@ViewInject(R.id.sgv_rights)
	private ShowGridView sgv_photos;// 纠纷图片
	/**
	 * Photo file paths followed by the sentinel that draws as the add tile; read by the adapter,
	 * the grid click handler and getData.
	 */
	private ArrayList<String> paths;
	private ImageAdapter imageAdapter;
	@ViewInject(R.id.et_content)
	private EditText et_content;
	@ViewInject(R.id.tv_contentnumber)
	private TextView tv_contentnumber;// 字数
	/**
	 * Trimmed description text, refreshed on every edit by the TextWatcher and sent as the
	 * "content" parameter.
	 */
	private String content = "";
	private XUtilsHelper helper = null;

	@ViewInject(R.id.tv_call)
	private TextView tv_call;
	private PhotoPopup photoPopup;
	protected static final int CAMERA_REQUEST_CODE = 0x001;// 相机
	private TelePhoneDialog telePhoneDialog;// 拨打电话
	/**
	 * Built by showDialog after a successful submit; its button comes back through onClick to
	 * dismiss it and close the screen.
	 */
	private Dialog successDialog;// 维权成功

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_rights);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// Seeding the list with only the sentinel makes the grid start with a single add tile.
		paths = new ArrayList<String>();
		paths.add(AppConstant.ADD);
		imageAdapter = new ImageAdapter();
		sgv_photos.setAdapter(imageAdapter);
		sgv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The sentinel tile opens the picker popup; any other tile opens that one photo
				// full-screen.
				if (paths.get(position).equals(AppConstant.ADD)) {
					if (photoPopup == null) {
						photoPopup = new PhotoPopup(RightsActivity.this);
					}
					photoPopup.setCount(10, paths);
					photoPopup.showView();
				} else {
					// A one-element list, so the zoom screen gets only the tapped photo.
					ArrayList<String> list = new ArrayList<String>();
					list.add("file://" + paths.get(position));// 传的参数前要加上"file://"
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("paths", list);
					SkipUtils.start(RightsActivity.this, PhotoZoomActivity.class, bundle);
				}
			}
		});

		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter shows the trimmed length, e.g. "  ab " gives "2/300".
				content = et_content.getText().toString().trim();
				tv_contentnumber.setText(new StringBuilder().append(content.length()).append("/").append(charMaxNum)
						.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		titlebar_leftImage.setOnClickListener(this);
		titlebar_rightText.setOnClickListener(this);
		tv_call.setOnClickListener(this);
	}

	/**
	 * Upper figure shown in the description counter.
	 */
	private final int charMaxNum = 300;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The success dialog's button reaches this switch because showDialog registers this
		// activity as its listener.
		case R.id.tv_dialog_iknow:// 关闭提交成功对话框
			successDialog.dismiss();
			finish();
			break;
		case R.id.tv_call:// 拨打电话
			if (App.userBean == null) {
				SkipUtils.start(this, LoginActivity.class);
			} else {
				if (telePhoneDialog == null) {
					// Created once and reused; confirming dials whatever number tv_call displays.
					telePhoneDialog = new TelePhoneDialog(this, new TelePhoneCallBack() {
						@Override
						public void onCall() {
							startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_call.getText())));
						}
					});
				}
				telePhoneDialog.show();
			}
			break;
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.titlebar_right:
			if (App.userBean == null) {
				SkipUtils.start(this, LoginActivity.class);
			} else {
				// Checks run in order and stop at the first failure, so only one toast shows. For
				// example, an 8-digit phone with a 17-character ID passes the phone checks and
				// fails on the ID length. These lengths use the raw text, while getData sends
				// trimmed values.
				if (TextUtils.isEmpty(et_name.getText())) {
					ToastUtils.show("请输入姓名");
				} else if (TextUtils.isEmpty(et_ppid.getText())) {
					ToastUtils.show("请输入身份证号码");
				} else if (TextUtils.isEmpty(et_phonenumber.getText())) {
					ToastUtils.show("请输入联系电话");
				} else if (et_phonenumber.getText().length() < 8) {
					ToastUtils.show("联系方式有误");
				} else if (et_ppid.getText().length() != 18) {
					ToastUtils.show("身份证号码错误");
				} else if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
					ToastUtils.show("描述内容不可为空");
				} else {
					getData();
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == AppConstant.requestCode_photo) {
				// The picker returns a whole list that replaces paths; the adapter reads the
				// field, so notifyDataSetChanged picks up the new list.
				paths = data.getStringArrayListExtra(SelectPhotoActivity.EXTRA_LIST);
				imageAdapter.notifyDataSetChanged();
			} else if (requestCode == AppConstant.requestCode_camera) {
				// size() >= 10 means 9 photos plus the sentinel; inserting at size() - 1 keeps "+"
				// at the end.
				if (paths.size() >= 10) {
					ToastUtils.show("图片最多上传9张！");
				} else {
					// Reads the camera image path saved under KEY_CAMERA and inserts it before the
					// sentinel. The key is then cleared so the same path is not read again.
					paths.add(paths.size() - 1, (String) ConfigUtils.read(AppConfig.KEY_CAMERA, ""));
					ConfigUtils.remove(AppConfig.KEY_CAMERA);
					imageAdapter.notifyDataSetChanged();
				}
			}

		}
	}

	/**
	 * Adapter over paths, drawing one square tile per entry.
	 */
	private class ImageAdapter extends MyAdapter {
		@Override
		public int getCount() {
			return paths != null ? paths.size() : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The inflated layout root is itself the ImageView, held in a ViewHolder tag for
			// reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(RightsActivity.this, R.layout.s_item_base_edit, null);
				holder.iv_photo = (ImageView) convertView;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Four tiles per row: width = (screen width − 35dp) / 4. For example, a 1080px screen
			// at 3x density (35dp = 105px) gives 243px squares.
			int width = (ScreenUtils.getWidth() - DensityUtils.dp2px(35)) / 4;
			holder.iv_photo.setLayoutParams(new AbsListView.LayoutParams(width, width));
			String path = paths.get(position);
			if (TextUtils.equals(path, AppConstant.ADD)) {
				holder.iv_photo.setImageResource(R.drawable.s_home_buytry_edit_add);
			} else {
				// The bitmap is decoded scaled to the tile width.
				holder.iv_photo.setImageBitmap(BitmapUtils.getBitmap(path, width));
			}
			return convertView;
		}

		private class ViewHolder {
			private ImageView iv_photo;
		}
	}

	private void showDialog() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.s_dialog_mine_rights, null);
		successDialog = new AlertDialog.Builder(this).create();
		// The custom layout is set on the window after show(), because AlertDialog installs its
		// own content when first shown.
		successDialog.show();
		successDialog.getWindow().setContentView(layout);
		TextView tv_dialog_msg = (TextView) layout.findViewById(R.id.tv_dialog_msg);
		tv_dialog_msg.setText("您的维权信息已经提交，请耐心等待审核，核实后客服会及时联系您");
		layout.findViewById(R.id.tv_dialog_iknow).setOnClickListener(this);
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", et_name.getText().toString().trim());
		map.put("idNo", et_ppid.getText().toString().trim());
		map.put("telephone", et_phonenumber.getText().toString().trim());
		// content comes from the TextWatcher and is already trimmed.
		map.put("content", content);

		// More than one entry means at least one photo sits before the sentinel.
		if (paths.size() > 1) {
			// With photos, an UploadDialog is the loading view and the request goes to the image
			// endpoint.
			helper = new XUtilsHelper(new NetParams(NetURL.user_insertUserRights, new LoadingCallBack(new UploadDialog(
					this)) {

				@Override
				public <T> void onComplete(T t) {
					// A non-null result is treated as success and opens the confirmation dialog.
					if (t != null) {
						showDialog();
					}
				}
			}));
			Map<String, Object> file = new HashMap<String, Object>();
			// subList leaves out the trailing sentinel, e.g. [a, b, ADD] sends [a, b].
			file.put("image", paths.subList(0, paths.size() - 1));
			helper.addParams(map, file);
		} else {
			// With no photos, the text-only endpoint is used with a plain loading callback.
			helper = new XUtilsHelper(new NetParams(NetURL.user_insertUserRightsNull, new LoadingCallBack(this) {
				@Override
				public <T> void onComplete(T t) {
					if (t != null) {
						showDialog();
					}
				}
			}));
			helper.addParams(map);
			ToastUtils.show("没图片");
		}
		// Sends whichever helper the branch above built.
		sendRequest(helper);
	}
}
