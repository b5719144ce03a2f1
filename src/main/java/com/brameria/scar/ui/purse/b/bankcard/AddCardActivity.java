/*
 * First step of adding a bank card: the user types a card number, the server is asked which bank
 * and card type it belongs to, and a valid answer is passed on to CardInfoActivity. That activity
 * is started for a result. A RESULT_OK coming back is forwarded to this screen's own caller before
 * closing, so the whole chain unwinds to the card list in one step.
 */
package com.brameria.scar.ui.purse.b.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.purse.bean.CardBean;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡添加
 *
 */
public class AddCardActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;
    @ViewInject(R.id.btn_next)
    private View btn_next;
    @ViewInject(R.id.et_cardno)
    private EditText et_cardno;

    private String cardno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse_b_bankcard_add);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        titlebar_left.setOnClickListener(this);
        btn_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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

    private void getData() {
        // Trimmed, so a number of only spaces counts as empty and is never sent.
        cardno = et_cardno.getText().toString().trim();
        if (TextUtils.isEmpty(cardno)) {
            ToastUtils.show("卡号不能为空！");
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("bankCard", cardno);
            XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_getTypeByBankCard,
                    new CardBean(), new LoadingCallBack(this) {

                @Override
                public <T> void onComplete(T t) {
                    if (t != null) {
                        CardBean cardBean = (CardBean) t;
                        // Either the bank name or the card type being empty marks the number
                        // invalid and keeps the user on this screen.
                        if (TextUtils.isEmpty(cardBean.bankname)
                                || TextUtils.isEmpty(cardBean.banktype)) {
                            ToastUtils.show("无效卡号！");
                        } else {
                            Bundle bundle = new Bundle();
                            // The whole CardBean travels as a Serializable extra; CardInfoActivity
                            // reads its bankname, banktype and cardNo.
                            bundle.putSerializable("cardBean", cardBean);
                            SkipUtils.startForResult(AddCardActivity.this, CardInfoActivity.class, bundle);
                        }
                    }
                }
            }));
            helper.addParams(map);
            sendRequest(helper);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only resultCode, so any child finishing with RESULT_OK closes this step and
        // reports success upward; a cancelled child leaves the user here to try another number.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
