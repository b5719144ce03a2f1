// Stand-in for UnionPay's PayActivity, written from its callers: billing stand-in that finishes at once with
// pay_result "cancel"; only a test's own setNextPayResult("success") makes the next payment answer paid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static String nextResult = "cancel";

	/** For tests: the pay_result of the next payment only. */
	public static void setNextPayResult(String result) {
		nextResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", nextResult));
		nextResult = "cancel";
		finish();
	}
}
