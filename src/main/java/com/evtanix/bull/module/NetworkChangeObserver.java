package com.evtanix.bull.module;

/**
 * The host object that plug-ins are given to follow network changes; one for the app.
 */
public class NetworkChangeObserver {

	private static NetworkChangeObserver instance;

	public static synchronized NetworkChangeObserver getInstance() {
		if (instance == null) {
			instance = new NetworkChangeObserver();
		}
		return instance;
	}
}
