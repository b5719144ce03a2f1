package com.brameria.scar.ui.purse.b.recharge.response;

import com.brameria.scar.net.response.NetResponse;

/**
 * @Description:  B钱包-充值：支付宝/微信/银联
 */
public class RechargeResponse extends NetResponse {
    /**
     * Alipay notify address, handed to the Alipay pay step.
     */
    public String notify_url;  //支付宝异步通知地址
    public String prepay_id;   //预支付订单号
    public String tn;          //交易订单号
}
