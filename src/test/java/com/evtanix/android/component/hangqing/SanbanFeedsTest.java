package com.evtanix.android.component.hangqing;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.GGButton;
import com.evtanix.android.weituo.TradePages;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.NewAddMakeMarketItem;
import unnamed.XQStockItem;
import unnamed.ZuoshiShangItem;

/**
 * The market-making page of the three-board (ZuoshiPage, under the quotes tab) against the HTTP
 * stand-in, which computes its figures and lists from its three-board stocks (sanban.csv): one
 * went to market making today, three got new market makers today, and five brokers make markets;
 * a maker's page lists its stocks, a stock's 明细 its makers.
 */
@RunWith(RobolectricTestRunner.class)
public class SanbanFeedsTest {

	private View header;

	@Before
	public void setUp() throws Exception {
		// the quotes tab, then its market page 做市
		Hexin hexin = TradePages.start();
		hexin.getTabWidget().getChildAt(1).performClick();
		TradePages.settle(200);
		hexin.findViewById(R.id.b_tab).findViewWithTag("3809").performClick();
		TradePages.settle(300);
		header = TradePages.currentPage();
		final TextView makers = (TextView) header.findViewById(R.id.hq_sanban_item_view2).findViewById(R.id.text2);
		TradePages.waitFor("the day's figures", TradePages.textIs(makers, "5家"));
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	/** Taps the view and waits for the list of the page it opens to show count rows. */
	private ListView open(View view, final int count) throws Exception {
		view.performClick();
		TradePages.settle(300);
		final ListView list = (ListView) TradePages.currentPage().findViewById(R.id.hangqing_list);
		TradePages.waitFor(count + " rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
		return list;
	}

	@Test
	public void newMarketMakersListTheStocksThatGotThemToday() throws Exception {
		assertEquals("3家", ((TextView) header.findViewById(R.id.hq_sanban_item_view1).findViewById(R.id.text2))
				.getText().toString());
		ListView list = open(header.findViewById(R.id.hq_sanban_item_view1), 3);
		NewAddMakeMarketItem first = (NewAddMakeMarketItem) list.getAdapter().getItem(0);
		assertEquals("830001", first.getStockCode());
		assertEquals("1", first.getAddNum());
		assertEquals("3", first.getTotalNum());

		// the row's 明细 lists the stock's makers, the day each joined first
		View row = list.getAdapter().getView(0, null, list);
		ListView makers = open(row.findViewById(R.id.goto_detail), 3);
		assertEquals(5006, Hexin.uiController.getCurrentPage().getPageId());
		View maker = makers.getAdapter().getView(0, null, makers);
		assertEquals("恒远证券", ((TextView) maker.findViewById(R.id.StockNameView)).getText().toString());

		// the row opens its stock
		Hexin.uiController.goBack();
		TradePages.settle(300);
		list.performItemClick(row, 0, 0);
		TradePages.settle(300);
		assertEquals(2205, Hexin.uiController.getCurrentPage().getPageId());
		assertEquals("830001", GGButton.getStockInfo((GGButton) TradePages.currentPage().findViewById(R.id.gg_button_bar)).type);
	}

	@Test
	public void marketMakersListCountsTheirStocks() throws Exception {
		ListView list = open(header.findViewById(R.id.hq_sanban_item_view2), 5);
		assertEquals("泰和证券", ((ZuoshiShangItem) list.getAdapter().getItem(3)).code);
		TextView stocks = (TextView) list.getAdapter().getView(3, null, list)
				.findViewById(R.id.zuoshishang_content_row_col2_text);
		assertEquals("3", stocks.getText().toString());

		// the maker's page lists the stocks it makes a market in
		list.performItemClick(null, 3, 3);
		TradePages.settle(300);
		assertEquals(2596, Hexin.uiController.getCurrentPage().getPageId());
		final ListView its = (ListView) TradePages.currentPage().findViewById(R.id.hangqing_list);
		TradePages.waitFor("the maker's stocks", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return its.getAdapter() != null && its.getAdapter().getCount() == 3;
			}
		});
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			codes.add(((XQStockItem) its.getAdapter().getItem(i)).volumeText);
		}
		Collections.sort(codes);
		assertEquals(Arrays.asList("830002", "830004", "830008"), codes);
	}
}
