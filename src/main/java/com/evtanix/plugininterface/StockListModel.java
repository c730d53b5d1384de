package com.evtanix.plugininterface;

import android.graphics.Color;

/**
 * One holding as the capital manager and the profit calculator see it: the values of the
 * holdings table (texts as sent) and, for the values the calculator recomputes, the ones the
 * server sent (old*).
 */
public class StockListModel {

	public String stockname;
	public String stockCode;
	public String yingkui;
	public String oldyingkui;
	public String yingkuibi;
	public String oldyingkuibi;
	public String xianjia;
	public String oldshijia;
	public String chenben;
	public String chicang;
	public String shizhi;
	public String oldshizhi;
	public String keyong;
	/** "1" when the stock's quote is to be fetched to recompute its values. */
	public String needRefresh;
	/** 1 when the calculator may recompute this holding. */
	public int surportcal;

	public boolean needRefreshHQData() {
		return "1".equals(needRefresh);
	}

	/**
	 * @return the values in the column order of the holdings list (name, profit, profit ratio, -,
	 *         price, -, cost, shares, market value, code, available, refresh flag, today's profit
	 *         and its ratio, which a holding does not know: "--")
	 */
	public String[] getData() {
		return new String[] { stockname, yingkui, yingkuibi, null, xianjia, null, chenben, chicang, shizhi,
				stockCode, keyong, needRefresh, "--", "--" };
	}

	/**
	 * @return the colours of getData's values: profit and its ratio red when positive, green when
	 *         negative, the rest white
	 */
	public int[] getDataColorList() {
		int[] colors = new int[14];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = Color.WHITE;
		}
		colors[1] = signColor(yingkui);
		colors[2] = signColor(yingkuibi);
		return colors;
	}

	private static int signColor(String value) {
		double d = parse(value);
		return d > 0 ? Color.RED : d < 0 ? Color.GREEN : Color.WHITE;
	}

	/**
	 * @return the number in the text (a trailing % allowed), 0 when there is none
	 */
	public static double parse(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Double.parseDouble(value.replace("%", "").replace(",", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
