/*
 * Paged list of the user's withdrawal records, loaded from the withdraw-list endpoint and shown in
 * a pull-to-refresh list. The page number comes from BaseListActivity through the inherited
 * pageIndex field, and each reply either replaces or extends the shared list. Tapping a row opens
 * the detail screen for that record.
 */
package com.brameria.scar.ui.purse.b.cash;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.App;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.purse.b.cash.adapter.CashRecordAdapter;
import com.brameria.scar.ui.purse.b.cash.response.CashResponse;
import com.brameria.scar.ui.purse.bean.CashBean;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashRecordActivity extends BaseListActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.lv_cash)
	private PullToRefreshListView lv_cash;
	private CashRecordAdapter recordAdapter;

	/**
	 * Rows shown by recordAdapter; on the first page it is replaced by the reply's list, so the
	 * adapter is handed the current reference after every load.
	 */
	private List<CashBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_cash_record);
		ViewUtils.inject(this);
		init();
	}

	private void init()
	{
		list = new ArrayList<CashBean>();

		recordAdapter = new CashRecordAdapter(this, list);
		lv_cash.setAdapter(recordAdapter);
		lv_cash.setOnRefreshListener(this);

		lv_cash.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Bundle bundle = new Bundle();
				// Positions count the pull-to-refresh header row, so position 1 is list index 0.
				bundle.putSerializable("cashBean", list.get(position - 1));
				SkipUtils.start(CashRecordActivity.this, CashDetailsActivity.class, bundle);
			}
		});

		titlebar_left.setOnClickListener(this);

		// Requests data right after setup, using the current pageIndex.
		getData();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titlebar_left: //返回
				finish();
				break;
		}
	}

	@Override
	public void getData()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", App.userBean.id);
		// Type 0 matches the value CashActivity sends with a withdrawal.
		map.put("type", 0);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", AppConstant.PAGE_SIZE);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_getWithdrawList, new CashResponse(),
				new RefreshCallBack(recordAdapter, lv_cash)
				{
					@Override
					public <T> void onComplete(T t)
					{
						if (t != null)
						{
							CashResponse response = (CashResponse) t;
							// A full page means more may follow, so pulling up for the next page
							// is enabled; a shorter page allows only pull-down refresh. For
							// example, with a page size of 10, a reply of 10 rows keeps both
							// directions and a reply of 7 rows turns pull-up off.
							if (response.list.size() >= AppConstant.PAGE_SIZE)
							{
								lv_cash.setMode(PullToRefreshBase.Mode.BOTH);
							}
							else
							{
								lv_cash.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							// Page 1 starts the list over from the reply; later pages append to
							// the rows already shown.
							if (pageIndex == 1)
							{
								list = response.list;
							}
							else
							{
								list.addAll(response.list);
							}
							recordAdapter.setList(list);
							recordAdapter.notifyDataSetChanged();
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}
}
