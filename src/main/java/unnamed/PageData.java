package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores items, index, and count as given, without checking them against each other. A page of
 * the stock forum also keeps its result code and the users of its posts (CommentItem).
 */
public class PageData {

	private ArrayList items;

	private int code;

	private final HashMap users = new HashMap();

	private int pageIndex;

	private int pageCount;

	public PageData() {
	}

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/** Result code of a forum page: 0 posts, -4 none at all, -8 no more. */
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public LgtUserInfo getUserInfo(int userId) {
		return (LgtUserInfo) users.get(Integer.valueOf(userId));
	}

	/** The name of a user of the page's posts, or null when the page does not know it. */
	public String getUserName(int userId) {
		LgtUserInfo info = getUserInfo(userId);
		return info != null ? info.getName() : null;
	}

	public void addUserInfo(LgtUserInfo info) {
		users.put(Integer.valueOf(info.getUserId()), info);
	}

	/** The post with that id, or null. */
	public CommentItem getItemById(int commentId) {
		int position = getPosition(commentId);
		return position >= 0 ? (CommentItem) items.get(position) : null;
	}

	/** The position of the post with that id, -1 when it is not on the page. */
	public int getPosition(int commentId) {
		for (int i = 0; items != null && i < items.size(); i++) {
			CommentItem item = (CommentItem) items.get(i);
			if (!item.isAd() && item.getCommentId() == commentId) {
				return i;
			}
		}
		return -1;
	}

	/** Puts a new post at the top. */
	public void addItem(CommentItem item) {
		if (items == null) {
			items = new ArrayList();
		}
		items.add(0, item);
	}

	/** Shows a new comment first under its post, counted as a reply of the user. */
	public void addComment(CommentData data) {
		CommentItem item = getItemById(data.getPostId());
		if (item != null) {
			item.getViewPoints().add(0, data);
			item.setViewCount(item.getViewCount() + 1);
			item.setCount(item.getCount() + 1);
			item.setMyReplyCount(item.getMyReplyCount() + 1);
		}
	}

	/** Appends the posts and users of the next page. */
	public void append(PageData next) {
		if (next.items != null) {
			if (items == null) {
				items = new ArrayList();
			}
			items.addAll(next.items);
		}
		users.putAll(next.users);
	}

	/** Drops the posts and users. */
	public void clear() {
		if (items != null) {
			items.clear();
		}
		users.clear();
	}
}
