/*
 * Shows the signed-in user's avatar and nickname from the shared App.userBean and lets the user
 * change them. Row clicks open a photo popup, open the nickname editor for a result, or open the
 * password screen. When a result comes back, the nickname is re-read from App.userBean and a
 * camera or gallery image path is uploaded. After a successful upload the user is fetched again,
 * so the new photo URL is stored and shown. Views are injected in onCreate before init wires the
 * listeners, and the display is refreshed on every resume.
 */
package com.brameria.scar.ui.mine.b.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.AppConfig;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.SelectPhotoActivity;
import com.brameria.scar.base.response.UserResponse;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.BaseCallBack;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.PhotoPopup;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;
    @ViewInject(R.id.iv_photo)
    private CircleImageView iv_photo;
    @ViewInject(R.id.tv_nickname)
    private TextView tv_nickname;
    @ViewInject(R.id.ll_photo)
    private View ll_photo;
    @ViewInject(R.id.ll_nickname)
    private View ll_nickname;
    @ViewInject(R.id.ll_password)
    private LinearLayout ll_password;

    /**
     * Local file path of the image to upload; set in onActivityResult from the camera key or from
     * the first selected picture, and kept between results.
     */
    private String path = "";
    /**
     * Created on the first avatar click and reused after that.
     */
    private PhotoPopup photoPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_mine_b_personal_date);
        // Must run before init, since the ViewInject fields stay null until injected and init
        // dereferences them.
        ViewUtils.inject(this);

        init();
    }

    private void init() {
        titlebar_left.setOnClickListener(this);
        ll_password.setOnClickListener(this);
        ll_nickname.setOnClickListener(this);
        ll_photo.setOnClickListener(this);

        updateUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.ll_photo://修改头像
                if (photoPopup == null) {
                    photoPopup = new PhotoPopup(this);
                }
                photoPopup.showView();
                break;
            case R.id.ll_nickname:
                // Started for a result so onActivityResult can show the nickname that
                // UpdataNameActivity writes into App.userBean before it returns RESULT_OK.
                SkipUtils.startForResult(this, UpdataNameActivity.class);
                break;
            case R.id.ll_password:
                SkipUtils.start(this, UpdataPassWordActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Runs for any OK result, including the nickname editor, because that screen updates
            // App.userBean.nickname itself and sends no data back.
            tv_nickname.setText(App.userBean.nickname);
            // A request code of 0 only refreshes the nickname; any other code goes on to the
            // upload below.
            if (requestCode != 0) {
                switch (requestCode) {
                    case AppConstant.requestCode_camera:
                        // The path is taken from config under AppConfig.KEY_CAMERA rather than
                        // from the Intent, then removed so a later capture does not reuse it.
                        path = (String) ConfigUtils.read(AppConfig.KEY_CAMERA, "");
                        ConfigUtils.remove(AppConfig.KEY_CAMERA);
                        break;
                    case AppConstant.requestCode_photo:
                        List<String> paths = data.getStringArrayListExtra(SelectPhotoActivity.EXTRA_LIST);
                        // Only the first selected image is uploaded, so data must be non-null and
                        // the list non-empty here.
                        path = paths.get(0);
                        break;
                }
                // The upload sends the user id with the image attached under the part name files.
                // The callback does not read the reply; it only uses a non-null result to trigger
                // a fresh fetch of the user.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("uId", App.userBean.id);
                XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_updateUser, new LoadingCallBack(this) {
                    @Override
                    public <T> void onComplete(T t) {
                        if (t != null) {
                            getUserInfo();
                        }
                    }
                }));
                helper.addParams(map);
                helper.addFileParams("files", path);
                sendRequest(helper);
            }
        }
    }

    /**
     * 获取用户详情
     */
    private void getUserInfo() {
        // Fetches the user by id and copies only the photo URL into App.userBean; the nickname and
        // other fields in the reply are ignored.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uId", App.userBean.id);
        XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectUser, new UserResponse(), new BaseCallBack() {
            @Override
            public <T> void onComplete(T t) {
                if (t != null) {
                    // The cast relies on NetParams delivering the parsed UserResponse instance
                    // passed in above.
                    UserResponse response = (UserResponse) t;
                    App.userBean.photo = response.user.photo;
                    // The image is resized to 40dp square before centerCrop, which Picasso needs
                    // in order to crop; the placeholder shows while the image loads.
                    Picasso.with(PersonInfoActivity.this).load(App.userBean.photo)
                            .resize(DensityUtils.dp2px(40), DensityUtils.dp2px(40))
                            .placeholder(R.drawable.s_default_ad).centerCrop().into(iv_photo);
                }
            }
        }));
        helper.addParams(map);
        sendRequest(helper);
    }

    private void updateUserInfo() {
        // A null or empty photo URL shows the bundled default avatar instead of asking Picasso to
        // load nothing.
        if (TextUtils.isEmpty(App.userBean.photo)) {
            iv_photo.setImageResource(R.drawable.s_default_photo_smail);
        } else {
            Picasso.with(this).load(App.userBean.photo).resize(DensityUtils.dp2px(40), DensityUtils.dp2px(40))
                    .placeholder(R.drawable.s_default_ad).centerCrop().into(iv_photo);
        }
        tv_nickname.setText(App.userBean.nickname);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes from App.userBean each time the screen comes back. On first start it therefore
        // runs twice: once from init in onCreate and once here.
        updateUserInfo();
    }
}
