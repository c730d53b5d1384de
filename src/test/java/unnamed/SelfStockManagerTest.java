package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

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
		stop();
	}

	@Test
	public void addedStockIsKeptAcrossRestartAndRemovedOneIsNot() {
		final List<String> changes = new ArrayList<String>();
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
		MiddlewareProxy.syncSelfstock(new String[] { "300033", "600519" }, new String[] { "同花顺", "贵州茅台" });
		stop();
		start();
		assertArrayEquals(new String[] { "300033", "600519" }, MiddlewareProxy.getSelfCodeList());
	}
}
