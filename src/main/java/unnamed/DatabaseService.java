package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The queries the app runs on its database: the stock list and its version, the search log and
 * the read state of news. A subclass opens the database.
 */
public class DatabaseService {

	protected SQLiteDatabase database;

	protected DatabaseService() {
	}

	/**
	 * Runs a query the caller built. Null while the database is not open.
	 */
	public Cursor queryWithSql(String sql) {
		return database != null ? database.rawQuery(sql, null) : null;
	}

	public String getPinYin(String code) {
		return queryStockColumn("pinyin", code);
	}

	public String getStockStar(String code) {
		return queryStockColumn("star", code);
	}

	private String queryStockColumn(String column, String code) {
		String value = null;
		if (database != null && code != null) {
			Cursor cursor = database.rawQuery("SELECT " + column + " FROM " + DatabaseHelper.TABLE_STOCKLIST
					+ " WHERE code = ? LIMIT 1", new String[] { code });
			if (cursor.moveToFirst()) {
				value = cursor.getString(0);
			}
			cursor.close();
		}
		return value;
	}

	/**
	 * Version of one stock's row, -1 when the stock is not in the list.
	 */
	public int getVersion(String code) {
		return queryInt("SELECT version FROM " + DatabaseHelper.TABLE_STOCKLIST + " WHERE code = ? LIMIT 1",
				new String[] { code == null ? "" : code }, -1);
	}

	/**
	 * The newest version in the stock list, 0 when the list is empty.
	 */
	public int getMaxVersion() {
		return queryInt("SELECT MAX(version) FROM " + DatabaseHelper.TABLE_STOCKLIST, null, 0);
	}

