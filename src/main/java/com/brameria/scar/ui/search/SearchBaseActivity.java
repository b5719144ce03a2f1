/*
 * Gives search screens a shared search bar on top of BaseListActivity's paging. initSearch wires
 * the text field, the clear icon and the search button. Both the keyboard's search action and the
 * button go through search, which stores the trimmed keyword in name, resets pageIndex to 1 and
 * calls getData.
 */
package com.brameria.scar.ui.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListActivity;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.ui.search.adapter.SearchAdapter;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 搜索页的基类：输入关键字搜索（name），清除输入，lv_search下拉刷新、上拉按pageIndex加载下一页
 */
public abstract class SearchBaseActivity extends BaseListActivity {

	@ViewInject(R.id.et_search)
	protected EditText et_search;
	@ViewInject(R.id.iv_clear)
	protected ImageView iv_clear;
	@ViewInject(R.id.tv_search)
	private TextView tv_search;
	@ViewInject(R.id.lv_search)
	protected PullToRefreshListView lv_search;

	protected SearchAdapter searchAdapter;
	protected XUtilsHelper helper;
	/** 搜索的关键字 */
	protected String name;

	/** 在inject之后调用 */
	public void initSearch(final Activity activity) {
		// The clear icon follows the text: it is visible when there is any character and gone when
		// the field is empty, including right after the clear button empties it.
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				iv_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(activity);
					// Returning true consumes the search action; other actions return false and
					// keep their default handling.
					return true;
				}
				return false;
			}
		});
		iv_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, which hides the icon.
				et_search.setText("");
			}
		});
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(activity);
			}
		});
	}

	/** 搜索第一页 */
	private void search(Activity activity) {
		// name is assigned before the emptiness check, so an empty attempt also overwrites the
		// previous keyword.
		name = et_search.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.show("请输入搜索内容");
		} else {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard from the field's window before loading.
			imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
			// A new search restarts at page 1, whatever page the list had reached.
			pageIndex = 1;
			getData();
		}
	}
}
