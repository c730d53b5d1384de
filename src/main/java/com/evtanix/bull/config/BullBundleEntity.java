package com.evtanix.bull.config;

import android.content.Context;

import java.io.File;

/**
 * One plug-in of the installation list: its package, version, the scheme it answers, the tip shown
 * before it starts off WIFI, and the host versions it runs in (0 = no bound).
 */
public class BullBundleEntity {

	String pName;
	String version;
	String scheme;
	String tipMessageOnLaunch;
	int minHostVersion;
	int maxHostVersion;

	public String getPName() {
		return pName;
	}

	public String getVersion() {
		return version;
	}

	public String getScheme() {
		return scheme;
	}

	public String getTipMessageOnLaunch() {
		return tipMessageOnLaunch;
	}

	/** Whether the plug-in runs in a host of the given version code. */
	boolean fitsHost(int hostVersion) {
		return (minHostVersion <= 0 || hostVersion >= minHostVersion)
				&& (maxHostVersion <= 0 || hostVersion <= maxHostVersion);
	}

	/** Where the plug-in's package is kept in the app's files. */
	public String getBundleRealPath(Context context) {
		return context.getFilesDir() + File.separator + "bull" + File.separator + pName + ".apk";
	}

	/** Where the previous package of the plug-in is kept. */
	public String getBackupBundleRealPath(Context context) {
		return context.getFilesDir() + File.separator + "bull" + File.separator + "backup" + File.separator
				+ pName + ".apk";
	}
}
