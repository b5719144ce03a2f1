/*
 * Top-up screen for the B wallet: it shows the current balance, lets the user pick one of three
 * payment channels, and on the recharge button checks the typed amount and posts it to the
 * endpoint of the chosen channel. The field type carries the choice from the click handler to
 * getData. getData builds one XUtilsHelper whose callback passes the returned token (notify_url,
 * prepay_id or tn) on to the matching pay step. The record button opens RechargeRecordActivity.
 */
package com.brameria.scar.ui.purse.b.recharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.play.wx.WXPlayActivity;
import com.brameria.scar.ui.purse.b.recharge.response.RechargeResponse;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: B钱包-充值界面
 */
public class RechargeActivity extends WXPlayActivity implements View.OnClickListener {
    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;  //返回
    @ViewInject(R.id.titlebar_right)
    private View titlebar_right;  //充值记录
    @ViewInject(R.id.tv_money)
    private TextView tv_money;  //B钱包金额
    @ViewInject(R.id.et_money)
    private EditText et_money;  //输入充值金额
    @ViewInject(R.id.v_zfb)
    private View v_zfb;  //支付宝
    @ViewInject(R.id.iv_zfb)
    private ImageView iv_zfb;
    @ViewInject(R.id.v_wx)
    private View v_wx;  //微信
    @ViewInject(R.id.iv_wx)
    private ImageView iv_wx;
    @ViewInject(R.id.v_yl)
    private View v_yl;  //银联
    @ViewInject(R.id.iv_yl)
    private ImageView iv_yl;
    @ViewInject(R.id.btn_recharge)
    private View btn_recharge;  //立即充值
    /**
     * Set only by the three channel rows in onClick and read only by getData when the request is
     * built; it starts at 0, so Alipay is used until another row is tapped.
     */
    private int type = 0;  //充值方式：0：支付宝；1:微信；2：银联

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse_b_recharge);
        ViewUtils.inject(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The balance is written only when it parses above 0; for 0 or a negative value the text
        // view keeps whatever the layout gives it, and money must be a numeric string for
        // Double.valueOf to succeed.
        if (Double.valueOf(App.userBean.money) > 0) tv_money.setText(App.userBean.money + "元");
        titlebar_left.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
        v_zfb.setOnClickListener(this);
        v_wx.setOnClickListener(this);
        v_yl.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:  //返回
                finish();
                break;
            case R.id.titlebar_right:  //充值记录
                SkipUtils.start(this, RechargeRecordActivity.class);
                break;
            // Each channel case sets all three icons, so exactly one shows the selected drawable
            // after any tap.
            case R.id.v_zfb:  //支付宝
                type = 0;
                iv_zfb.setBackgroundResource(R.drawable.s_icon_play_select_p);
                iv_wx.setBackgroundResource(R.drawable.s_icon_play_select_n);
                iv_yl.setBackgroundResource(R.drawable.s_icon_play_select_n);
                break;
            case R.id.v_wx:  //微信
                type = 1;
                iv_zfb.setBackgroundResource(R.drawable.s_icon_play_select_n);
                iv_wx.setBackgroundResource(R.drawable.s_icon_play_select_p);
                iv_yl.setBackgroundResource(R.drawable.s_icon_play_select_n);
                break;
            case R.id.v_yl:  //银联
                type = 2;
                iv_zfb.setBackgroundResource(R.drawable.s_icon_play_select_n);
                iv_wx.setBackgroundResource(R.drawable.s_icon_play_select_n);
                iv_yl.setBackgroundResource(R.drawable.s_icon_play_select_p);
                break;
            case R.id.btn_recharge:  //立即充值
                getData();
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Empty amounts, entries that are no plain number (such as a lone ".") and non-positive
        // amounts are rejected here.
        String money = et_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) ToastUtils.show("充值金额不能为空！");
        else if (!money.matches("\\d+\\.?\\d*|\\.\\d+") || Double.valueOf(money) <= 0) {
            ToastUtils.show("充值金额无效！");
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userId", App.userBean.id);
            // The type parameter is fixed at 0 for every channel; the channel is told apart by the
            // endpoint URL chosen below. The amount goes out as the trimmed string the user typed,
            // not as a parsed number.
            map.put("type", 0);
            map.put("money", money);
            // Stays null only if type holds a value other than 0, 1 or 2, and onClick never sets
            // one.
            XUtilsHelper xUtilsHelper = null;
            if (type == 0) {  //支付宝
                xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.pay_getAlipayUrl, new RechargeResponse(),
                        new LoadingCallBack(this) {
                            @Override
                            public <T> void onComplete(T t) {
                                // A null result means nothing further happens; otherwise
                                // notify_url is handed to alipay, which, like sendPayReq below, is
                                // inherited rather than defined in this class.
                                if (t != null) {
                                    RechargeResponse mRechargeResponse = (RechargeResponse) t;
                                    alipay(mRechargeResponse.notify_url);
                                }
                            }
                        }));
            } else if (type == 1) {  //微信
                xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.pay_getWXPayId, new RechargeResponse(),
                        new LoadingCallBack(this) {
                            @Override
                            public <T> void onComplete(T t) {
                                if (t != null) {
                                    RechargeResponse mRechargeResponse = (RechargeResponse) t;
                                    sendPayReq(mRechargeResponse.prepay_id);
                                }
                            }
                        }));
            } else if (type == 2) {  //银联
                xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.pay_getUnionTn, new RechargeResponse(),
                        new LoadingCallBack(this) {
                            @Override
                            public <T> void onComplete(T t) {
                                if (t != null) {
                                    RechargeResponse mRechargeResponse = (RechargeResponse) t;
                                    ToastUtils.show(mRechargeResponse.tn);
                                    // The UnionPay SDK is started with this activity and
                                    // PayActivity as its pay screen, passing the transaction
                                    // number tn from the server.
                                    UPPayAssistEx.startPayByJAR(RechargeActivity.this, PayActivity.class, null, null, mRechargeResponse.tn, "00");
                                }
                            }
                        }));
            }
            // Parameters are added after the helper is built and before it is sent, so all three
            // branches share the same map.
            xUtilsHelper.addParams(map);
            sendRequest(xUtilsHelper);
        }
    }
}
