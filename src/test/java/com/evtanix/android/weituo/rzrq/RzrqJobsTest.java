package com.evtanix.android.weituo.rzrq;

import static com.evtanix.android.weituo.TradePages.ACCOUNT;
import static com.evtanix.android.weituo.TradePages.PASSWORD;
import static com.evtanix.android.weituo.TradePages.clickDialog;
import static com.evtanix.android.weituo.TradePages.dialogShows;
import static com.evtanix.android.weituo.TradePages.open;
import static com.evtanix.android.weituo.TradePages.textIs;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import unnamed.ZxListAdapter;

/**
 * Margin trading through the app's pages against the server stand-in: after the trade login of
 * account 10001001 its credit account (the stand-in opens it with 50,000.00 available, 20,000.00
 * financing debt, its 1000 招商银行 600036 as collateral) logs in, buys collateral (also at market
 * price) and cancels a waiting order, repays (directly or by selling collateral), returns borrowed
 * shares, moves collateral in, moves money to the bank, changes its passwords and is queried
 * (the query menu, today's orders and deals).
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqJobsTest {

	@Before
	public void setUp() throws Exception {
		TradePages.start();
		TradePages.login();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	/** Logs in to the credit account on the margin login page (2830), as a user types it. */
	private static void creditLogin() throws Exception {
		View page = open(2830);
		((EditText) page.findViewById(R.id.login_account)).setText(ACCOUNT);
		((EditText) page.findViewById(R.id.login_pwd)).setText(PASSWORD);
		TradePages.assertOnScreen(page.findViewById(R.id.btn_login));
		page.findViewById(R.id.btn_login).performClick();
		waitFor("the margin index page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getCurrentPageId() == 2832;
			}
		});
	}

	@Test
	public void marginLoginShowsTheCreditAccount() throws Exception {
		creditLogin();
		View page = TradePages.currentPage();
		waitFor("the financing debt", textIs((TextView) page.findViewById(R.id.findmoneyMoneyFour), "20000.00"));
		assertTrue(((TextView) page.findViewById(R.id.money_account)).getText().toString().startsWith(ACCOUNT));
		assertFalse(page.findViewById(R.id.click_to_login).isShown());
	}

	/**
	 * The index page's 资产负债 opens the capital summary (2834) under that title, each of its figures
	 * one row under another.
	 */
	@Test
	public void capitalSummaryShowsEveryFigure() throws Exception {
		creditLogin();
		((View) TradePages.findText(TradePages.currentPage(), "资产负债").getParent()).performClick();
		TradePages.settle(300);
		final ViewGroup rows = (ViewGroup) TradePages.currentPage().findViewById(R.id.capital_list_container);
		waitFor("the figures", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getChildCount() > 1;
			}
		});
		TradePages.settle(300);
		assertEquals("资产负债", MiddlewareProxy.getUiManager().getTitleBar().getTitle().toString());
		for (int i = 0; i < rows.getChildCount(); i++) {
			assertWhollyShown(rows.getChildAt(i).findViewById(R.id.item_name));
		}
	}

	/** Asserts that the view is on the screen and that no view around it cuts it. */
	private static void assertWhollyShown(View view) {
		TradePages.assertOnScreen(view);
		Rect shown = new Rect();
		assertTrue("whole: " + view, view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()
				&& shown.height() == view.getHeight());
	}

	@Test
	public void marginEntryOfTheTradePageLogsInTheLinkedCreditAccount() throws Exception {
		open(2635).findViewById(R.id.rzrq_layout).performClick();
		waitFor("the margin index page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getCurrentPageId() == 2832;
			}
		});
	}

	/**
	 * The index page's 融资买入 opens the financing buy page (2835, in 2899); 100 工商银行 bought
	 * there above the day's limit fill and add their price to the financing debt, not taken from the
	 * available money.
	 */
	@Test
	public void financingBuyFromTheIndexPageAddsToTheDebt() throws Exception {
		creditLogin();
		ViewGroup entries = (ViewGroup) TradePages.currentPage().findViewById(R.id.fundsettingboxcontent);
		for (int i = 0; i < entries.getChildCount(); i++) {
			View entry = entries.getChildAt(i);
			if (entry instanceof RZRQFunctionItem
					&& "融资买入".equals(((TextView) entry.findViewById(R.id.item_title_text)).getText().toString())) {
				assertEquals(entries.getWidth(), entry.getWidth());
				entry.performClick();
			}
		}
		TradePages.settle(300);
		final RZRQBuyOrSellPage page = (RZRQBuyOrSellPage) TradePages.currentPage();
		assertEquals(2835, MiddlewareProxy.getCurrentPageId());
		EditText code = (EditText) page.findViewById(R.id.stock_code_edit);
		code.requestFocus();
		code.setText("601398");
		final ListView found = RZRQBuyOrSellPage.getResultListView(page);
		waitFor("the found stock", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return found.getAdapter() instanceof ZxListAdapter && found.getAdapter().getCount() == 1;
			}
		}, 100);
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		waitFor("the price", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((EditText) page.findViewById(R.id.price_edit)).getText().length() > 0;
			}
		});
		((EditText) page.findViewById(R.id.price_edit)).setText("5.60");
		((EditText) page.findViewById(R.id.quantity_edit)).setText("100");
		confirm(page.findViewById(R.id.submit_button), "融资买入确认", "委托已成交");
		clickDialog("委托已成交", R.id.dialog_ok_button);
		View index = open(2832);
		final TextView debt = (TextView) index.findViewById(R.id.findmoneyMoneyFour);
		waitFor("the higher debt", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return debt.getText().toString().matches("20[1-9]\\d\\d\\.\\d\\d");
			}
		});
		// the debt pays the buy: the available money stays
		assertEquals("50000.00", ((TextView) index.findViewById(R.id.findmoneyMoneyTwo)).getText().toString());
	}

	@Test
	public void creditBuyOfCollateralFills() throws Exception {
		creditLogin();
		buyCollateral();
	}

	/**
	 * A second dot typed into the price is taken back with the cursor where it was; the price
	 * typed back to that text later still sets the total.
	 */
	@Test
	public void priceTypedBackAfterARejectedDotSetsTheTotal() throws Exception {
		creditLogin();
		RZRQBuyOrSellPage page = (RZRQBuyOrSellPage) orderPage(2843, new StockInfo("工商银行", "601398"));
		EditText price = RZRQBuyOrSellPage.getPriceEdit(page);
		TextView total = RZRQBuyOrSellPage.getHintView(page);
		RZRQBuyOrSellPage.getQuantityEdit(page).setText("100");
		price.setText("5.6");
		String total56 = total.getText().toString();
		Selection.setSelection(price.getText(), 3);
		price.getText().insert(3, ".");
		assertEquals("5.6", price.getText().toString());
		assertEquals(3, price.getSelectionStart());
		price.getText().delete(2, 3);
		assertFalse(total56.equals(total.getText().toString()));
		price.getText().insert(2, "6");
		assertEquals(total56, total.getText().toString());
	}

	/**
	 * Buys 100 工商银行 601398 as collateral on the credit buy page (2843) at 5.60, above the
	 * day's limit (5.53), so that it fills.
	 */
	private static void buyCollateral() throws Exception {
		order(2843, new StockInfo("工商银行", "601398"), "5.60", "100", "委托已成交");
	}

	/** Orders the stock on the order page frame at the price, as the user confirms it. */
	private static void order(int frame, StockInfo stock, String price, String quantity, String answer)
			throws Exception {
		View page = orderPage(frame, stock);
		((EditText) page.findViewById(R.id.price_edit)).setText(price);
		((EditText) page.findViewById(R.id.quantity_edit)).setText(quantity);
		confirm(page.findViewById(R.id.submit_button), stock.type, answer);
	}

	/** Taps the button, confirms the question that shows the text and waits for the answer. */
	private static void confirm(View button, String question, String answer) throws Exception {
		button.performClick();
		waitFor("the question", dialogShows(question));
		clickDialog(question, R.id.dialog_ok_button);
		waitFor("the answer", dialogShows(answer));
	}

	/** Opens the order page for the stock and waits for its price. */
	private static View orderPage(int frame, StockInfo stock) throws Exception {
		final View page = open(frame, new ActionItem(1, stock));
		waitFor("the price", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((EditText) page.findViewById(R.id.price_edit)).getText().length() > 0;
			}
		});
		return page;
	}

	@Test
	public void waitingOrderCancelled() throws Exception {
		creditLogin();
		order(2843, new StockInfo("工商银行", "601398"), "4.00", "100", "等待成交");
		open(2858);
		waitFor("the waiting order", rows(2858, 1));
		final ListView list = (ListView) TradePages.currentPage().findViewById(R.id.hq_listview_id);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitFor("the cancel question", dialogShows("确认撤销合同编号1"));
		clickDialog("确认撤销合同编号1", R.id.dialog_ok_button);
		waitFor("the cancel answer", dialogShows("合同编号1已撤销"));
		clickDialog("合同编号1已撤销", R.id.dialog_ok_button);
		waitFor("no waiting order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getVisibility() != View.VISIBLE;
			}
		});
	}

	@Test
	public void marketOrderBuysCollateralAtTheMarketPrice() throws Exception {
		creditLogin();
		View page = orderPage(2843, new StockInfo("工商银行", "601398"));
		page.findViewById(R.id.price_toggle_image).performClick();
		waitFor("Shanghai's first market order type",
				textIs((TextView) page.findViewById(R.id.switch_button), "最优五档即时成交剩余撤销"));
		((EditText) page.findViewById(R.id.quantity_edit)).setText("100");
		confirm(page.findViewById(R.id.submit_button), "市价（最优五档即时成交剩余撤销）", "委托已成交");
	}

	@Test
	public void saleOfCollateralRepaysTheDebt() throws Exception {
		creditLogin();
		order(2848, new StockInfo("招商银行", "600036"), "29.00", "1000", "归还融资负债20000.00元");
		open(2869);
		waitFor("the repayment", rows(2869, 1));
	}

	/**
	 * The short sale page (2839) lists the borrowed shares under its form: scrolled to, the row is
	 * whole on the screen, and a tap on it puts its stock in the form.
	 */
	@Test
	public void shortSaleRowOfTheBorrowedSharesFillsTheForm() throws Exception {
		creditLogin();
		final View page = open(2839);
		final ListView list = (ListView) page.findViewById(R.id.hq_listview_id);
		waitFor("the borrowed shares", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		TradePages.settle(300);
		assertTrue("a row laid out", list.getChildCount() > 0);
		View row = list.getChildAt(0);
		row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
		TradePages.settle(300);
		assertWhollyShown(row);
		list.performItemClick(row, 0, 0);
		waitFor("the stock in the form", textIs((TextView) page.findViewById(R.id.stock_code_edit), "000858"));
	}

	@Test
	public void capitalPasswordChangesAfterTheOldOne() throws Exception {
		creditLogin();
		View page = open(2877);
		String[][] tries = { { "000000", "原密码错误" }, { PASSWORD, "资金密码已修改" } };
		for (String[] old : tries) {
			((EditText) page.findViewById(R.id.oldPwdEdit)).setText(old[0]);
			((EditText) page.findViewById(R.id.newPwdEdit)).setText("654321");
			((EditText) page.findViewById(R.id.confirmPwdEdit)).setText("654321");
			page.findViewById(R.id.submitButton).performClick();
			waitFor(old[1], dialogShows(old[1]));
			clickDialog(old[1], R.id.dialog_ok_button);
		}
	}

	/** The index page's trade password item (2876) changes it; the credit account then logs in again. */
	@Test
	public void tradePasswordChangeLogsInAgain() throws Exception {
		creditLogin();
		TradePages.currentPage().findViewById(R.id.modifyTradePwd).performClick();
		TradePages.settle(300);
		View page = TradePages.currentPage();
		assertEquals(2876, MiddlewareProxy.getCurrentPageId());
		((EditText) page.findViewById(R.id.oldPwdEdit)).setText(PASSWORD);
		((EditText) page.findViewById(R.id.newPwdEdit)).setText("654321");
		((EditText) page.findViewById(R.id.confirmPwdEdit)).setText("654321");
		page.findViewById(R.id.submitButton).performClick();
		waitFor("the answer", dialogShows("交易密码已修改"));
		clickDialog("交易密码已修改", R.id.dialog_ok_button);
		waitFor("the margin login page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getCurrentPageId() == 2830;
			}
		});
	}

	@Test
	public void directRepaymentLowersTheDebt() throws Exception {
		creditLogin();
		repay();
	}

	/** Repays 5000.00 of the 20,000.00 debt on the direct repayment page (2847). */
	private static void repay() throws Exception {
		View page = open(2847);
		TextView debt = (TextView) page.findViewById(R.id.tv_value1);
		waitFor("the debt", textIs(debt, "20000.00"));
		((EditText) page.findViewById(R.id.et_amount)).setText("5000");
		page.findViewById(R.id.bt_confirm).performClick();
		waitFor("the repayment question", dialogShows("5000"));
		clickDialog("5000", R.id.dialog_ok_button);
		waitFor("the lower debt", textIs(debt, "15000.00"));
	}

	@Test
	public void lendingLiabilityListsTheBorrowedShares() throws Exception {
		creditLogin();
		open(2862);
		waitFor("the borrowed shares", rows(2862, 1));
		String[] row = RZRQliabilityCollectQuery.getChiCangView((RZRQliabilityCollectQuery) TradePages.currentPage())
				.model.getValues()[0];
		assertEquals("000858", row[0]);
		assertEquals("100", row[2]);
	}

	@Test
	public void liabilityFlowListsTheRepayment() throws Exception {
		creditLogin();
		repay();
		open(2880);
		waitFor("the opening and the repayment", rows(2880, 3));
		String[] row = ((RZRQHistoryQueryPage) TradePages.currentPage()).model.getValues()[2];
		assertEquals("直接还款", row[1]);
		assertEquals("15000.00", row[6]);
	}

	@Test
	public void collateralTransferredIn() throws Exception {
		creditLogin();
		transferIn();
	}

	/** Moves 100 五粮液 000858 from the normal account into the collateral (page 2855). */
	private static void transferIn() throws Exception {
		View page = open(2855);
		((EditText) page.findViewById(R.id.rzrq_dbp_rollin_quantity)).setText("000858");
		waitFor("the stock name",
				textIs((TextView) page.findViewById(R.id.rzrq_dbp_rollin_gupiao_name), "五粮液"));
		((EditText) page.findViewById(R.id.rzrq_dbp_rollin_price)).setText("100");
		confirm(page.findViewById(R.id.rzrq_dbp_rollin_submit_button), "确认转入担保品100股", "担保品划转100股已完成");
	}

	@Test
	public void borrowedSharesReturnedFromTheCollateral() throws Exception {
		creditLogin();
		transferIn();
		View page = open(2851);
		((EditText) page.findViewById(R.id.code_edit)).setText("000858");
		((EditText) page.findViewById(R.id.amount_edit)).setText("100");
		confirm(page.findViewById(R.id.submit_button), "确认直接归还100股", "已归还100股");
	}

	@Test
	public void transferToTheBankNeedsTheCapitalPassword() throws Exception {
		creditLogin();
		RZRQStockToBankLayout page = (RZRQStockToBankLayout) open(2874);
		View submit = page.getChildAt(page.getChildCount() - 1);
		RZRQStockToBankLayout.getAmountView(page).setText("1000");
		RZRQStockToBankLayout.getPasswordView(page).setText("000000");
		submit.performClick();
		waitFor("the refusal", dialogShows("资金密码错误"));
		clickDialog("资金密码错误", R.id.dialog_ok_button);
		RZRQStockToBankLayout.getAmountView(page).setText("1000");
		RZRQStockToBankLayout.getPasswordView(page).setText(PASSWORD);
		confirm(submit, "证券转银行1000", "1000.00元已转账");
		clickDialog("1000.00元已转账", R.id.dialog_ok_button);
		waitFor("the lower available money", textIs(RZRQStockToBankLayout.getBalanceView(page), "49000.00"));
	}

	@Test
	public void creditQueryListsTheCollateral() throws Exception {
		creditLogin();
		final ListView list = (ListView) open(2860).findViewById(R.id.hq_listview_id);
		waitFor("the collateral", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
	}

	@Test
	public void queryMenuOpensTodaysOrders() throws Exception {
		creditLogin();
		buyCollateral();
		ViewGroup entries = (ViewGroup) open(2837).findViewById(R.id.sv_content);
		entries.getChildAt(0).performClick();
		waitFor("today's orders", rows(2864, 1));
	}

	@Test
	public void todaysDealsListTheFill() throws Exception {
		creditLogin();
		buyCollateral();
		open(2865);
		waitFor("today's deals", rows(2865, 1));
		assertEquals("601398", ((RZRQTodayQueryPage) TradePages.currentPage()).model.getValues()[0][1]);
	}

	/** Typing pinyin initials on the credit buy page lists the stock the search server finds. */
	@Test
	public void creditBuyPageFindsTheTypedStock() throws Exception {
		creditLogin();
		View page = open(2843);
		EditText code = (EditText) page.findViewById(R.id.stock_code_edit);
		code.requestFocus();
		code.setText("ZSYH");
		final ListView list = RZRQBuyOrSellPage.getResultListView((RZRQBuyOrSellPage) page);
		// the search waits 200 ms after the last key
		waitFor("the found stock", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() instanceof ZxListAdapter && list.getAdapter().getCount() == 1;
			}
		}, 100);
		assertEquals("招商银行", ((StockInfo) list.getAdapter().getItem(0)).code);
	}

	/** The query page shown as pageId lists count rows. */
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
