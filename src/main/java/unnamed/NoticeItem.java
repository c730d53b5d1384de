package unnamed;

/**
 * One push message as the push service keeps it: its text, the stock or news article it is about
 * (type 0 a stock by code, type 1 an article by its seq), how important it is, whether it was read
 * (flag) and when it came.
 */
public class NoticeItem {

	final PushService service;

	int id;
	String content;
	String stockCode;
	String seq;
	int importance;
	int type;
	int flag;
	String time;
	String pushId;
	int contentType;

	public NoticeItem(PushService service) {
		this.service = service;
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getStockCode() {
		return stockCode;
	}

	/** The seq of the news article the message is about. */
	public String getArticleId() {
		return seq;
	}

	public int getImportance() {
		return importance;
	}

	public int getType() {
		return type;
	}

	/** The read flag: 1 read, 0 unread. */
	public int getReadState() {
		return flag;
	}

	public String getTime() {
		return time;
	}

	public String getPushId() {
		return pushId;
	}

	public int getContentType() {
		return contentType;
	}
}
