package com.brameria.scar.play.wx;

import com.brameria.scar.App;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.event.PlayEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.purse.b.recharge.response.RechargeResponse;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面的基类：微信支付、支付宝支付，结果以PlayEvent发出。
 * WeChat and Alipay have no SDK here: their pay step is a stand-in that answers unpaid.
 */
public class WXPlayActivity extends BaseActivity {

	/** 微信支付：先向服务器取预支付单号 */
	public void doPay(String money, String orderNum) {
		Map<String, Object> map = new HashMap<String, Object>();
		// App.userBean must be set, meaning the user is logged in, before a payment starts.
		map.put("userId", App.userBean.id);
		map.put("type", "2");
		map.put("money", money);
		map.put("orderNum", orderNum);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.pay_getWXPayId, new RechargeResponse(),
				new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							// Only a successful response leads on to payment. On failure the error
							// is shown and no PlayEvent is posted.
							sendPayReq(((RechargeResponse) t).prepay_id);
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

	/** 调起微信支付. Stand-in: no WeChat client here, so the payment answers unpaid. */
	public void sendPayReq(String prepayId) {
		// Posts PlayEvent(false), so listeners always receive an unpaid result from here.
		EventBus.getDefault().post(new PlayEvent(false));
	}

	/** 支付宝支付. Stand-in: no Alipay SDK here, so the payment answers unpaid. */
	public void alipay(String payLink) {
		// Posts PlayEvent(false), so listeners always receive an unpaid result from here.
		EventBus.getDefault().post(new PlayEvent(false));
	}
}
