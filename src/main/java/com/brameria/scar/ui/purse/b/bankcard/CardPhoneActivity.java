/*
 * Last step of adding a bank card: sends an SMS code to the entered phone and submits the card,
 * holder and code to the server to bind the card. Card and holder data arrive as string extras
 * from CardInfoActivity. A successful code request disables the code button and starts a countdown
 * driven by delayed Handler messages. A successful bind returns RESULT_OK, which each earlier step
 * passes back to the card list.
 */
package com.brameria.scar.ui.purse.b.bankcard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证
 *
 */
public class CardPhoneActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;
    @ViewInject(R.id.btn_next)
    private View btn_next;
    @ViewInject(R.id.btn_getcode)
    private Button btn_getcode;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.et_code)
    private EditText et_code;

    /**
     * Copied from intent extras in init and sent unchanged with the bind request.
     */
    private String cardNo;
    private String bankname;
    private String banktype;
    private String name;
    private String IDNo;
    private String telephone;

    /**
     * Seconds left on the countdown; set to 30 when a code is sent.
     */
    private int time;
    /**
     * The only message code the handler acts on, also used to cancel pending ticks.
     */
    private static final int TIME = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse_b_bankcard_phone);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        // telephone must be present, as its length is read below to build the masked number.
        cardNo = getIntent().getStringExtra("cardNo");
        bankname = getIntent().getStringExtra("bankname");
        banktype = getIntent().getStringExtra("banktype");
        name = getIntent().getStringExtra("name");
        IDNo = getIntent().getStringExtra("IDNo");
        telephone = getIntent().getStringExtra("telephone");
        // Masks the middle digits: "13812345678" shows as 138****5678; a shorter number shows
        // what it has of those places, e.g. "1380000" as 138****.
        int n = telephone.length();
        tv_info.setText("绑定银行卡需要短信确认，验证码已发送手机" + telephone.substring(0, Math.min(3, n))
                + "****" + telephone.substring(Math.min(7, n), Math.min(11, n)) + "，请按提示操作");

        titlebar_left.setOnClickListener(this);
        btn_getcode.setOnClickListener(this);
        btn_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                getCode();
                break;
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_next:
                getData();
                break;
            default:
                break;
        }
    }

    // 验证码倒计时，每秒减一
    private Handler handler = new Handler() {
        // Each TIME message decrements time before checking it: starting at 30, the first message
        // shows 29 and 29 more ticks a second apart bring it to 0, when the button is re-enabled
        // and no further message is queued.
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == TIME) {
                time--;
                if (time == 0) {
                    btn_getcode.setEnabled(true);
                    btn_getcode.setText("获取验证码");
                } else {
                    btn_getcode.setText(new StringBuilder().append(time).toString());
                    handler.sendEmptyMessageDelayed(TIME, 1000);
                }
            }
        }
    };

    private void getCode() {
        // 获取验证码
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", App.userBean.id);
        map.put("type", 0);
        map.put("telephone", telephone);
        XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_getCardCode,
                new LoadingCallBack(this) {

                    @Override
                    public <T> void onComplete(T t) {
                        if (t != null) {
                            // The button is disabled before the countdown so it cannot be tapped
                            // during it; a null result leaves it enabled for a retry.
                            btn_getcode.setEnabled(false);
                            time = 30;
                            // Sent without delay, so the first tick happens at once and later ones
                            // every 1000 ms.
                            handler.sendEmptyMessage(TIME);
                        }
                    }
                }));
        helper.addParams(map);
        sendRequest(helper);
    }

    private void getData() {
        String cardCode = et_code.getText().toString().trim();
        // An empty code is rejected locally without a request.
        if (TextUtils.isEmpty(cardCode)) {
            ToastUtils.show("请输入验证码！");
        } else {
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("cardNo", cardNo);
            map.put("name", name);
            map.put("IDNo", IDNo);
            // IDtype and type are both sent as 0, matching the type the card list and code request
            // use.
            map.put("IDtype", 0);
            map.put("telephone", telephone);
            map.put("id", App.userBean.id);
            map.put("type", 0);
            map.put("bankname", bankname);
            map.put("banktype", banktype);
            map.put("cardCode", cardCode);
            XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_saveCardInfo,
                    new LoadingCallBack(this) {

                        @Override
                        public <T> void onComplete(T t) {
                            if (t != null) {
                                // setResult precedes finish so the result reaches
                                // CardInfoActivity, which forwards it up the chain.
                                setResult(RESULT_OK);
                                finish();
                                ToastUtils.show("绑定成功");
                            }
                        }
                    }));
            helper.addParams(map);
            sendRequest(helper);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick, so the handler does not touch btn_getcode after the activity is
        // gone.
        handler.removeMessages(TIME);
    }
}
