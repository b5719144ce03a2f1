/*
 * Lists the user's bound bank cards and lets them add one. The list is fetched once when the
 * screen is created. It is fetched again whenever AddCardActivity, started for a result, finishes
 * with RESULT_OK, which happens after the SMS-confirmed binding succeeds further down the chain.
 */
package com.brameria.scar.ui.purse.b.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.purse.b.bankcard.adapter.CardAdapter;
import com.brameria.scar.ui.purse.b.bankcard.response.CardResponse;
import com.brameria.scar.ui.purse.bean.CardBean;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的银行卡
 *
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;
    @ViewInject(R.id.lv_bankcard)
    private ShowListView lv_bankcard;
    @ViewInject(R.id.tv_add)
    private View tv_add;

    /**
     * Starts empty so the adapter has a list before the first reply; each reply replaces it rather
     * than appending.
     */
    private List<CardBean> list;
    private CardAdapter cardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse_b_bankcard);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        list = new ArrayList<CardBean>();
        cardAdapter = new CardAdapter(this, list);
        lv_bankcard.setAdapter(cardAdapter);
        tv_add.setOnClickListener(this);
        titlebar_left.setOnClickListener(this);
        // getData runs after the adapter is attached, since its callback updates cardAdapter.
        getData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                SkipUtils.startForResult(this, AddCardActivity.class);
                break;
            case R.id.titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData() {
        // 获取已添加银行卡
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", App.userBean.id);
        // type 0 is sent here and by the card binding screens alike.
        map.put("type", 0);
        XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_getBankList,
                new CardResponse(), new LoadingCallBack(this) {

            @Override
            public <T> void onComplete(T t) {
                if (t != null) {
                    CardResponse response = (CardResponse) t;
                    // The server list replaces the whole local list, so a card removed on the
                    // server disappears on refresh; the adapter is given the new reference because
                    // the old one is no longer this list.
                    list = response.list;
                    cardAdapter.setList(list);
                    cardAdapter.notifyDataSetChanged();
                }

            }
        }));
        helper.addParams(map);
        sendRequest(helper);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add triggers a reload; backing out of the add flow keeps the current
        // list without a request.
        if (resultCode == RESULT_OK) {
            getData();
        }
    }

}
