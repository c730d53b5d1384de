/*
 * Shows the statement's deals in a pull-to-refresh list. setData sorts the list it is given with
 * DuiZhangDanComparator, then switches between the deals adapter and a one-row empty adapter.
 * initTheme reads colours and text sizes from the theme, and the static getters expose those
 * values. The statement page calls initTheme again on each foreground, so the values follow the
 * current theme.
 */
package com.evtanix.android.weituo.ykfx;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.DuiZhangDanAdapter;
import unnamed.DuiZhangDanComparator;
import unnamed.EmptyViewAdapter;
import com.evtanix.plat.android.R;

/**
 * The statement's list of deals (DuiZhangDanItem), newest first; pulled down it asks the page to
 * load the statement again. Without deals it shows one row saying so.
 */
public class YKDuiZhangDanPullRefreshListView extends PullToRefreshListView {

	/**
	 * Public fixed formats with two and three decimals: 3.5 gives "3.50" and "3.500".
	 */
	public final DecimalFormat mDecimalFormat2 = new DecimalFormat("0.00");
	public final DecimalFormat mDecimalFormat3 = new DecimalFormat("0.000");
	private final DuiZhangDanAdapter adapter = new DuiZhangDanAdapter(this);
	private final EmptyViewAdapter emptyAdapter = new EmptyViewAdapter(this);
	/**
	 * True while the deals adapter is the one installed, so setData installs it only when
	 * switching away from the empty adapter.
	 */
	private boolean showsDeals;
	private int darkTextColor;
	private int lightTextColor;
	private int riseColor;
	private int fallColor;
	private float nameTextSize;
	private float profitTextSize;

	public YKDuiZhangDanPullRefreshListView(Context context) {
		super(context);
		// Read here so the colours and sizes are set before the first row is bound.
		initTheme();
	}

	public YKDuiZhangDanPullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTheme();
	}

	public void initTheme() {
		Context c = getContext();
		darkTextColor = ThemeManager.getColor(c, R.color.text_dark_color);
		lightTextColor = ThemeManager.getColor(c, R.color.text_light_color);
		riseColor = ThemeManager.getColor(c, R.color.hxsdk_rise);
		fallColor = ThemeManager.getColor(c, R.color.hxsdk_fall);
		nameTextSize = getResources().getDimensionPixelSize(R.dimen.textsize_14);
		profitTextSize = getResources().getDimensionPixelSize(R.dimen.font_level_100);
	}

	/**
	 * Shows the deals, newest first (the list is sorted in place).
	 */
	public void setData(ArrayList items) {
		// A null or empty list installs the empty adapter and clears showsDeals, so the next
		// non-empty list puts the deals adapter back.
		if (items == null || items.isEmpty()) {
			getRefreshableView().setAdapter(emptyAdapter);
			showsDeals = false;
			return;
		}
		// Sorts the caller's own list in place; the statement page passes its items field, so that
		// list's order changes too.
		Collections.sort(items, new DuiZhangDanComparator(this));
		adapter.setItems(items);
		// Installs the adapter only on a switch from the empty state; later loads just notify the
		// adapter that is already installed.
		if (!showsDeals) {
			getRefreshableView().setAdapter(adapter);
			showsDeals = true;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Static readers of the theme values that initTheme last captured.
	 */
	public static int getDarkTextColor(YKDuiZhangDanPullRefreshListView view) {
		return view.darkTextColor;
	}

	public static int getLightTextColor(YKDuiZhangDanPullRefreshListView view) {
		return view.lightTextColor;
	}

	public static int getRiseColor(YKDuiZhangDanPullRefreshListView view) {
		return view.riseColor;
	}

	public static int getFallColor(YKDuiZhangDanPullRefreshListView view) {
		return view.fallColor;
	}

	public static float getNameTextSize(YKDuiZhangDanPullRefreshListView view) {
		return view.nameTextSize;
	}

	public static float getProfitTextSize(YKDuiZhangDanPullRefreshListView view) {
		return view.profitTextSize;
	}
}
