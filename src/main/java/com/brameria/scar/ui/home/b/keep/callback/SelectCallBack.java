/*
 * Receives the chosen option's id, passed as varargs strings, from the selector adapters.
 */
package com.brameria.scar.ui.home.b.keep.callback;

public interface SelectCallBack {

	void onSelect(String... args);
}
