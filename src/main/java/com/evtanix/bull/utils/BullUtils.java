package com.evtanix.bull.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.util.HexinUtils;

import java.io.File;

/**
 * Files, preferences and network state for the plug-in framework. The paths of the installation
 * list are relative: to the app's files folder, and for the shipped list to the assets.
 */
public class BullUtils {

	private static final String DIR = "bull" + File.separator;

	public static String getBullConfigPath() {
		return DIR + "bull_config.json";
	}

	public static String getBackupBullConfigPath() {
		return DIR + "bull_config_backup.json";
	}

	/** The file saying whether the saved list may be used ("true", or no file) or not. */
	public static String getBullConfigStatusPath() {
		return DIR + "bull_config_status";
	}

	public static String getBullConfigTempPath() {
		return DIR + "bull_config.tmp";
	}

	public static String readStringFromAsset(Context context, String path) {
		return HexinUtils.readStringFromAssets(context.getAssets(), path);
	}

	/** Writes the text into the file; nothing is written for no text. */
	public static void saveDataToInternal(String data, String path) {
		HexinUtils.writeStringCache(new File(path), data);
	}

	public static boolean delFile(String path) {
		File file = new File(path);
		return file.exists() && file.delete();
	}

	public static String readSP(Context context, String spName, String key, String defValue) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void writeSP(Context context, String spName, String key, String value) {
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static boolean isNetworkWIFI(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
