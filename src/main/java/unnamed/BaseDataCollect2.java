package unnamed;

/**
 * What a ColumnDragableTable asks the server for: the id of its data (the type of its rows and
 * the key of its sort state), the page id and frame id of the request, the page type that decides
 * what a row click opens, the columns with their titles and the request lines sent by default.
 */
public class BaseDataCollect2 {

	public final Object owner;
	public int id;
	public int paramId;
	public int functionId;
	public int pageType;
	public int[] columnIds;
	public String[] columnNames;
	public String requestSuffix;

	public BaseDataCollect2(Object owner, int id, int paramId, int functionId, int pageType, int[] columnIds,
			String[] columnNames) {
		this(owner, id, paramId, functionId, pageType, columnIds, columnNames, "");
	}

	public BaseDataCollect2(Object owner, int id, int paramId, int functionId, int pageType, int[] columnIds,
			String[] columnNames, String requestSuffix) {
		this.owner = owner;
		this.id = id;
		this.paramId = paramId;
		this.functionId = functionId;
		this.pageType = pageType;
		this.columnIds = columnIds;
		this.columnNames = columnNames;
		this.requestSuffix = requestSuffix != null ? requestSuffix : "";
	}

	/** Sets the page id the table's requests go to. */
	public void setRequestCode(int paramId) {
		this.paramId = paramId;
	}

	/** Sets the id of the table's data. */
	public void setFrameId(int id) {
		this.id = id;
	}
}
