package com.evtanix.android.component.hangqing;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.plat.android.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.NewAddMakeMarketItem;
import unnamed.ZuoshiShangItem;

/**
 * The three-board lists against the HTTP stand-in, which computes them from its three-board
 * stocks (sanban.csv): three of them got market makers today, and five brokers make markets.
 */
@RunWith(RobolectricTestRunner.class)
public class SanbanFeedsTest {

	@Before
	public void setUp() throws Exception {
		TradePages.start();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	/** The list of the page at the frame, once it shows count rows. */
	private static ListView rows(int frameId, final int count) throws Exception {
		final ListView list = (ListView) TradePages.open(frameId).findViewById(R.id.hangqing_list);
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
		NewAddMakeMarketItem first = (NewAddMakeMarketItem) rows(3812, 3).getAdapter().getItem(0);
		assertEquals("830001", first.getStockCode());
		assertEquals("1", first.getAddNum());
		assertEquals("3", first.getTotalNum());
	}

	@Test
	public void marketMakersListCountsTheirStocks() throws Exception {
		ListView list = rows(3810, 5);
		assertEquals("泰和证券", ((ZuoshiShangItem) list.getAdapter().getItem(3)).code);
		TextView stocks = (TextView) list.getAdapter().getView(3, null, list)
				.findViewById(R.id.zuoshishang_content_row_col2_text);
		assertEquals("3", stocks.getText().toString());
	}
}
