/*
 * Changes the user's password. Confirm runs a chain of field checks and, when all of them pass,
 * sends the user id with the MD5 hashes of the old and new passwords. A non-null reply shows a
 * success toast and closes the screen; no result is returned to the caller. Each clear icon
 * empties one of the three fields.
 */
package com.brameria.scar.ui.mine.b.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.utils.MD5Utils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class UpdataPassWordActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;
    @ViewInject(R.id.tv_oldpsw)
    private EditText tv_oldpsw;
    @ViewInject(R.id.tv_psw1)
    private EditText tv_psw1;
    @ViewInject(R.id.tv_psw2)
    private EditText tv_psw2;
    @ViewInject(R.id.btn_confirm)
    private View btn_confirm;
    @ViewInject(R.id.im_remove1)
    private ImageView im_remove1;
    @ViewInject(R.id.im_remove2)
    private ImageView im_remove2;
    @ViewInject(R.id.im_remove3)
    private ImageView im_remove3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_mine_b_personal_updatepsw);
        ViewUtils.inject(this);

        init();
    }

    private void init() {
        titlebar_left.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        im_remove1.setOnClickListener(this);
        im_remove2.setOnClickListener(this);
        im_remove3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_confirm:
                // Checks run in order and only the first one that fails is shown: empty old
                // password, then lengths, then an empty or mismatched new password.
                if (TextUtils.isEmpty(tv_oldpsw.getText())) {
                    ToastUtils.show("旧密码不可为空");
                } else if (tv_oldpsw.getText().length() < 6 || tv_psw1.getText().length() < 6 || tv_psw1.getText().length() > 20) {
                    ToastUtils.show("密码位数不正确");
                } else {
                    // By this point tv_psw1 has at least 6 characters, so this message appears
                    // only when the repeat field is empty.
                    if (TextUtils.isEmpty(tv_psw1.getText()) || TextUtils.isEmpty(tv_psw2.getText())) {
                        ToastUtils.show("新密码不可为空");
                    } else if (!tv_psw1.getText().toString().equals(tv_psw2.getText().toString())) {
                        ToastUtils.show("两次密码输入不一致");
                    } else {
                        getData();
                    }
                }
                break;
            case R.id.im_remove1:
                tv_oldpsw.setText("");
                break;
            case R.id.im_remove2:
                tv_psw1.setText("");
                break;
            case R.id.im_remove3:
                tv_psw2.setText("");
                break;
        }
    }

    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uId", App.userBean.id);
        // Both values are trimmed and passed through MD5Utils.getMD5 before sending, so only the
        // hashes go into the request.
        params.put("oldPassword", MD5Utils.getMD5(tv_oldpsw.getText().toString().trim()));
        // The repeat field supplies the new value; after validation it equals tv_psw1 character
        // for character.
        params.put("newPassword", MD5Utils.getMD5(tv_psw2.getText().toString().trim()));

        // Uses the same endpoint as UpdataNameActivity, here with oldPassword and newPassword in
        // place of nickname.
        XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_updateUserNull, new LoadingCallBack(this) {
            @Override
            public <T> void onComplete(T t) {
                if (t != null) {
                    ToastUtils.show("修改成功");
                    finish();
                }
            }
        }));
        helper.addParams(params);
        sendRequest(helper);
    }
}
