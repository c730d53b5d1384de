package unnamed;

/**
 * Sort state of a quote table, kept per frame in ColumnDragableTable: the order (0 descending,
 * 1 ascending), the id of the field sorted by (-1 the server's default order), a key naming the
 * sort, the request lines that ask the server for it and the market id they carry.
 */
public class SortStateData {

	private int sortOrder;
	private int sortId;
	public String sortKey;
	private String sortRequestStr;
	private int marketId = -1;

	public SortStateData(int sortOrder, int sortId, String sortKey, String sortRequestStr) {
		update(sortOrder, sortId, sortKey, sortRequestStr);
	}

	public SortStateData(int sortOrder, int sortId, String sortKey, String sortRequestStr, int marketId) {
		update(sortOrder, sortId, sortKey, sortRequestStr, marketId);
	}

	public void update(int sortOrder, int sortId, String sortKey, String sortRequestStr) {
		this.sortOrder = sortOrder;
		this.sortId = sortId;
		this.sortKey = sortKey;
		this.sortRequestStr = sortRequestStr;
	}

	public void update(int sortOrder, int sortId, String sortKey, String sortRequestStr, int marketId) {
		update(sortOrder, sortId, sortKey, sortRequestStr);
		this.marketId = marketId;
	}

	/**
	 * Sorts by another field or order: the sortorder and sortid lines of the request are
	 * rewritten, the other lines (market, board, ...) are kept.
	 */
	public void changeSort(int sortOrder, int sortId) {
		String request = sortRequestStr != null ? sortRequestStr : "";
		request = request.replaceAll("(?im)^sortorder=.*$", "sortorder=" + sortOrder);
		request = request.replaceAll("(?im)^sortid=.*$", "sortid=" + sortId);
		if (!request.toLowerCase().contains("sortorder=")) {
			request = "sortorder=" + sortOrder + (request.length() > 0 ? "\n" + request : "");
		}
		if (!request.toLowerCase().contains("sortid=")) {
			request = "sortid=" + sortId + "\n" + request;
		}
		update(sortOrder, sortId, sortKey, request);
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public int getSortId() {
		return sortId;
	}

	public String getSortRequestStr() {
		return sortRequestStr;
	}
}
