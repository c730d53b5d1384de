/*
 * One search history row: code, name and detail strings plus the adapter that built it.
 */
package unnamed;

class SearchLogItem {
	final SearchLogAdapter adapter;
	public String code;
	public String name;
	public String detail;

	public SearchLogItem(SearchLogAdapter adapter, String code, String name, String detail) {
		this.adapter = adapter;
		this.code = code;
		this.name = name;
		this.detail = detail;
	}
}
