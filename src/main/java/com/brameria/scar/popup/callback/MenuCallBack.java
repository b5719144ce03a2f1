/*
 * Callback with three no-argument actions a menu's handler must supply: search, service and
 * addCar.
 */
package com.brameria.scar.popup.callback;

/**
 * 主页面菜单callback
 */
public interface MenuCallBack
{
	void search();

	void service();

	void addCar();
}
