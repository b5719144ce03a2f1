/*
 * Shows the details of one insurance company that the caller passes as a serialized
 * MoreAddressBean under the "MoreAddressBean" extra. onCreate inflates the layout and injects the
 * views, then init fills in the logo, content, address and phone. If the extra is missing, the
 * views keep their layout defaults. The title bar's left view closes the screen.
 */
package com.brameria.scar.ui.home.b.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.ui.home.b.car.bean.MoreAddressBean;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

/**
 * 保险公司详情
 */
public class InsuranceCompanyActivity extends BaseActivity implements OnClickListener {
	
	@ViewInject(R.id.titlebar_left) private View titlebar_left;	
	@ViewInject(R.id.im) private ImageView im;
	@ViewInject(R.id.tv_content) private TextView tv_content;
	@ViewInject(R.id.tv_address) private TextView tv_address;
	@ViewInject(R.id.tv_phone) private TextView tv_phone;
	private MoreAddressBean bean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_layout_home_b_car_insurancevompany);
		// Injection looks up the annotated views in the inflated layout, so it must follow
		// setContentView and come before init uses those fields.
		ViewUtils.inject(this);
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		Intent intent=getIntent();
		bean=(MoreAddressBean) intent.getSerializableExtra("MoreAddressBean");
		if (bean!=null) {
			if (!TextUtils.isEmpty(bean.logo)) {
				// The logo is scaled to the full screen width by 160 dp and centre-cropped to fill
				// the header without distortion.
				Picasso.with(this).load(bean.logo).resize(ScreenUtils.getWidth(), DensityUtils.dp2px(160))
						.centerCrop().into(im);
			}
			tv_content.setText(bean.content);
			tv_address.setText(bean.address);
			// The phone number is prefixed with a fixed consultation-phone label.
			tv_phone.setText("咨询电话："+bean.telephone);
		}
		titlebar_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		default:
			break;
		}
		
	}


}
