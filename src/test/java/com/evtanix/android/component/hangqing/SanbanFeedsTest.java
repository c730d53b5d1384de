package com.evtanix.android.component.hangqing;

import static org.junit.Assert.assertEquals;

import android.view.View;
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
 * The market-making page of the three-board (ZuoshiPage) against the HTTP stand-in, which computes
 * its figures and lists from its three-board stocks (sanban.csv): one went to market making today,
 * three got new market makers today, and five brokers make markets.
 */
@RunWith(RobolectricTestRunner.class)
public class SanbanFeedsTest {

	private View header;

	@Before
	public void setUp() throws Exception {
		TradePages.start();
		header = TradePages.open(3809);
		final TextView makers = (TextView) header.findViewById(R.id.hq_sanban_item_view2).findViewById(R.id.text2);
		TradePages.waitFor("the day's figures", TradePages.textIs(makers, "5家"));
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	/** Taps the header item and waits for the list of the page it opens to show count rows. */
	private ListView open(int item, final int count) throws Exception {
		header.findViewById(item).performClick();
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
		NewAddMakeMarketItem first = (NewAddMakeMarketItem) open(R.id.hq_sanban_item_view1, 3).getAdapter().getItem(0);
		assertEquals("830001", first.getStockCode());
		assertEquals("1", first.getAddNum());
		assertEquals("3", first.getTotalNum());
	}

	@Test
	public void marketMakersListCountsTheirStocks() throws Exception {
		ListView list = open(R.id.hq_sanban_item_view2, 5);
		assertEquals("泰和证券", ((ZuoshiShangItem) list.getAdapter().getItem(3)).code);
		TextView stocks = (TextView) list.getAdapter().getView(3, null, list)
				.findViewById(R.id.zuoshishang_content_row_col2_text);
		assertEquals("3", stocks.getText().toString());
	}
}
