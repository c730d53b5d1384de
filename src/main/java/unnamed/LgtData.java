package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hot posts of the stock forum as the first page shows them: the posts and their authors.
 */
public class LgtData {
    private final ArrayList items = new ArrayList();
    private final HashMap users = new HashMap();
    /** The stock each post is about, by post id. */
    private final HashMap stockCodes = new HashMap();

    /**
     * The data of {"posts":[{id, userid, time, count, summary, stockcode}], "users":[{userid, name, icon}]};
     * null for empty or malformed text.
     */
    public static LgtData parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            LgtData data = new LgtData();
            JSONArray posts = root.optJSONArray("posts");
            for (int i = 0; posts != null && i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                CommentItem item = new CommentItem();
                item.setCommentId(post.optInt("id"));
                item.setUserId(post.optInt("userid"));
                item.setTime(post.optLong("time"));
                item.setCount(post.optInt("count"));
                item.setSummary(post.optString("summary"));
                data.stockCodes.put(Integer.valueOf(item.getCommentId()), post.optString("stockcode", null));
                data.items.add(item);
            }
            JSONArray users = root.optJSONArray("users");
            for (int i = 0; users != null && i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                LgtUserInfo info = new LgtUserInfo();
                info.setUserId(user.optInt("userid"));
                info.setName(user.optString("name"));
                info.setIconUrl(user.optString("icon", null));
                data.users.put(Integer.valueOf(info.getUserId()), info);
            }
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    public ArrayList getItems() {
        return items;
    }

    /** The code of the stock the post is about, or null. */
    public String getStockCode(int postId) {
        return (String) stockCodes.get(Integer.valueOf(postId));
    }

    public LgtUserInfo getUserInfo(int userId) {
        return (LgtUserInfo) users.get(Integer.valueOf(userId));
    }

    /** The author's name, or the user id when the author is not known. */
    public String getUserName(int userId) {
        LgtUserInfo info = getUserInfo(userId);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : String.valueOf(userId);
    }
}
