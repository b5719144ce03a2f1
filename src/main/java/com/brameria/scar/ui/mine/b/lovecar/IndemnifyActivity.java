/*
 * Lists the seven claim-history options and returns the tapped one to the caller. A tap closes the
 * screen with result code EditCarActivity.INDEMNIFY and two extras, the row position as a string
 * code and the row label; the back button closes it without setting a result.
 */
package com.brameria.scar.ui.mine.b.lovecar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.adapter.MyAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/** 理赔情况 */
public class IndemnifyActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)private View titlebar_left;
	@ViewInject(R.id.lv)private ListView lv;
	
	private ArrayList<String> list;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_lovecar_indemnify);
		
		ViewUtils.inject(this);
		init();
		
	}
	private void init() {
		// Row order defines the codes sent back: position i is returned as "i", so this order must
		// stay in step with getLiPei's cases 0..6.
		list = new ArrayList<String>();
		list.add("一年无理赔");
		list.add("去年一到两次理赔");
		list.add("去年三次理赔");
		list.add("去年四次理赔");
		list.add("去年五次以上理赔");
		list.add("连续两年无理赔");
		list.add("连续两年以上无理赔");
		lv.setAdapter(new IndemnifyAdapter());
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("claimInt", position + "");
				intent.putExtra("claim", list.get(position));
				// Returns EditCarActivity.INDEMNIFY as the result code, because EditCarActivity
				// switches on resultCode. "claimInt" is the row position, 0..6, which is the code
				// that getLiPei decodes.
				IndemnifyActivity.this.setResult(EditCarActivity.INDEMNIFY,intent);
				IndemnifyActivity.this.finish();
				
				
			}
		});
		titlebar_left.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;

		}
	}
	
	private class IndemnifyAdapter extends MyAdapter {
		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(IndemnifyActivity.this, R.layout.s_item_mine_lovecar_car, null);
				// The inflated item layout is used as the TextView itself, so its root must be a
				// TextView.
				holder.tv = (TextView) convertView;
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(list.get(position));
			// Sets the white background on every bind, recycled rows included.
			holder.tv.setBackgroundResource(android.R.color.white);
			
			
			return convertView;
		}
	}
	private class ViewHolder {
		private TextView tv;
	}
	
	
}
