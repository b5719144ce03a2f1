/*
 * Second step of adding a bank card: shows the bank and card type found for the number and
 * collects the holder's real name, ID number and phone. It also requires the agreement box to be
 * ticked. Valid input is sent together with the card data as string extras to CardPhoneActivity
 * for SMS confirmation. Like the previous step, a RESULT_OK from that activity is passed up and
 * this screen closes.
 */
package com.brameria.scar.ui.purse.b.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.login.AgreementActivity;
import com.brameria.scar.ui.purse.bean.CardBean;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 卡信息
 *
 */
public class CardInfoActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;
    @ViewInject(R.id.btn_next)
    private View btn_next;
    @ViewInject(R.id.tv_bankname)
    private TextView tv_bankname;
    @ViewInject(R.id.tv_banktype)
    private TextView tv_banktype;
    @ViewInject(R.id.et_telephone)
    private TextView et_telephone;
    @ViewInject(R.id.et_realname)
    private EditText et_realname;
    @ViewInject(R.id.et_number)
    private EditText et_number;
    @ViewInject(R.id.tv_agreement)
    private TextView tv_agreement;
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.cb_agree)
    private CheckBox cb_agree;

    /**
     * Read from the cardBean extra in init; it must be present, as its fields are read at once.
     */
    private CardBean cardBean;
    private String realname, number, telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse_b_bankcard_info);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        cardBean = (CardBean) getIntent().getSerializableExtra("cardBean");
        tv_bankname.setText(cardBean.bankname);
        tv_banktype.setText(cardBean.banktype);

        titlebar_left.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement:
                // The agreement text opens on top; coming back keeps all typed input.
                SkipUtils.start(this, AgreementActivity.class);
                break;
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_next:
                // Read on each tap, so edits made after a failed check are picked up on the next
                // tap.
                realname = et_realname.getText().toString().trim();
                number = et_number.getText().toString().trim();
                telephone = et_telephone.getText().toString().trim();
                // Checks run in order name, ID number, phone, agreement, and only the first
                // failure is shown; e.g. a blank name with an unticked box reports only the name.
                if (TextUtils.isEmpty(realname)) {
                    ToastUtils.show("请输入真实姓名");
                } else if (TextUtils.isEmpty(number)) {
                    ToastUtils.show("请输入证件号");
                } else if (TextUtils.isEmpty(telephone)) {
                    ToastUtils.show("请输入手机号");
                } else if (!cb_agree.isChecked()) {
                    ToastUtils.show("请同意用户协议");
                } else {
                    // 下一步，短信确认绑定
                    Bundle bundle = new Bundle();
                    // cardNo comes from the bean returned by the lookup, not from this screen's
                    // fields; the keys here are the ones CardPhoneActivity reads in its init.
                    bundle.putString("cardNo", cardBean.cardNo);
                    bundle.putString("bankname", cardBean.bankname);
                    bundle.putString("banktype", cardBean.banktype);
                    bundle.putString("name", realname);
                    bundle.putString("IDNo", number);
                    bundle.putString("telephone", telephone);
                    SkipUtils.startForResult(this, CardPhoneActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards success to AddCardActivity, which forwards it again to BankCardActivity.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
