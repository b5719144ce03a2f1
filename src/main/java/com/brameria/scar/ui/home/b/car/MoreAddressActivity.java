/*
 * Shows the list of insurance locations for one coupon and insurance company, both passed in
 * through the Intent extras "PcouponId" and "safecompanyId". init wires the views, registers for
 * RetryEvent, shows the loading dialog and requests the list at once. Later retries rerun the same
 * request. The result is stored in the activity's list field, which the inner adapter reads for
 * both its row count and its rows. Tapping a row opens InsuranceCompanyActivity with that row's
 * bean.
 */
package com.brameria.scar.ui.home.b.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListActivity;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.home.b.car.bean.MoreAddressBean;
import com.brameria.scar.ui.home.b.car.response.MoreAddressResponse;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 可续保单位列表
 */
public class MoreAddressActivity extends BaseListActivity implements OnClickListener {
	
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;
	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_name)
	private TextView titlebar_name;
	
	private MoreAddressAdapter adapter;
	
	private LoadingDialog dialog;
	
	/**
	 * Both ids come from the starting Intent and are sent unchanged with every request; either is
	 * null if the caller left it out.
	 */
	private String PcouponId;
	private String safecompanyId;
	
	/**
	 * Shared with MoreAddressAdapter: setList replaces this reference and getCount and getView
	 * read it, so the activity and the adapter always see the same rows.
	 */
	private ArrayList<MoreAddressBean> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_collection);
		ViewUtils.inject(this);
		init();
	}
	
	private void init() {
		// Registered here and unregistered in onDestroy, so onEvent(RetryEvent) can rerun the
		// request while the screen exists.
		EventBus.getDefault().register(this);
		dialog = new LoadingDialog(this);
		dialog.show();
		titlebar_name.setText("可续保单位");
		PcouponId = getIntent().getStringExtra("PcouponId");
		safecompanyId = getIntent().getStringExtra("safecompanyId");
		adapter = new MoreAddressAdapter();
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(this);
		titlebar_left.setOnClickListener(this);
		getData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
	
	/**
	 * 点击重试的事件监听
	 */
	public void onEvent(RetryEvent event) {
		// The dialog is shown again before refetching; the success callback dismisses it.
		dialog.show();
		getData();
	}
	
	/**销毁时注销注册*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Builds the two-key parameter map and sends one request. There is no paging: every call asks
	 * for the whole list and replaces it.
	 */
	@Override
	public void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", PcouponId);
		map.put("safecompanyId", safecompanyId);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_mapSafeCompany,
				new MoreAddressResponse(), new RefreshCallBack(adapter, lv) {
					@Override
					public <T> void onComplete(T t) {
						// A null result leaves the previous rows in place, but the dialog is still
						// dismissed below.
						if (t != null) {
							MoreAddressResponse response = (MoreAddressResponse) t;
							list = response.list;
							// Pull-to-refresh is turned off once data arrives, so after the first
							// load the list can only be reloaded through a RetryEvent.
							lv.setMode(PullToRefreshBase.Mode.DISABLED);
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
		// Called straight after sendRequest rather than inside onComplete.
		lv.onRefreshComplete();
	}
	
	private class MoreAddressAdapter extends MyAdapter {
		
		@Override
		public int getCount() {
			// Reports zero rows until the first response arrives, so getView never reads a null
			// list.
			return list != null ? list.size() : 0;
		}
		
		public void setList(ArrayList<MoreAddressBean> list) {
			MoreAddressActivity.this.list = list;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated and its holder built only when no recycled view is
			// offered; otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(MoreAddressActivity.this,
						R.layout.s_item_insurance_moreaddress, null);
				holder.im = (ImageView) convertView.findViewById(R.id.im);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final MoreAddressBean bean = list.get(position);
			// With an empty logo, Picasso is skipped and a recycled row shows the default photo.
			if (!TextUtils.isEmpty(bean.logo)) {
				Picasso.with(MoreAddressActivity.this).load(bean.logo)
						.resize(DensityUtils.dp2px(60), DensityUtils.dp2px(60))
						.placeholder(R.drawable.s_default_photo).centerCrop().into(holder.im);
			} else {
				// Cancelling any earlier load for this recycled ImageView keeps a late image from
				// a previous row from replacing the default photo.
				Picasso.with(MoreAddressActivity.this).cancelRequest(holder.im);
				holder.im.setImageResource(R.drawable.s_default_photo);
			}
			holder.tv_name.setText(bean.name);
			holder.tv_address.setText(bean.address);
			
			// The listener is set again on every bind so it captures this row's bean and not the
			// bean of a row the view showed before.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("MoreAddressBean", bean);
					SkipUtils.start(MoreAddressActivity.this, InsuranceCompanyActivity.class, bundle);
				}
			});
			return convertView;
		}
		
	}
	
	private class ViewHolder {
		ImageView im;
		TextView tv_name;
		TextView tv_type;
		TextView tv_address;
		TextView tv_distance;
	}
	
}
