/*
 * Lets the user edit their nickname. The confirm button validates the trimmed text and, if it
 * passes, posts it with the user id. On a non-null reply the new name is written into App.userBean
 * and RESULT_OK is set before finishing, which is how the calling screen knows to refresh. The
 * clear icon only empties the field, and back closes the screen without a result.
 */
package com.brameria.scar.ui.mine.b.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
 * 修改昵称
 */
public class UpdataNameActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.im_remove)
    private ImageView im_remove;
    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm;

    /**
     * Trimmed name kept from validation, so the async callback stores the same value that was
     * sent.
     */
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_mine_b_personal_updatename);
        ViewUtils.inject(this);

        init();
    }

    private void init() {
        titlebar_left.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        im_remove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.im_remove:
                et_name.setText("");
                break;
            case R.id.btn_confirm:
                getData();
                break;
        }
    }

    private void getData() {
        nickname = et_name.getText().toString().trim();
        // Empty text after trimming is rejected first. After that, names shorter than 4 characters
        // are refused: "abc" is rejected and "abcd" is sent.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show("昵称不能为空！");
        } else if (nickname.length() < 4) {
            ToastUtils.show("请设置大于4个字符的昵称");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uId", App.userBean.id);
            params.put("nickname", nickname);

            XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_updateUserNull, new LoadingCallBack(this) {
                @Override
                public <T> void onComplete(T t) {
                    if (t != null) {
                        // setResult must come before finish for the caller's onActivityResult to
                        // receive RESULT_OK. App.userBean is updated locally rather than fetched
                        // again.
                        setResult(RESULT_OK);
                        ToastUtils.show("修改成功");
                        App.userBean.nickname = nickname;
                        finish();
                    }
                }
            }));
            helper.addParams(params);
            sendRequest(helper);
        }
    }
}
