package com.evtanix.bull.module;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HTTP client the host lends to plug-ins for their bulk data requests.
 */
public class BigDataHttpClient {

	private static BigDataHttpClient instance;

	private final HttpClient client = new DefaultHttpClient();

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
