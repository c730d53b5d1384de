package com.evtanix.plat.android.net.http;

/**
 * An HTTP request: the URL, its protocol ("http" or "https") and the method.
 */
public class HttpRequest {

	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;

	public final String url;
	public final String protocol;
	public final int method;

	/**
	 * @param method
	 *            METHOD_GET or METHOD_POST
	 */
	public HttpRequest(String url, int method) {
		this.url = url;
		int colon = url.indexOf(':');
		this.protocol = colon > 0 ? url.substring(0, colon) : "";
		this.method = method;
	}
}
