package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.ad.LgtAdConfigModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the stock forum's JSON answers: a page of posts {"code", "posts":[{id, userid, time,
 * content, from, count, myreply, comments:[...]}], "users":[{userid, name, icon}]}, a page of a
 * post's comments {"code", "more", "comments":[{id, pid, rid, aid, tid, aname, tname, content,
 * time}]}, the answer to something sent {"code", "id", "msg"} and a nickname {"code",
 * "nickname"}; and puts the ads to show among the posts.
 */
public final class LgtDataParser {

	/** Comments of a post shown before "more". */
	private static final int SHOWN_COMMENTS = 3;

	/** Position of an ad among the posts of the first page. */
	private static final int AD_POSITION = 2;

	private LgtDataParser() {
	}

	/**
	 * @return the page, or null for an empty or unreadable answer
	 */
	public static PageData parsePage(int pageIndex, String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			PageData page = new PageData();
			page.setPageIndex(pageIndex);
			page.setCode(root.optInt("code", -1));
			JSONArray users = root.optJSONArray("users");
			for (int i = 0; users != null && i < users.length(); i++) {
				JSONObject user = users.getJSONObject(i);
				LgtUserInfo info = new LgtUserInfo();
				info.setUserId(user.optInt("userid"));
				info.setName(user.optString("name"));
				info.setIconUrl(user.optString("icon", null));
				page.addUserInfo(info);
			}
			java.util.ArrayList items = new java.util.ArrayList();
			JSONArray posts = root.optJSONArray("posts");
			for (int i = 0; posts != null && i < posts.length(); i++) {
				JSONObject post = posts.getJSONObject(i);
				CommentItem item = new CommentItem();
				item.setCommentId(post.optInt("id"));
				item.setUserId(post.optInt("userid"));
				item.setTime(post.optLong("time"));
				item.setContent(post.optString("content"));
				item.setFrom(post.optString("from", null));
				item.setCount(post.optInt("count"));
				item.setMyReplyCount(post.optInt("myreply"));
				readComments(item, post.optJSONArray("comments"), page);
				item.setViewCount(Math.min(SHOWN_COMMENTS, item.getViewPoints().size()));
				item.setLoadable(item.getCount() > item.getViewPoints().size());
				item.setPageNumber(1);
				items.add(item);
			}
			page.setItems(items);
			return page;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Adds the next page of a post's comments to it.
	 *
	 * @return 0 when read, 1 when the post is not on the page, 2 for an unreadable answer
	 */
	public static int parseComments(PageData page, int postId, String json) {
		CommentItem item = page.getItemById(postId);
		if (item == null) {
			return 1;
		}
		try {
			JSONObject root = new JSONObject(json);
			if (root.optInt("code", -1) != 0) {
				return 2;
			}
			readComments(item, root.optJSONArray("comments"), page);
			item.setPageNumber(item.getPageNumber() + 1);
			item.setLoadable(root.optBoolean("more"));
			return 0;
		} catch (JSONException e) {
			return 2;
		}
	}

	private static void readComments(CommentItem item, JSONArray comments, PageData page) throws JSONException {
		for (int i = 0; comments != null && i < comments.length(); i++) {
			JSONObject c = comments.getJSONObject(i);
			CommentData data = new CommentData();
			data.setCommentId(c.optInt("id"));
			data.setPostId(c.optInt("pid", item.getCommentId()));
			data.setReplyId(c.optInt("rid"));
			data.setAuthorId(c.optInt("aid"));
			data.setTargetId(c.optInt("tid"));
			data.setAuthorName(c.has("aname") ? c.getString("aname") : page.getUserName(data.getAuthorId()));
			data.setTargetName(c.has("tname") ? c.getString("tname") : page.getUserName(data.getTargetId()));
			data.setContent(c.optString("content"));
			data.setTime(c.optLong("time") * 1000L);
			item.getViewPoints().add(data);
		}
	}

	/**
	 * Puts the ad among the posts: on the first page at its position, on later pages at the end,
	 * unless an ad of its type is there already and it is shown once (display 1) or this is the
	 * first page.
	 */
	public static void insertAds(List items, LgtAdConfigModel config, boolean nextPage) {
		if (items == null || config == null) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			CommentItem item = (CommentItem) items.get(i);
			if (item.isAd() && item.getAdConfig().getType() == config.getType()
					&& (!nextPage || config.getDisplay() == 1)) {
				return;
			}
		}
		CommentItem ad = new CommentItem();
		ad.setAdConfig(config);
		ad.setContent(config.getTitle());
		ad.setTime(System.currentTimeMillis() / 1000);
		items.add(nextPage ? items.size() : Math.min(AD_POSITION, items.size()), ad);
	}

	/** @return the nickname of the answer, or null */
	public static String parseNickname(String json) {
		try {
			JSONObject root = new JSONObject(json);
			return root.optInt("code", -1) == 0 ? root.optString("nickname", null) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @param kind 1 a post, 2 a comment
	 * @return the result; code -1 for an empty or unreadable answer
	 */
	public static ParseResult parseSendResult(String json, int kind) {
		ParseResult result = new ParseResult();
		result.code = -1;
		try {
			JSONObject root = new JSONObject(json);
			result.code = root.optInt("code", -1);
			result.id = root.optInt("id");
			result.message = root.optString("msg", null);
		} catch (Exception e) {
			Logger.error("LgtDataParser", "parseSendResult(" + kind + "): " + e);
		}
		return result;
	}

	/** The result of a nickname change, read as a sent post's. */
	public static ParseResult parseNicknameResult(String json) {
		return parseSendResult(json, 0);
	}
}
