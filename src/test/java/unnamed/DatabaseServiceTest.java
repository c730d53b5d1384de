/*
 * Exercises the stock list, the search log and the read state of news through MiddlewareProxy's
 * static calls, backed by a DatabaseManager over a file named hexin.db. setUp opens the database
 * and passes it to MiddlewareProxy.init, along with a runtime data manager, a self-stock manager
 * and the stock name cache. tearDown destroys the proxy before closing the database, so each test
 * starts with fresh wiring.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stock list, the search log and the read state of news, through the middleware's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseServiceTest {

	private DatabaseManager database;

	@Before
	public void setUp() {
		database = new DatabaseManager(new DatabaseHelper(HexinApplication.getInstance(), "hexin.db"));
		database.open();
		// The database sits in the eleventh argument and backs every query below; the positions
		// given null are not needed by these calls.
		MiddlewareProxy.init(null, null, null, null, null, null, null, new RuntimeDataManager(), null, null, database, null,
				new SelfStockManager(), null, StockNameCache.getInstance());
	}

	@After
	public void tearDown() {
		MiddlewareProxy.destroy();
		database.close();
	}

	@Test
	public void stockListSearchLogAndNewsState() {
		// Names the columns of each row; the first, unnamed column carries "+" to add the row or
		// "-" to remove it.
		String[] keys = { "", "code", "name", "pinyin", "market" };
		MiddlewareProxy.syncStocklist("", keys, new String[][] { { "+", "600000", "浦发银行", "pfyh", "17" },
				{ "+", "000001", "平安银行", "payh", "33" } }, 3, true);
		assertEquals("浦发银行", MiddlewareProxy.getStockName("600000"));
		assertEquals("33", MiddlewareProxy.getStockMarket("000001"));
		// The version passed with the sync (3) is expected back as the max version.
		assertEquals(3, MiddlewareProxy.getMaxVersion());
		MiddlewareProxy.syncStocklist("", keys, new String[][] { { "-", "000001", "", "", "" } }, 4, true);
		// The "-" row for 000001 is synced and the cache entry is dropped before the name lookup
		// is expected to give null.
		MiddlewareProxy.deleteStockByCodeFromStockListCache("000001");
		assertNull(MiddlewareProxy.getStockName("000001"));

		MiddlewareProxy.recordSearchLog("600000");
		Cursor log = MiddlewareProxy.querySearchLog(10);
		assertEquals(1, log.getCount());
		log.moveToFirst();
		// Column 1 holds the code and column 2 the name; only the code was recorded, so the name
		// is expected to come from the stock list.
		assertEquals("600000", log.getString(1));
		assertEquals("浦发银行", log.getString(2));
		log.close();
		MiddlewareProxy.delAllSearchLogData();
		log = MiddlewareProxy.querySearchLog(10);
		assertEquals(0, log.getCount());
		log.close();

		// News 42 is invalid until it is marked read; afterwards it reads as read for the same
		// kind and also when the kind is null.
		assertEquals(MiddlewareProxy.NEWS_INVALID, MiddlewareProxy.getNewsState(42, "公司"));
		MiddlewareProxy.insertNewsReaded(42, "公司", System.currentTimeMillis());
		assertEquals(MiddlewareProxy.NEWS_READED, MiddlewareProxy.getNewsState(42, "公司"));
		assertEquals(MiddlewareProxy.NEWS_READED, MiddlewareProxy.getNewsState(42, null));
	}
}
