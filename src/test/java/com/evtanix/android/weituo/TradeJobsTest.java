package com.evtanix.android.weituo;

import static com.evtanix.android.weituo.TradePages.clickDialog;
import static com.evtanix.android.weituo.TradePages.currentPage;
import static com.evtanix.android.weituo.TradePages.dialogShows;
import static com.evtanix.android.weituo.TradePages.dialogWith;
import static com.evtanix.android.weituo.TradePages.dialogText;
import static com.evtanix.android.weituo.TradePages.findText;
import static com.evtanix.android.weituo.TradePages.settle;
import static com.evtanix.android.weituo.TradePages.textIs;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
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
import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.android.weituo.component.WeituoHistoryQuery;
import com.evtanix.android.weituo.component.WeituoQuery;
import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FrameActionBase;
import unnamed.OneKeyApplyCache;
import unnamed.StockApplyItem;
import unnamed.StockInfo;

/**
 * The trade jobs through the app's pages against the server stand-in's trade server: log in with
 * account 10001001 (password 123456; it holds 1000 招商银行 600036 and 200 五粮液 000858, 100,000.00
 * yuan available, 200,000.00 in the bank), then tap the trade first page's entries: buy (the
 * positions then list the new holding), sell, cancel, a query, a bank transfer and an IPO
 * subscription with its allotment numbers and winning lots, each on its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

	private Hexin hexin;

	@Before
	public void setUp() throws Exception {
		hexin = TradePages.start();
		TradePages.login();
		waitFor("the trade first page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return currentPage() instanceof WeituoFirstPage;
			}
		});
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	/** Taps the view (an entry of the page shown, around its label) and returns the page it opens. */
	static View tap(int id) throws InterruptedException {
		currentPage().findViewById(id).performClick();
		settle(300);
		return currentPage();
	}

	/** Taps the trade page's inner tab with the label (buy, sell, positions, queries, cancel). */
	private View tapTab(String label) throws InterruptedException {
		ArrayList<View> found = new ArrayList<View>();
		hexin.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view.getTag() != null) {
				view.performClick();
			}
		}
		settle(300);
		return currentPage();
	}

	/** Orders on the page and closes the answer. */
	static void order(Transaction page, String name, String code, double priceOffset, String amount) throws Exception {
		TradePages.order(page, name, code, priceOffset, amount);
		TradePages.dialogWith("合同编号").dismiss();
	}

	/** Every entry of the trade first page opens its page by a tap on its label's row. */
	@Test
	public void firstPageEntriesOpenTheirPages() throws Exception {
		int[][] entries = { { R.id.bond_layout, 2625 }, { R.id.transfer_layout, 2621 },
				{ R.id.change_password_layout, 2613 }, { R.id.feedback_layout, 2804 }, { R.id.title_more_view, 2639 } };
		for (int[] entry : entries) {
			View label = currentPage().findViewById(entry[0]);
			assertTrue(label.isShown() && label.getHeight() > 0);
			tap(entry[0]);
			assertEquals(entry[1], MiddlewareProxy.getCurrentPageId());
			TradePages.open(2635);
		}
	}

	@Test
	public void buyAboveThePriceFills() throws Exception {
		order((Transaction) tap(R.id.buy_layout), "工商银行", "601398", 0.2, "500");
		WeiTuoChicangPage positions = (WeiTuoChicangPage) tapTab("持仓");
		final ListView list = (ListView) WeiTuoChicangPage.getStockList(positions).findViewById(R.id.stock_list_view);
		waitFor("the three positions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == 3;
			}
		});
		settle(300);
		assertTrue(list.getChildAt(0).findViewById(R.id.item_text_0).getHeight() > 0);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("工商银行", ((TextView) row.findViewById(R.id.item_text_0)).getText().toString());
		assertEquals("500", ((TextView) row.findViewById(R.id.item_text_7)).getText().toString());
	}

	/** The capital cards swiped on before the first's figures came: each card shows its own. */
	@Test
	public void capitalCardSwipedPastGetsItsFigures() throws Exception {
		WeiTuoChicangPage positions = (WeiTuoChicangPage) tap(R.id.position_layout);
		ViewPager pager = (ViewPager) WeiTuoChicangPage.getPersonalCapital(positions).findViewById(R.id.viewpager);
		pager.setCurrentItem(1);
		pager.setCurrentItem(2);
		settle(300);
		TextView usd = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View card = pager.getChildAt(i);
			if ("美元账户".equals(((TextView) card.findViewById(R.id.tv_header)).getText().toString())) {
				usd = (TextView) card.findViewById(R.id.tv_available);
			}
		}
		final TextView available = usd;
		waitFor("the figures of the card swiped past", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "100000.00".equals(available.getText().toString());
			}
		});
	}

	/** A position's 卖出 opens the sell page with its stock. */
	@Test
	public void positionsSaleOpensTheSellPageWithTheStock() throws Exception {
		WeiTuoChicangPage positions = (WeiTuoChicangPage) tap(R.id.position_layout);
		final ListView list = (ListView) WeiTuoChicangPage.getStockList(positions).findViewById(R.id.stock_list_view);
		waitFor("the two positions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 2;
			}
		});
		settle(300);
		list.performItemClick(list.getChildAt(0), 0, 0);
		settle(300);
		list.getChildAt(0).findViewById(R.id.button_container02).performClick();
		settle(300);
		final Transaction sell = (Transaction) currentPage();
		assertEquals(2604, MiddlewareProxy.getCurrentPageId());
		waitFor("the stock of the position", textIs(Transaction.getCodeInput(sell), "600036"));
	}

	@Test
	public void sellBelowThePriceFills() throws Exception {
		final Transaction page = (Transaction) tap(R.id.sell_layout);
		order(page, "招商银行", "600036", -0.2, "400");
		// what is left to sell, as the page shows it
		page.notifySelectStock(new StockInfo("招商银行", "600036"));
		waitFor("what can be sold", textIs((TextView) page.findViewById(R.id.price_limit), "可卖600股"));

		// a flash sale from the stock's page: 闪电下单, 卖出, the amount, confirmed
		TradePages.open(2205, new FrameActionBase(1, new StockInfo("招商银行", "600036", "17"))).findViewById(R.id.gg_order_button)
				.performClick();
		waitFor("the choice of buy or sell", dialogShows("卖出"));
		ArrayList<View> sell = new ArrayList<View>();
		TradePages.dialogWith("卖出").getWindow().getDecorView().findViewsWithText(sell, "卖出", View.FIND_VIEWS_WITH_TEXT);
		sell.get(0).performClick();
		waitFor("the flash order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return TradePages.dialogWithView(R.id.text_could_trade) != null;
			}
		});
		final Dialog flash = TradePages.dialogWithView(R.id.text_could_trade);
		waitFor("what the flash order can sell", textIs((TextView) flash.findViewById(R.id.text_could_trade), "可卖600股"));
		((EditText) flash.findViewById(R.id.edit_number)).setText("100");
		// the amount button shows what the order comes to
		double price = Double.parseDouble(((EditText) flash.findViewById(R.id.edit_price)).getText().toString());
		assertEquals(String.format(Locale.US, "%.2f", price * 100),
				((TextView) flash.findViewById(R.id.trade_money_btn)).getText().toString());
		flash.findViewById(R.id.btn_order).performClick();
		waitFor("the flash order question", dialogShows("是否确认卖出"));
		clickDialog("是否确认卖出", R.id.dialog_ok_button);
		waitFor("what is left", textIs((TextView) flash.findViewById(R.id.text_could_trade), "可卖500股"));
	}

	@Test
	public void waitingOrderIsCancelled() throws Exception {
		order((Transaction) tap(R.id.buy_layout), "工商银行", "601398", -0.3, "1000");
		final WithDrawals page = (WithDrawals) tapTab("撤单");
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

	/** Buys 500 工商银行 above the price (filled) and 100 五粮液 below it (waiting), then opens the queries. */
	private void fillOneAndWaitOne() throws Exception {
		Transaction buy = (Transaction) tap(R.id.buy_layout);
		order(buy, "工商银行", "601398", 0.2, "500");
		order(buy, "五粮液", "000858", -5, "100");
		tapTab("查询");
	}

	/** The queries list today's orders, one filled and one waiting, with stock, price and amount. */
	@Test
	public void todaysOrdersAreListed() throws Exception {
		fillOneAndWaitOne();
		final WeituoQuery page = (WeituoQuery) tap(R.id.firstItem);
		final ListView list = (ListView) page.findViewById(R.id.qack_wt_cx_Table);
		waitFor("today's two orders", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		settle(300);
		View waiting = list.getChildAt(1);
		assertEquals("五粮液", ((TextView) waiting.findViewById(R.id.item_text_0)).getText().toString());
		assertEquals("100", ((TextView) waiting.findViewById(R.id.item_text_7)).getText().toString());
		assertEquals("0", ((TextView) waiting.findViewById(R.id.item_text_10)).getText().toString());
		assertTrue(list.getHeight() > 100);
	}

	/** The trade help (3833) shows each question over its answer, with no empty line after them. */
	@Test
	public void helpListShowsEachQuestionWithItsAnswer() throws Exception {
		ListView list = (ListView) TradePages.open(3833).findViewById(R.id.list_help);
		View row = list.getAdapter().getView(0, null, list);
		assertNotNull(TradePages.findText(row, "如何登录交易？"));
		assertEquals(null, TradePages.findText(row, "--"));
	}

	/** 当日成交 lists today's deals: the filled order, not the waiting one. */
	@Test
	public void todaysDealsListTheFill() throws Exception {
		fillOneAndWaitOne();
		final ListView list = (ListView) tap(R.id.thirdItem).findViewById(R.id.qack_wt_cx_Table);
		waitFor("today's deal", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		assertEquals("工商银行", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_text_0)).getText()
				.toString());
	}

	/** 历史成交 lists the deals of the dates asked (the last month up to today): the filled order. */
	@Test
	public void historyDealsListTheFill() throws Exception {
		fillOneAndWaitOne();
		final WeituoHistoryQuery page = (WeituoHistoryQuery) tap(R.id.fourthItem);
		waitFor("the deal of the dates", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return WeituoHistoryQuery.getAdapter(page).getCount() == 1;
			}
		});
		assertEquals("工商银行", ((String[]) WeituoHistoryQuery.getAdapter(page).getItem(0))[0]);
	}

	@Test
	public void bankTransferMovesMoneyInAndChecksTheFundPassword() throws Exception {
		final WeiTuoStockToBankLayout page = (WeiTuoStockToBankLayout) tap(R.id.transfer_layout);
		final TextView available = (TextView) page.findViewById(R.id.available_value);
		waitFor("the balances", textIs(available, "100000.00"));
		((EditText) page.findViewById(R.id.et_amount)).setText("1000");
		((EditText) page.findViewById(R.id.pwd_edit)).setText("111111");
		page.findViewById(R.id.btn_ok).performClick();
		waitFor("the transfer question", dialogShows("银行转证券1000.00元"));
		clickDialog("银行转证券1000.00元", R.id.dialog_ok_button);
		waitFor("the transfer answer", dialogShows("已完成"));
		clickDialog("已完成", R.id.dialog_ok_button);
		waitFor("the new balance", textIs(available, "101000.00"));

		// money out of the trade account needs the fund password
		page.findViewById(R.id.right_tab_button).performClick();
		((EditText) page.findViewById(R.id.et_amount)).setText("500");
		((EditText) page.findViewById(R.id.password_edit)).setText("000000");
		page.findViewById(R.id.btn_ok).performClick();
		waitFor("the refusal", dialogShows("资金密码错误"));
	}

	/** Moves the amount from the bank on the bank transfer page shown. */
	private static void transferIn(View page, String amount) throws Exception {
		((EditText) page.findViewById(R.id.et_amount)).setText(amount);
		((EditText) page.findViewById(R.id.pwd_edit)).setText("111111");
		page.findViewById(R.id.btn_ok).performClick();
		clickDialog("银行转证券" + amount + ".00元", R.id.dialog_ok_button);
		waitFor("the transfer answer", dialogShows("已完成"));
		clickDialog("已完成", R.id.dialog_ok_button);
	}

	/**
	 * The transfer records, shown again after a second transfer, list both; after every task of
	 * the main thread the list counts the rows its adapter has (else a layout of it throws "The
	 * content of the adapter has changed but ListView did not receive a notification").
	 */
	@Test
	public void transferRecordsShownAgainListTheNewTransfer() throws Exception {
		transferIn(tap(R.id.transfer_layout), "1000");
		TradePages.open(2635);
		final ListView list = (ListView) TradePages.open(2622).findViewById(R.id.transfer_result);
		waitFor("the first record", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() == 1;
			}
		});
		transferIn(TradePages.open(2621), "500");
		View window = hexin.getWindow().getDecorView();
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		long end = System.currentTimeMillis() + 180000;
		while (list.getCount() != 2 && System.currentTimeMillis() < end) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(20);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			assertEquals(list.getAdapter().getCount(), list.getCount());
		}
		assertEquals(2, list.getCount());
	}

	@Test
	public void oneKeyIpoSubscriptionGetsItsNumbersAndWinningLots() throws Exception {
		final WeituoStockApplyContainer page = (WeituoStockApplyContainer) tap(R.id.new_stock_layout);
		final ViewGroup items = (ViewGroup) page.findViewById(R.id.apply_stock_items);
		waitFor("today's new stocks", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return items.getChildCount() == 4;
			}
		});
		// one row per stock; its - takes one Shanghai unit of 1000 shares off the most
		assertEquals(items.getWidth(), items.getChildAt(1).getWidth());
		items.getChildAt(0).findViewById(R.id.reduce).performClick();
		assertEquals("2000", ((TextView) items.getChildAt(0).findViewById(R.id.apply_count)).getText().toString());
		// the buttons as a user reads them: the count sentence closes the dialog, 确认申购 subscribes
		page.findViewById(R.id.apply_button).performClick();
		waitFor("the one-key dialog", dialogShows("本次将申购4只新股，请确认"));
		findText(dialogWith("一键申购").getWindow().getDecorView(), "本次将申购4只新股，请确认").performClick();
		assertNull(dialogWith("一键申购"));
		assertNull(OneKeyApplyCache.getInstance().getCurrentItems());
		page.findViewById(R.id.apply_button).performClick();
		waitFor("the one-key dialog", dialogShows("确认申购"));
		findText(dialogWith("一键申购").getWindow().getDecorView(), "确认申购").performClick();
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
		// back on the list, the first stock reads the shares it was subscribed for
		final TextView back = (TextView) page.findViewById(R.id.action_button);
		final String done = page.getResources().getString(R.string.button_apply_done_text);
		waitFor("the subscription done", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return back.isShown() && done.equals(back.getText().toString());
			}
		});
		back.performClick();
		final TextView count = (TextView) items.getChildAt(0).findViewById(R.id.stock_count);
		waitFor("the subscribed stock", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return count.getText().toString().startsWith("已申购");
			}
		});
		assertEquals("已申购2000股", count.getText().toString());

		// the queries of the IPO page: the numbers each subscription got for the shares set, and those
		// that won (remainder by 3 that of the code's digit sum: 34 for 星辉科技, whose 2000 shares
		// got none, 27 for 华瑞药业)
		tapTab("查询");
		View numbers = rowOf(tap(R.id.apply_number_query), "星辉科技", 4);
		assertEquals("2000", ((TextView) numbers.findViewById(R.id.item_text_7)).getText().toString());
		assertEquals("100000001", ((TextView) numbers.findViewById(R.id.item_text_6)).getText().toString());
		assertEquals("100000002", ((TextView) numbers.findViewById(R.id.item_text_4)).getText().toString());
		TradePages.open(2651);
		View won = rowOf(tap(R.id.win_number_query), "华瑞药业", 3);
		assertEquals("1000", ((TextView) won.findViewById(R.id.item_text_7)).getText().toString());
		assertEquals("100000002", ((TextView) won.findViewById(R.id.item_text_6)).getText().toString());
	}

	/** The row of the stock on the query page, once the page lists the count of subscriptions. */
	private static View rowOf(View page, String name, final int count) throws Exception {
		final ListView list = (ListView) page.findViewById(R.id.qack_wt_cx_Table);
		waitFor(count + " subscriptions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == count;
			}
		});
		for (int i = 0; i < count; i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.item_text_0)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError(name + " not listed");
	}
}
