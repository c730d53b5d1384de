/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HK/US trade pages, answered from the HK/US accounts that Trading keeps (of the rows of
 * accounts.csv: the HK and US stocks held, the same password and available capital; the login
 * makes the session's orders theirs), and the broker branches the HK/US login chooses from.
 * <p>
 * Pages: 22030 login (binary fields as Trading reads them: 2 account, 4 trade password, 7 the
 * instance id to answer); 22000 capital summary (columns 3003 currency, 2147 floating profit,
 * 2116 total assets, 2125 available, 3726 frozen, 2172 market value); 22001 capital of a market
 * (control 36800 HK or US; also 3009 and 2114 market value, 36631..36633, 3686 withdrawable,
 * 2004 notice); 22002 positions (as Trading's positions table); 22003 account information (text
 * 3004); 22010 password change (controls 34309 old, 34310 new: text 3004 changed, 3005 refused);
 * 22020 brokers, 22021 areas of a broker (qsid), 22022 branches of an area (qsid, area), as list
 * tables with columns 34340 id, 34329 name, 34328 broker name, 34342 branch functions, 34339
 * enabled flag or broker id. The account service (page 1101) keeps each user's HK/US branch list
 * (host zxgth): reqtype cc_save_zxgth (userid, version, content) and cc_query_zxgth (userid); and
 * apart from it the user's Host udata lists, one per type (the A-share brokers: type
 * mobile,custom,yyblistnew), with the same reqtypes and ver for the version.
 */
final class HkUsTrading {

	/** Brokers: id, name, areas as "area id:area name:branch id:branch name:functions" joined by ;. */
	private static final String[][] BROKERS = {
			{ "90002", "示例券商A-港股", "hk:香港:1514:香港营业部:0010" },
			{ "90001", "示例券商B-美股", "us:美国:1057:美股RT:0001" },
			{ "90004", "示例券商C", "hk:香港:2001:香港中环营业部:0010;us:美国:2002:纽约营业部:0001" } };

	private final Trading trading;
	/** Passwords changed here, by account. */
	private final Map<String, String> passwords = new HashMap<String, String>();
	/** Lists kept by the account service, by list ("zxgth" or a udata type) and user id: version, content. */
	private final Map<String, String[]> branchLists = new HashMap<String, String[]>();

	HkUsTrading(Trading trading) {
		this.trading = trading;
	}

	static boolean handles(int page) {
		return page >= 22000 && page < 22100;
	}

	synchronized byte[] login(Request r, Trading.Session session) throws IOException {
		Map<Integer, String> f = Trading.loginFields(r);
		Trading.Account a = trading.hkusAccount(f.get(2));
		if (a == null || !password(a).equals(f.get(4))) {
			return Answer.text(r, 3001, 2, "登录失败", "资金账号或交易密码错误。");
		}
		session.account = a;
		return Trading.loginAck(r, a.name);
	}

	private String password(Trading.Account a) {
		String changed = passwords.get(a.id);
		return changed != null ? changed : a.password;
	}

	synchronized byte[] handle(Request r, Trading.Session session) {
		switch (r.page) {
		case 22020:
			return brokers(r);
		case 22021:
			return areas(r);
		case 22022:
			return branches(r);
		default:
			break;
		}
		Trading.Account a = session.account;
		if (a == null) {
			return Answer.text(r, 3000, 2, "提示", "请先登录港美股交易账户。");
		}
		switch (r.page) {
		case 22000:
			return capital(a, "HKD", false).encode(r);
		case 22001:
			return capital(a, "US".equals(r.ctrl(36800)) ? "USD" : "HKD", true).encode(r);
		case 22002:
			return trading.positionTable(a).encode(r);
		case 22003:
			return Answer.text(r, 3004, 1, "账户信息", "资金账号" + a.id + "（" + a.name + "）。");
		case 22010:
			if (!password(a).equals(r.ctrl(34309))) {
				return Answer.text(r, 3005, 2, "修改失败", "原密码错误。");
			}
			String newPassword = r.ctrl(34310);
			if (newPassword == null || newPassword.length() < 6) {
				return Answer.text(r, 3005, 2, "修改失败", "新密码至少6位。");
			}
			passwords.put(a.id, newPassword);
			return Answer.text(r, 3004, 2, "修改成功", "密码已修改，请使用新密码登录。");
		default:
			return Answer.text(r, 3030, 1, "提示", "不支持的港美股交易请求。");
		}
	}

