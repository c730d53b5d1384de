/*
 * Process-wide cache of stock names and markets by code, created lazily by the synchronized
 * getInstance. Construction preloads the codes returned by getSelfCodeList from the hx_stocklist
 * table with one IN query. Lookups check the map first; on a miss they query the table for that
 * one code and keep the row. addStock adds only unknown codes, updateStock changes only known
 * ones, and clear drops the map, which the getters recreate empty.
 */
package unnamed;

import android.database.Cursor;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.Hashtable;

public class StockNameCache {
	private Hashtable stockMap = null;
	private static StockNameCache instance = null;
	private StockNameCache() {
		loadSelfStocks();
	}

	@SuppressWarnings("unchecked")
    private void loadSelfStocks() {
		// 加载自选股
		Hashtable tmpMap = new Hashtable();

		String[] codelist = MiddlewareProxy.getSelfCodeList();
		if (codelist != null && codelist.length > 0) {

			StringBuffer sb = new StringBuffer();

			// Every code is quoted and the codes are separated by commas; codes a and b give "...
			// where code in ('a','b')".
			sb
					.append("select code, name, market from hx_stocklist where code in (");

			for (int i = 0; i < codelist.length; i++) {
				String code = escapeSql(codelist[i]);

				if (i == codelist.length - 1) {
					sb.append("'" + code + "'");
					sb.append(")");
				} else {
					sb.append("'" + code + "'");
					sb.append(",");
				}
			}

			Cursor cursor = null;
			try {
				// Query failures are swallowed, which leaves the map empty instead of failing
				// construction.
				cursor = MiddlewareProxy.queryWithSql(sb.toString());
			} catch (Exception e) {
			}
			if (cursor != null) {
				while (cursor.moveToNext()) {
					StockEntry entry = readStockRow(cursor);
					// Rows are keyed by their code column, so for a duplicate code the last row
					// read is kept.
					tmpMap.put(entry.code, entry);
				}
				cursor.close();
			}
		}

		stockMap = tmpMap;
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Each single quote is doubled so it stays inside the SQL literal; for example, O'B
		// becomes O''B.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Column indexes follow the select order code, name, market, so index 0 is the code and index
	 * 1 the name.
	 */
	private StockEntry readStockRow(Cursor cursor) {
		StockEntry entry = new StockEntry(this);
		entry.name = cursor.getString(1);
		entry.code = cursor.getString(0);
		entry.market = cursor.getString(2);
		return entry;
	}

	private StockEntry queryStockFromDb(String code) {
		Cursor cursor = null;
		StockEntry entry = null;
		try {
			// Only the first matching row is used. Any exception is swallowed and gives null, and
			// the finally block closes the cursor even when the query throws.
			cursor = MiddlewareProxy
					.queryWithSql("select code, name, market from hx_stocklist where code = '"
							+ escapeSql(code) + "'");
			if (cursor != null) {
				if (cursor.moveToNext()) {
					entry = readStockRow(cursor);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			} catch (Exception e) {
			}
		}
		return entry;
	}

	//存入需要展示的股票信息
	public boolean addStock(StockInfo stockInfo) {
		boolean rtn = false;
		if ( stockInfo == null || stockInfo.type == null || "".equals(stockInfo.type)) {
			return rtn;
		}
	    if (stockMap == null) {
            stockMap = new Hashtable();
        }
        // Known codes are left as they are and the method returns false; updateStock changes them.
        StockEntry entry = (StockEntry)stockMap.get(stockInfo.type);
        //只存入，之前没有值的股票码
        if(entry == null) {
            // The StockInfo type becomes the entry code, its marketId the market, and its code
            // field the entry name.
            entry = new StockEntry(this);
            entry.code = stockInfo.type;
            entry.market = stockInfo.marketId;
            entry.name = stockInfo.code;
            stockMap.put(entry.code, entry);
            rtn = true;
        }
        return rtn; 
	}
	
	public String getStockName(String code) {

		if (stockMap == null)
			stockMap = new Hashtable();

		String rtn = null;
		if (code != null && !"".equals(code)) {
			StockEntry entry = (StockEntry) stockMap.get(code);
			if (entry != null) {
				rtn = entry.name;
			} else {
				// On a miss, a single-row query runs. Here the row is cached under the requested
				// code, while the two getters below cache it under the row's own code.
				entry = queryStockFromDb(code);
				// 将数据放入map，方便使用
				if (entry != null && stockMap != null) {
					stockMap.put(code, entry);
					rtn = entry.name;
				}
			}
		}
		return rtn;
	}

	public void updateStock(StockInfo stockInfo) {
		// Updates only entries already present, using the same field mapping as addStock. A null
		// or empty type is ignored.
		if (stockInfo == null || stockInfo.type == null || "".equals(stockInfo.type) || stockMap == null)
			return;
		StockEntry entry = (StockEntry) stockMap.get(stockInfo.type);
		if (entry != null) {
			entry.market = stockInfo.marketId;
			entry.name = stockInfo.code;
			// The same object is stored again; the field changes already took effect through the
			// map.
			stockMap.put(stockInfo.type, entry);
		}
	}

	public StockInfo getStockInfoByCode(String code) {

		if (stockMap == null)
			stockMap = new Hashtable();

		StockInfo stockInfo = null;
		if (code != null && !"".equals(code)) {
			StockEntry entry = (StockEntry) stockMap.get(code);
			if (entry != null) {
				// A new StockInfo is built on every call, so callers never receive the cached
				// entry itself.
				stockInfo = new StockInfo(entry.name, code, entry.market);
			} else {
				// 从数据库中读取
				entry = queryStockFromDb(code);
				// 将数据放入map，方便使用
				if (entry != null) {
					stockMap.put(entry.code, entry);
					stockInfo = new StockInfo(entry.name, code, entry.market);
				}
			}
		}

		return stockInfo;
	}

	public String getStockMarket(String code) {

		if (stockMap == null)
			stockMap = new Hashtable();

		String market = null;
		if (code != null && !"".equals(code)) {
			StockEntry entry = (StockEntry) stockMap.get(code);
			if (entry != null) {
				market = entry.market;
			} else {
				entry = queryStockFromDb(code);
				// 将数据放入map，方便使用
				if (entry != null) {
					stockMap.put(entry.code, entry);
					market = entry.market;
				}
			}
		}
		return market;
	}

	public void removeStock(String code) {

		if (stockMap == null)
			stockMap = new Hashtable();
		// Null or empty codes are ignored, and removing an absent code does nothing.
		if (code != null && !"".equals(code)) {
			if (stockMap.containsKey(code)) {
				stockMap.remove(code);
			}
		}
	}

	public void clear() {
		if (stockMap != null) {
			stockMap.clear();
		}
		// With the map set to null, later getters start from an empty map and fill it only from
		// per-code queries; the preload list is not loaded again.
		stockMap = null;
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one instance; that first call also
	 * runs the preload query on its own thread.
	 */
	public static synchronized StockNameCache getInstance() {
		if(instance == null) {
			instance = new StockNameCache();
		}
		return instance;
	}
}
