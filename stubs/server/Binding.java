/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.IOException;
import java.util.Map;

/**
 * Binding of a trade account to the app's user (page 1864, a binary packet like the login: field 2
 * the account, 3 its trade password, 7 the instance id to answer). A known account with its
 * password is answered with the binding as JSON (wt_token, time; binary data type 5), anything
 * else with text 3001.
 */
final class Binding {

	private Binding() {
	}

	static byte[] answer(Request r, Trading trading) throws IOException {
		Map<Integer, String> f = Trading.loginFields(r);
		Trading.Account a = trading.account(f.get(2));
		if (a == null || !a.password.equals(f.get(3))) {
			return Answer.text(r, 3001, 2, "绑定失败", "资金账号或交易密码错误。");
		}
		String json = "{\"wt_token\":\"" + Integer.toHexString((a.id + "#" + a.password).hashCode()) + "\",\"time\":\""
				+ System.currentTimeMillis() / 1000 + "\"}";
		return Answer.binary(r, r.page, 5, json.getBytes(Request.UTF8));
	}
}
