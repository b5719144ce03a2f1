/*
 * Shows or hides the soft keyboard through the InputMethodManager obtained from App.context.
 */
package com.brameria.scar.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brameria.scar.App;

public class KeyBoardUtils {
	
	public static void openKeyBoard() {
		InputMethodManager imm = (InputMethodManager) App.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggling shows the keyboard if it is hidden and hides it if it is shown; HIDE_NOT_ALWAYS
		// keeps a keyboard that was forced open from being hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void closeKeyBoard(View view) {
		InputMethodManager imm = (InputMethodManager) App.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view must be attached to a window, because its window token tells the manager whose
		// keyboard to hide.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
