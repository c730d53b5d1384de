package com.evtanix.android.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.plugininterface.ChiCangYingKuiResult;
import com.evtanix.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The profit of the holdings follows the quotes: a new price gives a holding its market value,
 * profit and profit ratio from its shares and cost, and the page's capital moves by the change of
 * the market value; holdings the calculator may not touch, or without a quote, keep the server's
 * values. (Under Robolectric, which pins the locale that the figures are formatted in.)
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoCalculateUtilTest {

	private static StockListModel holding(String code, String shares, String cost, String price, int calculable) {
		StockListModel m = new StockListModel();
		m.stockCode = code;
		m.chicang = shares;
		m.chenben = cost;
		m.xianjia = price;
		m.oldshijia = price;
		double value = Double.parseDouble(shares) * Double.parseDouble(price);
		m.shizhi = String.valueOf(value);
		m.oldshizhi = m.shizhi;
		m.yingkuibi = "0.00%";
		m.oldyingkuibi = "0.00%";
		m.surportcal = calculable;
		return m;
	}

	@Test
	public void newPriceRecomputesTheHoldingAndTheCapitalChange() {
		StockListModel cmb = holding("600036", "1000", "30.20", "32.00", 1);
		StockListModel wly = holding("000858", "200", "150.00", "140.00", 1);
		StockListModel fixed = holding("600519", "100", "1600.00", "1700.00", 0);
		ArrayList list = new ArrayList();
		list.add(cmb);
		list.add(wly);
		list.add(fixed);

		ChiCangYingKuiResult r = new WeiTuoCalculateUtil().calculateChiCangData(
				new String[] { "600036", "600519" }, new String[] { "33.00", "1800.00" }, new String[] { "17", "17" },
				list, new Vector(), 2, true);

		assertTrue(r.result);
		assertEquals("33000.00", cmb.shizhi);
		assertEquals("2800.00", cmb.yingkui);
		assertEquals("9.27%", cmb.yingkuibi);
		assertEquals(1000.0, r.shizhicha, 1e-6);
		assertEquals(1000.0, r.jryk, 1e-6);
		// no quote for 000858, and 600519 may not be recomputed
		assertEquals("28000.0", wly.shizhi);
		assertEquals("1700.00", fixed.xianjia);
		assertEquals(30200 + 30000 + 160000, r.zongchengben, 1e-6);
	}

	@Test
	public void quotesWithoutAPriceChangeNothing() {
		StockListModel cmb = holding("600036", "1000", "30.20", "32.00", 1);
		ArrayList list = new ArrayList();
		list.add(cmb);
		ChiCangYingKuiResult r = new WeiTuoCalculateUtil().calculateChiCangData(
				new String[] { "600036" }, new String[] { "--" }, new String[] { "17" }, list, new Vector(), 1, false);
		assertFalse(r.result);
		assertEquals("32.00", cmb.xianjia);
		assertEquals(0, r.zongchengben, 0);
	}
}
