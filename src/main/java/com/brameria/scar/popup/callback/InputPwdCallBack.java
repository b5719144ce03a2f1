/*
 * Callback with one method that passes the committed string pwd to its listener.
 */
package com.brameria.scar.popup.callback;

public interface InputPwdCallBack
{
	void onCommit(String pwd);
}
