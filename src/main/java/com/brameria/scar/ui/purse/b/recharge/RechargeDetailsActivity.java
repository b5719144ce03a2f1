/*
 * Detail screen for one top-up record: it reads the RechargeBean passed in the intent, shows its
 * amount with a leading plus sign, its creation time and its pay type, and closes on the back
 * button.
 */
package com.brameria.scar.ui.purse.b.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.ui.purse.bean.RechargeBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @Description: B钱包-充值记录-充值详情
 */
public class RechargeDetailsActivity extends BaseActivity {
    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;  //返回
    @ViewInject(R.id.tv_money)
    private TextView tv_money;  //充值金额
    @ViewInject(R.id.tv_date)
    private TextView tv_date;  //交易日期
    @ViewInject(R.id.tv_paytype)
    private TextView tv_paytype;  //充值方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse_b_recharge_details);
        ViewUtils.inject(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The bean arrives under the "rechargeBean" key that RechargeRecordActivity puts in its
        // bundle; opening this screen without that extra leaves the bean null and the next line
        // fails.
        RechargeBean rechargeBean = (RechargeBean) getIntent().getSerializableExtra("rechargeBean");
        tv_money.setText("+" + rechargeBean.money);
        tv_date.setText(rechargeBean.createTime);
        tv_paytype.setText(rechargeBean.paytype);
        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
