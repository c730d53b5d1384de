package com.evtanix.bull.module;

/**
 * The host object through which plug-ins reach the host's objects; one for the app.
 */
public class ObjectBridge {

	private static ObjectBridge instance;

	public static synchronized ObjectBridge getInstance() {
		if (instance == null) {
			instance = new ObjectBridge();
		}
		return instance;
	}
}
