package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The stock forum's keys: the request key that names the signed-in user to the forum, the
 * per-user keys of stored times, the texts kept from unsent inputs, the URLs of a comment and of
 * a nickname change, and the bind-mobile dialog.
 */
public final class ShareKeyUtil {

	/** A prompt that was closed shows again after this long (one day). */
	private static final long PROMPT_INTERVAL = 24L * 60 * 60 * 1000;

	private ShareKeyUtil() {
	}

	/**
	 * @return "userid_seconds" of the signed-in user, empty for a temporary one
	 */
	public static String getRequestKey() {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		if (user == null || user.isTemp() || user.getUserId() == null) {
			return "";
		}
		return user.getUserId() + "_" + System.currentTimeMillis() / 1000;
	}

	/** The text of an input that was not sent (last_post_key, last_comment_key, last_nick_key). */
	public static String getSavedText(String key) {
		return HexinApplication.getInstance().getSharedPreferences("lgt_save_last_content", Context.MODE_PRIVATE)
				.getString(key, null);
	}

	/** Whether a prompt closed at that time (ms, 0 for never) may show again. */
	public static boolean isExpired(long time) {
		return System.currentTimeMillis() - time > PROMPT_INTERVAL;
	}

	/** The key of a stored value of the current user. */
	public static String getKey(String name) {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		return name + "_" + (user != null && user.getUserId() != null ? user.getUserId() : "");
	}

	/** Why the forum cannot be shown now (no network), or null. */
	public static String getNotice() {
		return AnimationSwitch.isNetworkAvailable() ? null
				: HexinApplication.getInstance().getString(R.string.lgt_load_failure_network);
	}

	/**
	 * A dialog asking to bind a mobile number, with the buttons bind_mobile_btn,
	 * service_online_btn (do not ask again) and bindmobile_cancel.
	 */
	public static Dialog createBindMobileDialog(Context context, String message) {
		Dialog dialog = new Dialog(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(text);
		int[] ids = { R.id.bind_mobile_btn, R.id.service_online_btn, R.id.bindmobile_cancel };
		String[] labels = { "绑定手机", "不再提示", "关闭" };
		for (int i = 0; i < ids.length; i++) {
			Button button = new Button(context);
			button.setId(ids[i]);
			button.setText(labels[i]);
			layout.addView(button);
		}
		dialog.setContentView(layout);
		return dialog;
	}

	/** The URL that changes the user's nickname, or null when a part is missing. */
	public static String buildNicknameUrl(String nickname, String userId, String key) {
		if (nickname == null || userId == null || key == null || key.length() == 0) {
			return null;
		}
		return String.format(HexinApplication.getInstance().getString(R.string.lgt_request_update_nickname_url),
				encode(nickname), userId, key);
	}

	/** The URL that sends a comment under a post, or null when a part is missing. */
	public static String buildCommentUrl(String targetId, int postId, int replyId, int authorId, int userId,
			String text, String key) {
		if (targetId == null || text == null || text.length() == 0 || key == null || key.length() == 0) {
			return null;
		}
		return String.format(HexinApplication.getInstance().getString(R.string.lgt_request_newcomment_url),
				targetId, postId, replyId, authorId, userId, encode(text), key);
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
