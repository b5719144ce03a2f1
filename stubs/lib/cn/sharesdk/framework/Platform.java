// Stand-in for ShareSDK's Platform, written from its callers: no platform's client is on the device, so a share
// ends in onError on the main looper unless a test has called setShareOutcome.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_SHARE = 9;
	public static final int OUTCOME_ERROR = 0;
	public static final int OUTCOME_COMPLETE = 1;
	public static final int OUTCOME_CANCEL = 2;

	private static int outcome = OUTCOME_ERROR;
	private final String name;
	private PlatformActionListener listener;

	public static class ShareParams {
		public String text;
		public String imagePath;

		/**
		 * The type is ignored in this stub, unlike ShareSDK, which uses it to pick what kind of
		 * share to send.
		 */
		public void setShareType(int shareType) {
		}
	}

	/** For tests: how the next shares end. */
	public static void setShareOutcome(int outcome) {
		Platform.outcome = outcome;
	}

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		PlatformActionListener l = listener;
		int result = outcome;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (result == OUTCOME_COMPLETE) {
				l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
			}
			else if (result == OUTCOME_CANCEL) {
				l.onCancel(this, ACTION_SHARE);
			}
			else {
				l.onError(this, ACTION_SHARE, new IllegalStateException(name + " client is not installed"));
			}
		});
	}
}
