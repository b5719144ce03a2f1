/*
 * Paged list of the user's top-up records with pull-to-refresh. init wires the adapter to an empty
 * list and loads the first page. getData posts the user id with pageIndex and PAGE_SIZE; its
 * callback either replaces the list (page 1) or appends to it, then turns pull-up loading on or
 * off depending on whether the page came back full. Tapping a row passes that record to
 * RechargeDetailsActivity.
 */
package com.brameria.scar.ui.purse.b.recharge;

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
import com.brameria.scar.ui.purse.b.recharge.adapter.RechargeRecordAdapter;
import com.brameria.scar.ui.purse.b.recharge.response.RechargeRecordResponse;
import com.brameria.scar.ui.purse.bean.RechargeBean;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: B钱包-充值交易记录
 */
public class RechargeRecordActivity extends BaseListActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;  //返回
    @ViewInject(R.id.lv_recharge)
    private PullToRefreshListView lv_recharge;  //充值交易记录
    private RechargeRecordAdapter recordAdapter;
    /**
     * Shared between the adapter, the item click listener and the request callback; the callback
     * may replace it with a new list object, so the adapter is re-pointed through setList each
     * time.
     */
    private List<RechargeBean> list;  //充值交易列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse_b_recharge_record);
        ViewUtils.inject(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        list = new ArrayList<>();
        recordAdapter = new RechargeRecordAdapter(this, list);
        lv_recharge.setAdapter(recordAdapter);
        lv_recharge.setOnRefreshListener(this);
        lv_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The pull-to-refresh list view counts its own header as position 0, so the data
                // index is one less; the listener reads the list field at click time and therefore
                // sees a list swapped in by getData.
                bundle.putSerializable("rechargeBean", list.get(position - 1));
                SkipUtils.start(RechargeRecordActivity.this, RechargeDetailsActivity.class, bundle);
            }
        });
        titlebar_left.setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:  //返回
                finish();
                break;
            default: break;
        }
    }

    @Override
    public void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", App.userBean.id);
        map.put("type", 0);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", AppConstant.PAGE_SIZE);
        XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.user_selectRecharges,
                new RechargeRecordResponse(), new RefreshCallBack(recordAdapter, lv_recharge) {
            @Override
            public <T> void onComplete(T t) {
                if (t != null) {
                    RechargeRecordResponse mRechargeRecordResponse = (RechargeRecordResponse) t;
                    // A full page of 10 or more means more may follow, so pull-up loading is
                    // enabled; a short page is the last one and turns it off again.
                    if (mRechargeRecordResponse.list.size() >= AppConstant.PAGE_SIZE) {
                        lv_recharge.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        lv_recharge.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // Page 1 replaces the whole list so a refresh drops stale rows; any later page
                    // is appended after the rows already shown.
                    if (pageIndex == 1) {
                        list = mRechargeRecordResponse.list;
                    } else {
                        list.addAll(mRechargeRecordResponse.list);
                    }
                    recordAdapter.setList(list);
                    recordAdapter.notifyDataSetChanged();
                }
            }
        }));
        xUtilsHelper.addParams(map);
        sendRequest(xUtilsHelper);
    }
}
