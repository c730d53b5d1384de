/*
 * Checks that self-selected stocks persist in the database and that a server list replaces them;
 * one test drives the whole app as a signed-in user. start opens a DatabaseManager over hexin.db,
 * creates a SelfStockManager and hands both to MiddlewareProxy.init; stop destroys the proxy and
 * closes the database. Calling stop and then start acts as a restart: a new manager and database
 * object over the same file must find the stored stocks. The UI test goes through TradePages
 * instead and polls with waitFor until each expected result shows.
 */
package unnamed;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.component.hangqing.HangQingSelfCodeKanZiJin;
import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.android.weituo.TradePages;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Self-selected stocks taken by the server stay on the device: a new database service and
 * self-stock manager over the same file, as after a restart, still hold them.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfStockManagerTest {

	/**
	 * Set by start; tearDown takes a non-null value to mean the stores were joined and must be
	 * stopped.
	 */
	private DatabaseManager database;

	/**
	 * Joins the stores to the middleware as the application frame does at start.
	 */
	private SelfStockManager start() {
		database = new DatabaseManager(new DatabaseHelper(HexinApplication.getInstance(), "hexin.db"));
		database.open();
		SelfStockManager selfStocks = new SelfStockManager();
		MiddlewareProxy.init(null, null, null, null, null, null, null, new RuntimeDataManager(), null, null, database, null,
				selfStocks, null, StockNameCache.getInstance());
		return selfStocks;
	}

	private void stop() {
		MiddlewareProxy.destroy();
		database.close();
	}

	@After
	public void tearDown() {
		// The UI test never calls start, so database stays null there and only TradePages is
		// stopped.
		if (database != null) {
			stop();
		}
		TradePages.stop();
	}

	@Test
	public void addedStockIsKeptAcrossRestartAndRemovedOneIsNot() {
		final List<String> changes = new ArrayList<String>();
		// The listener is attached only to the first manager; later restarts build new managers,
		// so the delete of 600000 is expected not to reach it, leaving just "+600000" and
		// "+000001".
		start().addSelfStockListener(new SelfStockListener() {
			@Override
			public void selfStockChange(boolean isAdd, String code) {
				changes.add((isAdd ? "+" : "-") + code);
			}

			@Override
			public void syncSelfStockSuccess() {
				changes.add("sync");
			}
		});
		MiddlewareProxy.addSelfStockToDB("600000", "浦发银行");
		MiddlewareProxy.addSelfStockToDB("000001", "平安银行");
		assertTrue(MiddlewareProxy.isSelfStock("600000"));

		stop();
		start();
		// After the reload the codes come back as 000001 then 600000, not in insertion order, so
		// the name of 600000 is read at index 1.
		assertArrayEquals(new String[] { "000001", "600000" }, MiddlewareProxy.getSelfCodeList());
		assertEquals("浦发银行", ((SelfStockItem) MiddlewareProxy.getSelfStockInfoList().get(1)).getName());

		MiddlewareProxy.deleteSelfStock("600000");
		stop();
		start();
		assertFalse(MiddlewareProxy.isSelfStock("600000"));
		assertTrue(MiddlewareProxy.isSelfStock("000001"));
		assertEquals("[+600000, +000001]", changes.toString());
	}

	@Test
	public void serverListReplacesTheStoredOne() {
		start();
		MiddlewareProxy.addSelfStockToDB("600000", "浦发银行");
		// Takes parallel arrays of codes and names; the earlier 600000 is expected to be gone
		// afterwards, so the server list replaces the stored one rather than merging with it.
		MiddlewareProxy.syncSelfstock(new String[] { "300033", "600519" }, new String[] { "同花顺", "贵州茅台" });
		stop();
		start();
		assertArrayEquals(new String[] { "300033", "600519" }, MiddlewareProxy.getSelfCodeList());
	}

	/**
	 * Builds a condition that holds once the code's self-stock status equals kept, so waitFor can
	 * wait for an addition (true) or a deletion (false) alike.
	 */
	private static Callable<Boolean> isSelfStock(final String code, final boolean kept) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.isSelfStock(code) == kept;
			}
		};
	}

	@Test
	public void signedInUserAddsAndDeletesStocksKeptForThatUser() throws Exception {
		final Hexin hexin = TradePages.start();
		TradePages.signIn(hexin, "13800138000");
		// 600036 is expected in this user's list, so its presence shows the user's stocks have
		// loaded.
		waitFor("the user's stocks", isSelfStock("600036", true));
		hexin.getTabWidget().getChildAt(2).performClick();
		TradePages.settle(300);
		hexin.findViewById(R.id.zixuan_add).performClick();
		TradePages.settle(300);
		((EditText) TradePages.currentPage().findViewById(R.id.edit_text)).setText("601398");
		waitFor("the added stock", isSelfStock("601398", true));

		// Page 2201 holds the self-stock table, and column 4 of its model holds the codes.
		TradePages.open(2201);
		final HangQingSelfcodeTableLandscape table = (HangQingSelfcodeTableLandscape) ((ViewGroup) TradePages.currentPage()
				.findViewById(R.id.selfstock_table)).getChildAt(0);
		waitFor("the list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return table.getModel() != null && Arrays.asList(table.getModel().getColumnStrings(4)).contains("600036");
			}
		});
		ListView list = table.getListView();
		int row = Arrays.asList(table.getModel().getColumnStrings(4)).indexOf("600036");
		View item = table.getSimpleListAdapter().getView(row, null, list);
		// The row index serves as both position and id for the long click, which opens the edit
		// pop window; its toggle text view is then clicked to delete the stock.
		list.getOnItemLongClickListener().onItemLongClick(list, item, row, row);
		HangQingSelfcodeTableLandscape.getEditPopWindow(table).getContentView().findViewById(R.id.toggle_text_view)
				.performClick();
		waitFor("the deleted stock", isSelfStock("600036", false));

		hexin.findViewById(R.id.zixuan_kanzijin).performClick();
		TradePages.settle(300);
		// The fund-flow button is expected to open page 3818.
		assertEquals(3818, Hexin.uiController.getCurrentPage().getPageId());
		final HangQingSelfCodeKanZiJin flow = (HangQingSelfCodeKanZiJin) TradePages.currentPage().findViewById(R.id.kanzijin);
		waitFor("the fund flow", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return flow.getModel() != null && flow.getModel().getRowCount() > 0;
			}
		});
		// the user's stocks, as the app keeps them
		List<String> codes = new ArrayList<String>(Arrays.asList(flow.getModel().getColumnStrings(4)));
		List<String> kept = new ArrayList<String>(Arrays.asList(MiddlewareProxy.getSelfCodeList()));
		// Both lists are sorted before comparing because the fund-flow table need not list stocks
		// in the stored order.
		Collections.sort(codes);
		Collections.sort(kept);
		assertEquals(kept, codes);
		assertTrue(codes.contains("601398"));

		// Signing in as another user is expected to load that user's list, which has 600036 but
		// not 601398, added for the first user.
		TradePages.signIn(hexin, "laogumin");
		waitFor("the other user's stocks", isSelfStock("600036", true));
		assertFalse(MiddlewareProxy.isSelfStock("601398"));
	}
}
