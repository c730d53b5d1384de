package unnamed;

/**
 * What a query page hands the time setting page (frame 2878 or 2637, action item 5): the page (or
 * its instance) that asks, its current period type (-1 none, 3 a custom range) and, for a custom
 * range, the dates it shows now.
 */
public class TimeRangeRequest {
	private final int pageId;
	private final int type;
	private String startDate;
	private String endDate;

	public TimeRangeRequest(int pageId, int type) {
		this.pageId = pageId;
		this.type = type;
	}

	public void setDateRange(String startDate, String endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public int getPageId() {
		return pageId;
	}

	public int getType() {
		return type;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}
}
