/*
 * Searches news articles by title and lists them page by page. The inherited search text is sent
 * as the title, and tapping a row opens NewsDetailsActivity with that article's id. Page 1
 * replaces the list and later pages append to it.
 */
package com.brameria.scar.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.home.b.news.NewsDetailsActivity;
import com.brameria.scar.ui.home.b.news.bean.NewsBean;
import com.brameria.scar.ui.search.adapter.SearchNewsAdapter;
import com.brameria.scar.ui.search.response.SearchNewsResponse;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索（文章）
 */
public class SearchNewsActivity extends SearchBaseActivity {

	private List<NewsBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_search);
		ViewUtils.inject(this);
		initSearch(this);
		init();
	}

	private void init() {
		searchAdapter = new SearchNewsAdapter(this, list);
		lv_search.setAdapter(searchAdapter);
		lv_search.setOnRefreshListener(this);
		lv_search.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Row positions run one ahead of list indices, so position 1 opens the first
				// article.
				bundle.putString("id", list.get(position - 1).id);
				SkipUtils.start(SearchNewsActivity.this, NewsDetailsActivity.class, bundle);
			}
		});
	}

	@Override
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", name);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", AppConstant.PAGE_SIZE);
		helper = new XUtilsHelper(new NetParams(NetURL.user_selectNews, new SearchNewsResponse(), new RefreshCallBack(searchAdapter, lv_search) {

			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					SearchNewsResponse response = (SearchNewsResponse) t;
					// Pulling up for more is enabled only after a page comes back full, with at
					// least PAGE_SIZE items.
					if (response.list.size() >= AppConstant.PAGE_SIZE) {
						lv_search.setMode(Mode.BOTH);
					}
					// Later pages are added to the list kept from earlier responses, and that list
					// is then passed to the adapter again.
					if (pageIndex == 1) {
						list = response.list;
					} else {
						list.addAll(response.list);
					}
					searchAdapter.setList(list);
				} else if (pageIndex == 1) {
					searchAdapter.setList(null);
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);
	}
}
