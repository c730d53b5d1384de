package com.evtanix.android.weituo.rzrq;

import static com.evtanix.android.weituo.TradePages.ACCOUNT;
import static com.evtanix.android.weituo.TradePages.PASSWORD;
import static com.evtanix.android.weituo.TradePages.clickDialog;
import static com.evtanix.android.weituo.TradePages.dialogShows;
import static com.evtanix.android.weituo.TradePages.open;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActionItem;
import unnamed.StockInfo;

/**
 * The margin account's queries: after a collateral buy of 601398, the query menu (frame 2837)
 * opens today's orders (page 2864), and today's deals (page 2865) list the fill.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqQueryTest {

	@Before
	public void setUp() throws Exception {
		TradePages.start();
		TradePages.login();
		View page = open(2830);
		((EditText) page.findViewById(R.id.login_account)).setText(ACCOUNT);
		((EditText) page.findViewById(R.id.login_pwd)).setText(PASSWORD);
		page.findViewById(R.id.btn_login).performClick();
		waitFor("the margin index page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getCurrentPageId() == 2832;
			}
		});
		page = open(2838, new ActionItem(1, new StockInfo("工商银行", "601398")));
		final EditText price = (EditText) page.findViewById(R.id.price_edit);
		waitFor("the price", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return price.getText().length() > 0;
			}
		});
		((EditText) page.findViewById(R.id.quantity_edit)).setText("100");
		page.findViewById(R.id.submit_button).performClick();
		waitFor("the order question", dialogShows("601398"));
		clickDialog(R.id.dialog_ok_button);
		waitFor("the order answer", dialogShows("委托已成交"));
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	@Test
	public void queryMenuOpensTodaysOrders() throws Exception {
		ViewGroup entries = (ViewGroup) open(2837).findViewById(R.id.sv_content);
		entries.getChildAt(0).performClick();
		waitFor("today's orders", rows(2864, 1));
	}

	@Test
	public void todaysDealsListTheFill() throws Exception {
		open(2865);
		waitFor("today's deals", rows(2865, 1));
		String[] codes = ((RZRQTodayQueryPage) TradePages.currentPage()).model.getValues()[0];
		assertEquals("601398", codes[1]);
	}

	private static Callable<Boolean> rows(final int pageId, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (MiddlewareProxy.getCurrentPageId() != pageId) {
					return false;
				}
				ListView list = (ListView) TradePages.currentPage().findViewById(R.id.hq_listview_id);
				return list.getVisibility() == View.VISIBLE && list.getAdapter() != null
						&& list.getAdapter().getCount() == count;
			}
		};
	}
}
