/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.util.Arrays;

/**
 * The brokers whose trade accounts the stand-in keeps (AddSales): page 1019 lists them (columns
 * 34340 key, 34329 name, 34328 short name, 34339 enabled: "1" added at once, "0" its branches are
 * listed first (frame 2013), 34342 type "0" = traded in the app, "1" = traded in the broker's own
 * app, which page 1023 (qsList=key or key|name) describes as JSON third_qs_info, binary data type
 * 5: a row with qsID, qsName and qsAppId, the broker's app the login hands over to);
 * the extra of each column id has that id as its type, which the app reads as the column), page 2019 of frame 2019 (yyblist=#key#!#,
 * or qsname=short name) answers the broker's branches, PAGE_SIZE a page (page=n, from 1), as XML wlh_query_yyb (binary
 * data type 4), a row each: wtid, qsid, qsname,
 * yybname, accounttype (the names of its servers, separated by |), dtkltype 1 (account and
 * password only) and yybfunc (1100101: listed, trading, margin trading, options).
 */
final class Brokers {

	/**
	 * key, name, short name, enabled, type, then each branch's id and name (for type "1" the
	 * package of the broker's app).
	 */
	private static final String[][] BROKERS = { { "101", "模拟证券", "模拟", "1", "0", "101001", "模拟证券总部营业部" },
			{ "102", "示例证券", "示例", "0", "0", "102001", "示例证券上海营业部", "102002", "示例证券深圳营业部" },
			{ "103", "合作证券", "合作", "1", "1", "cn.hezuo.trade" } };

	private static final int PAGE_SIZE = 20;

	private Brokers() {
	}

	static boolean handles(Request r) {
		return r.page == 1019 || r.page == 1023 || r.frame == 2019 && r.page == 2019;
	}

	static byte[] answer(Request r) {
		if (r.page == 1019) {
			int n = BROKERS.length;
			int[] ids = { 34340, 34329, 34328, 34339, 34342 };
			Answer.Table t = new Answer.Table("brokers", n);
			int[] colors = new int[n];
			Arrays.fill(colors, Market.FLAT);
			for (int c = 0; c < ids.length; c++) {
				String[] values = new String[n];
				for (int i = 0; i < n; i++) {
					values[i] = BROKERS[i][c];
				}
				t.column(ids[c], String.valueOf(ids[c]), values, colors);
				t.extra(ids[c], ids[c], String.valueOf(ids[c]));
			}
			return t.encode(r);
		}
		if (r.page == 1023) {
			String list = r.get("qslist");
			String key = list == null ? "" : list.split("\\|")[0];
			for (String[] b : BROKERS) {
				if (b[0].equals(key) && "1".equals(b[4])) {
					String json = "{\"name\":\"third_qs_info\",\"code\":\"0\",\"rows\":[{\"qsID\":\"" + b[0]
							+ "\",\"qsName\":\"" + b[1] + "\",\"qsAppId\":\"" + b[5] + "\"}]}";
					return Answer.binary(r, r.page, 5, json.getBytes(Request.UTF8));
				}
			}
			return Answer.binary(r, r.page, 5, "{\"name\":\"third_qs_info\",\"code\":\"1\"}".getBytes(Request.UTF8));
		}
		String list = r.get("yyblist");
		for (String[] b : BROKERS) {
			if (list != null && list.contains("#" + b[0] + "#") || b[2].equals(r.get("qsname"))) {
				// a broker traded in its own app has the one "branch" the app adds it under
				String[] branches = "1".equals(b[4]) ? new String[] { "LOCAL_UDATA", b[1] }
						: Arrays.copyOfRange(b, 5, b.length);
				StringBuilder xml = new StringBuilder("<wlh_query_yyb code=\"0\">");
				int first = (Math.max(1, r.getInt("page", 1)) - 1) * PAGE_SIZE * 2;
				for (int i = first; i < branches.length && i < first + PAGE_SIZE * 2; i += 2) {
					xml.append("<row wtid=\"").append(branches[i]).append("\" qsid=\"").append(b[0]).append("\" qsname=\"")
							.append(b[1]).append("\" yybname=\"").append(branches[i + 1])
							.append("\" accounttype=\"主站|备用站\" dtkltype=\"1\" yybfunc=\"1100101\"/>");
				}
				return Answer.binary(r, r.page, 4, xml.append("</wlh_query_yyb>").toString().getBytes(Request.UTF8));
			}
		}
		return Answer.text(r, 3005, 2, "提示", "没有找到该券商。");
	}
}
