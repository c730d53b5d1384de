package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A blocking HTTP GET or POST. Bodies of successful requests are remembered, so a request that
 * allows the cache still gets an answer (code -2) when the network fails.
 */
public class HttpClient2 {

	private static final Map cache = new HashMap();

	/**
	 * @param postData
	 *            the body to POST, or null for a GET
	 * @param useCache
	 *            answer from the remembered body when the request fails
	 * @return the answer, or null when the request failed and nothing is remembered
	 */
	public static HttpResponse2 request(String url, byte[] postData, boolean useCache, int connectTimeout,
			int readTimeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			if (postData != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				OutputStream out = conn.getOutputStream();
				out.write(postData);
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			byte[] body = in != null ? readAll(in) : null;
			conn.disconnect();
			if (code == 200 && postData == null) {
				synchronized (cache) {
					cache.put(url, body);
				}
			}
			return new HttpResponse2(code, body, charsetOf(conn.getContentType()));
		} catch (IOException e) {
			if (conn != null) {
				conn.disconnect();
			}
			Logger.error("HttpClient2", url + ": " + e.getMessage());
			byte[] cached;
			synchronized (cache) {
				cached = (byte[]) cache.get(url);
			}
			return useCache && cached != null ? new HttpResponse2(-2, cached, null) : null;
		}
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * @return the charset named in a Content-Type value, or null
	 */
	static String charsetOf(String contentType) {
		if (contentType != null) {
			int i = contentType.toLowerCase().indexOf("charset=");
			if (i >= 0) {
				return contentType.substring(i + 8).trim();
			}
		}
		return null;
	}
}
