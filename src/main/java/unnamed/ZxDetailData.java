package unnamed;

/**
 * A message of the message center that the news page shows (id 37): an in-box letter (operateType
 * MessageCenterNew.OPERATYPE_ZNX) opens its address; a push message of pushType 1 or 2 shows its
 * content; any other opens the news of its seq.
 */
public class ZxDetailData {

	public int operateType;
	public int pushType;
	public String title;
	public String market;
	public String url;
	public String seq;
	public String time;
	public String content;

	public int getOperateType() {
		return operateType;
	}

	public int getPushType() {
		return pushType;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getSeq() {
		return seq;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
