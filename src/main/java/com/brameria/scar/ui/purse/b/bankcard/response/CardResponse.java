/*
 * Response shape for a card list request: the base response plus a list of cards.
 */
package com.brameria.scar.ui.purse.b.bankcard.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.purse.bean.CardBean;

import java.util.List;

public class CardResponse extends NetResponse
{
	public List<CardBean> list;
}
