/*
 * A title bar that inflates its own layout and styles it from XML attributes: title, left and
 * right text with colours, left and right images, and a divider colour. The constructor reads the
 * attributes, injects the child view fields with xUtils, and then applies the values in
 * setTitleStyle. That order matters, because the fields are found among the inflated children and
 * would still be null if styling ran first. Any attribute left out stays at 0 or empty, and the
 * layout's own defaults are then kept.
 */
package com.brameria.scar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scar.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TitleBarView extends RelativeLayout {

	@ViewInject(R.id.titlebar_name)
	private TextView titlebar_name;
	@ViewInject(R.id.titlebar_leftImage)
	private ImageView titlebar_leftImage;
	@ViewInject(R.id.titlebar_leftText)
	private TextView titlebar_leftText;
	@ViewInject(R.id.titlebar_rightImage)
	private ImageView titlebar_rightImage;
	@ViewInject(R.id.titlebar_rightText)
	private TextView titlebar_rightText;
	@ViewInject(R.id.titlebar)
	private View titlebar;
	@ViewInject(R.id.titlebar_line)
	private View titlebar_line;

	private int leftImage;
	private String titleName;
	private String leftText;
	private int titleColor;
	private int leftTextColor;
	private int rightImage;
	private String rightText;
	private int rightTextColor;
	private int lineColor;

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.s_widget_titlebar, this);
		// The TypedArray is read once into plain fields and recycled immediately afterwards.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
		leftImage = typedArray.getResourceId(R.styleable.TitleBarView_leftImage, 0);
		rightImage = typedArray.getResourceId(R.styleable.TitleBarView_rightImage, 0);
		titleName = typedArray.getString(R.styleable.TitleBarView_titleName);
		leftText = typedArray.getString(R.styleable.TitleBarView_leftText);
		rightText = typedArray.getString(R.styleable.TitleBarView_rightText);
		// A default of 0 stands for "not set", so an attribute whose colour is 0 (fully
		// transparent) is treated the same as an absent one.
		titleColor = typedArray.getColor(R.styleable.TitleBarView_titleColor, 0);
		leftTextColor = typedArray.getColor(R.styleable.TitleBarView_leftTextColor, 0);
		rightTextColor = typedArray.getColor(R.styleable.TitleBarView_rightTextColor, 0);
		lineColor = typedArray.getColor(R.styleable.TitleBarView_lineColor, 0);
		typedArray.recycle();
		// Fills the @ViewInject fields from the children that the inflate above added to this
		// view.
		ViewUtils.inject(this);
		setTitleStyle();
	}

	private void setTitleStyle() {
		if (!TextUtils.isEmpty(titleName)) {
			titlebar_name.setText(titleName);
			// A colour is applied only together with its text, so a titleColor given without a
			// titleName has no effect; the left and right text colours behave the same way.
			if (titleColor != 0) {
				titlebar_name.setTextColor(titleColor);
			}
		}
		// A resource id of 0 means no image was given, and the layout's own image is kept.
		if (leftImage != 0) {
			titlebar_leftImage.setImageResource(leftImage);
		}
		if (!TextUtils.isEmpty(leftText)) {
			titlebar_leftText.setText(leftText);
			if (leftTextColor != 0) {
				titlebar_leftText.setTextColor(leftTextColor);
			}
		}
		if (rightImage != 0) {
			titlebar_rightImage.setImageResource(rightImage);
		}
		if (!TextUtils.isEmpty(rightText)) {
			titlebar_rightText.setText(rightText);
			if (rightTextColor != 0) {
				titlebar_rightText.setTextColor(rightTextColor);
			}
		}
		if (lineColor != 0) {
			titlebar_line.setBackgroundColor(lineColor);
		}
	}

}
