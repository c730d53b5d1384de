/*
 * Drives the app's capital, bond repo and profit-analysis screens end to end through the
 * TradePages and TradeJobsTest helpers. Each test starts the app and logs in with setUp, and
 * begins on WeituoFirstPage. It then taps entries by view id, calling settle after each move
 * before casting currentPage to the page type it expects. Server data arrives asynchronously, so
 * each test polls with TradePages.waitFor until the view or model it reads is filled, and only
 * then asserts. tearDown stops the app after every test.
 */
package com.evtanix.android.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.MyTradeCaptial;
import com.evtanix.android.component.MyTradeCaptialPage;
import com.evtanix.android.view.chicang.ZCChiCangList;
import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;
import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.android.weituo.component.WeiTuoChicangPage;
import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.android.weituo.ykfx.YKChiCangMingXi;
import com.evtanix.android.weituo.ykfx.YKDuiZhangDan;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.net.URL;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DuiZhangDanItem;
import unnamed.HttpClient2;
import unnamed.MatrixTableModel;
import unnamed.TradeAccountHelper;

/**
 * The capital and profit jobs through the app's pages against the server stand-in, logged in (as
 * TradePages does) to account 10001001: it holds 1000 招商银行 600036 and 200 五粮液 000858 and has
 * 100,000.00 yuan available.
 */
@RunWith(RobolectricTestRunner.class)
public class CapitalJobsTest {

