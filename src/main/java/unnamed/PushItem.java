package unnamed;

/**
 * One pushed message of a packet, from its fields: push id (tag 1), content (2), stock code (3),
 * content type (4), sync type (5) and importance (6); text fields are UTF-8, numbers decimal.
 */
public class PushItem {

	private long pushId;

	private String content;

	private String stockCode;

	private int contentType;

	private int syncType;

	private int importance;

	void set(PushPacketItem field) {
		String text = new String(field.value, PushPacket.UTF8);
		try {
			switch (field.tag) {
			case 1:
				pushId = Long.parseLong(text);
				break;
			case 2:
				content = text;
				break;
			case 3:
				stockCode = text;
				break;
			case 4:
				contentType = Integer.parseInt(text);
				break;
			case 5:
				syncType = Integer.parseInt(text);
				break;
			case 6:
				importance = Integer.parseInt(text);
				break;
			}
		} catch (NumberFormatException e) {
			Logger.debug("AM_PUSH", "bad field " + field.tag + ": " + text);
		}
	}

	public long getPushId() {
		return pushId;
	}

	public String getContent() {
		return content;
	}

	public String getStockCode() {
		return stockCode;
	}

	public int getContentType() {
		return contentType;
	}

	public int getSyncType() {
		return syncType;
	}

	public int getImportance() {
		return importance;
	}
}
