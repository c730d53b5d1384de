/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), a device service that no package
 * registry serves. This build has no location service: every request is answered with a location
 * that has no fix, so callers take their failure branch.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the device's location and tells the registered listeners. Here each start is answered,
 * on the main thread, with a location that has no fix.
 */
public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			public void run() {
				if (started) {
					BDLocation noFix = new BDLocation();
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(noFix);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
