package com.evtanix.android.weituo;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.component.MyTradeCaptial;
import com.evtanix.android.component.MyTradeCaptialPage;
import com.evtanix.android.view.chicang.ZCChiCangList;
import com.evtanix.plat.android.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MatrixTableModel;

/**
 * The capital and profit jobs through the app's pages against the server stand-in, logged in (as
 * TradePages does) to account 10001001: it holds 1000 招商银行 600036 and 200 五粮液 000858 and has
 * 100,000.00 yuan available.
 */
@RunWith(RobolectricTestRunner.class)
public class CapitalJobsTest {

	@Before
	public void setUp() throws Exception {
		TradePages.start();
		TradePages.login();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	@Test
	public void capitalPageShowsTheCapitalAndThePositions() throws Exception {
		final MyTradeCaptialPage page = (MyTradeCaptialPage) TradePages.open(2250);
		final MyTradeCaptial capital = MyTradeCaptialPage.getCaptialView(page);
		TradePages.waitFor("the available money", TradePages.textIs(MyTradeCaptial.invokeCapitalText(capital), "100000.00"));
		final ZCChiCangList list = (ZCChiCangList) page.findViewById(R.id.captial_stock_list);
		TradePages.waitFor("the two positions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.model instanceof MatrixTableModel && list.model.getRowCount() == 2;
			}
		});
		MatrixTableModel rows = (MatrixTableModel) list.model;
		assertEquals("招商银行", rows.getValueById(0, ZCChiCangList.DATAID_STOCK_NAME));
		assertEquals("600036", rows.getValueById(0, ZCChiCangList.DATAID_STOCK_CODE));
		assertEquals("1000", rows.getValueById(0, 2117));
		assertEquals("五粮液", rows.getValueById(1, ZCChiCangList.DATAID_STOCK_NAME));
		assertEquals("200", rows.getValueById(1, 2117));
	}
}
