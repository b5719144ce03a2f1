/*
 * Shows the premium quote sheet for one insurer, built entirely from the ParityBean passed in the
 * intent under "ParityBean". init reads the bean, keeps its company name, and keeps kindMap's
 * safeList for the item adapter when that list has entries. data() then fills three fixed rows for
 * vehicle tax, compulsory insurance and commercial insurance, hiding any row whose map is null or
 * whose name is empty. Confirm forwards only the bean's corderno to InformationActivity, and back
 * closes the screen.
 */
package com.brameria.scar.ui.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.ui.insurance.baen.InsuranceBean;
import com.brameria.scar.ui.insurance.baen.ParityBean;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 描述：保費報價單
 * 
 * @Package com.brameria.scar.ui.insurance
 * 
 * 
 */
public class OfferSheetActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;// 返回

	@ViewInject(R.id.rl_insurance_type1)
	private RelativeLayout rl_insurance_type1;

	@ViewInject(R.id.tv_insurance_type1_name)
	private TextView tv_insurance_type1_name;

	@ViewInject(R.id.tv_insurance_type1_time)
	private TextView tv_insurance_type1_time;

	@ViewInject(R.id.tv_insurance_type1_money)
	private TextView tv_insurance_type1_money;

	@ViewInject(R.id.rl_insurance_type2)
	private RelativeLayout rl_insurance_type2;

	@ViewInject(R.id.tv_insurance_type2_name)
	private TextView tv_insurance_type2_name;

	@ViewInject(R.id.tv_insurance_type2_time)
	private TextView tv_insurance_type2_time;

	@ViewInject(R.id.tv_insurance_type2_money)
	private TextView tv_insurance_type2_money;

	@ViewInject(R.id.rl_insurance_type3)
	private RelativeLayout rl_insurance_type3;

	@ViewInject(R.id.tv_insurance_type3_name)
	private TextView tv_insurance_type3_name;

	@ViewInject(R.id.tv_insurance_type3_time)
	private TextView tv_insurance_type3_time;

	@ViewInject(R.id.tv_insurance_type3_money)
	private TextView tv_insurance_type3_money;

	@ViewInject(R.id.rl_around)
	private RelativeLayout rl_around;

	@ViewInject(R.id.tv_insurance_company_name)
	private TextView tv_insurance_company_name;

	@ViewInject(R.id.lv)
	private ShowListView lv;

	@ViewInject(R.id.tv_confirm)
	private TextView tv_confirm;// 确定

	private ParityBean parityBean;

	private String name;

	private ArrayList<InsuranceBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_insurance_offersheet);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// The intent must carry a ParityBean; without one parityBean is null and the next line
		// throws a NullPointerException.
		parityBean = (ParityBean) getIntent().getSerializableExtra("ParityBean");
		name = parityBean.name;

		// list stays null unless kindMap, its safeList and at least one entry all exist, so an
		// empty safeList gets no adapter at all.
		if (parityBean.kindMap != null && parityBean.kindMap.safeList != null && parityBean.kindMap.safeList.size() > 0) {
			list = parityBean.kindMap.safeList;
		}

		// data() reads name and list, so it has to run after both are set above.
		data();

		titlebar_left.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:// 返回
			finish();
			break;
		case R.id.tv_confirm:// 确定
			// Only the order number goes on to the next screen; the prices shown here are not
			// passed.
			Bundle bundle = new Bundle();
			bundle.putString("corderno", parityBean.corderno);
			SkipUtils.start(this, InformationActivity.class, bundle);
			break;
		}
	}

	private void data() {
		// name is the quoting company's; without one the layout's text stays.
		if (!TextUtils.isEmpty(name)) {
			tv_insurance_company_name.setText(name);
		}

		if (parityBean.baMap != null && !TextUtils.isEmpty(parityBean.baMap.name)) {
			// GONE also removes the row's space from the layout.
			rl_insurance_type1.setVisibility(View.VISIBLE);
			// The row shows baMap's price under a fixed label and clears the time text; baMap.name
			// only decides whether the row appears.
			tv_insurance_type1_money.setText(parityBean.baMap.price);
			tv_insurance_type1_name.setText("车船税");
			tv_insurance_type1_time.setText("");
		} else {
			rl_insurance_type1.setVisibility(View.GONE);
		}

		if (parityBean.baseMap != null && !TextUtils.isEmpty(parityBean.baseMap.name)) {
			rl_insurance_type2.setVisibility(View.VISIBLE);
			tv_insurance_type2_money.setText(parityBean.baseMap.price);
			tv_insurance_type2_name.setText("强制保险");
			tv_insurance_type2_time.setText("");
		} else {
			rl_insurance_type2.setVisibility(View.GONE);
		}

		if (parityBean.kindMap != null && !TextUtils.isEmpty(parityBean.kindMap.name)) {
			rl_insurance_type3.setVisibility(View.VISIBLE);
			tv_insurance_type3_money.setText(parityBean.kindMap.price);
			tv_insurance_type3_name.setText("商业险");
			tv_insurance_type3_time.setText("");
		} else {
			rl_insurance_type3.setVisibility(View.GONE);
		}

		// With no list the ShowListView keeps no adapter and shows no item rows.
		if (list != null) {
			lv.setAdapter(new OfferSheetAdapter());
		}
	}

	/**
	 * Reads the activity's list field on every call, so getCount gives 0 while it is null and the
	 * rows always match the field's current contents.
	 */
	private class OfferSheetAdapter extends MyAdapter {

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows inflate the item layout and keep their views in a holder stored as the tag;
			// recycled rows reuse that holder, so findViewById runs once per row view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(OfferSheetActivity.this, R.layout.s_item_insurance_offersheet, null);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.money = (TextView) convertView.findViewById(R.id.tv_money);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			InsuranceBean bean = list.get(position);

			holder.name.setText(bean.name);
			holder.money.setText(bean.price);
			return convertView;
		}

	}

	/**
	 * Holds one item row's name and money views between bindings.
	 */
	private class ViewHolder {
		TextView name, money;
	}
}
