/*
 * Base screen that shows one dropdown menu fragment at a time inside menu_frame. A subclass sets
 * newFragment and then calls replaceFragment. That first hides whatever menu is visible, then
 * hides, shows or adds newFragment, and records it as currentFragment. Tapping the open menu again
 * therefore closes it.
 */
package com.brameria.scar.ui.home.b.keep;

import android.support.v4.app.Fragment;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseListActivity;

public abstract class CouponMenuActivity extends BaseListActivity{
	
	public MenuBrandFragment menuBrandFragment;
	public MenuSortFragment menuSortFragment;

	public Fragment currentFragment;
	public Fragment newFragment;
	
	public void replaceFragment() {
		removeFragment();
		// commit is asynchronous, so the hide just committed by removeFragment has not run yet; a
		// second tap on the open menu still sees it visible and closes it, which gives the toggle.
		if (newFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().hide(newFragment).commit();
		} else {
			
			if (newFragment.isAdded()) {
				getSupportFragmentManager().beginTransaction().show(newFragment).commit();
			} else {
				getSupportFragmentManager().beginTransaction().add(R.id.menu_frame, newFragment).commit();
			}
		}
		currentFragment = newFragment;
	}
	/**
	 * 菜单隐藏
	 */
	public void removeFragment() {
		if (currentFragment != null && currentFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
		}
	}

}
