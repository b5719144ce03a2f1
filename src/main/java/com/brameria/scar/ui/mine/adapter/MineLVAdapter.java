/*
 * List adapter with a fixed set of rows built from two parallel arrays of labels and icons.
 * getCount returns the label count, so the icon array must be at least as long. getView reuses
 * recycled rows through a ViewHolder stored in the view's tag.
 */
package com.brameria.scar.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;

public class MineLVAdapter extends MyAdapter{

	private Context context;
	/**
	 * Entry i of imList is the icon for label i of list. Both arrays hold eight entries in
	 * matching order.
	 */
	private int[] imList ={R.drawable.s_mine_mycoupon,R.drawable.s_mine_order,R.drawable.s_mine_purse,R.drawable.s_mine_collection,
							R.drawable.s_mine_comment,R.drawable.s_mine_evaluation,R.drawable.s_mine_lovecar,R.drawable.s_mine_rights};
	private String[] list = {"优惠券","订单","钱包","收藏","评论","评价","爱车","维权"};
	public MineLVAdapter(Context context){
		this.context = context;
	}
	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its children looked up only when no recycled view is passed in.
		// Otherwise the holder is read back from the tag, which avoids repeating findViewById.
		if(v==null){
			holder = new ViewHolder();
			v = View.inflate(context,R.layout.s_item_mine, null);
			holder.tv = (TextView) v.findViewById(R.id.mine_item_tv);
			holder.tv_right = (TextView) v.findViewById(R.id.mine_item_tv_right);
			holder.im = (ImageView) v.findViewById(R.id.mine_item_im);
			
			v.setTag(holder);
		}else{
			holder = (ViewHolder) v.getTag();
		}
		if("订单".equals(list[position])){
		}
		holder.tv.setText(list[position]);
		// The icon is set as the background resource of the left image, using the same position as
		// the label.
		holder.im.setBackgroundResource(imList[position]);
		return v;
	}
	
	private class ViewHolder{
		TextView tv;//项目
		TextView tv_right;//右值
		ImageView im;//左图
	}

}
