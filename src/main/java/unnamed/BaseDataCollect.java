package unnamed;

/**
 * What a ColumnDragableExpandableListViewTable asks the server for: one request per group (group
 * index, type of its rows, page id, frame id and request lines), the page type that decides what
 * a row click opens, and the columns shown with their titles.
 */
public class BaseDataCollect {

	public final Object owner;
	public int[] groupIds;
	public int[] sortIds;
	public int[] requestIds;
	public int[] pageIds;
	public int pageType;
	public int[] fieldIds;
	/** The same columns as fieldIds: those taken from the answers. */
	public String[] fieldNames;
	public String[] requestParams;

	public BaseDataCollect(Object owner, int[] groupIds, int[] sortIds, int[] requestIds, int[] pageIds, int pageType,
			int[] fieldIds, String[] fieldNames, String[] requestParams) {
		this.owner = owner;
		this.groupIds = groupIds;
		this.sortIds = sortIds;
		this.requestIds = requestIds;
		this.pageIds = pageIds;
		this.pageType = pageType;
		this.fieldIds = fieldIds;
		this.fieldNames = fieldNames;
		this.requestParams = requestParams;
	}
}
