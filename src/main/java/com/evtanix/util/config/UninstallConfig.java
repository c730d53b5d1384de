package com.evtanix.util.config;

import android.content.Context;

import unnamed.PreferenceUtil;

/**
 * Keeps the query of the feedback page opened after the app has been uninstalled: who the user
 * was and which version and device were used.
 */
public class UninstallConfig {

	private static final String FILE = "_sp_uninstall_config";

	private static final String KEY_QUERY = "uninstall_query";

	public static void saveQuery(Context context, String query) {
		PreferenceUtil.putString(context, FILE, KEY_QUERY, query);
	}
}
