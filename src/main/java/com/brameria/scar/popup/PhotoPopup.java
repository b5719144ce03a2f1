/*
 * Bottom sheet for getting a photo in one of two ways. The camera writes to a new timestamped file
 * on external storage. The gallery opens SelectPhotoActivity, optionally primed through setCount
 * with a limit and the paths already chosen. Cancel just closes the sheet.
 */
package com.brameria.scar.popup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.brameria.scar.AppConfig;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.SelectPhotoActivity;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Source picker for photos: the camera uses request code requestCode_camera, the gallery
 * requestCode_photo, and the result arrives in the hosting activity.
 */
public class PhotoPopup extends BasePopup implements OnClickListener
{
	@ViewInject(R.id.btn_camera)
	private View btn_camera;
	@ViewInject(R.id.btn_photo)
	private View btn_photo;
	@ViewInject(R.id.btn_cancel)
	private View btn_cancel;
	/**
	 * Null until setCount is called. While it is null, the gallery is started without extras.
	 */
	private Bundle bundle;

	public PhotoPopup(Activity activity)
	{
		super(activity, R.layout.s_popup_photo);
		init();
	}

	private void init()
	{
		btn_camera.setOnClickListener(this);
		btn_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_camera:
			dismiss();
			openCamera();
			break;
		case R.id.btn_photo:
			dismiss();
			if (bundle != null)
				SkipUtils.startForResult(activity, SelectPhotoActivity.class, bundle, AppConstant.requestCode_photo);
			else
				SkipUtils.startForResult(activity, SelectPhotoActivity.class, AppConstant.requestCode_photo);
			break;
		}
	}

	/**
	 * Repeated calls reuse the same bundle and overwrite both entries. The paths are copied into a
	 * fresh ArrayList, which stays empty for null or empty input.
	 */
	public void setCount(int count, List<String> paths)
	{
		if (bundle == null)
		{
			bundle = new Bundle();
		}
		ArrayList<String> list = new ArrayList<String>();
		if (paths != null && paths.size() > 0)
		{
			list.addAll(paths);
		}
		bundle.putInt(SelectPhotoActivity.EXTRA_COUNT, count);
		bundle.putStringArrayList(SelectPhotoActivity.EXTRA_LIST, list);
	}

	/**
	 * 打开相机
	 */
	private void openCamera()
	{
		// Without mounted external storage no file can be written, so only a toast is shown and no
		// activity starts.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			// 保存图片
			String SDCardRoot = Environment.getExternalStorageDirectory() + AppConstant.file_camera;
			File file = new File(SDCardRoot);
			if (!file.exists())
				file.mkdirs();
			// The file name is IMG_ plus the current time in milliseconds plus .jpg, so shots
			// taken in different milliseconds get different files. The path is saved under
			// KEY_CAMERA because the camera writes the picture to the EXTRA_OUTPUT file rather
			// than returning it.
			SDCardRoot = SDCardRoot + "/IMG_" + System.currentTimeMillis() + ".jpg";
			// 设置图片路径
			ConfigUtils.save(AppConfig.KEY_CAMERA, SDCardRoot);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SDCardRoot)));
			// 1 is the high-quality setting of this extra.
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			activity.startActivityForResult(intent, AppConstant.requestCode_camera);
		} else
		{
			ToastUtils.show("请确认已经插入SD卡");
		}
	}

	public void showView()
	{
		super.showShadow();
		showAtLocation(contentView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
	}

}
