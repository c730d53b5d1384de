/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * The app's users (users.csv at the start, kept in memory): sign-in, register and their details.
 * <p>
 * Page 1001 signs in: with crypt=1 the controls 34338 (user name) and 34339 (password) come RSA
 * encrypted (PKCS#1) with the stand-in's public key and in Base64; auth_key.pk8 holds the matching
 * private key (PKCS#8, Base64). A known name with its password is answered with the user as JSON
 * (data type 5: userid, username, account (the name, as the account and alert services know the
 * user), sid, nickname, mobile, email, and page 2201, the self-selected
 * stocks, which the app then fetches), anything else with text 3001. Without a user name it gives
 * out a temporary user, id and name "mt_" and a number, the user of a device not signed in.
 * Page 1025 binds a QQ or Weibo sign-in: those services are not part of the stand-in, so their
 * tokens can't be checked and the bind is refused (3001).
 * <p>
 * Account service (page 1101, host=auth, url=...?reqtype=modify_userinfo&amp;account=..&amp;sid=..
 * &amp;mobile=..&amp;email=..): the signed-in user (name and its session id) changes its mobile and
 * e-mail; XML answer modify_userinfo with code 0 and msg, or code 1 and the reason.
 * <p>
 * A trade login (page 1803) naming yyb "moni" and an account "M" + user id is the simulated-trading
 * login of that user: with the user's session id as its token it logs in to the user's simulated
 * account (Trading.simulatedLogin), else it is refused (3001).
 * <p>
 * HTTP: /user/register.php (GET a form, POST tel and passwd) creates a user; the page it answers
 * hands the new account to the app (callNativeHandler NotifyLoginAccount), which signs in with it.
 * /user/getpwd.php tells that a lost password can't be reset here (no text messages are sent).
 */
final class Users {

	static final class User {
		final String name;
		final String password;
		final String id;
		String nickname;
		String mobile;
		String email;
		String sid;

		User(String name, String password, String id, String nickname, String mobile, String email) {
			this.name = name;
			this.password = password;
			this.id = id;
			this.nickname = nickname;
			this.mobile = mobile;
			this.email = email;
		}
	}

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final PrivateKey key;
	private int nextId = 200001;

	Users(Iterable<String[]> rows) throws IOException {
		for (String[] row : rows) {
			User u = new User(row[0], row[1], row[2], row[3], row[4], row[5]);
			users.put(u.name, u);
			nextId = Math.max(nextId, Integer.parseInt(u.id) + 1);
		}
		try {
			byte[] der = Base64.getMimeDecoder().decode(QuoteTradeServer.read(QuoteTradeServer.open("auth_key.pk8")));
			key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** The mobile of the user with the sign-in name, empty for one not known. */
	synchronized String mobile(String name) {
		User u = users.get(name);
		return u != null && u.mobile != null ? u.mobile : "";
	}

	/** The query_userinfo row of the user with the sign-in name. */
	synchronized String details(String name) {
		User u = users.containsKey(name) ? users.get(name) : new User(name, "", "", name, "", "");
		return "<row nickname=\"" + xml(u.nickname) + "\" mobile=\"" + xml(u.mobile) + "\" email=\"" + xml(u.email) + "\"/>";
	}

	private static String xml(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}

	/** Pages 1001 (sign-in) and 1025 (third-party bind); the user is kept as the session's. */
	synchronized byte[] signIn(Request r, Trading.Session session) {
		if (r.page == 1025) {
			return Answer.text(r, 3001, 1, "提示", "第三方账号无法验证，请用手机号登录。");
		}
		String name = r.ctrl(34338);
		String password = r.ctrl(34339);
		User u;
		if (name == null && password == null) {
			String id = "mt_" + nextId++;
			u = new User(id, "", id, "", "", "");
		} else {
			if ("1".equals(r.get("crypt"))) {
				name = decrypt(name);
				password = decrypt(password);
			}
			u = name != null ? users.get(name) : null;
			if (u == null || password == null || !u.password.equals(password)) {
				return Answer.text(r, 3001, 1, "提示", "用户名或密码错误。");
			}
		}
		u.sid = "sid" + u.id + "-" + System.currentTimeMillis();
		session.user = u.name;
		String json = "{\"userid\":\"" + u.id + "\",\"username\":\"" + json(u.name) + "\",\"account\":\"" + json(u.name)
				+ "\",\"sid\":\"" + u.sid
				+ "\",\"nickname\":\"" + json(u.nickname) + "\",\"mobile\":\"" + json(u.mobile) + "\",\"email\":\""
				+ json(u.email) + "\",\"page\":\"2201\"}";
		return Answer.binary(r, r.page, 5, json.getBytes(Request.UTF8));
	}

	/** @return the text, or null when it is not ours */
	private String decrypt(String base64) {
		if (base64 == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), "GBK");
		} catch (Exception e) {
			return null;
		}
	}

	private static String json(String s) {
		return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/** The yyb id that a simulated-trading login names (login field 3). */
	static final String SIMULATED_YYB = "moni";

	/** @return whether the trade login packet is a simulated-trading one */
	static boolean isSimulatedLogin(Request r) throws IOException {
		Map<Integer, String> f = Trading.loginFields(r);
		return SIMULATED_YYB.equals(f.get(3)) && f.get(2) != null && f.get(2).startsWith("M");
	}

	/**
	 * A simulated-trading login (page 1803: field 2 the account, "M" and the user id, field 5 the
	 * user's session id, field 7 the instance to answer): only the signed-in user gets its account.
	 */
	synchronized byte[] simulatedLogin(Request r, Trading.Session session, Trading trading) throws IOException {
		Map<Integer, String> f = Trading.loginFields(r);
		for (User u : users.values()) {
			if (u.sid != null && u.sid.equals(f.get(5)) && ("M" + u.id).equals(f.get(2))) {
				return trading.simulatedLogin(r, session, "M" + u.id, u.nickname);
			}
		}
		return Answer.text(r, 3001, 2, "登录失败", "模拟账户只能由它的用户登录，请重新登录。");
	}

	/** @return whether the account service request (url) is one of ours */
	static boolean handles(String url) {
		return url != null && url.contains("reqtype=modify_userinfo");
	}

	synchronized byte[] modify(Request r, String url) throws IOException {
		Map<String, String> p = WebServer.params(url.substring(url.indexOf('?') + 1));
		User u = users.get(p.get("account"));
		String code = "0";
		String msg = "修改成功";
		if (u == null || u.sid == null || !u.sid.equals(p.get("sid"))) {
			code = "1";
			msg = "请先登录";
		} else if (p.containsKey("mobile") && !p.get("mobile").matches("1\\d{10}")) {
			code = "1";
			msg = "手机号格式不正确";
		} else if (p.containsKey("email") && !p.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			code = "1";
			msg = "邮箱格式不正确";
		} else {
			u.mobile = p.containsKey("mobile") ? p.get("mobile") : u.mobile;
			u.email = p.containsKey("email") ? p.get("email") : u.email;
		}
		String xml = "<modify_userinfo code=\"" + code + "\" msg=\"" + msg + "\"/>";
		return Answer.binary(r, r.page, 4, xml.getBytes(Request.UTF8));
	}

	/** /user/register.php: a form on GET, a new user on POST. */
	synchronized String register(String method, String body) throws IOException {
		if (!"POST".equalsIgnoreCase(method)) {
			return page("注册", "<form method=\"post\" action=\"register.php?platform=gphone\">"
					+ "手机号 <input name=\"tel\"/><br/>密码 <input name=\"passwd\" type=\"password\"/><br/>"
					+ "<input type=\"submit\" value=\"注册\"/></form>");
		}
		Map<String, String> p = WebServer.params(body);
		String tel = p.get("tel");
		String password = p.get("passwd");
		String error = null;
		if (tel == null || !tel.matches("1\\d{10}")) {
			error = "请输入11位手机号";
		} else if (password == null || password.length() < 6) {
			error = "密码至少6位";
		} else if (users.containsKey(tel)) {
			error = "该手机号已注册";
		}
		if (error != null) {
			return page("注册", "<p id=\"error\">" + error + "</p><a href=\"register.php?platform=gphone\">返回</a>");
		}
		users.put(tel, new User(tel, password, String.valueOf(nextId++), tel, tel, ""));
		String account = ("{\"tel\":\"" + json(tel) + "\",\"passwd\":\"" + json(password) + "\"}").replace("<", "\\u003c");
		return page("注册成功", "<p id=\"ok\">注册成功</p><script>window.onload=function(){"
				+ "callNativeHandler('NotifyLoginAccount'," + account + ");};</script>");
	}

	static String lostPassword() {
		return page("找回密码", "<p>此服务不发送短信验证码，无法重置密码。</p>");
	}

	static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body>" + body + "</body></html>";
	}
}
