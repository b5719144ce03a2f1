// Stand-in for UnionPay's UPPayAssistEx, written from its callers: billing stand-in that opens PayActivity,
// which answers unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	public static final int REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode), REQUEST_CODE);
	}
}
