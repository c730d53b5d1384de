package com.evtanix.android.weituo.ykfx;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A trade account bound to the app user: the broker and account it is, and the token the server
 * gave for signing in to it without the trade password. Kept on the device as JSON.
 */
public class BindingWTInfo {

	/**
	 * The broker (qs) id.
	 */
	public String qsid;
	/**
	 * The trade account number.
	 */
	public String account;
	/**
	 * The id (wt id) of the branch group the account belongs to.
	 */
	public String wtId;
	/**
	 * The sign-in token; empty when the binding no longer works.
	 */
	public String token;
	public String userId;
	public String time;
	/**
	 * 2 binds a margin account, 1 an ordinary one.
	 */
	public int bindType;
	public int accountType;
	public int accountNature = 1;
	public int tradeType = 1;
	/**
	 * Confirmed: loaded from the device or sent to the server.
	 */
	public boolean checked;

	private BindingWTInfo() {
	}

	/**
	 * accountType is the account type as the trade login names it in text.
	 */
	public BindingWTInfo(String qsid, String account, String token, String userId, String time, int bindType, String wtId,
			String accountType) {
		this.qsid = qsid;
		this.account = account;
		this.token = token;
		this.userId = userId;
		this.time = time;
		this.bindType = bindType;
		this.wtId = wtId;
		try {
			this.accountType = Integer.parseInt(accountType);
		} catch (NumberFormatException e) {
			this.accountType = 0;
		}
	}

	/**
	 * Null when the object lacks the account.
	 */
	public static BindingWTInfo fromJson(JSONObject json) {
		if (json == null || TextUtils.isEmpty(json.optString("account"))) {
			return null;
		}
		BindingWTInfo info = new BindingWTInfo();
		info.qsid = json.optString("qsid");
		info.account = json.optString("account");
		info.wtId = json.optString("wtid");
		info.token = json.optString("token");
		info.userId = json.optString("userid");
		info.time = json.optString("time");
		info.bindType = json.optInt("bindtype", 1);
		info.accountType = json.optInt("accounttype");
		info.accountNature = json.optInt("accountnature", 1);
		info.tradeType = json.optInt("tradetype", 1);
		return info;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("qsid", qsid);
			json.put("account", account);
			json.put("wtid", wtId);
			json.put("token", token);
			json.put("userid", userId);
			json.put("time", time);
			json.put("bindtype", bindType);
			json.put("accounttype", accountType);
			json.put("accountnature", accountNature);
			json.put("tradetype", tradeType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * The same account at the same broker.
	 */
	public boolean isSameAccount(BindingWTInfo other) {
		return other != null && TextUtils.equals(qsid, other.qsid) && TextUtils.equals(account, other.account)
				&& accountType == other.accountType;
	}

	/**
	 * Whether the given secret is the binding's sign-in token.
	 */
	public boolean checkPassword(String password) {
		return !TextUtils.isEmpty(password) && TextUtils.equals(password, token);
	}

	/**
	 * The id the sign-in by token goes out with: the user the binding was made for, or the given
	 * one when it was not recorded.
	 */
	public String getClientId(String currentUserId) {
		return TextUtils.isEmpty(userId) ? currentUserId : userId;
	}

	/**
	 * Without a token the binding cannot sign in.
	 */
	public boolean isBindingInvalid() {
		return TextUtils.isEmpty(token);
	}

	public boolean isBound() {
		return !isBindingInvalid();
	}
}
