/*
 * Shows the wallet screen: the user's balance above a list whose first four positions lead to bank
 * cards, recharge, cash withdrawal and trade-password management. The balance is first taken from
 * the global App.userBean. It is then refreshed on every onResume by requesting the user record
 * from the server and replacing App.userBean with the reply. The withdrawal and password rows
 * check App.userBean.isSet, so the refresh in onResume lets a password set on a later screen take
 * effect when the user comes back.
 */
package com.brameria.scar.ui.purse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.response.UserResponse;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.BaseCallBack;
import com.brameria.scar.ui.purse.adapter.PurseAdapter;
import com.brameria.scar.ui.purse.b.bankcard.BankCardActivity;
import com.brameria.scar.ui.purse.b.cash.CashActivity;
import com.brameria.scar.ui.purse.b.recharge.RechargeActivity;
import com.brameria.scar.ui.purse.b.tradepwd.PwdCheckActivity;
import com.brameria.scar.ui.purse.b.tradepwd.PwdManagerActivity;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的钱包
 *
 */
public class PurseActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.lv_purse)
    private ShowListView lv_purse;

    private PurseAdapter purseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        // Only a positive balance replaces the layout's text at start; e.g. money "0" or "0.00"
        // parses to 0.0 and leaves the default shown, while the server refresh later sets the text
        // whatever its value.
        if (Double.valueOf(App.userBean.money) > 0) {
            tv_money.setText(App.userBean.money);
        }
        purseAdapter = new PurseAdapter(this);
        lv_purse.setAdapter(purseAdapter);
        lv_purse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map by position: 0 bank cards, 1 recharge, 2 withdrawal, 3 password
                // management; any other position does nothing.
                switch (position) {
                    case 0:
                        SkipUtils.start(PurseActivity.this, BankCardActivity.class);
                        break;
                    case 1:
                        SkipUtils.start(PurseActivity.this, RechargeActivity.class);
                        break;
                    case 2:
                        // Withdrawal needs a trade password; isSet equal to "1" means one exists,
                        // otherwise the user is sent to PwdCheckActivity with isSet true first.
                        if (TextUtils.equals(App.userBean.isSet, "1")) {
                            SkipUtils.start(PurseActivity.this, CashActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isSet", true);
                            SkipUtils.start(PurseActivity.this, PwdCheckActivity.class, bundle);
                        }
                        break;
                    case 3:
                        // Same gate as withdrawal: without a set password, password management
                        // also starts at PwdCheckActivity.
                        if (TextUtils.equals(App.userBean.isSet, "1")) {
                            SkipUtils.start(PurseActivity.this, PwdManagerActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isSet", true);
                            SkipUtils.start(PurseActivity.this, PwdCheckActivity.class, bundle);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        titlebar_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Runs on first display and on every return from a child screen, so balance and isSet
        // reflect changes made there.
        super.onResume();
        getData();
    }

    private void getData() {
        // 获取用户信息
        Map<String, Object> map = new HashMap<String, Object>();
        // The request is keyed by the current user's id, so App.userBean must be set before this
        // screen opens.
        map.put("uId", App.userBean.id);
        XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectUser,
                new UserResponse(), new BaseCallBack() {

            @Override
            public <T> void onComplete(T t) {
                // A null result leaves the previous balance and App.userBean untouched.
                if (t != null) {
                    UserResponse response = (UserResponse) t;
                    // This replaces the global user, so every screen reading App.userBean sees the
                    // new values.
                    App.userBean = response.user;
                    tv_money.setText(App.userBean.money);
                    // Redraws the list rows after the user record changed.
                    purseAdapter.notifyDataSetChanged();
                }

            }

        }));
        helper.addParams(map);
        sendRequest(helper);
    }

}
