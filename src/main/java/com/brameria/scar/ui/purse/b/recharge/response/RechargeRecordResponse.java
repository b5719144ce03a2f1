/*
 * Response body for a page of top-up records, read by the getData callback in
 * RechargeRecordActivity.
 */
package com.brameria.scar.ui.purse.b.recharge.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.purse.bean.RechargeBean;

import java.util.List;

/**
 * @Description:  B钱包-充值交易记录
 */
public class RechargeRecordResponse extends NetResponse {
    public List<RechargeBean> list;  //充值交易列表
}
