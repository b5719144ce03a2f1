/*
 * Listener reporting either an add-card request or the chosen CardBean.
 */
package com.brameria.scar.dialog.callback;

import com.brameria.scar.ui.purse.bean.CardBean;

public interface SelectCardCallBack {

	public void onAddCard();

	public void onSelect(CardBean card);
}
