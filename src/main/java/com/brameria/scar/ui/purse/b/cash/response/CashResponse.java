/*
 * Response body for a cash-out list request, holding the returned CashBean entries.
 */
package com.brameria.scar.ui.purse.b.cash.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.purse.bean.CashBean;

import java.util.List;

public class CashResponse extends NetResponse {
    public List<CashBean> list;  //提现列表
}
