/*
 * Lets the signed-in user rate with whole stars and write a comment, then posts it. The launching
 * intent supplies PcouponId, type, orderId and merId, and the screen closes at once if merId or
 * PcouponId is empty. While the user types, a counter shows the text length out of 200. Pressing
 * the right title-bar button sends every field to user_insertTpcComment. Any non-null reply sets
 * MyCouponDetailsActivity.EVALUATION as the result and finishes, so the caller can tell a comment
 * was saved.
 */
package com.brameria.scar.ui.mine.b.assess;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.mine.b.coupon.MyCouponDetailsActivity;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述: 用户写评论界面
 */
public class AssessActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.rb)
	private RatingBar rb;// 评分

	@ViewInject(R.id.et)
	private EditText et;// 评语

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;
	@ViewInject(R.id.tv_wordnum)
	private TextView tv_wordnum;

	/**
	 * Filled once from intent extras in init and sent unchanged as request parameters by getData.
	 */
	private String PcouponId, type, orderId,merId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_assess);
		ViewUtils.inject(this);
		init();
	}

	private void init() {

		// Intent extras may be absent and come back null; only merId and PcouponId are checked
		// below.
		PcouponId = getIntent().getStringExtra("PcouponId");

		type = getIntent().getStringExtra("type");

		orderId = getIntent().getStringExtra("orderId");
		
		merId = getIntent().getStringExtra("merId");
		
		LogUtils.i("PcouponId ===="+PcouponId);
		
		LogUtils.i("merId ===="+merId);
		
		// An empty id shows a toast and closes the screen.
		if(TextUtils.isEmpty(merId)){
			ToastUtils.show("merId为空，不可进行评论操作");
			finish();
			return;
		}
		if(TextUtils.isEmpty(PcouponId)){
			ToastUtils.show("PcouponId为空，不可进行评论操作");
			finish();
			return;
		}
		
		// Only onTextChanged does work; the other two callbacks are required by TextWatcher and
		// stay empty.
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Reads the current length rather than using count, so pastes and deletions both
				// give the true total, e.g. "12/200".
				tv_wordnum.setText(et.getText().length() + "/200");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		et.addTextChangedListener(watcher);

		// 评分取整
		rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {

				// Formats the rating with no decimals and parses it back, so a half-star drag
				// snaps to a whole star, e.g. 3.5 becomes 4.0 and 2.0 stays 2.0.
				rb.setRating(Float.parseFloat(String.format("%.0f",
						rb.getRating())));

			}
		});

		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.titlebar_left:

			finish();

			break;

		case R.id.titlebar_right:

			getData();

			break;

		default:
			break;
		}

	}

	/**
	 * Collects the form into string parameters; type and orderId go as they arrived, even when
	 * null.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("PcouponId", PcouponId);
		map.put("merchantId", merId);
		map.put("type", type);
		map.put("orderId", orderId);
		// The cast drops the fraction, which the rounding listener has already made zero, e.g. 4.0
		// is sent as "4".
		map.put("star", (int) rb.getRating() + "");
		// Assumes a signed-in user, because App.userBean is read without a null check here.
		map.put("UuserId", App.userBean.id);
		map.put("content", et.getText().toString());
		XUtilsHelper helper = new XUtilsHelper(new NetParams(
				NetURL.user_insertTpcComment, new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {

						// A null result leaves the screen open, so the user can press submit
						// again.
						if (t != null) {

							AssessActivity.this.setResult(MyCouponDetailsActivity.EVALUATION);

							AssessActivity.this.finish();
						}

					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}
}
