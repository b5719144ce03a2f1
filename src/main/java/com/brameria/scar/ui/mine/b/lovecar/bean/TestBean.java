/*
 * Holds a reference to a single EditText view.
 */
package com.brameria.scar.ui.mine.b.lovecar.bean;

import android.widget.EditText;

public class TestBean {

	public EditText edit;
	
}
