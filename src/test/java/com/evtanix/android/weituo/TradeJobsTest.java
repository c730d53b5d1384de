package com.evtanix.android.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.apply.WeituoStockApplyContainer;
import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.android.weituo.component.WeiTuoChicangPage;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;
import com.evtanix.android.weituo.component.WeituoHistoryQuery;
import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.OneKeyApplyCache;
import unnamed.StockApplyItem;
import unnamed.StockInfo;

/**
 * The trade jobs through the app's pages against the server stand-in's trade server: log in with
 * account 10001001 (password 123456; it holds 1000 招商银行 600036 and 200 五粮液 000858, 100,000.00
 * yuan available, 200,000.00 in the bank), then buy, sell, cancel, positions, a query, a bank
 * transfer and an IPO subscription, each on its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

	private Hexin hexin;

	@Before
	public void setUp() throws Exception {
		System.setProperty("hxserver.port", String.valueOf(QuoteTradeServer.start(0)));
		hexin = Robolectric.buildActivity(Hexin.class).setup().get();
		settle(300);
	}

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	private static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			settle(30);
		}
	}

	/** Goes to the frame and returns the page shown there. */
	private View open(int frameId) throws InterruptedException {
		MiddlewareProxy.executorAction(new ActionRequest2(1, frameId));
		settle(300);
		return Hexin.uiController.getCurrentPage().getView();
	}

	/** Logs in on the trade login page, as a user types the account and password. */
	private void login() throws Exception {
		View page = open(2602);
		((EditText) page.findViewById(R.id.user_name_edit)).setText("10001001");
		((EditText) page.findViewById(R.id.pwd_edit)).setText("123456");
		page.findViewById(R.id.login_btn).performClick();
		waitFor("the login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getCurrentAccount() != null;
			}
		});
	}

	/** The texts of the dialog in front, joined. */
	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		StringBuilder text = new StringBuilder();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), text);
		}
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	private static Callable<Boolean> dialogShows(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return dialogText().contains(text);
			}
		};
	}

	private static void clickDialog(int buttonId) {
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
	}

	/**
	 * Orders on the buy (2682) or sell (2604) page: the stock picked, the price the server sends
	 * moved by the offset, the amount typed, then the server's question confirmed.
	 */
	private void order(int frameId, String name, String code, double priceOffset, String amount) throws Exception {
		final Transaction page = (Transaction) open(frameId);
		page.notifySelectStock(new StockInfo(name, code));
		waitFor("the price of " + code, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Transaction.getPriceInput(page).getText().length() > 0;
			}
		});
		double price = Double.parseDouble(Transaction.getPriceInput(page).getText().toString()) + priceOffset;
		Transaction.getPriceInput(page).setText(String.format(java.util.Locale.US, "%.2f", price));
		Transaction.getAmountInput(page).setText(amount);
		Transaction.getSearchButton(page).performClick();
		waitFor("the order question", dialogShows(code));
		clickDialog(R.id.dialog_ok_button);
		waitFor("the order answer", dialogShows("合同编号"));
	}

	@Test
	public void loginSetsTheTradeAccount() throws Exception {
		login();
		assertEquals("10001001", MiddlewareProxy.getCurrentAccountInfo().getAccountNo());
	}

	@Test
	public void buyAboveThePriceFills() throws Exception {
		login();
		order(2682, "工商银行", "601398", 0.2, "500");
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
		login();
		order(2604, "招商银行", "600036", -0.2, "400");
		assertTrue(dialogText().contains("委托成功"));
	}

	@Test
	public void waitingOrderIsCancelled() throws Exception {
		login();
		order(2682, "工商银行", "601398", -0.3, "1000");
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
	public void positionsListTheHoldings() throws Exception {
		login();
		WeiTuoChicangPage page = (WeiTuoChicangPage) open(2605);
		final WeiTuoChicangStockList list = WeiTuoChicangPage.getStockList(page);
		waitFor("the two positions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return WeiTuoChicangStockList.getAdapter(list).getCount() == 2;
			}
		});
	}

	@Test
	public void historyQueryShowsTodaysOrder() throws Exception {
		login();
		order(2682, "工商银行", "601398", -0.3, "100");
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
		login();
		final WeiTuoStockToBankLayout page = (WeiTuoStockToBankLayout) open(2621);
		final TextView available = (TextView) page.findViewById(R.id.available_value);
		waitFor("the balances", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "100000.00".equals(available.getText().toString());
			}
		});
		((EditText) page.findViewById(R.id.et_amount)).setText("1000");
		((EditText) page.findViewById(R.id.pwd_edit)).setText("111111");
		page.findViewById(R.id.btn_ok).performClick();
		waitFor("the transfer question", dialogShows("银行转证券1000.00元"));
		clickDialog(R.id.dialog_ok_button);
		waitFor("the transfer answer", dialogShows("已完成"));
		clickDialog(R.id.dialog_ok_button);
		waitFor("the new balance", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "101000.00".equals(available.getText().toString());
			}
		});
	}

	@Test
	public void oneKeyIpoSubscriptionSucceeds() throws Exception {
		login();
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
