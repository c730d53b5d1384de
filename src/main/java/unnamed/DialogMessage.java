package unnamed;

/**
 * A text answer of the server that the app shows as a dialog (type 2) or a toast: a title, a
 * content and the id of the message (for example 3016 or 3044); an answer about one stock also
 * carries its code and name. category, subCategory and recordId name the message for the log (the
 * frame, page and instance id of the request it answers).
 */
public class DialogMessage extends ErrorResponse {

	private int category;
	private int subCategory;
	private int recordId;
	private String stockCode;
	private String stockName;

	public DialogMessage(int id, int type, String title, String content) {
		super(id, title, content);
		this.type = type;
	}

	public void setRecord(int category, int subCategory, int recordId) {
		this.category = category;
		this.subCategory = subCategory;
		this.recordId = recordId;
	}

	public void setStock(String stockCode, String stockName) {
		this.stockCode = stockCode;
		this.stockName = stockName;
	}

	public int getId() {
		return code;
	}

	public String getContent() {
		return message;
	}

	public int getCategory() {
		return category;
	}

	public int getSubCategory() {
		return subCategory;
	}

	public int getRecordId() {
		return recordId;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}
}
