/*
 * Hosts four bottom-tab fragments in R.id.main_content and switches them by showing and hiding
 * rather than recreating them. onCheckedChanged creates each fragment on first use, checkedType
 * records the tab now shown, and setChecked puts the radio buttons back in step with it. The
 * insurance tab needs a logged-in user in App.userBean and gets a new fragment when that user's id
 * changes. showNavigation and hideNavigation animate the bottom bar in or out.
 */
package com.brameria.scar.ui;

import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.ui.activity.ActivityFragment;
import com.brameria.scar.ui.home.HomeFragment;
import com.brameria.scar.ui.insurance.InsuranceFragment;
import com.brameria.scar.ui.mine.MineFragment;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
	@ViewInject(R.id.rg_navigation)
	private RadioGroup rg_navigation;
	@ViewInject(R.id.menu_home)
	private RadioButton menu_home;
	@ViewInject(R.id.menu_shop)
	private RadioButton menu_shop;
	@ViewInject(R.id.menu_find)
	private RadioButton menu_find;
	@ViewInject(R.id.menu_mine)
	private RadioButton menu_mine;

	private HomeFragment homeFragment;
	private InsuranceFragment insuranceFragment;
	private String insuranceUserId;// 保险页所属的用户
	private ActivityFragment findFragment;
	private MineFragment mineFragment;

	private Fragment currentFragment;// 当前的fragment
	private Fragment newFragment;// 切换的fragment
	/**
	 * 当前选中的菜单：1. 主页2. 保险3. 发现4. 我的
	 */
	private int checkedType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_main);
		ViewUtils.inject(this);

		init();
	}

	private void init()
	{
		// Home is placed with replace and becomes currentFragment, so the first tab switch hides
		// it.
		homeFragment = new HomeFragment();
		currentFragment = homeFragment;

		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, currentFragment).commit();
		rg_navigation.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
		case R.id.menu_home:
			if (homeFragment == null)
			{
				homeFragment = new HomeFragment();
			}
			newFragment = homeFragment;
			replaceFragment();
			checkedType = 1;
			break;
		case R.id.menu_shop:
			// A logged-out user is sent to login and stays on the tab that was shown before.
			if (App.userBean == null)
			{ // 没有登陆
				SkipUtils.start(this, LoginActivity.class);
			}
			else
			{
				// Made once per user; its plans sit in the activity's fragment manager under R.id.fl.
				if (insuranceFragment == null || !App.userBean.id.equals(insuranceUserId))
				{
					// The previous user's insurance fragment is taken out of the container rather
					// than left hidden there before a new one is made.
					if (insuranceFragment != null)
					{
						getSupportFragmentManager().beginTransaction().remove(insuranceFragment).commit();
					}
					insuranceFragment = new InsuranceFragment();
					insuranceUserId = App.userBean.id;
				}
				newFragment = insuranceFragment;
				replaceFragment();
				checkedType = 2;
			}
			break;
		case R.id.menu_find:
			if (findFragment == null)
			{
				findFragment = new ActivityFragment();
			}
			newFragment = findFragment;
			replaceFragment();
			checkedType = 3;
			break;
		case R.id.menu_mine:
			if (mineFragment == null)
			{
				mineFragment = new MineFragment();
			}
			newFragment = mineFragment;
			replaceFragment();
			checkedType = 4;
			break;
		}
		// Checks the button for checkedType. After the login branch checkedType is still the old
		// tab, so this switches the group back; the callback that fires for that tab sets
		// newFragment to the fragment already shown, and replaceFragment does nothing.
		setChecked(checkedType);
	}

	/** 设置选中 */
	public void setChecked(int checkedType)
	{
		// Only 1 to 4 map to a button; any other value leaves the group unchanged.
		switch (checkedType)
		{
		case 1:
			menu_home.setChecked(true);
			break;
		case 2:
			menu_shop.setChecked(true);
			break;
		case 3:
			menu_find.setChecked(true);
			break;
		case 4:
			menu_mine.setChecked(true);
			break;
		}
	}

	/** 切换Fragment */
	private void replaceFragment()
	{
		// Does nothing when the tab is already shown. Otherwise a fragment already added gets a
		// direct onResume call and is shown, a new one is added, and the old one is only hidden,
		// so each tab keeps its views. E.g. home to mine the first time adds mine and hides home;
		// going back shows home and hides mine.
		if (newFragment != currentFragment)
		{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			if (newFragment.isAdded())
			{
				newFragment.onResume();
				ft.show(newFragment);
			}
			else
			{
				ft.add(R.id.main_content, newFragment);
			}
			ft.hide(currentFragment).commit();
			currentFragment = newFragment;
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		clearActivity();
		System.exit(0);
		Process.killProcess(Process.myPid());
	}

	/**
	 * 显示底部菜单
	 */
	public void showNavigation()
	{
		// Only a GONE bar is shown and only a VISIBLE bar is hidden, so repeated calls do not
		// replay the animation; an INVISIBLE bar is left alone by both methods.
		if (rg_navigation.getVisibility() == View.GONE)
		{
			rg_navigation.setVisibility(View.VISIBLE);
			rg_navigation.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.s_navigation_show));
		}
	}

	/**
	 * 隐藏底部菜单
	 */
	public void hideNavigation()
	{
		if (rg_navigation.getVisibility() == View.VISIBLE)
		{
			rg_navigation.setVisibility(View.GONE);
			rg_navigation.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.s_navigation_hide));
		}
	}
}