	private int queryInt(String sql, String[] args, int fallback) {
		int value = fallback;
		if (database != null) {
			Cursor cursor = database.rawQuery(sql, args);
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				value = cursor.getInt(0);
			}
			cursor.close();
		}
		return value;
	}

	/**
	 * The latest searched stocks, newest first, at most count rows: _id, code, name, pinyin,
	 * market.
	 */
	public Cursor querySearchLog(int count) {
		if (database == null) {
			return null;
		}
		return database.rawQuery("SELECT l._id, l.code, s.name, s.pinyin, s.market FROM " + DatabaseHelper.TABLE_SEARCHLOG
				+ " l LEFT JOIN " + DatabaseHelper.TABLE_STOCKLIST + " s ON s.code = l.code GROUP BY l.code"
				+ " ORDER BY l.time DESC LIMIT ?", new String[] { String.valueOf(count) });
	}

	/**
	 * The latest searched stocks with the columns of a stock list search, so the same adapter can
	 * show both.
	 */
	public Cursor querySearchLogSameAsStockSearch(int count) {
		if (database == null) {
			return null;
		}
		return database.rawQuery("SELECT s._id, s.code, s.name, s.pinyin, s.market, s.pinyin_key, s.code_key, s.frequency,"
				+ " s.market_order FROM " + DatabaseHelper.TABLE_SEARCHLOG + " l JOIN " + DatabaseHelper.TABLE_STOCKLIST
				+ " s ON s.code = l.code GROUP BY l.code ORDER BY l.time DESC LIMIT ?", new String[] { String.valueOf(count) });
	}

	/**
	 * Puts the code on top of the search log; searching it again only renews its time.
	 */
	public void recordSearchLog(String code) {
		if (database == null || TextUtils.isEmpty(code)) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("time", System.currentTimeMillis());
		if (database.update(DatabaseHelper.TABLE_SEARCHLOG, values, "code = ?", new String[] { code }) == 0) {
			values.put("code", code);
			database.insert(DatabaseHelper.TABLE_SEARCHLOG, null, values);
		}
	}

	public void deleteAllSearchLogData() {
		if (database != null) {
			database.delete(DatabaseHelper.TABLE_SEARCHLOG, null, null);
		}
	}

	/**
	 * Writes rows of the stock list. keys names the column of each value; an empty key marks the
	 * column of the row's operation: "-" deletes the stock, anything else adds it or updates it
	 * by code. When stamp is true the rows take newVersion.
	 */
	public void syncStockList(String tableName, String[] keys, String[][] data, int newVersion, boolean stamp) {
		if (database == null || keys == null || data == null) {
			return;
		}
		String table = TextUtils.isEmpty(tableName) ? DatabaseHelper.TABLE_STOCKLIST : tableName;
		database.beginTransaction();
		try {
			for (int i = 0; i < data.length; i++) {
				String[] row = data[i];
				String operation = null;
				ContentValues values = new ContentValues();
				for (int k = 0; k < keys.length && k < row.length; k++) {
					if (TextUtils.isEmpty(keys[k])) {
						operation = row[k];
					} else {
						putStockValue(values, keys[k], row[k]);
					}
				}
				String code = values.getAsString("code");
				if (code == null) {
					continue;
				}
				if ("-".equals(operation)) {
					database.delete(table, "code = ?", new String[] { code });
					continue;
				}
				if (stamp) {
					values.put("version", newVersion);
				}
				if (database.update(table, values, "code = ?", new String[] { code }) == 0) {
					database.insert(table, null, values);
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Updates the row whose column whereKey holds whereValue with the given columns.
	 */
	public void syncStockList(String tableName, String[] keys, String[] data, int newVersion, boolean stamp, String whereKey,
			String whereValue) {
		if (database == null || keys == null || data == null || whereKey == null || whereValue == null) {
			return;
		}
		ContentValues values = new ContentValues();
		for (int k = 0; k < keys.length && k < data.length; k++) {
			if (!TextUtils.isEmpty(keys[k])) {
				putStockValue(values, keys[k], data[k]);
			}
		}
		if (stamp) {
			values.put("version", newVersion);
		}
		database.update(TextUtils.isEmpty(tableName) ? DatabaseHelper.TABLE_STOCKLIST : tableName, values,
				whereKey + " = ?", new String[] { whereValue });
	}

	/**
	 * The search keys follow the code and the pinyin they are made from.
	 */
	private static void putStockValue(ContentValues values, String key, String value) {
		values.put(key, value);
		if ("pinyin".equals(key)) {
			values.put("pinyin_key", value == null ? null : value.toUpperCase());
		} else if ("code".equals(key)) {
			values.put("code_key", value);
		}
	}

	/**
	 * Stores the state of one news item. An item already stored keeps its state unless replace is
	 * true.
	 */
	public void insertNews(long newsId, String category, long time, int state, boolean replace) {
		if (database == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("time", time);
		values.put("state", state);
		String where = category == null ? "news_id = ? AND category IS NULL" : "news_id = ? AND category = ?";
		String[] args = category == null ? new String[] { String.valueOf(newsId) } : new String[] { String.valueOf(newsId), category };
		Cursor cursor = database.query(DatabaseHelper.TABLE_NEWS, new String[] { "_id" }, where, args, null, null, null);
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		if (!exists) {
			values.put("news_id", newsId);
			values.put("category", category);
			database.insert(DatabaseHelper.TABLE_NEWS, null, values);
		} else if (replace) {
			database.update(DatabaseHelper.TABLE_NEWS, values, where, args);
		}
	}

	/**
	 * State of a news item; a null category matches the item in any category. NEWS_INVALID when
	 * the item is unknown.
	 */
	public int getNewsState(long newsId, String category) {
		String sql = "SELECT MAX(state) FROM " + DatabaseHelper.TABLE_NEWS + " WHERE news_id = ?";
		String[] args = new String[] { String.valueOf(newsId) };
		if (category != null) {
			sql += " AND category = ?";
			args = new String[] { String.valueOf(newsId), category };
		}
		return queryInt(sql, args, MiddlewareProxy.NEWS_INVALID);
	}

	/**
	 * Adds the listed news ids that are not stored yet as unread.
	 */
	public void syncNewsPart(String[] newsIds) {
		if (database == null || newsIds == null) {
			return;
		}
		long now = System.currentTimeMillis();
		for (int i = 0; i < newsIds.length; i++) {
			try {
				insertNews(Long.parseLong(newsIds[i].trim()), null, now, MiddlewareProxy.NEWS_UNREAD, false);
			} catch (NumberFormatException e) {
				// ids that are not numbers are not news ids
			}
		}
	}
}
