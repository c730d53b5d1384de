package com.evtanix.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.android.service.update.AppUpgradeService;
import com.evtanix.android.service.update.EQSiteInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.QuoteRequest;
import unnamed.SortedStockInfo;
import unnamed.TechStockParams;
import unnamed.ToastMaker;
import unnamed.UiManager;
import unnamed.UserInfo2;
import unnamed.XmlResult;

/**
 * 通用工具
 * <p>
 * Number, price and text helpers, stock code and market checks, screen sizes, files and
 * downloads, and the hand-over to other apps, as the whole app uses them.
 */
public class HexinUtils {

	private static final String TAG = "HexinUtils";

	private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");

	private static final Pattern DIGITS = Pattern.compile("\\d+");

	private static final Pattern FLOAT_IN_TEXT = Pattern.compile("-?\\d+(\\.\\d+)?");

	private static final Pattern STOCK_CODE = Pattern.compile("\\d{6}");

	private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

	private static final Pattern PLACE_HOLDER = Pattern.compile("%(\\d+\\$)?s");

	/** Service id of level-2 quotes, the service of a VIP user. */
	private static final int VIP_SERVICE_ID = 12;

	/** Trade type flag of an account that may trade Shanghai-Hong Kong Connect stocks. */
	private static final int TRADE_TYPE_HGT = 2;

	private static final int NETWORK_NONE = 0;

	private static final int NETWORK_WIFI = 1;

	private static final int NETWORK_MOBILE = 2;

	private static final int TIMEOUT_MILLIS = 15000;

	/** Smallest height in dp of a big screen, which has room for more curves. */
	private static final int BIG_SCREEN_HEIGHT_DP = 640;

	/** Frame of the in-app browser, opened with a URL parameter. */
	private static final int FRAME_BROWSER = 2804;

	private static final int PARAM_URL = 0x13;

	private static final int FRAME_TRADE_LOGIN = 2602;

	// ---------------------------------------------------------------- numbers and prices

	/** Whether the text is a decimal number such as "12", "-3.5" or "+0.25". */
	public static boolean isNumerical(String text) {
		return text != null && NUMBER.matcher(text).matches();
	}

	/** Whether the text is one or more digits only. */
	public static boolean isDigital(String text) {
		return text != null && DIGITS.matcher(text).matches();
	}

