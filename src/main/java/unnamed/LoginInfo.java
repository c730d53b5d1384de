package unnamed;

/**
 * What a third-party sign-in (Sina 1, QQ 2, WeChat 3) returns, and the app account bound to it.
 */
public class LoginInfo {

	public int loginType;
	public String accessToken;
	public long expiresTime;
	/**
	 * The third party's id of the user (its open id) until the app's own user id replaces it.
	 */
	public String userId;
	public String nickname;
	public String gender;
	public String location;
	public String avatarUrl;
	public String weixinUnionId;
	/**
	 * The app account bound to the third-party one.
	 */
	public String accountName;

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return userId;
	}

	public String getUnionId() {
		return weixinUnionId;
	}
}
