/*
 * Holds one lazily created instance wrapping an Apache HttpClient whose connections come from a
 * thread-safe manager.
 */
package com.evtanix.bull.module;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * The HTTP client the host lends to plug-ins for their bulk data requests.
 */
public class BigDataHttpClient {

	private static BigDataHttpClient instance;

	private final HttpClient client = createThreadSafeClient();

	private static HttpClient createThreadSafeClient() {
		DefaultHttpClient base = new DefaultHttpClient();
		HttpParams params = base.getParams();
		SchemeRegistry registry = base.getConnectionManager().getSchemeRegistry();
		// The first client only supplies default parameters and a scheme registry; the returned
		// client shares them with a ThreadSafeClientConnManager so several threads can use it at
		// once.
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized BigDataHttpClient getInstance() {
		if (instance == null) {
			instance = new BigDataHttpClient();
		}
		return instance;
	}

	public HttpClient getAsyncHttpClient() {
		return client;
	}
}
