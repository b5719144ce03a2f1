/*
 * Lists insurance coupon offers for the current city in a pull-to-refresh list, one page at a
 * time. getData posts pageIndex, the page size and App.location.setCity to user_companyCoupon. Its
 * RefreshCallBack subclass stores or appends the returned page in list, which the inner adapter
 * reads for count and rows. The activity itself is registered as the list's refresh listener, and
 * pageIndex is inherited from BaseListActivity. Tapping a row opens InsuranceExtraDetailsActivity
 * with that coupon's PcouponId under "id".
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
import com.brameria.scar.App;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListActivity;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.base.bean.InsuranceCompanyBean;
import com.brameria.scar.base.response.InsuranceCompanyResponse;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动车险
 */
public class InsuranceExtraActivity extends BaseListActivity implements OnClickListener{
	
	@ViewInject(R.id.titlebar_left) private View titlebar_left;
	@ViewInject(R.id.lv) private PullToRefreshListView lv;
	private InsuranceAdapter adapter;
	/**
	 * Rows the adapter shows; null means nothing is loaded, which getCount reports as zero rows.
	 */
	private List<InsuranceCompanyBean> list;
	private InsuranceCompanyResponse response;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_insurance_extra);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		titlebar_left.setOnClickListener(this);
		// The adapter must exist before getData, because the RefreshCallBack is constructed with
		// both adapter and lv.
		adapter=new InsuranceAdapter();
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left://返回
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void getData() {
		Map<String, Object> map=new HashMap<String, Object>();
		// Paging values are sent as strings; a pageIndex of 1 marks the first page.
		map.put("pageIndex", pageIndex+"");
		map.put("pageSize", AppConstant.PAGE_SIZE+"");
		map.put("city", App.location.setCity);
		XUtilsHelper helper=new XUtilsHelper(new NetParams(NetURL.user_companyCoupon, new InsuranceCompanyResponse(), new RefreshCallBack(adapter, lv) {
			
			@Override
			public <T> void onComplete(T t) {
				if (t!=null) {
					response=(InsuranceCompanyResponse) t;
					// A page holding at least PAGE_SIZE items may have more after it, so both pull
					// directions are enabled. A shorter page leaves the mode unchanged.
					if (response.list.size()>=AppConstant.PAGE_SIZE) {
						lv.setMode(PullToRefreshBase.Mode.BOTH);//上下拉加载更多
					}
					// Page 1 replaces the list, as on a refresh, and later pages append to it. For
					// example, page 2 adds its items after those of page 1.
					if (pageIndex==1) {
						list=response.list;
					}else {
						list.addAll(response.list);
					}
				}else {
					// A null result on page 1 clears the list so no rows show. On later pages the
					// rows already loaded stay.
					if (pageIndex==1) {
						list=null;
					}
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);
	}
	private class InsuranceAdapter extends MyAdapter{
		@Override
		public int getCount() {
			return list!=null?list.size():0;
		}
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored in the view's tag, which avoids repeated
			// findViewById lookups.
			ViewHolder holder=null;
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=View.inflate(InsuranceExtraActivity.this, R.layout.s_item_insurance_extra, null);
				holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_content2=(TextView) convertView.findViewById(R.id.tv_content2);
				holder.im=(ImageView) convertView.findViewById(R.id.im);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			// The bean is final so the click listener below captures this row's coupon. The
			// listener is set on every bind because recycled views carry the previous row's
			// listener.
			final InsuranceCompanyBean bean=list.get(position);
			holder.tv_content.setText(bean.safeContent);
			// Shows the current price, then the character 抵, then the old price.
			holder.tv_content2.setText(bean.nowprice+"抵"+bean.oldprice);
			// With no logo, a recycled row shows the default image, not the previous row's.
			if (!TextUtils.isEmpty(bean.logo)) {
				Picasso.with(InsuranceExtraActivity.this).load(bean.logo)
						.resize(DensityUtils.dp2px(80), DensityUtils.dp2px(80))
						.placeholder(
								R.drawable.s_home_coupon_default_c).centerCrop().into(holder.im);
			} else {
				Picasso.with(InsuranceExtraActivity.this).cancelRequest(holder.im);
				holder.im.setImageResource(R.drawable.s_home_coupon_default_c);
			}
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					bundle.putString("id", bean.PcouponId);
					SkipUtils.start(InsuranceExtraActivity.this, InsuranceExtraDetailsActivity.class, bundle);

				}
			});
			return convertView;
		}
	}
	private class ViewHolder{
		TextView tv_content,tv_content2;
		ImageView im;
	}
}
