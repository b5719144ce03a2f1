/*
 * Binds each CardBean from the base list into a row of bank name, card type and card number, shown
 * exactly as stored with no formatting.
 */
package com.brameria.scar.ui.purse.b.bankcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.ui.purse.bean.CardBean;

import java.util.List;

/**
 * 我的银行卡列表
 */
public class CardAdapter extends BaseListAdapter {

    public CardAdapter(Context context, List<CardBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows take the holder from the tag, so only newly inflated rows pay for
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.s_item_purse_bankcard, null);
            holder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
            holder.tv_banktype = (TextView) convertView.findViewById(R.id.tv_banktype);
            holder.tv_cardno = (TextView) convertView.findViewById(R.id.tv_cardno);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast assumes the list given to the constructor holds CardBean.
        CardBean bean = (CardBean) getItem(position);
        holder.tv_bankname.setText(bean.bankname);
        holder.tv_banktype.setText(bean.banktype);
        holder.tv_cardno.setText(bean.cardNo);
        return convertView;
    }

    class ViewHolder {
        TextView tv_bankname;
        TextView tv_banktype;
        TextView tv_cardno;
    }
}
