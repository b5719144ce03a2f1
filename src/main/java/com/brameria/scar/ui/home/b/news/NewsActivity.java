/*
 * Hosts three news tabs in one container and switches between them with a radio group. The new-car
 * tab is shown first. Each later tab change creates its fragment once, on demand, then hides the
 * visible one and shows or adds the target, so fragments keep their state instead of being
 * rebuilt. The left title-bar button closes the screen and the right one opens news search.
 */
package com.brameria.scar.ui.home.b.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.ui.home.b.news.fragment.HotCarFragment;
import com.brameria.scar.ui.home.b.news.fragment.KeepCarFragment;
import com.brameria.scar.ui.home.b.news.fragment.NewCarFragment;
import com.brameria.scar.ui.search.SearchNewsActivity;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class NewsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.rg_news)
	private RadioGroup rg_news;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;

	private NewCarFragment newCarFragment;
	private HotCarFragment hotCarFragment;
	private KeepCarFragment keepCarFragment;

	/**
	 * newFragment is the target chosen by onCheckedChanged and currentFragment is the one visible
	 * in the container. replaceFragment reads both and then makes them equal.
	 */
	private Fragment newFragment;
	private Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_b_news);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		newCarFragment = new NewCarFragment();
		currentFragment = newCarFragment;

		// The first fragment goes in with replace so the container holds only it. Later swaps use
		// add, hide and show so earlier tabs stay alive.
		getSupportFragmentManager().beginTransaction().replace(R.id.news_content, currentFragment).commit();

		rg_news.setOnCheckedChangeListener(this);

		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.titlebar_right:
			// 搜索
			SkipUtils.start(this, SearchNewsActivity.class);
			break;


		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_new:
			if (newCarFragment == null) {
				newCarFragment = new NewCarFragment();
			}
			newFragment = newCarFragment;
			break;
		case R.id.rb_hot:

			if (hotCarFragment == null) {
				hotCarFragment = new HotCarFragment();
			}
			newFragment = hotCarFragment;
			break;
		case R.id.rb_keep:

			if (keepCarFragment == null) {
				keepCarFragment = new KeepCarFragment();
			}
			newFragment = keepCarFragment;
			break;
		default:
			break;
		}

		replaceFragment();
	}

	/**
	 * 
	 * 切换fragment
	 */
	private void replaceFragment() {
		// Choosing the tab that is already visible does nothing, because the target is the same
		// object as the current fragment.
		if (newFragment != currentFragment) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// A fragment is added the first time its tab is chosen and only shown after that. The
			// current one is hidden in the same transaction, so both changes are applied together.
			if (newFragment.isAdded()) {
				// 隐藏当前的fragment，显示下一个
				transaction.show(newFragment);
			} else {
				transaction.add(R.id.news_content, newFragment);
			}
			transaction.hide(currentFragment).commit();
			// The target becomes current only after the commit, so the next switch hides the
			// fragment that is now on screen.
			currentFragment = newFragment;
		}
	}
}
