// Stand-in for xUtils 2's multipart ContentBody, written from its callers: the content of one form part.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public abstract class ContentBody {

	/** File name for the Content-Disposition header, null for plain fields. */
	public String getFilename() {
		return null;
	}

	public abstract String getMimeType();

	public abstract void writeTo(OutputStream out) throws IOException;
}
