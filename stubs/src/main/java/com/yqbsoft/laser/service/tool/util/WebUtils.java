// Stands in for the laser framework class WebUtils: a form-encoded HTTP POST over java.net.HttpURLConnection.
package com.yqbsoft.laser.service.tool.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class WebUtils {

	private static final String CHARSET = "UTF-8";

	// posts the parameters to the url and answers the response body; an HTTP error status raises IOException
	public static String doPost(String url, Map<String, String> params, int connectTimeout, int readTimeout)
			throws IOException {
		byte[] body = buildQuery(params).getBytes(CHARSET);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + CHARSET);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 400) {
				InputStream err = conn.getErrorStream();
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage()
						+ (null == err ? "" : ": " + read(err)));
			}
			return read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static String buildQuery(Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		if (null == params) {
			return "";
		}
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (null == entry.getKey() || null == entry.getValue()) {
				continue;
			}
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(entry.getValue(), CHARSET));
		}
		return query.toString();
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			return new String(bytes.toByteArray(), CHARSET);
		} finally {
			in.close();
		}
	}
}
