package com.evtanix.bull.module;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The request queue the host lends to plug-ins: their HTTP requests run on it one after another.
 */
public class VolleyHttpRequest {

	private static VolleyHttpRequest instance;

	private final ExecutorService requestQueue = Executors.newSingleThreadExecutor();

	public static synchronized VolleyHttpRequest getInstance() {
		if (instance == null) {
			instance = new VolleyHttpRequest();
		}
		return instance;
	}

	public ExecutorService getRequestQueue() {
		return requestQueue;
	}
}
