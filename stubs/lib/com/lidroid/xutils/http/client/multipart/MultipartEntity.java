// Stand-in for xUtils 2's MultipartEntity, written from its callers: a multipart/form-data request body.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity {

	private final String boundary = UUID.randomUUID().toString();
	private final List<FormBodyPart> parts = new ArrayList<FormBodyPart>();

	public void addPart(String name, ContentBody body) {
		addPart(new FormBodyPart(name, body));
	}

	public void addPart(FormBodyPart part) {
		parts.add(part);
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	public void writeTo(OutputStream out) throws IOException {
		for (FormBodyPart part : parts) {
			String filename = part.body.getFilename();
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.name + "\""
					+ (filename == null ? "" : "; filename=\"" + filename + "\"")
					+ "\r\nContent-Type: " + part.body.getMimeType() + "\r\n\r\n");
			part.body.writeTo(out);
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
