/*
 * Plain stand-in for the plug-in loader (com.ryg.dynamicload), which no package registry serves.
 * This build loads no plug-ins: loading reports that the plug-in is not there, so callers take
 * their failure branch.
 */
package com.ryg.dynamicload.internal;

import android.content.Intent;

/** An intent for an activity of a plug-in, named by the plug-in's package and class. */
public class DLIntent extends Intent {

	private final String pluginPackage;
	private final String pluginClass;

	public DLIntent(String pluginPackage, String pluginClass) {
		this.pluginPackage = pluginPackage;
		this.pluginClass = pluginClass;
	}

	public String getPluginPackage() {
		return pluginPackage;
	}

	public String getPluginClass() {
		return pluginClass;
	}
}
