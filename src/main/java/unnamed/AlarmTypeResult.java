package unnamed;

/**
 * The answer of the alert service to one request: its code, title, text, level and link, and for
 * an order query the order's code, text and type.
 */
public class AlarmTypeResult {
	private int code;
	private String title;
	private String content;
	private int level;
	private String url;
	private String orderCode;
	private String orderInfo;
	private int orderType;

	AlarmTypeResult(int code, String title, String content, int level, String url, String orderCode,
			String orderInfo, int orderType) {
		this.code = code;
		this.title = title;
		this.content = content;
		this.level = level;
		this.url = url;
		this.orderCode = orderCode;
		this.orderInfo = orderInfo;
		this.orderType = orderType;
	}

	public int getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getLevel() {
		return level;
	}

	public String getUrl() {
		return url;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public int getOrderType() {
		return orderType;
	}
}
