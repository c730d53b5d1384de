/*
 * Plain stand-in for the plug-in loader (com.ryg.dynamicload), which no package registry serves.
 * This build loads no plug-ins: loading reports that the plug-in is not there, so callers take
 * their failure branch.
 */
package com.ryg.dynamicload.internal;

import android.content.Context;
import android.util.Log;

/** Loads plug-ins and starts their activities. */
public class DLPluginManager {

	private static DLPluginManager instance;

	private DLPluginManager() {
	}

	public static synchronized DLPluginManager getInstance(Context context) {
		if (instance == null) {
			instance = new DLPluginManager();
		}
		return instance;
	}

	/** Loads the plug-in package at the path; this stand-in has no loader, so it loads none (null). */
	public DLPluginPackage loadApk(String dexPath) {
		Log.w("DLPluginManager", "can't load plug-in " + dexPath);
		return null;
	}

	/** No plug-in is ever loaded here, so the activity can't be started; this is logged. */
	public void startPluginActivity(Context context, DLIntent intent) {
		Log.w("DLPluginManager", "plug-in " + intent.getPluginPackage() + " is not loaded, can't start "
				+ intent.getPluginClass());
	}
}
