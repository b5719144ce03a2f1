/*
 * Shows top-up records from the base list. Each row holds the pay type, the amount prefixed with a
 * plus sign and the creation time, all copied straight from RechargeBean.
 */
package com.brameria.scar.ui.purse.b.recharge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.ui.purse.bean.RechargeBean;

import java.util.List;

/**
 * @Description: B钱包-充值交易记录
 */
public class RechargeRecordAdapter extends BaseListAdapter {

    public RechargeRecordAdapter(Context context, List<RechargeBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.s_item_purse_recharge_record, null);
            holder.tv_paytype = (TextView) convertView.findViewById(R.id.tv_paytype);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast assumes the list given to the constructor holds RechargeBean.
        RechargeBean bean = (RechargeBean) getItem(position);
        holder.tv_paytype.setText(bean.paytype);
        // The sign is text only: money "50" shows "+50". No number parsing happens, so the stored
        // format passes through unchanged.
        holder.tv_money.setText("+" + bean.money);
        holder.tv_date.setText(bean.createTime);
        return convertView;
    }

    class ViewHolder {
        TextView tv_paytype;
        TextView tv_money;
        TextView tv_date;
    }
}
