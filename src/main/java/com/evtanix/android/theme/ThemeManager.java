package com.evtanix.android.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.SparseIntArray;

import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;

import unnamed.PreferenceUtil;
import unnamed.ThemeChangeListener;

/**
 * 日间/夜间主题管理
 * <p>
 * Theme 0 is day and theme 1 is night. The chosen theme is kept in the preference
 * "_sp_system_theme"/"system_theme" (written by the day/night switch) and read on first use.
 * A colour or drawable resource named {@code name} has its night variant in the resource of the
 * same type named {@code name_night}; a resource without such a variant is used in both themes.
 * Bitmaps without a night variant are shown dimmed at night.
 */
public class ThemeManager {

	private static final int THEME_DAY = 0;

	private static final int THEME_NIGHT = 1;

	private static final String NIGHT_SUFFIX = "_night";

	/** Brightness factor applied to bitmaps shown at night. */
	private static final float NIGHT_BITMAP_SCALE = 0.7f;

	/** -1 until the saved theme has been read. */
	private static int currentTheme = -1;

	/** Day resource id to night resource id; the id itself when there is no night variant. */
	private static final SparseIntArray nightIds = new SparseIntArray();

	private static final ArrayList listeners = new ArrayList();

	public static synchronized int getCurrentTheme() {
		if (currentTheme < 0) {
			currentTheme = PreferenceUtil.getInt(HexinApplication.getInstance(), "_sp_system_theme",
					"system_theme", THEME_DAY) == THEME_NIGHT ? THEME_NIGHT : THEME_DAY;
		}
		return currentTheme;
	}

	/**
	 * Switches between day and night and tells every registered listener. The caller keeps the
	 * saved preference in step.
	 */
	public static void changeMode() {
		synchronized (ThemeManager.class) {
			currentTheme = getCurrentTheme() == THEME_DAY ? THEME_NIGHT : THEME_DAY;
		}
		Object[] copy;
		synchronized (listeners) {
			copy = listeners.toArray();
		}
		for (int i = 0; i < copy.length; i++) {
			((ThemeChangeListener) copy[i]).notifyThemeChanged();
		}
	}

	public static void addThemeChangeListener(ThemeChangeListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public static void removeThemeChangeListener(ThemeChangeListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Returns the colour of the resource for the current theme.
	 */
	public static int getColor(Context context, int colorRes) {
		return context.getResources().getColor(getThemedRes(context, colorRes));
	}

	/**
	 * Returns the drawable resource id to use in the current theme.
	 */
	public static int getDrawableRes(Context context, int drawableRes) {
		return getThemedRes(context, drawableRes);
	}

	/**
	 * Returns the bitmap of the themed drawable, cached by BitmapCacheManager under the key.
	 */
	public static Bitmap getBitmap(Context context, int key, int resId) {
		return BitmapCacheManager.getInstance().getBitmap(context, key,
				getDrawableRes(context, resId));
	}

	public static Bitmap getTransformedBitmap(Context context, int resId) {
		return getTransformedBitmap(context, BitmapCacheManager.MODULE_DEFAULT, resId);
	}

	/**
	 * Returns the bitmap of the resource for the current theme: its night variant at night when
	 * there is one, else the day bitmap dimmed at night.
	 */
	public static Bitmap getTransformedBitmap(Context context, int key, int resId) {
		int themed = getDrawableRes(context, resId);
		Bitmap bitmap = BitmapCacheManager.getInstance().getBitmap(context, key, themed);
		return themed == resId ? getTransformedBitmap(bitmap) : bitmap;
	}

	/**
	 * Returns the bitmap as it is by day, and a dimmed copy of it at night.
	 */
	public static Bitmap getTransformedBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled() || getCurrentTheme() != THEME_NIGHT) {
			return bitmap;
		}
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setScale(NIGHT_BITMAP_SCALE, NIGHT_BITMAP_SCALE, NIGHT_BITMAP_SCALE, 1f);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}

	/**
	 * Releases the bitmaps cached under the key.
	 */
	public static void recycleResource(int key) {
		BitmapCacheManager.getInstance().recycleResource(key);
	}

	private static int getThemedRes(Context context, int resId) {
		if (getCurrentTheme() != THEME_NIGHT || resId == 0) {
			return resId;
		}
		synchronized (nightIds) {
			int index = nightIds.indexOfKey(resId);
			if (index >= 0) {
				return nightIds.valueAt(index);
			}
			Resources res = context.getResources();
			int nightId = res.getIdentifier(res.getResourceEntryName(resId) + NIGHT_SUFFIX,
					res.getResourceTypeName(resId), res.getResourcePackageName(resId));
			if (nightId == 0) {
				nightId = resId;
			}
			nightIds.put(resId, nightId);
			return nightId;
		}
	}
}
