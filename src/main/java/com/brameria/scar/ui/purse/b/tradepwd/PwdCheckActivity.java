/*
 * SMS-code step before setting or recovering the trade password. The isSet extra, read once in
 * init, picks the title and which pair of endpoints getCode and check call. A successful code
 * request disables the send button and starts a countdown driven by handler messages. A successful
 * check replaces this screen with PwdInputActivity.
 */
package com.brameria.scar.ui.purse.b.tradepwd;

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
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: B钱包-设置/找回交易密码：验证码校验
 */
public class PwdCheckActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;  //返回
    @ViewInject(R.id.titlebar_name)
    private TextView titlebar_name;  //标题栏名称
    @ViewInject(R.id.tv_telephone)
    private TextView tv_telephone;  //电话号码
    @ViewInject(R.id.et_code)
    private EditText et_code;  //验证码
    @ViewInject(R.id.btn_getcode)
    private Button btn_getcode;  //获取验证码
    @ViewInject(R.id.btn_check)
    private View btn_check;  //校验验证码
    /**
     * Defaults to false when the intent has no isSet extra, which selects the recovery title and
     * endpoints.
     */
    private boolean isSet;  //true:是设置交易密码；false：是找回交易密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse_b_tradepwd_pwdcheck);
        ViewUtils.inject(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        isSet = getIntent().getBooleanExtra("isSet", false);
        if (isSet) { //是设置交易密码
            titlebar_name.setText("设置密码");
        } else { //是找回交易密码
            titlebar_name.setText("找回密码");
        }
        // Masks the phone as its first three characters, four asterisks, then indexes 7 to 10,
        // e.g. 12345678901 becomes 123****8901; the number must have at least 11 characters or
        // substring throws.
        tv_telephone.setText(App.userBean.telephone.substring(0, 3) + "****" + App.userBean.telephone.substring(7, 11));
        titlebar_left.setOnClickListener(this);
        btn_getcode.setOnClickListener(this);
        btn_check.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:  //获取验证码
                getCode();
                break;
            case R.id.titlebar_left:  //返回
                finish();
                break;
            case R.id.btn_check:  //校验
                check();
                break;
            default: break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("telephone", App.userBean.telephone);
        map.put("type", 0);
        map.put("id", App.userBean.id);
        XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(
                isSet ? NetURL.money_getSetTradeCode : NetURL.money_getFindTradeCode, new LoadingCallBack(this) {
            @Override
            public <T> void onComplete(T t) {
                if (t != null) {
                    // A null result leaves the button enabled so the user can retry at once; on
                    // success the countdown begins by sending TIME with no delay.
                    btn_getcode.setEnabled(false);
                    time = 30;
                    handler.sendEmptyMessage(TIME);
                }
            }
        }));
        xUtilsHelper.addParams(map);
        sendRequest(xUtilsHelper);
    }

    /**
     * 校验验证码
     */
    private void check() {
        String code = et_code.getText().toString().trim();
        // An empty code is refused locally without sending a request.
        if (TextUtils.isEmpty(code)) ToastUtils.show("请输入验证码！");
        else{
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("telephone", App.userBean.telephone);
            map.put("setTradeCode", code);
            map.put("type", 0);
            map.put("id", App.userBean.id);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(
                    isSet ? NetURL.money_getSetTradeCodeValidate : NetURL.money_getFindTradeCodeValidate,
                    new LoadingCallBack(this) {
                        @Override
                        public <T> void onComplete(T t) {
                            if (t != null) {
                                Bundle bundle = new Bundle();
                                // The next screen receives isSet as true in both flows, and this
                                // screen is finished, so going back from it skips the code step.
                                bundle.putBoolean("isSet", true);
                                SkipUtils.startAndFinish(PwdCheckActivity.this, PwdInputActivity.class, bundle);
                            }
                        }
                    }));
            xUtilsHelper.addParams(map);
            sendRequest(xUtilsHelper);
        }
    }


    /**********************************获取验证码**************************************************/
    private int time;  //短信重新发送间隔时间
    /**
     * The handler is created with the activity on the main thread, so its messages run there and
     * may touch the button. Each message decrements first, so from 30 the button shows 29 at once
     * and then one less each second. It is re-enabled with its original label once time reaches 0,
     * about 29 seconds after the first message.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == TIME) {
                time--;
                if (time == 0) {  //可以重新获取验证码
                    btn_getcode.setEnabled(true);
                    btn_getcode.setText("获取验证码");
                } else {
                    btn_getcode.setText(time + "");
                    handler.sendEmptyMessageDelayed(TIME, 1000);
                }
            }
        }
    };
    /**
     * Message what value used both to start the countdown and to reschedule it; the handler
     * ignores other values.
     */
    private static final int TIME = 1;  //判断短信是否可以再次发送的标志

}
