package com.evtanix.plat.android.net.http;

/**
 * Told, on the worker thread, how an HttpRequest run by HttpRequestProcessor ended.
 */
public interface HttpRequestListener {

	/**
	 * @param header
	 *            the response header lines, "name: value" each ending "\n"
	 */
	void onSuccess(byte[] data, String url, String header);

	void onProgress(String message);

	/**
	 * @param error
	 *            the HTTP status code, the exception, or a message
	 */
	void onError(Object error, String url);

	void onTimeout(Object error, String url);
}
