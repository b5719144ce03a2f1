// Stand-in for xUtils 2's StringBody, written from its callers: a UTF-8 text form field.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StringBody extends ContentBody {

	private final byte[] content;

	public StringBody(String text) throws UnsupportedEncodingException {
		content = text.getBytes("UTF-8");
	}

	@Override
	public String getMimeType() {
		return "text/plain; charset=UTF-8";
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		out.write(content);
	}
}
