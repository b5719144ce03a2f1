/*
 * Lists the signed-in user's orders in state 0 in a pull-to-refresh list, and reacts to payment
 * results. onCreateView injects the views, then init registers on the EventBus, wires the adapter
 * and refresh listener, and loads the first page. getData posts the user id, page index, page size
 * and state to the order query URL. Its callback replaces or extends the list, hands it to the
 * adapter and closes the host OrderActivity's dialog. PlayEvent reports the payment outcome, may
 * open a detail screen, and reloads.
 */
package com.brameria.scar.ui.mine.b.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.App;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListFragment;
import com.brameria.scar.event.PlayEvent;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.home.b.car.InsuranceExtraDetailsActivity;
import com.brameria.scar.ui.mine.b.order.OrderActivity;
import com.brameria.scar.ui.mine.b.order.adapter.OrderLVAdapter;
import com.brameria.scar.ui.mine.b.order.bean.OrderBean;
import com.brameria.scar.ui.mine.b.order.response.OrderResponse;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的订单 待支付
 */
public class OrderNoPayFragment extends BaseListFragment {

    @ViewInject(R.id.order_lv)
    private PullToRefreshListView lv;

    @ViewInject(R.id.tfl_page)
    private TipFrameLayout tfl_page;

    private OrderLVAdapter adapter;

    /**
     * Null until a page-1 response assigns it; later pages are appended to this same object.
     */
    private ArrayList<OrderBean> list;

    /**
     * These are static, so every instance shares them; the PlayEvent handler reads both, so they
     * must hold the paid item's id and kind before that event arrives.
     */
    public static String pcouponId;
    public static int pcouponIdType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.s_ui_mine_b_order_page, container, false);
        ViewUtils.inject(this, v);
        init();
        return v;
    }

    private void init() {
        // Registered when the view is built and unregistered in onDestroyView, so events keep
        // arriving while the view exists.
        EventBus.getDefault().register(this);
        // The adapter starts with the still-null list, and rows appear once the callback calls
        // setList.
        adapter = new OrderLVAdapter(getActivity(), list);
        lv.setAdapter(adapter);
        lv.setOnRefreshListener(this);
        getData();
    }

    /**
     * Resets to page 1, so the reload replaces the list instead of appending to it.
     */
    public void onEvent(RetryEvent event) {
        ((OrderActivity) getActivity()).dialog.show();
        pageIndex = 1;
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog is shown before the user check, so the host must be an OrderActivity; with no
     * signed-in user no request is sent.
     */
    @Override
    public void getData() {
        ((OrderActivity) getActivity()).dialog.show();
        if (App.userBean != null) {
            LogUtils.i("userid", "userid=" + App.userBean.id);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("UuserId", App.userBean.id);
            map.put("pageIndex", pageIndex);
            map.put("pageSize", AppConstant.PAGE_SIZE);
            // The state filter goes as the string "0", while the other order tabs send the
            // integers 9 and 8.
            map.put("orderstate", "0");
            tfl_page.setTag(pageIndex);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.user_selectUserOrder, new OrderResponse(), new RefreshCallBack(adapter, lv,
                    tfl_page) {
                @Override
                public <T> void onComplete(T t) {
                    if (t != null) {
                        OrderResponse response = (OrderResponse) t;
                        // A full page means more rows may exist, so pull-up loading is switched
                        // on; a shorter page leaves the mode as it was.
                        if (response.list.size() >= AppConstant.PAGE_SIZE) {
                            lv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // Page 1 takes the response's own list object, and any later page is added
                        // to it, which needs an earlier page-1 result.
                        if (pageIndex == 1)
                            list = response.list;
                        else
                            list.addAll(response.list);
                        adapter.setList(list);
                    }
                    if (((OrderActivity) getActivity()).dialog.isShowing())
                        ((OrderActivity) getActivity()).dialog.dismiss();
                }
            }));
            xUtilsHelper.addParams(map);
            sendRequest(xUtilsHelper);
        }
    }

    /**
     * On success, type 0 opens coupon details and type 3 opens insurance details, each getting
     * pcouponId as "id"; other types open nothing, and the list is still reloaded at the current
     * pageIndex.
     */
    public void onEvent(PlayEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("id", OrderNoPayFragment.pcouponId);
        if (event.isSuccess) {
            ToastUtils.show("支付成功");
            if (OrderNoPayFragment.pcouponIdType == 0) {
                SkipUtils.start(getActivity(), CouponDetailsActivity.class, bundle);
            } else if (OrderNoPayFragment.pcouponIdType == 3) {
                SkipUtils.start(getActivity(), InsuranceExtraDetailsActivity.class, bundle);
            }
            getData();
        } else {
            ToastUtils.show("支付失败");
        }
    }
}
