/*
 * Receives the "year-month-day" string that SelectDatePopup builds on commit.
 */
package com.brameria.scar.popup.callback;

public interface SelectDateCallBack
{
	void onCommit(String date);
}
