/*
 * Runs an HttpRequest with HttpURLConnection, either on the thread pool through execute or
 * directly on the calling thread through executeHttp or executeHttps, which share run. The run
 * method connects, sends a POST with an empty body, accepts only status 200, and reads the body
 * and the headers before calling onSuccess.
 */
package com.evtanix.plat.android.net.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.HttpClient2;
import unnamed.HttpRequestTask;
import unnamed.ThreadPool;

/**
 * Runs HttpRequests on the thread pool and tells their listeners how they ended.
 */
public class HttpRequestProcessor {

	/**
	 * Used for both the connect and read timeouts, ten seconds each.
	 */
	private static final int TIMEOUT = 10000;

	public void execute(HttpRequest request, HttpRequestListener listener) {
		ThreadPool.getInstance().execute(new HttpRequestTask(this, request, listener));
	}

	public void executeHttp(HttpRequest request, HttpRequestListener listener) {
		run(request, listener);
	}

	public void executeHttps(HttpRequest request, HttpRequestListener listener) {
		run(request, listener);
	}

	private void run(HttpRequest request, HttpRequestListener listener) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (request.method == HttpRequest.METHOD_POST) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// Opening and closing the output stream sends an empty POST body.
				conn.getOutputStream().close();
			}
			int code = conn.getResponseCode();
			// Any other code, including a 204, reaches onError as an Integer.
			if (code != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				listener.onError(code, request.url);
				return;
			}
			listener.onProgress("connected");
			byte[] body = HttpClient2.readAll(conn.getInputStream());
			StringBuilder header = new StringBuilder();
			for (Iterator it = conn.getHeaderFields().entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				// The status line has a null key, so it is skipped; only each header's first value
				// is kept.
				if (e.getKey() != null) {
					header.append(e.getKey()).append(": ").append(((List) e.getValue()).get(0)).append("\n");
				}
			}
			conn.disconnect();
			listener.onSuccess(body, request.url, header.toString());
		} catch (SocketTimeoutException e) {
			if (conn != null) {
				conn.disconnect();
			}
			listener.onTimeout(e, request.url);
		} catch (IOException e) {
			if (conn != null) {
				conn.disconnect();
			}
			listener.onError(e, request.url);
		}
	}
}
