/*
 * Sends requests through XUtilsHelper and checks what reaches the callback and which toast shows.
 * It covers a user lookup that succeeds, a login refused with the server's message, and a request
 * to an address with no server. Each send waits for the reply before the asserts.
 */
package com.brameria.scar.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brameria.scar.base.response.UserResponse;
import com.brameria.scar.net.callback.BaseCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import scar.device.Phone;

/** A request's round trip through the backend stand-in: success, a refusal's msg, no server. */
@RunWith(RobolectricTestRunner.class)
public class XUtilsHelperTest {

	private final Phone phone = new Phone();
	/**
	 * Starts as "none" so a null result proves the callback ran and was given null.
	 */
	private Object result = "none";

	private void send(Object[] path, Map<String, Object> info, String url) {
		NetParams params = new NetParams(path, new UserResponse(), new BaseCallBack() {
			@Override
			public <T> void onComplete(T t) {
				result = t;
			}
		});
		// The request's URL is replaced only when one is given.
		if (url != null) {
			params.url = url;
		}
		XUtilsHelper helper = new XUtilsHelper(params);
		helper.addParams(info);
		helper.execRequest();
		phone.waitFor(1.5);
	}

	@Test
	public void successRefusalAndNoServer() {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("uId", "1");
		send(NetURL.user_selectUser, info, null);
		assertEquals("13800000000", ((UserResponse) result).user.telephone);

		// info still holds uId, now with a wrong password added.
		info.put("telephone", "13800000000");
		info.put("password", "wrong");
		send(NetURL.user_getUserLogin, info, null);
		assertNull(result);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

		// Reset so the null checked next comes from this request, not from the refusal before it.
		result = "none";
		// A local address with nothing expected to answer, so the request fails and
		// NetError.REQUEST is toasted.
		send(NetURL.user_selectUser, info, "http://127.0.0.1:1/none");
		assertNull(result);
		assertEquals(NetError.REQUEST, ShadowToast.getTextOfLatestToast());
	}
}
