package com.evtanix.bull;

import android.content.Context;
import android.os.Handler;

import com.evtanix.bull.config.BullBundleConfigManager;
import com.evtanix.bull.config.BullBundleEntity;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

import java.io.File;

/**
 * Loads a plug-in of the installation list from its package in the app's files. A plug-in that
 * is not in the list, or whose package is not there, or that the loader can't load, gives null.
 */
public class BullBundleLoader {

	private final Context context;
	private final BullBundleConfigManager configManager;

	public BullBundleLoader(Context context, BullBundleConfigManager configManager) {
		this.context = context;
		this.configManager = configManager;
	}

	/** Loads the plug-in for an activity of it that is to start. */
	public DLPluginPackage getBundle(Handler handler, Context c, String packageName, DLIntent intent) {
		return getBundle(c, packageName, intent.getPluginClass());
	}

	public DLPluginPackage getBundle(Context c, String packageName, String className) {
		BullBundleEntity entity = configManager.getBundleEntity(packageName);
		if (entity == null) {
			return null;
		}
		String path = entity.getBundleRealPath(context);
		if (!new File(path).isFile()) {
			return null;
		}
		return DLPluginManager.getInstance(c).loadApk(path);
	}
}
