package com.evtanix.android.weituo;

import static com.evtanix.android.weituo.TradePages.clickDialog;
import static com.evtanix.android.weituo.TradePages.dialogShows;
import static com.evtanix.android.weituo.TradePages.dialogText;
import static com.evtanix.android.weituo.TradePages.open;
import static com.evtanix.android.weituo.TradePages.settle;
import static com.evtanix.android.weituo.TradePages.textIs;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.apply.WeituoStockApplyContainer;
import com.evtanix.android.weituo.component.WeiTuoChicangPage;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;
import com.evtanix.android.weituo.component.WeituoHistoryQuery;
import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.OneKeyApplyCache;
import unnamed.StockApplyItem;

/**
 * The trade jobs through the app's pages against the server stand-in's trade server: log in with
 * account 10001001 (password 123456; it holds 1000 招商银行 600036 and 200 五粮液 000858, 100,000.00
 * yuan available, 200,000.00 in the bank), then buy (the positions then list the new holding), sell,
 * cancel, a query, a bank transfer and an IPO subscription, each on its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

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
	public void buyAboveThePriceFills() throws Exception {
		TradePages.order(2682, "工商银行", "601398", 0.2, "500");
		WeiTuoChicangPage positions = (WeiTuoChicangPage) open(2605);
		final WeiTuoChicangStockList list = WeiTuoChicangPage.getStockList(positions);
		waitFor("the three positions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return WeiTuoChicangStockList.getAdapter(list).getCount() == 3;
			}
		});
	}

	@Test
	public void sellBelowThePriceFills() throws Exception {
		TradePages.order(2604, "招商银行", "600036", -0.2, "400");
		assertTrue(dialogText().contains("委托成功"));
	}

	@Test
	public void waitingOrderIsCancelled() throws Exception {
		TradePages.order(2682, "工商银行", "601398", -0.3, "1000");
		ShadowDialog.getLatestDialog().dismiss();
		final WithDrawals page = (WithDrawals) open(2683);
		waitFor("the order to cancel", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return WithDrawals.getAdapter(page).getCount() == 1;
			}
		});
		ListView list = (ListView) page.findViewById(R.id.list_weituo);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitFor("the cancellation", dialogShows("已撤销"));
	}

	@Test
	public void historyQueryShowsTodaysOrder() throws Exception {
		TradePages.order(2682, "工商银行", "601398", -0.3, "100");
		ShadowDialog.getLatestDialog().dismiss();
		final WeituoHistoryQuery page = (WeituoHistoryQuery) open(2611);
		page.requestRefresh();
		waitFor("the order in the history", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return WeituoHistoryQuery.getAdapter(page).getCount() == 1;
			}
		});
	}

	@Test
	public void bankTransferMovesMoneyIn() throws Exception {
		final WeiTuoStockToBankLayout page = (WeiTuoStockToBankLayout) open(2621);
		final TextView available = (TextView) page.findViewById(R.id.available_value);
		waitFor("the balances", textIs(available, "100000.00"));
		((EditText) page.findViewById(R.id.et_amount)).setText("1000");
		((EditText) page.findViewById(R.id.pwd_edit)).setText("111111");
		page.findViewById(R.id.btn_ok).performClick();
		waitFor("the transfer question", dialogShows("银行转证券1000.00元"));
		clickDialog(R.id.dialog_ok_button);
		waitFor("the transfer answer", dialogShows("已完成"));
		clickDialog(R.id.dialog_ok_button);
		waitFor("the new balance", textIs(available, "101000.00"));
	}

	@Test
	public void oneKeyIpoSubscriptionSucceeds() throws Exception {
		final WeituoStockApplyContainer page = (WeituoStockApplyContainer) open(2633);
		final ViewGroup items = (ViewGroup) page.findViewById(R.id.apply_stock_items);
		waitFor("today's new stocks", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return items.getChildCount() == 4;
			}
		});
		page.findViewById(R.id.apply_button).performClick();
		settle(300);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertNotNull(confirm);
		confirm.findViewById(R.id.dialog_ok_button).performClick();
		waitFor("the subscription answers", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ArrayList list = OneKeyApplyCache.getInstance().getCurrentItems();
				if (list == null || list.isEmpty()) {
					return false;
				}
				for (Object item : list) {
					if (((StockApplyItem) item).status != 2) {
						return false;
					}
				}
				return true;
			}
		});
	}
}
