package unnamed;

import android.content.Context;

/**
 * The columns of the self-selected stock table (ids and titles, in order), shared by the tables
 * that show them. The last, 34338 (the stock's market), is not shown: the table opens the stock
 * with it.
 */
public class SelfCodeSyncManager {

	private static SelfCodeSyncManager instance;

	private final int[] columnIds = { 55, 10, 34818, 34821, 13, 19, 34312, 4, 34338 };
	private final String[] columnTitles = { "名称", "最新价", "涨跌幅", "涨跌", "成交量", "成交额", "换手", "代码", "" };

	private SelfCodeSyncManager() {
	}

	public static synchronized SelfCodeSyncManager getInstance(Context context) {
		if (instance == null) {
			instance = new SelfCodeSyncManager();
		}
		return instance;
	}

	public int[] getColumnIds() {
		return columnIds;
	}

	public String[] getColumnTitles() {
		return columnTitles;
	}
}
