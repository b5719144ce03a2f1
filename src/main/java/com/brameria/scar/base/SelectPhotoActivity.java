/*
 * Grid picker over the device's external images, newest first by media id, that lets the user mark
 * at most EXTRA_COUNT paths. The caller's current selection arrives under EXTRA_LIST and is edited
 * in place. A CursorLoader queries the file paths, and onLoadFinished keeps only readable files
 * that pass a size threshold. The adapter draws square thumbnails with a selected or unselected
 * marker. Tapping a cell toggles its path. The confirm button returns the list under the same key,
 * and the back button finishes with no result set.
 */
package com.brameria.scar.base;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.ScreenUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class SelectPhotoActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
	@ViewInject(R.id.photo_list)
	private GridView photo_list;

	/**
	 * Intent key for the chosen paths, used both for the incoming selection and for the result.
	 */
	public static final String EXTRA_LIST = "extra_list";
	/**
	 * Intent key for the maximum number of entries in the selection.
	 */
	public static final String EXTRA_COUNT = "extra_count";
	private ArrayList<String> list;
	private PhotoAdapter photoAdapter;
	private ArrayList<String> selectList;
	/**
	 * Maximum size of selectList; defaults to 1 when the extra is missing.
	 */
	private int count;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_widget_selectphoto);
		ViewUtils.inject(this);

		// 获取数量
		count = getIntent().getIntExtra(EXTRA_COUNT, 1);
		// 获取已选列表
		selectList = getIntent().getStringArrayListExtra(EXTRA_LIST);
		// A missing extra means nothing is chosen yet, so the picker starts from an empty list.
		if (selectList == null) {
			selectList = new ArrayList<String>();
		}

		list = new ArrayList<String>();
		photoAdapter = new PhotoAdapter();
		photo_list.setAdapter(photoAdapter);

		// Loader id 0 with no arguments; an existing loader with this id is reused instead of
		// being created again.
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Only the file path column is fetched, with no filter, so every external image is listed,
		// newest _ID first.
		return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.ImageColumns.DATA }, null, null,
				MediaStore.Images.ImageColumns._ID + " DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		list.clear();
		if (data != null) {
			// A loader kept over a rotation hands back the cursor it gave before, already read.
			data.moveToPosition(-1);
			while (data.moveToNext()) {
				String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
				File imgFile = new File(path);
				// Integer division: the file must hold at least 6144 bytes, since 6143 / 1024 is 5
				// and fails while 6144 / 1024 is 6 and passes.
				if (imgFile.canRead() && imgFile.length() / 1024 > 5) {
					list.add(path);
				}
			}
		}
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	@OnClick(R.id.titlebar_left)
	public void leftClick(View v) {
		finish();
	}

	@OnClick(R.id.titlebar_right)
	public void rightClick(View v) {
		// The launching intent is reused as the result, so any other extras it carried are sent
		// back too.
		Intent data = getIntent();
		data.putStringArrayListExtra(EXTRA_LIST, selectList);
		setResult(RESULT_OK, data);
		finish();
	}

	private class PhotoAdapter extends MyAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(SelectPhotoActivity.this, R.layout.s_widget_selectphoto_item, null);
				holder.item_image = (ImageView) convertView.findViewById(R.id.item_image);
				holder.item_select = (ImageView) convertView.findViewById(R.id.item_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final String path = list.get(position);
			// 尺寸
			int size = (ScreenUtils.getWidth() - DensityUtils.dp2px(8)) / 3;
			holder.item_image.setLayoutParams(new FrameLayout.LayoutParams(size, size));
			Picasso.with(SelectPhotoActivity.this).load("file://" + path).resize(size, size).centerCrop()
					.into(holder.item_image);
			// Cells are recycled, so both branches must set the marker to match the current
			// selection.
			if (selectList.contains(path)) {
				holder.item_select.setImageResource(R.drawable.s_widget_selectphoto_select);
			} else {
				holder.item_select.setImageResource(R.drawable.s_widget_selectphoto_unselect);
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new path is refused once the list holds count entries, and the ADD
					// placeholder counts toward that size; removing a path is always allowed.
					if (!selectList.contains(path) && selectList.size() >= count) {
						ToastUtils.showHtml("<font color='#FF0000'>已经达到最高选择数量</font>");
					} else {
						if (selectList.contains(path)) {
							selectList.remove(path);
						} else {
							// With the placeholder present, a new path goes in before the last
							// element, e.g. [a, +] becomes [a, b, +].
							if (selectList.contains(AppConstant.ADD)) {
								selectList.add(selectList.size() - 1, path);
							} else {
								selectList.add(path);
							}
						}
						// Redraws the visible cells so every marker matches the updated list.
						photoAdapter.notifyDataSetChanged();
					}
				}
			});

			return convertView;
		}

		private class ViewHolder {
			ImageView item_image;
			ImageView item_select;
		}
	}

}
