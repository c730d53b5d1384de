/*
 * Drives the option account's pages under Robolectric and checks what they show after each server
 * answer. setUp starts the page harness before each test and tearDown stops it after, so no test
 * sees another's orders or balances. Every test first calls optionLogin; three of them then call
 * buyOne to hold a filled contract before they open an exercise or query page. Steps that depend
 * on a server reply go through waitFor with a Callable that is polled until it returns true, and a
 * dialog is answered through clickDialog only after dialogShows has seen its text.
 */
package com.evtanix.android.weituo.component.ggqq;

import static com.evtanix.android.weituo.TradePages.ACCOUNT;
import static com.evtanix.android.weituo.TradePages.PASSWORD;
import static com.evtanix.android.weituo.TradePages.clickDialog;
import static com.evtanix.android.weituo.TradePages.dialogShows;
import static com.evtanix.android.weituo.TradePages.open;
import static com.evtanix.android.weituo.TradePages.settle;
import static com.evtanix.android.weituo.TradePages.textIs;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.OptionStockInfo;

/**
 * The option jobs through the app's pages against the server stand-in: the trade account 10001001
 * (password 123456) logs in, then its option account (the same number and password, 100,000.00
 * yuan of derivatives capital); an order, an exercise, a transfer and a query each on its page.
 * Contract 10000001 is the first call on 招商银行 (600036), strike 30.00, multiplier 100.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionJobsTest {

	/**
	 * Both the contract picked on the order page and the code expected in today's order row, so
	 * the order and the query agree.
	 */
	private static final String CONTRACT = "10000001";

	@Before
	public void setUp() throws Exception {
		TradePages.start();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	/**
	 * The trade account, then the option account on the option login page, which the trade first
	 * page's 股票期权 opens (the broker's seventh function flag shows it).
	 */
	private View optionLogin() throws Exception {
		TradePages.login();
		// Page 2635 is the trade first page; the option entry must be visible there or the click
		// below would reach no login page.
		View entry = open(2635).findViewById(R.id.option_layout);
		assertEquals(View.VISIBLE, entry.getVisibility());
		entry.performClick();
		settle(300);
		// The entry's click must land on page 3600, whose view holds the account and password
		// fields used next.
		assertEquals(3600, Hexin.uiController.getCurrentPage().getPageId());
		View login = Hexin.uiController.getCurrentPage().getView();
		((EditText) login.findViewById(R.id.account_edit)).setText(ACCOUNT);
		((EditText) login.findViewById(R.id.password_edit)).setText(PASSWORD);
		// performClick fires even on a view laid out off the screen, so the button is checked to
		// be on screen first.
		TradePages.assertOnScreen(login.findViewById(R.id.qiquan_login_button));
		login.findViewById(R.id.qiquan_login_button).performClick();
		waitFor("the option first page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The page id changes only after the server accepts the login, so this is what
				// signals success.
				return Hexin.uiController.getCurrentPage().getPageId() == 3601;
			}
		});
		// The first page's view is returned so that callers can click its entries.
		return Hexin.uiController.getCurrentPage().getView();
	}

	/** Buys one contract above its price from the first page's buy entry; the server fills it. */
	private StockOptionTransaction buyOne(View firstPage) throws Exception {
		// The buy entry must be on the page that is shown, so callers pass the view that
		// optionLogin returned.
		firstPage.findViewById(R.id.option_entry_buy_open).performClick();
		settle(300);
		final StockOptionTransaction page = (StockOptionTransaction) Hexin.uiController.getCurrentPage().getView()
				.findViewById(R.id.trans_frame_layout);
		// Stands in for picking the contract from the contract popup; it makes the page ask the
		// server for the contract's figures.
		page.onQqhyPopupWindowItemClick(new OptionStockInfo("招商银行购", CONTRACT));
		waitFor("the contracts that can be opened and closed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both fields show "--" until their server data arrives; the checks below would
				// read placeholders without this wait.
				return !"--".equals(StockOptionTransaction.getMaxAmountView(page).getText().toString())
						&& !"--".equals(StockOptionTransaction.getFirstQuoteView(page).getText().toString());
			}
		});
		assertEquals("30.00", ((TextView) page.findViewById(R.id.option_trade_strike)).getText().toString());
		assertEquals("600036", StockOptionTransaction.getSubjectView(page).getText().toString());
		// The amount defaults to one contract, which is why no amount is typed before submitting.
		assertEquals("1", StockOptionTransaction.getInputView(page).getText().toString());
		((EditText) page.findViewById(R.id.option_trade_price)).setText("20");
		page.findViewById(R.id.option_trade_submit).performClick();
		// The confirmation question must be answered before the server receives the order, so the
		// fill answer is awaited only after clickDialog.
		waitFor("the order question", dialogShows("买入开仓"));
		clickDialog("买入开仓", R.id.dialog_ok_button);
		waitFor("the order answer", dialogShows("已成交"));
		return page;
	}

	@Test
	public void optionLoginShowsTheOptionCapital() throws Exception {
		View firstPage = optionLogin();
		waitFor("the capital", textIs((TextView) firstPage.findViewById(R.id.option_capital_available), "100000.00"));
	}

	@Test
	public void buyOpenFillsAndShowsTheHolding() throws Exception {
		StockOptionTransaction page = buyOne(optionLogin());
		// The holdings table is nested inside its own layout, hence the two lookups.
		final ListView holdings = (ListView) page.findViewById(R.id.option_trade_holdings).findViewById(R.id.table_listview);
		waitFor("the holding", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// After one fill there is exactly one holding row.
				return holdings.getAdapter() != null && holdings.getAdapter().getCount() == 1;
			}
		});
	}

	/** An order of more contracts than a long holds goes to the server, which refuses it. */
	@Test
	public void overlongAmountIsRefused() throws Exception {
		optionLogin().findViewById(R.id.option_entry_buy_open).performClick();
		settle(300);
		final StockOptionTransaction page = (StockOptionTransaction) Hexin.uiController.getCurrentPage().getView()
				.findViewById(R.id.trans_frame_layout);
		page.onQqhyPopupWindowItemClick(new OptionStockInfo("招商银行购", CONTRACT));
		waitFor("the contract's amount", textIs(StockOptionTransaction.getInputView(page), "1"));
		((EditText) page.findViewById(R.id.option_trade_price)).setText("20");
		// The 21-digit amount, 10^20, is more than Long.MAX_VALUE (about 9.22 × 10^18); the test
		// expects the refusal to come back as the 数量无效 dialog.
		StockOptionTransaction.getInputView(page).setText("100000000000000000000");
		page.findViewById(R.id.option_trade_submit).performClick();
		waitFor("the refusal", dialogShows("数量无效"));
	}

	/** Of two contracts bought, one is exercised: the page then offers the other. */
	@Test
	public void exerciseOfTheBoughtCall() throws Exception {
		View firstPage = optionLogin();
		buyOne(firstPage);
		// The first fill's answer dialog is closed before the second order, whose answer carries
		// the same 已成交 text.
		clickDialog("已成交", R.id.dialog_ok_button);
		// The second buyOne clicks the buy entry on firstPage, so page 3601 is opened again first.
		open(3601);
		buyOne(firstPage);
		final StockOptionXQ page = (StockOptionXQ) open(3606);
		final ListView list = (ListView) page.findViewById(R.id.table_listview);
		waitFor("the position", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		// The row view is built straight from the adapter and clicked at position 0, the single
		// position.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		TextView available = (TextView) page.findViewById(R.id.option_xq_available);
		// Two fills of one contract each give 2 contracts free.
		waitFor("the contracts free to exercise", textIs(available, "2"));
		// More than is free is held to the free amount.
		StockOptionXQ.getAmountEdit(page).setText("5");
		// Typing 5 when 2 are free leaves the field at 2.
		assertEquals("2", StockOptionXQ.getAmountEdit(page).getText().toString());
		StockOptionXQ.getAmountEdit(page).setText("1");
		page.findViewById(R.id.option_xq_submit).performClick();
		waitFor("the exercise question", dialogShows("行权确认"));
		clickDialog("行权确认", R.id.dialog_ok_button);
		waitFor("the exercise answer", dialogShows("行权已完成"));
		// Exercising 1 of the 2 contracts leaves 2 − 1 = 1 free.
		waitFor("the contract left", textIs(available, "1"));
	}

	@Test
	public void bankToDerivativesTransfer() throws Exception {
		optionLogin();
		View page = open(3610);
		// The bank name arrives from the server; filling the form before it shows would submit
		// with no bank chosen.
		waitFor("the bank", textIs((TextView) page.findViewById(R.id.option_transfer_bank), "工商银行"));
		((EditText) page.findViewById(R.id.option_transfer_amount)).setText("5000");
		((EditText) page.findViewById(R.id.option_transfer_bank_password)).setText("111111");
		page.findViewById(R.id.option_transfer_submit).performClick();
		// The question repeats the amount with two decimals: 5000 is shown as 5000.00.
		waitFor("the transfer question", dialogShows("银行转衍生品5000.00元"));
		clickDialog("银行转衍生品5000.00元", R.id.dialog_ok_button);
		waitFor("the transfer answer", dialogShows("已完成"));
		// A bank balance of 200000.00 less the 5000 moved gives 195000.00.
		waitFor("the new bank balance", textIs((TextView) page.findViewById(R.id.option_transfer_balance_value), "195000.00"));
	}

	/** Money back to the bank needs the option account's fund password. */
	@Test
	public void derivativesToBankChecksTheFundPassword() throws Exception {
		optionLogin();
		View page = open(3611);
		waitFor("the bank", textIs((TextView) page.findViewById(R.id.option_transfer_bank), "工商银行"));
		((EditText) page.findViewById(R.id.option_transfer_amount)).setText("500");
		((EditText) page.findViewById(R.id.option_transfer_fund_password)).setText("000000");
		page.findViewById(R.id.option_transfer_submit).performClick();
		waitFor("the refusal", dialogShows("资金密码错误"));
		// The refusal is closed before the second submit, so the next dialog check sees only the
		// new question.
		clickDialog("资金密码错误", R.id.dialog_ok_button);
		((EditText) page.findViewById(R.id.option_transfer_fund_password)).setText(PASSWORD);
		page.findViewById(R.id.option_transfer_submit).performClick();
		waitFor("the transfer question", dialogShows("衍生品转银行500.00元"));
	}

	@Test
	public void todaysOrdersQuery() throws Exception {
		// A single filled buy must give exactly one row on today's orders page.
		buyOne(optionLogin());
		View page = open(3603);
		final ListView list = (ListView) page.findViewById(R.id.listview_quote_gg);
		waitFor("today's order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		View row = list.getAdapter().getView(0, null, list);
		// cell_1 holds the contract code and cell_2 the order direction.
		assertEquals(CONTRACT, ((TextView) row.findViewById(R.id.cell_1)).getText().toString());
		assertEquals("买入开仓", ((TextView) row.findViewById(R.id.cell_2)).getText().toString());
	}

	@Test
	public void lockStockForCoveredCalls() throws Exception {
		optionLogin();
		View page = open(3608);
		final ListView list = (ListView) page.findViewById(R.id.stock_list_view);
		waitFor("the stock that can be locked", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// One stock in the account can be locked.
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Clicking the row fills the lock form with that stock's code.
		assertEquals("600036", ((TextView) page.findViewById(R.id.option_lock_code)).getText().toString());
		EditText amount = (EditText) page.findViewById(R.id.option_lock_amount);
		// More than the account holds is held to what it holds.
		amount.setText("5000");
		// The account holds 1000 shares, so 5000 is cut back to 1000.
		assertEquals("1000", amount.getText().toString());
		amount.setText("200");
		page.findViewById(R.id.option_lock_submit).performClick();
		// The confirmation names the stock and amount; answering it sends the lock to the server.
		clickDialog("(600036) 200股", R.id.dialog_ok_button);
		waitFor("the lock answer", dialogShows("已锁定600036 200股"));
		clickDialog("已锁定600036 200股", R.id.dialog_ok_button);
		// Locking 200 of 1000 shares leaves 1000 − 200 = 800.
		waitFor("what is left to lock", textIs((TextView) page.findViewById(R.id.option_lock_limit), "800"));
	}
}