	/** Whether the text is a whole number that fits an int, such as "100" or "-5". */
	public static boolean isInteger(String text) {
		if (text == null) {
			return false;
		}
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Puts a plus sign before a positive number, as rises are shown: "1.23" gives "+1.23", while
	 * "-0.5", "0" and text that is no number stay as they are. The buffer is used to build it.
	 */
	public static String signValue(String value, StringBuffer buffer) {
		if (!isNumerical(value) || value.startsWith("+") || Double.parseDouble(value) <= 0) {
			return value;
		}
		buffer.setLength(0);
		buffer.append('+').append(value);
		return buffer.toString();
	}

	/**
	 * Writes a large amount in 万 (10^4) or 亿 (10^8) with two decimals: "123456" gives
	 * "12.35万" and "250000000" gives "2.50亿". Smaller numbers and text that is no number stay as
	 * they are.
	 */
	public static String formatNumberStr(String value) {
		if (!isNumerical(value)) {
			return value;
		}
		BigDecimal number = new BigDecimal(value);
		BigDecimal abs = number.abs();
		if (abs.compareTo(BigDecimal.valueOf(100000000L)) >= 0) {
			return number.divide(BigDecimal.valueOf(100000000L)).setScale(2, RoundingMode.HALF_UP)
					.toPlainString() + "亿";
		}
		if (abs.compareTo(BigDecimal.valueOf(10000L)) >= 0) {
			return number.divide(BigDecimal.valueOf(10000L)).setScale(2, RoundingMode.HALF_UP)
					.toPlainString() + "万";
		}
		return value;
	}

	/**
	 * Returns the text from start to end, with end cut to the text's length; null when start
	 * lies outside the text or after end.
	 */
	public static String hxSubstring(String text, int start, int end) {
		if (text == null || start < 0 || start > end || start > text.length()) {
			return null;
		}
		return text.substring(start, Math.min(end, text.length()));
	}

	/**
	 * The price step of a Hong Kong stock at the price, by the exchange's spread table: 0.001
	 * below 0.25, 0.005 below 0.5, 0.01 below 10, up to 5 from 5000 on.
	 */
	public static double getMinPriceStep(double price) {
		double[] limits = { 0.25, 0.5, 10, 20, 100, 200, 500, 1000, 2000, 5000 };
		double[] steps = { 0.001, 0.005, 0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1, 2 };
		for (int i = 0; i < limits.length; i++) {
			if (price < limits[i]) {
				return steps[i];
			}
		}
		return 5;
	}

	/**
	 * The price step of a US stock at the price: 0.0001 below one dollar and 0.01 from one dollar
	 * on. At exactly one dollar a step up is 0.01 and a step down 0.0001.
	 */
	public static double getMeiPriceStep(double price, boolean up) {
		boolean cent = up ? price >= 1 : price > 1;
		return cent ? 0.01 : 0.0001;
	}

	/** Returns the first number in the text, such as "12.5" in "价格12.5元", or "" when none. */
	public static String findFirstFloatNumber(String text) {
		if (text == null) {
			return "";
		}
		Matcher matcher = FLOAT_IN_TEXT.matcher(text);
		return matcher.find() ? matcher.group() : "";
	}

	// ---------------------------------------------------------------- text

	/**
	 * Puts the value in place of the first place holder ("%s" or "%1$s") of the text, so further
	 * ones can be filled by a later call; a null value puts "".
	 */
	public static String formatString(String text, String value) {
		if (text == null) {
			return null;
		}
		Matcher matcher = PLACE_HOLDER.matcher(text);
		if (!matcher.find()) {
			return text;
		}
		return text.substring(0, matcher.start()) + (value == null ? "" : value)
				+ text.substring(matcher.end());
	}

	/** Colours every place of the keyword in the text, ignoring case. */
	public static CharSequence getHighLightValue(String text, String keyword, int color) {
		if (text == null) {
			return "";
		}
		SpannableString result = new SpannableString(text);
		if (keyword != null && keyword.length() > 0) {
			String upper = text.toUpperCase(Locale.ENGLISH);
			String key = keyword.toUpperCase(Locale.ENGLISH);
			int index = upper.indexOf(key);
			while (index >= 0) {
				result.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				index = upper.indexOf(key, index + key.length());
			}
		}
		return result;
	}

	/** Colours the text from start to end; a range outside the text colours nothing. */
	public static CharSequence getHighLightValue(String text, int start, int end, int color) {
		if (text == null) {
			return "";
		}
		SpannableString result = new SpannableString(text);
		if (start >= 0 && start < end && end <= text.length()) {
			result.setSpan(new ForegroundColorSpan(color), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return result;
	}

	/**
	 * Splits the text at each place of the separator, taken as plain text: ("a^b^^c", "^") gives
	 * "a", "b", "" and "c".
	 */
	public static String[] split(String text, String separator) {
		if (text == null) {
			return new String[0];
		}
		ArrayList parts = new ArrayList();
		int from = 0;
		int index = text.indexOf(separator);
		while (index >= 0 && separator.length() > 0) {
			parts.add(text.substring(from, index));
			from = index + separator.length();
			index = text.indexOf(separator, from);
		}
		parts.add(text.substring(from));
		return (String[]) parts.toArray(new String[parts.size()]);
	}

	/** Replaces every place of the target, taken as plain text. */
	public static String replaceAll(String text, String target, String replacement) {
		return text.replace(target, replacement);
	}

	/** Removes the letters A to Z and a to z from the text. */
	public static String filterAllLetter(String text) {
		return text == null ? "" : text.replaceAll("[A-Za-z]", "");
	}

	/** Returns the time in milliseconds written in the pattern. */
	public static String getFormatTime(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/** The name of a sort order in statistics: 0 descending, any other ascending. */
	public static String getOrderName(int sortOrder) {
		return sortOrder == 0 ? "jiangxu" : "shengxu";
	}

	// ---------------------------------------------------------------- stock codes and markets

	/** Whether the text is a stock code: six digits. */
	public static boolean checkStockCode(String code) {
		return code != null && STOCK_CODE.matcher(code).matches();
	}

	/** Whether the number is a mainland mobile number: 1 and ten more digits. */
	public static boolean checkMobilePhonenumber(String number) {
		return number != null && MOBILE.matcher(number.trim()).matches();
	}

	/** Whether the market is one of Shanghai's or Shenzhen's A share markets (17, 33). */
	public static boolean isMarketIdHSA(String marketId) {
		return "17".equals(marketId) || "33".equals(marketId);
	}

	/** Whether price alerts can be set for stocks of the market: Shanghai, Shenzhen, HK, US. */
	public static boolean isCanAddToStockWarning(String marketId) {
		return MiddlewareProxy.isHSABMarket(marketId) || MiddlewareProxy.isHKMarket(marketId)
				|| MiddlewareProxy.isUSMarket(marketId);
	}

	/** Whether the account's trade type allows Shanghai-Hong Kong Connect trading. */
	public static boolean isHGTJiaoYi(int tradeType) {
		return (tradeType & TRADE_TYPE_HGT) != 0;
	}

	/**
	 * The stock a technical-analysis page opens with, sorted by the given field so the page can
	 * step through the list it came from.
	 */
	public static SortedStockInfo createTechStockInfo(TechStockParams params, int sortField) {
		SortedStockInfo info = new SortedStockInfo(params.name, params.code, params.market);
		info.setSortValue(sortField);
		return info;
	}

	// ---------------------------------------------------------------- user and permissions

	/**
	 * Whether the list of service ids (such as "12,22") holds the id.
	 */
	public static boolean isUserHasPermission(String services, int id) {
		if (services == null) {
			return false;
		}
		String[] ids = services.split(",");
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].trim().equals(String.valueOf(id))) {
				return true;
			}
		}
		return false;
	}

	/** Whether the signed-in user's services hold the id. */
	public static boolean hasPermission(int id) {
		return isUserHasPermission(MiddlewareProxy.getSidFromLocal(), id);
	}

	/** Whether the services hold the level-2 service of a VIP user. */
	public static boolean isUserVIP(String services) {
		return isUserHasPermission(services, VIP_SERVICE_ID);
	}

	public static boolean isUserVIP() {
		return isUserVIP(MiddlewareProxy.getSidFromLocal());
	}

	/** The signed-in user's id as it was stored, or null. */
	public static String getUserIdFromCache() {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		return user != null ? user.getUserId() : null;
	}

	/** The signed-in user's session id, or null. */
	public static String getSSIDInfo() {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		return user != null ? user.getSid() : null;
	}

	/** Keeps the name the user last signed in with. */
	public static void saveTHSLastUserName(String userName, Context context) {
		PreferenceUtil.putString(context, "_sp_login_record_state", "ths_last_user_name", userName);
	}

	/**
	 * Whether more than the interval has passed since the time saved under the key, so a request
	 * made at most once per interval is due.
	 */
	public static boolean judgeIntervalTimeOver(String file, String key, long intervalMillis) {
		long last = PreferenceUtil.getLong(HexinApplication.getInstance(), file, key);
		return System.currentTimeMillis() - last > intervalMillis;
	}

	// ---------------------------------------------------------------- theme

	/**
	 * Turns a colour sent with quote data into the current theme's colour: red (rise), green
	 * (fall) and white (no change) become the theme colours hxsdk_rise, hxsdk_fall and
	 * text_dark_color; other colours are shown as sent.
	 */
	public static int getTransformedColor(int color, Context context) {
		switch (color) {
		case Color.RED:
			return ThemeManager.getColor(context, R.color.hxsdk_rise);
		case Color.GREEN:
			return ThemeManager.getColor(context, R.color.hxsdk_fall);
		case Color.WHITE:
			return ThemeManager.getColor(context, R.color.text_dark_color);
		default:
			return color;
		}
	}

	/**
	 * The logo of a broker: the drawable named "qs_logo_" and its id, or the trade login logo
	 * when there is none.
	 */
	public static int getQSLogoResourceId(Context context, String qsId) {
		int id = context.getResources().getIdentifier("qs_logo_" + qsId, "drawable",
				context.getPackageName());
		return id != 0 ? id : R.drawable.weituo_login_logo;
	}

	// ---------------------------------------------------------------- screen

	private static DisplayMetrics metrics() {
		return HexinApplication.getInstance().getResources().getDisplayMetrics();
	}

	public static int getWindowWidth() {
		return metrics().widthPixels;
	}

	public static int getWindowHeight() {
		return metrics().heightPixels;
	}

	public static float getDensity() {
		return metrics().density;
	}

	/** Whether the screen is at least 640 dp high. */
	public static boolean isBigScreen() {
		DisplayMetrics dm = metrics();
		return Math.max(dm.widthPixels, dm.heightPixels) / dm.density >= BIG_SCREEN_HEIGHT_DP;
	}

	public static boolean isLandscape() {
		return HexinApplication.getInstance().getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE;
	}

	/** Height of the system status bar in pixels. */
	public static int getStatusHeight(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id != 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static int getStatusBarHeight() {
		return getStatusHeight(HexinApplication.getInstance());
	}

	/**
	 * The largest text size up to the given one at which the text fits the width. The paint
	 * keeps its own size.
	 */
	public static float getFitTextSize(float width, String text, float textSize, Paint paint) {
		if (text == null) {
			return textSize;
		}
		Paint measure = new Paint(paint);
		float size = textSize;
		measure.setTextSize(size);
		while (size > 1 && measure.measureText(text) > width) {
			size--;
			measure.setTextSize(size);
		}
		return size;
	}

	/** Hides the soft keyboard of the main activity. */
	public static void hideSystemSoftInput() {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		Activity activity = uiManager != null ? uiManager.getActivity() : null;
		View focus = activity != null ? activity.getCurrentFocus() : null;
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Whether the main activity is gone or finishing, so no dialog can be shown on it. */
	public static boolean isHexinActivityFinished() {
		return MiddlewareProxy.getHexin() == null || MiddlewareProxy.getHexin().isFinishing();
	}

	// ---------------------------------------------------------------- device and network

	/** 0 without a network, 1 on Wi-Fi and 2 on a mobile network. */
	public static int currentNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}

	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return wifi != null && wifi.getConnectionInfo() != null
				? wifi.getConnectionInfo().getMacAddress() : null;
	}

	public static boolean isSdkUserForIceCream() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean isCanUseSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The application's cache folder on the SD card, or null when there is none. */
	public static File getExternalCacheDir() {
		return isCanUseSdcard() ? HexinApplication.getInstance().getExternalCacheDir() : null;
	}

	/** The user agent part that web pages of the app read: version and theme. */
	public static String getHexinUA(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(TAG, "getHexinUA(): " + e.getMessage());
		}
		return "Hexin_Gphone/" + version + " hxtheme/" + ThemeManager.getCurrentTheme();
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- other apps

	/** The number of activities of the package that answer to the class name; 0 when missing. */
	public static int hasIntentActivity(String packageName, String className, Context context) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, className));
		return context.getPackageManager().queryIntentActivities(intent, 0).size();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Whether the installed version of the package is at least the given one, compared part by
	 * part ("5.10" is above "5.9"); an empty minimum is always met, a missing package never.
	 */
	public static boolean isMinAppSupported(String packageName, Context context, String minVersion) {
		if (minVersion == null || minVersion.trim().length() == 0) {
			return true;
		}
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		String[] have = (info.versionName == null ? "0" : info.versionName).split("\\.");
		String[] need = minVersion.trim().split("\\.");
		for (int i = 0; i < Math.max(have.length, need.length); i++) {
			int h = i < have.length ? leadingNumber(have[i]) : 0;
			int n = i < need.length ? leadingNumber(need[i]) : 0;
			if (h != n) {
				return h > n;
			}
		}
		return true;
	}

	private static int leadingNumber(String part) {
		Matcher matcher = DIGITS.matcher(part);
		return matcher.lookingAt() ? Integer.parseInt(matcher.group()) : 0;
	}

	public static void jumpToApp(Context context, String packageName, String className) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setComponent(new ComponentName(packageName, className));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void jumpToQsAppUseScheme(String scheme, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the page in the device's web browser. */
	public static void openWithExternalWebView(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		HexinApplication.getInstance().startActivity(intent);
	}

	/** Opens the dialer with the number. */
	public static void startPhoneCallActivity(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static Intent smsIntent(String receiver, String content) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + receiver));
		intent.putExtra("sms_body", content);
		return intent;
	}

	/** Opens the messaging app with a text to the receiver. */
	public static void sendMessage(Context context, String receiver, String content) {
		Intent intent = smsIntent(receiver, content);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void sendMessageForResult(Activity activity, String receiver, String content,
			int requestCode) {
		activity.startActivityForResult(smsIntent(receiver, content), requestCode);
	}

	/** The text of an order command, with the user's id in its place holder. */
	public static String formatSMSCMD(String command) {
		return formatString(command, getUserIdFromCache());
	}

	/**
	 * Opens the partner's account page from the given place: its trading page for a user who has
	 * opened an account there, else its account opening page.
	 */
	public static void gcxJump(Context context, String from) {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		if (user != null && !"0".equals(user.getGcxState())) {
			MiddlewareProxy.executorAction(new ActionRequest(1, FRAME_TRADE_LOGIN));
			return;
		}
		String url = String.format(context.getResources().getString(R.string.gcx_kaihu_url), from);
		ActionRequest request = new ActionRequest(1, FRAME_BROWSER);
		request.setParam(new ActionParam(PARAM_URL, url));
		MiddlewareProxy.executorAction(request);
	}

	// ---------------------------------------------------------------- downloads

	/** The download of a file from the URL into the file name, shown under the title. */
	public static EQSiteInfoBean buildEQSiteInfoBean(String url, String fileName, String title,
			String iconPath) {
		EQSiteInfoBean bean = new EQSiteInfoBean();
		bean.setUrl(url);
		bean.setFileName(fileName);
		bean.setTitle(title);
		bean.setIconPath(iconPath);
		return bean;
	}

	/** Starts the download in the upgrade service, which shows its progress. */
	public static void showLoadingDialog(Context context, EQSiteInfoBean bean) {
		Intent intent = new Intent(context, AppUpgradeService.class);
		intent.putExtra("notifacation_id", bean);
		context.startService(intent);
		ToastMaker.makeText(context, bean.getTitle(), 2000, 0).show();
	}

	// ---------------------------------------------------------------- web and files

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	/** The body of an HTTP GET of the URL, or null when it fails. */
	private static byte[] httpGet(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return readAll(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Logger.error(TAG, "httpGet(): " + url + " " + e.getMessage());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** The text the URL answers with (UTF-8), or null when the request fails. */
	public static String requestJsonString(String url) {
		byte[] data = httpGet(url);
		return data != null ? new String(data, StandardCharsets.UTF_8) : null;
	}

	/** Downloads the image, or returns null. */
	public static Bitmap downLoadImage(String url) {
		byte[] data = httpGet(url);
		return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
	}

	/**
	 * Downloads the image and keeps a copy in the cache folder of the given name, under
	 * createBitmapName of the URL.
	 */
	public static Bitmap downLoadImage(String url, String cacheDirName) {
		Bitmap bitmap = downLoadImage(url);
		if (bitmap != null) {
			File dir = new File(HexinApplication.getInstance().getCacheDir(), cacheDirName);
			saveImageToCache(bitmap, new File(dir, createBitmapName(url)));
		}
		return bitmap;
	}

	/** Writes the image as PNG into the file, making its folder. */
	public static void saveImageToCache(Bitmap bitmap, File file) {
		file.getParentFile().mkdirs();
		// written aside and then renamed, so that a reader never finds half an image
		File part = new File(file.getPath() + ".part");
		OutputStream out = null;
		boolean written = false;
		try {
			out = new FileOutputStream(part);
			written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Logger.error(TAG, "saveImageToCache(): " + e.getMessage());
		} finally {
			close(out);
		}
		if (written) {
			part.renameTo(file);
		} else {
			part.delete();
		}
	}

	/** A file name for the image of the URL: the MD5 of the URL in hex. */
	public static String createBitmapName(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				sb.append(String.format("%02x", digest[i] & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(url.hashCode());
		}
	}

	/** The cache file name of a news list: its key followed by the suffix. */
	public static String createFileName(String key, String suffix) {
		return key + suffix;
	}

	/** The image scaled to the size and cut to a circle. */
	public static Bitmap createCircleBitmap(Bitmap bitmap, int width, int height) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true), 0, 0, paint);
		return result;
	}

	/** The largest power of two to shrink the image by that keeps it at least the size asked. */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int sample = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while (options.outWidth / (sample * 2) >= reqWidth
					&& options.outHeight / (sample * 2) >= reqHeight) {
				sample *= 2;
			}
		}
		return sample;
	}

	/** The text of the cache file, or null when it can't be read. */
	public static String readStringCache(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return new String(readAll(in), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	public static String readStringCache(String path) {
		return path != null ? readStringCache(new File(path)) : null;
	}

	/** Writes the text into the cache file, making its folder. */
	public static void writeStringCache(File file, String text) {
		if (text == null) {
			return;
		}
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Logger.error(TAG, "writeStringCache(): " + e.getMessage());
		} finally {
			close(out);
		}
	}

	/** The text of the asset, or null. */
	public static String readStringFromAssets(AssetManager assets, String path) {
		InputStream in = null;
		try {
			in = assets.open(path);
			return new String(readAll(in), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** The URL with the value added under the key ("_ssid="), after "?" or "&". */
	public static String formatGphoneURL(String url, String key, String value) {
		int hash = url.indexOf('#');
		String base = hash >= 0 ? url.substring(0, hash) : url;
		return base + (base.indexOf('?') >= 0 ? "&" : "?") + key + value + (hash >= 0 ? url.substring(hash) : "");
	}

	/**
	 * The news URL for the codes: the codes (such as "600000,000001") take the place of its place
	 * holder; without codes the URL is used as it is.
	 */
	public static String formatNewsUrl(String url, String codes) {
		if (url == null || codes == null) {
			return url;
		}
		return formatString(url, codes);
	}

	// ---------------------------------------------------------------- answers of the servers

	public static void stuffXml(InputStream in, XmlResult result) {
		stuffXml(in, result, "utf-8");
	}

	/**
	 * Reads an XML answer into the result. The root element's tag is the request's name and its
	 * "code" attribute the result code; each child element is one row, whose fields are its
	 * attributes and the text of its own child elements; the text of a child element named
	 * "content" is the answer's content instead:
	 * {@code <query_account code="0"><row ckmobile="13800000000"/></query_account>}.
	 */
	public static void stuffXml(InputStream in, XmlResult result, String encoding) {
		Vector rows = new Vector();
		result.setRows(rows);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, encoding);
			int depth = 0;
			HashMap row = null;
			String field = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					depth++;
					if (depth == 1) {
						result.setName(parser.getName());
						result.setCode(parser.getAttributeValue(null, "code"));
					} else if (depth == 2) {
						field = parser.getName();
						if (!"content".equals(field)) {
							row = new HashMap();
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								row.put(parser.getAttributeName(i), parser.getAttributeValue(i));
							}
							rows.add(row);
						}
					} else if (depth == 3) {
						field = parser.getName();
					}
				} else if (event == XmlPullParser.TEXT) {
					if (depth == 2 && "content".equals(field)) {
						result.setContent(parser.getText());
					} else if (depth == 3 && row != null) {
						row.put(field, parser.getText());
					}
				} else if (event == XmlPullParser.END_TAG) {
					if (depth == 2) {
						row = null;
					}
					depth--;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			Logger.error(TAG, "stuffXml(): " + e.getMessage());
		} catch (IOException e) {
			Logger.error(TAG, "stuffXml(): " + e.getMessage());
		}
	}

	/**
	 * Reads a JSON answer into the result, with the same parts as stuffXml: {"name": request,
	 * "code": result code, "rows": [objects of fields], "content": text}.
	 */
	public static void stuffJson(InputStream in, XmlResult result) {
		Vector rows = new Vector();
		result.setRows(rows);
		try {
			JSONObject json = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
			result.setName(json.optString("name", null));
			result.setCode(json.optString("code", null));
			result.setContent(json.optString("content", null));
			JSONArray array = json.optJSONArray("rows");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				HashMap row = new HashMap();
				Iterator keys = item.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					row.put(key, item.optString(key));
				}
				rows.add(row);
			}
		} catch (JSONException e) {
			Logger.error(TAG, "stuffJson(): " + e.getMessage());
		} catch (IOException e) {
			Logger.error(TAG, "stuffJson(): " + e.getMessage());
		}
	}

	/**
	 * The quote link a pushed or web message describes, from the fields of the same names
	 * (code, market, name, key, tag, scheme, host, port, path, query, token, timestamp); null
	 * for no object.
	 */
	public static QuoteRequest parseJsonToModel(JSONObject json) {
		if (json == null) {
			return null;
		}
		QuoteRequest item = new QuoteRequest();
		item.code = json.optString("code", null);
		item.market = json.optString("market", null);
		item.name = json.optString("name", null);
		item.key = json.optString("key", null);
		item.tag = json.optString("tag", null);
		item.scheme = json.optString("scheme", null);
		item.host = json.optString("host", null);
		item.port = json.optString("port", null);
		item.path = json.optString("path", null);
		item.query = json.optString("query", null);
		item.token = json.optString("token", null);
		item.timestamp = json.optLong("timestamp");
		return item;
	}
}