	@Before
	public void setUp() throws Exception {
		// start must come before login, and the wait below makes every test begin from
		// WeituoFirstPage, whose ids tap relies on.
		TradePages.start();
		TradePages.login();
		TradePages.waitFor("the trade first page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return TradePages.currentPage() instanceof WeituoFirstPage;
			}
		});
	}

	@After
	public void tearDown() {
		// JUnit runs @After even when a test fails, so stop always pairs with the start in setUp.
		TradePages.stop();
	}

	/** The first page's 国债逆回购, its notice agreed to, lends the units typed. */
	@Test
	public void bondRepoLendsTheTypedUnits() throws Exception {
		TradeJobsTest.tap(R.id.bond_layout);
		TradeJobsTest.tap(R.id.gz_submit);
		// The notice dialog has to be confirmed with its OK button before the bond page is
		// reached; settle then lets it become the current page before the cast.
		TradePages.clickDialog("逆回购", R.id.dialog_ok_button);
		TradePages.settle(300);
		final GuoZhaiJiaoYiPage page = (GuoZhaiJiaoYiPage) TradePages.currentPage();
		// The amount is typed only after the quote is loaded, as the wait's label names it.
		TradePages.waitFor("the rate of 204001", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GuoZhaiJiaoYiPage.getFirstQuote(page) != null;
			}
		});
		((EditText) page.findViewById(R.id.gz_amount_input)).setText("100");
		page.findViewById(R.id.gz_submit).performClick();
		TradePages.waitFor("the question", TradePages.dialogShows("是否确认借出"));
		TradePages.clickDialog("是否确认借出", R.id.dialog_ok_button);
		TradePages.waitFor("the answer", TradePages.dialogShows("借出成功"));
		// Worked number: 100 units typed lead to an answer reading 10000.00 yuan lent, so the test
		// expects 100 yuan per unit.
		assertTrue(TradePages.dialogText().contains("借出金额10000.00元"));
	}

	@Test
	public void capitalPageShowsTheCapitalAndThePositions() throws Exception {
		// Switching to the account already logged in is what brings up MyTradeCaptialPage, which
		// the cast after settle requires.
		TradeAccountHelper.switchToAccount(MiddlewareProxy.getCurrentAccountInfo());
		TradePages.settle(300);
		final MyTradeCaptialPage page = (MyTradeCaptialPage) TradePages.currentPage();
		final MyTradeCaptial capital = MyTradeCaptialPage.getCaptialView(page);
		TradePages.waitFor("the available money", TradePages.textIs(MyTradeCaptial.invokeCapitalText(capital), "100000.00"));
		final ZCChiCangList list = (ZCChiCangList) page.findViewById(R.id.captial_stock_list);
		TradePages.waitFor("the two positions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// instanceof is false for a null model, so getRowCount is only reached once the
				// MatrixTableModel is in place.
				return list.model instanceof MatrixTableModel && list.model.getRowCount() == 2;
			}
		});
		MatrixTableModel rows = (MatrixTableModel) list.model;
		// The rows follow the account's holdings in order: row 0 is 1000 招商银行 and row 1 is 200
		// 五粮液.
		assertEquals("招商银行", rows.getValueById(0, ZCChiCangList.DATAID_STOCK_NAME));
		assertEquals("600036", rows.getValueById(0, ZCChiCangList.DATAID_STOCK_CODE));
		assertEquals("1000", rows.getValueById(0, 2117));
		assertEquals("五粮液", rows.getValueById(1, ZCChiCangList.DATAID_STOCK_NAME));
		assertEquals("200", rows.getValueById(1, 2117));
	}

	@Test
	public void capitalPageWithoutAParameterShowsTheCurrentAccount() throws Exception {
		// Opened with no parameter, the frame must still fall back to the logged-in account's
		// capital.
		MyTradeCaptialPage page = (MyTradeCaptialPage) TradePages.open(2252);
		MyTradeCaptial capital = MyTradeCaptialPage.getCaptialView(page);
		TradePages.waitFor("the available money", TradePages.textIs(MyTradeCaptial.invokeCapitalText(capital), "100000.00"));
	}

	/**
	 * After a sale, the trade page's profit analysis opens its web page, whose statement link opens
	 * the statement with the day's sale and its profit.
	 */
	@Test
	public void profitAnalysisLeadsToTheStatementOfTheSale() throws Exception {
		// A sale 0.2 below the price fills at once; order also dismisses the answer dialog
		// carrying the contract number.
		TradeJobsTest.order((Transaction) TradeJobsTest.tap(R.id.sell_layout), "招商银行", "600036", -0.2, "400");
		// Reopening this frame brings back the page that holds the profit analysis entry.
		TradePages.open(2635);
		View entry = TradePages.currentPage().findViewById(R.id.profit_analysis_layout);
		assertEquals(View.VISIBLE, entry.getVisibility());
		entry.performClick();
		TradePages.settle(300);
		Browser browser = (Browser) TradePages.currentPage().findViewById(R.id.browser);
		String page = shadowOf(browser).getLastLoadedUrl();
		// The shadow WebView loads nothing itself, so the test fetches the page's HTML directly
		// and looks for the anchor whose text is 对账单.
		String html = new String(HttpClient2.request(page, null, false, 60000, 60000).body, "UTF-8");
		Matcher link = Pattern.compile("href=\"([^\"]*)\">对账单").matcher(html);
		assertTrue(html, link.find());
		// The relative href is resolved against the page URL and handed to the WebViewClient, just
		// as a tap inside the page would be.
		shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser,
				new URL(new URL(page), link.group(1)).toString());
		TradePages.settle(300);
		YKDuiZhangDan statement = (YKDuiZhangDan) TradePages.currentPage();
		final ListView list = YKDuiZhangDan.getListView(statement).getRefreshableView();
		TradePages.waitFor("the deal", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Header views take the first adapter positions, so the first statement item sits
				// at getHeaderViewsCount.
				return list.getAdapter() != null
						&& list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof DuiZhangDanItem;
			}
		});
		DuiZhangDanItem deal = (DuiZhangDanItem) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("招商银行", deal.name);
		assertEquals("卖出", deal.suffix);
		assertEquals("400", deal.count);
		// bought at 30.20 a share (the account's cost), sold at the deal's price
		assertEquals((deal.price - 30.20) * 400, deal.profit, 0.01);
		// At 30.00 a share, the amount is 30.00 * 400 = 12000.00.
		assertEquals(deal.price * 400, deal.amount, 0.01);
	}

	/**
	 * The analysis server supports the account: the row of a stock bought today offers 详情, which
	 * opens the stock's analysis with the day's buy; sold out, the queries' 已清仓 lists it and its
	 * row opens its deals, the sale (清仓) with its profit first.
	 */
	@Test
	public void positionDetailShowsTheDaysBuy() throws Exception {
		// A buy 0.2 above the price fills, which adds a third position after the two the account
		// already holds.
		TradeJobsTest.order((Transaction) TradeJobsTest.tap(R.id.buy_layout), "工商银行", "601398", 0.2, "500");
		TradePages.open(2635);
		WeiTuoChicangPage positions = (WeiTuoChicangPage) TradeJobsTest.tap(R.id.position_layout);
		final ListView list = (ListView) WeiTuoChicangPage.getStockList(positions).findViewById(R.id.stock_list_view);
		TradePages.waitFor("the detail button of the new position", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Index 2 is the new position; its button_container04 turning visible is the sign
				// that 详情 is offered.
				return list.getAdapter().getCount() == 3 && list.getAdapter().getView(2, null, list)
						.findViewById(R.id.button_container04).getVisibility() == View.VISIBLE;
			}
		});
		View row = list.getAdapter().getView(2, null, list);
		// The row is item-clicked first, as a user would select it, before its detail button is
		// pressed.
		list.performItemClick(row, 2, 2);
		row.findViewById(R.id.button_container04).performClick();
		TradePages.settle(300);
		View page = TradePages.currentPage();
		assertTrue(page instanceof YKChiCangMingXi);
		final ListView deals = (ListView) page.findViewById(R.id.dk_listview);
		TradePages.waitFor("the day's buy", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return deals.getAdapter().getCount() == 1;
			}
		});
		// A stock bought today shows as held for 1天.
		assertEquals("1天", ((TextView) page.findViewById(R.id.data1)).getText().toString());
		View deal = deals.getAdapter().getView(0, null, deals);
		assertEquals("500", ((TextView) deal.findViewById(R.id.deal_count)).getText().toString());

		// sold out, the stock is among the cleared ones, whose deals list the sale first
		TradePages.open(2635);
		// Selling all 500 shares clears the position, so it moves to the cleared list.
		TradeJobsTest.order((Transaction) TradeJobsTest.tap(R.id.sell_layout), "工商银行", "601398", -0.2, "500");
		TradePages.open(2635);
		View queries = TradeJobsTest.tap(R.id.query_layout);
		assertEquals(View.VISIBLE, queries.findViewById(R.id.duizhangdan).getVisibility());
		queries.findViewById(R.id.yiqingcang).performClick();
		TradePages.settle(300);
		final ListView cleared = (ListView) TradePages.currentPage().findViewById(R.id.yk_yiqingcang_list);
		TradePages.waitFor("the cleared stock", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cleared.getChildCount() == 2;
			}
		});
		// the row's values stand in the header's columns, the ratio under 盈亏比例
		assertEquals(TradePages.currentPage().findViewById(R.id.yk_yiqingcang_sort_ratio).getLeft(),
				cleared.getChildAt(0).findViewById(R.id.deal_profit_text).getLeft());
		// Position 0 is the cleared 工商银行 row, which opens that stock's deals.
		cleared.performItemClick(cleared.getAdapter().getView(0, null, cleared), 0, 0);
		TradePages.settle(300);
		final ListView sold = (ListView) TradePages.currentPage().findViewById(R.id.yk_mingxi_list);
		TradePages.waitFor("the two deals", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The two deals are the day's buy and its sale.
				return sold.getAdapter().getCount() == 2;
			}
		});
		assertEquals("工商银行", MiddlewareProxy.getUiManager().getTitleBar().getTitle().toString());
		View sale = sold.getAdapter().getView(0, null, sold);
		// The sale that cleared the stock is listed first, labelled 清仓, and its profit text must
		// not be empty.
		assertEquals("清仓", ((TextView) sale.findViewById(R.id.deal_name_text)).getText().toString());
		assertTrue(((TextView) sale.findViewById(R.id.deal_profit_text)).getText().length() > 0);
	}
}
