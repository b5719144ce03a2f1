/*
 * Lets the user assemble a commercial insurance plan by hand and forwards it for price comparison
 * without any network call. Taps on the rows rl_item3 to rl_item13 flip their checkboxes through
 * changeBoolean, which keeps the counter type3Choice and the header checkbox cb_type3_choice in
 * step. A tap on rl_type3 selects or clears all eleven at once through setType3. A tap on
 * tv_parity runs getData, which turns the checked boxes into bean ids 6 to 16 and converts them
 * with InsuranceStringUtils using the two spinner amounts. It posts an InsuranceEvent with -1 when
 * that list is non-empty and App.userBean.carInfoIsAll is "1".
 */
package com.brameria.scar.ui.insurance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseFragment;
import com.brameria.scar.event.InsuranceEvent;
import com.brameria.scar.ui.insurance.baen.InsuranceBean;
import com.brameria.scar.ui.insurance.baen.InsuranceRequestBean;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 自主方案
 */
public class InsuranceSelfeFragment extends BaseFragment implements
        View.OnClickListener {

    @ViewInject(R.id.rl_type3)
    private RelativeLayout rl_type3;// 商业险主表

    @ViewInject(R.id.ll_type3)
    private LinearLayout ll_type3;// 商业险子表
    @ViewInject(R.id.tv_type3_name)
    private TextView tv_type3_name;
    @ViewInject(R.id.tv_type3_time)
    private TextView tv_type3_time;
    @ViewInject(R.id.cb_type3_choice)
    private CheckBox cb_type3_choice;
    @ViewInject(R.id.rl_item3)
    private RelativeLayout rl_item3;// 选项文本如：车辆损失险
    @ViewInject(R.id.tv_item3_name)
    private TextView tv_item3_name;
    @ViewInject(R.id.cb_item3_choice)
    private CheckBox cb_item3_choice;
    @ViewInject(R.id.rl_item4)
    private RelativeLayout rl_item4;
    @ViewInject(R.id.sp_item4)
    private Spinner sp_item4;// 选项表格
    @ViewInject(R.id.tv_item4_name)
    private TextView tv_item4_name;
    @ViewInject(R.id.cb_item4_choice)
    private CheckBox cb_item4_choice;

    @ViewInject(R.id.rl_item5)
    private RelativeLayout rl_item5;
    @ViewInject(R.id.tv_item5_name)
    private TextView tv_item5_name;
    @ViewInject(R.id.cb_item5_choice)
    private CheckBox cb_item5_choice;

    @ViewInject(R.id.rl_item6)
    private RelativeLayout rl_item6;
    @ViewInject(R.id.tv_item6_name)
    private TextView tv_item6_name;
    @ViewInject(R.id.cb_item6_choice)
    private CheckBox cb_item6_choice;

    @ViewInject(R.id.rl_item7)
    private RelativeLayout rl_item7;
    @ViewInject(R.id.tv_item7_name)
    private TextView tv_item7_name;
    @ViewInject(R.id.cb_item7_choice)
    private CheckBox cb_item7_choice;

    @ViewInject(R.id.rl_item8)
    private RelativeLayout rl_item8;
    @ViewInject(R.id.tv_item8_name)
    private TextView tv_item8_name;
    @ViewInject(R.id.cb_item8_choice)
    private CheckBox cb_item8_choice;

    @ViewInject(R.id.rl_item9)
    private RelativeLayout rl_item9;
    @ViewInject(R.id.tv_item9_name)
    private TextView tv_item9_name;
    @ViewInject(R.id.cb_item9_choice)
    private CheckBox cb_item9_choice;

    @ViewInject(R.id.rl_item10)
    private RelativeLayout rl_item10;
    @ViewInject(R.id.tv_item10_name)
    private TextView tv_item10_name;
    @ViewInject(R.id.sp_item10)
    private Spinner sp_item10;// 选项表格
    @ViewInject(R.id.cb_item10_choice)
    private CheckBox cb_item10_choice;

    @ViewInject(R.id.rl_item11)
    private RelativeLayout rl_item11;
    @ViewInject(R.id.tv_item11_name)
    private TextView tv_item11_name;
    @ViewInject(R.id.cb_item11_choice)
    private CheckBox cb_item11_choice;

    @ViewInject(R.id.rl_item12)
    private RelativeLayout rl_item12;
    @ViewInject(R.id.tv_item12_name)
    private TextView tv_item12_name;
    @ViewInject(R.id.cb_item12_choice)
    private CheckBox cb_item12_choice;

    @ViewInject(R.id.rl_item13)
    private RelativeLayout rl_item13;
    @ViewInject(R.id.tv_item13_name)
    private TextView tv_item13_name;
    @ViewInject(R.id.cb_item13_choice)
    private CheckBox cb_item13_choice;

    @ViewInject(R.id.tv_parity)
    private TextView tv_parity;

    private ArrayList<InsuranceBean> list;
    /**
     * Request list from the most recent compare tap; getData rebuilds it on each call.
     */
    private ArrayList<InsuranceRequestBean> requestList;

    @ViewInject(R.id.rl_type2)
    private RelativeLayout rl_type2;
    @ViewInject(R.id.cb_type2_choice)
    private CheckBox cb_type2_choice;
    @ViewInject(R.id.tv_type2_name)
    private TextView tv_type2_name;
    @ViewInject(R.id.tv_type2_time)
    private TextView tv_type2_time;
    @ViewInject(R.id.tv_item2_name)
    private TextView tv_item2_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_ui_insurance_fragment_selfe,
                container, false);
        ViewUtils.inject(this, view);
        // init registers listeners on the injected rows, so it must run after ViewUtils.inject.
        init();
        return view;
    }

    private void init() {
        // Listeners go on the rows and tv_parity; the checkboxes themselves are set by code from
        // onClick.
        rl_type3.setOnClickListener(this);
        rl_item3.setOnClickListener(this);
        rl_item4.setOnClickListener(this);
        rl_item5.setOnClickListener(this);
        rl_item6.setOnClickListener(this);
        rl_item7.setOnClickListener(this);
        rl_item8.setOnClickListener(this);
        rl_item9.setOnClickListener(this);
        rl_item10.setOnClickListener(this);
        rl_item11.setOnClickListener(this);
        rl_item12.setOnClickListener(this);
        rl_item13.setOnClickListener(this);
        tv_parity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_type3:
                // Header tap: if the header is checked and 1 to 10 sub-items are counted (a
                // partial selection), everything is selected. If it is checked with 0 or 11
                // counted, everything is cleared, and if it is unchecked, everything is selected.
                // Example: 3 items checked gives type3Choice 3, so the tap sets 11 and checks all.
                if (cb_type3_choice.isChecked()) {
                    if (type3Choice <= 0 || type3Choice >= 11) {
                        // setType3 sets the checkboxes directly without going through
                        // changeBoolean, so the counter is set here to match: 0 for none, 11 for
                        // all.
                        type3Choice = 0;
                        cb_type3_choice.setChecked(false);
                        setType3(false);
                    } else {
                        type3Choice = 11;
                        cb_type3_choice.setChecked(true);
                        setType3(true);
                    }
                } else {
                    type3Choice = 11;
                    cb_type3_choice.setChecked(true);
                    setType3(true);
                }
                break;
            case R.id.rl_item3:
                // changeBoolean updates type3Choice and the header before the toggle, and returns
                // the inverted state that is then applied to the checkbox.
                cb_item3_choice.setChecked(changeBoolean(cb_item3_choice, true));
                break;
            case R.id.rl_item4:
                cb_item4_choice.setChecked(changeBoolean(cb_item4_choice, true));
                break;
            case R.id.rl_item5:
                cb_item5_choice.setChecked(changeBoolean(cb_item5_choice, true));
                break;
            case R.id.rl_item6:
                cb_item6_choice.setChecked(changeBoolean(cb_item6_choice, true));
                break;
            case R.id.rl_item7:
                cb_item7_choice.setChecked(changeBoolean(cb_item7_choice, true));
                break;
            case R.id.rl_item8:
                cb_item8_choice.setChecked(changeBoolean(cb_item8_choice, true));
                break;
            case R.id.rl_item9:
                cb_item9_choice.setChecked(changeBoolean(cb_item9_choice, true));
                break;
            case R.id.rl_item10:
                cb_item10_choice
                        .setChecked(changeBoolean(cb_item10_choice, true));
                break;
            case R.id.rl_item11:
                cb_item11_choice
                        .setChecked(changeBoolean(cb_item11_choice, true));
                break;
            case R.id.rl_item12:
                cb_item12_choice
                        .setChecked(changeBoolean(cb_item12_choice, true));
                break;
            case R.id.rl_item13:
                cb_item13_choice
                        .setChecked(changeBoolean(cb_item13_choice, true));
                break;
            case R.id.tv_parity:
                // Falls through into default, which only breaks.
                getData();
            default:
                break;
        }
    }

    /**
     * Counts the checked commercial sub-items from 0 to 11; it is kept by changeBoolean and reset
     * to 0 or 11 by the header click.
     */
    private int type3Choice;// 已选中的商业险子项数

    /**
     * Checked rows map in fixed order to ids 6 to 16 (item3 to 6, item4 to 7 and so on up to
     * item13 to 16), the same ids InsuranceStringUtils switches on; with item4 and item10 checked
     * the list holds ids 7 and 13, which take the sp_item4 and sp_item10 amounts.
     */
    private void getData() {
        // A fresh list each call, so earlier taps leave nothing behind.
        list = new ArrayList<InsuranceBean>();
        if (cb_item3_choice.isChecked()) {
            addBean(6);
        }
        if (cb_item4_choice.isChecked()) {
            addBean(7);
        }
        if (cb_item5_choice.isChecked()) {
            addBean(8);
        }
        if (cb_item6_choice.isChecked()) {
            addBean(9);
        }
        if (cb_item7_choice.isChecked()) {
            addBean(10);
        }
        if (cb_item8_choice.isChecked()) {
            addBean(11);
        }
        if (cb_item9_choice.isChecked()) {
            addBean(12);
        }
        if (cb_item10_choice.isChecked()) {
            addBean(13);
        }
        if (cb_item11_choice.isChecked()) {
            addBean(14);
        }
        if (cb_item12_choice.isChecked()) {
            addBean(15);
        }
        if (cb_item13_choice.isChecked()) {
            addBean(16);
        }

        // list was created at the start of this method, so the conversion runs on every call and
        // an empty selection yields an empty requestList rather than a leftover one.
        if (list != null) {
            // Both spinner values are read even when their rows are unchecked; they only matter if
            // id 7 or 13 is present.
            InsuranceStringUtils stringUtils = new InsuranceStringUtils(list,
                    sp_item4.getSelectedItem().toString(), sp_item10
                            .getSelectedItem().toString());
            this.requestList = stringUtils.getNewList();
        }

        // An empty selection shows a toast and posts nothing; the car-info check below runs only
        // for a non-empty list.
        if (requestList == null || requestList.isEmpty()) {
            ToastUtils.show("选择保险为空");
        } else {
            // Same gate as the recommended plan: the literal comes first so a null flag does not
            // throw.
            if ("1".equals(App.userBean.carInfoIsAll)) {
                EventBus.getDefault().post(
                        new InsuranceEvent(-1, this.requestList));
            } else {
                ToastUtils.show("车辆信息不全，不可以比价");
            }
        }
    }

    /**
     * Only id is set; the converter reads nothing else from the bean.
     */
    private void addBean(int id) {
        InsuranceBean bean = new InsuranceBean();
        bean.id = id;
        list.add(bean);
    }

    /**
     * Sets all eleven sub-item checkboxes to one state; it touches neither type3Choice nor
     * cb_type3_choice, which the caller updates itself.
     */
    private void setType3(boolean isChoice) {
        if (isChoice) {
            cb_item3_choice.setChecked(true);
            cb_item4_choice.setChecked(true);
            cb_item5_choice.setChecked(true);
            cb_item6_choice.setChecked(true);
            cb_item7_choice.setChecked(true);
            cb_item8_choice.setChecked(true);
            cb_item9_choice.setChecked(true);
            cb_item10_choice.setChecked(true);
            cb_item11_choice.setChecked(true);
            cb_item12_choice.setChecked(true);
            cb_item13_choice.setChecked(true);
        } else {
            cb_item3_choice.setChecked(false);
            cb_item4_choice.setChecked(false);
            cb_item5_choice.setChecked(false);
            cb_item6_choice.setChecked(false);
            cb_item7_choice.setChecked(false);
            cb_item8_choice.setChecked(false);
            cb_item9_choice.setChecked(false);
            cb_item10_choice.setChecked(false);
            cb_item11_choice.setChecked(false);
            cb_item12_choice.setChecked(false);
            cb_item13_choice.setChecked(false);
        }
    }

    /**
     * Updates the counter from the checkbox's state before the toggle: checked means it is being
     * cleared (minus one), and unchecked means it is being set (plus one). The header is checked
     * exactly when the count is at least 1, and the return value is the opposite of the current
     * state, which the caller applies. Example: with the count at 0, a tap on an unchecked item5
     * makes the count 1, checks the header and returns true. With state false only the header sync
     * runs; every call here passes true.
     */
    private boolean changeBoolean(CheckBox cb, boolean state) {
        if (state) {
            if (cb.isChecked()) {
                type3Choice--;
            } else {
                type3Choice++;
            }
        }

        if (type3Choice < 1) {
            cb_type3_choice.setChecked(false);
        } else {
            cb_type3_choice.setChecked(true);
        }
        return cb.isChecked() ? false : true;
    }
}
