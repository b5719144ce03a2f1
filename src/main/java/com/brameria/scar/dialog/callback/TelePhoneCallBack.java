/*
 * Listener with a single no-argument method, onCall, for a call action.
 */
package com.brameria.scar.dialog.callback;

/**
 * 电话
 *
 */
public interface TelePhoneCallBack {

    public void onCall();
}