	private Answer.Table capital(Trading.Account a, String currency, boolean full) {
		Map<Integer, String> c = trading.capitalValues(a);
		Map<Integer, String> v = new LinkedHashMap<Integer, String>();
		v.put(3003, currency);
		v.put(2147, c.get(36631));
		v.put(2116, c.get(36626));
		v.put(2125, c.get(36628));
		v.put(3726, c.get(36632));
		v.put(2172, c.get(36625));
		if (full) {
			v.put(3009, c.get(36625));
			v.put(2114, c.get(36625));
			v.put(36631, c.get(36631));
			v.put(36632, c.get(36632));
			v.put(36633, c.get(36633));
			v.put(3686, c.get(36628));
			v.put(2004, "");
		}
		Answer.Table t = new Answer.Table("hkus_capital", 1);
		for (Map.Entry<Integer, String> e : v.entrySet()) {
			boolean signed = e.getKey() == 2147 || e.getKey() == 36631 || e.getKey() == 36633;
			t.column(e.getKey(), String.valueOf(e.getKey()), new String[] { e.getValue() },
					new int[] { signed ? Market.color(Double.parseDouble(e.getValue()), 0) : Market.FLAT });
		}
		return t;
	}

	private byte[] brokers(Request r) {
		String[][] rows = new String[BROKERS.length][];
		for (int i = 0; i < BROKERS.length; i++) {
			rows[i] = new String[] { BROKERS[i][0], BROKERS[i][1], BROKERS[i][1], "", "1" };
		}
		return list("brokers", rows).encode(r);
	}

	private byte[] areas(Request r) {
		String[] broker = broker(r.get("qsid"));
		if (broker == null) {
			return Answer.text(r, 3005, 2, "提示", "券商不存在。");
		}
		String[] areas = broker[2].split(";");
		String[][] rows = new String[areas.length][];
		for (int i = 0; i < areas.length; i++) {
			String[] f = areas[i].split(":");
			rows[i] = new String[] { f[0], f[1], broker[1], "", "1" };
		}
		return list("areas", rows).encode(r);
	}

	private byte[] branches(Request r) {
		String[] broker = broker(r.get("qsid"));
		if (broker == null) {
			return Answer.text(r, 3005, 2, "提示", "券商不存在。");
		}
		java.util.List<String[]> rows = new java.util.ArrayList<String[]>();
		for (String area : broker[2].split(";")) {
			String[] f = area.split(":");
			if (f[0].equals(r.get("area"))) {
				rows.add(new String[] { f[2], f[3], broker[1], f[4], broker[0] });
			}
		}
		return list("branches", rows.toArray(new String[rows.size()][])).encode(r);
	}

	private static String[] broker(String qsId) {
		for (String[] b : BROKERS) {
			if (b[0].equals(qsId)) {
				return b;
			}
		}
		return null;
	}

	private static Answer.Table list(String name, String[][] rows) {
		int[] ids = { 34340, 34329, 34328, 34342, 34339 };
		Answer.Table t = new Answer.Table(name, rows.length);
		int[] colors = new int[rows.length];
		java.util.Arrays.fill(colors, Market.FLAT);
		for (int c = 0; c < ids.length; c++) {
			String[] values = new String[rows.length];
			for (int i = 0; i < rows.length; i++) {
				values[i] = rows[i][c];
			}
			t.column(ids[c], String.valueOf(ids[c]), values, colors);
		}
		return t;
	}

	/**
	 * The account service's HK/US branch list or udata list of a user (reqtype cc_query_zxgth or
	 * cc_save_zxgth); null for other request types. A user without a saved HK/US list gets the
	 * first branch of every broker; without a saved udata list, no row.
	 */
	synchronized byte[] branchList(Request r, String name, String url) throws IOException {
		if (!"cc_query_zxgth".equals(name) && !"cc_save_zxgth".equals(name)) {
			return null;
		}
		boolean hkus = "zxgth".equals(r.get("host"));
		String key = (hkus ? "zxgth" : param(url, "type")) + " " + param(url, "userid");
		if ("cc_save_zxgth".equals(name)) {
			branchLists.put(key, new String[] { param(url, hkus ? "version" : "ver"), param(url, "content") });
		}
		String[] saved = branchLists.get(key);
		if (saved == null && !hkus) {
			return Answer.binary(r, r.page, 4, ("<" + name + " code=\"0\"></" + name + ">").getBytes(Request.UTF8));
		}
		String version = saved != null ? saved[0] : "1.0";
		String content = URLEncoder.encode(saved != null ? saved[1] : defaultBranches(), "UTF-8");
		String xml = "<" + name + " code=\"0\"><row version=\"" + version + "\" max_version=\"0\"/><content>"
				+ content + "</content></" + name + ">";
		return Answer.binary(r, r.page, 4, xml.getBytes(Request.UTF8));
	}

	private static String defaultBranches() {
		StringBuilder json = new StringBuilder("[");
		for (String[] b : BROKERS) {
			String[] f = b[2].split(";")[0].split(":");
			json.append(json.length() > 1 ? "," : "").append("{\"qsid\":\"").append(b[0]).append("\",\"qsname\":\"")
					.append(b[1]).append("\",\"wtid\":\"").append(f[2]).append("\",\"yybname\":\"").append(f[3])
					.append("\",\"yybfunc\":\"").append(f[4]).append("\",\"account\":[]}");
		}
		return json.append("]").toString();
	}

	private static String param(String url, String key) throws IOException {
		Matcher m = Pattern.compile("(?:^|[?&])" + key + "=([^&]*)").matcher(url);
		return m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : "";
	}
}
