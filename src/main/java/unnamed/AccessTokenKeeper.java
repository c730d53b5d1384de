package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.Tencent;

/**
 * Keeps the Weibo and QQ sign-in tokens on the device, each under its own key (a preferences file
 * of that name).
 */
public class AccessTokenKeeper {

	private static SharedPreferences prefs(Context context, String key) {
		return context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}

	public static void writeAccessToken(Context context, Oauth2AccessToken token, String key) {
		prefs(context, key).edit().putString("uid", token.getUid()).putString("access_token", token.getToken())
				.putLong("expires_time", token.getExpiresTime()).commit();
	}

	public static void writeTencentToken(Context context, Tencent tencent, String key) {
		QQToken token = tencent.getQQToken();
		prefs(context, key).edit().putString("access_token", token.getAccessToken())
				.putString("openid", token.getOpenId()).putLong("expires_time", token.getExpireTimeInSecond()).commit();
	}

	/** Puts the saved QQ token, if any, into the instance; an expired one stays expired. */
	public static void readTencentToken(Context context, Tencent tencent, String key) {
		SharedPreferences sp = prefs(context, key);
		String accessToken = sp.getString("access_token", null);
		if (accessToken != null) {
			long expiresIn = sp.getLong("expires_time", 0) - System.currentTimeMillis() / 1000;
			tencent.getQQToken().setAccessToken(accessToken, String.valueOf(Math.max(0, expiresIn)));
			tencent.getQQToken().setOpenId(sp.getString("openid", null));
		}
	}

	public static void clear(Context context, String key) {
		prefs(context, key).edit().clear().commit();
	}
}
