/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

/**
 * The brokers whose trade accounts the stand-in keeps (AddSales): page 1019 lists them (columns
 * 34340 key, 34329 name, 34328 short name, 34339 enabled: "1" added at once, "0" its branches are
 * listed first (frame 2013), 34342 type "0" = traded in the app;
 * the extra of each column id has that id as its type, which the app reads as the column), page 2019 of frame 2019 (yyblist=#key#!#,
 * or qsname=short name) answers the broker's branches, PAGE_SIZE a page (page=n, from 1), as XML wlh_query_yyb (binary
 * data type 4), a row each: wtid, qsid, qsname,
 * yybname, accounttype (the names of its servers, separated by |), dtkltype 1 (account and
 * password only) and yybfunc (1100101: listed, trading, margin trading, options).
 */
final class Brokers {

	/** key, name, short name, enabled, then each branch's id and name. */
	private static final String[][] BROKERS = { { "101", "模拟证券", "模拟", "1", "101001", "模拟证券总部营业部" },
			{ "102", "示例证券", "示例", "0", "102001", "示例证券上海营业部", "102002", "示例证券深圳营业部" } };

	private static final int PAGE_SIZE = 20;

	private Brokers() {
	}

	static boolean handles(Request r) {
		return r.page == 1019 || r.frame == 2019 && r.page == 2019;
	}

	static byte[] answer(Request r) {
		if (r.page == 1019) {
			int n = BROKERS.length;
			int[] ids = { 34340, 34329, 34328, 34339, 34342 };
			Answer.Table t = new Answer.Table("brokers", n);
			int[] colors = new int[n];
			java.util.Arrays.fill(colors, Market.FLAT);
			for (int c = 0; c < ids.length; c++) {
				String[] values = new String[n];
				for (int i = 0; i < n; i++) {
					values[i] = c < 4 ? BROKERS[i][c] : "0";
				}
				t.column(ids[c], String.valueOf(ids[c]), values, colors);
				t.extra(ids[c], ids[c], String.valueOf(ids[c]));
			}
			return t.encode(r);
		}
		String list = r.get("yyblist");
		for (String[] b : BROKERS) {
			if (list != null && list.contains("#" + b[0] + "#") || b[2].equals(r.get("qsname"))) {
				StringBuilder xml = new StringBuilder("<wlh_query_yyb code=\"0\">");
				int first = 4 + (Math.max(1, r.getInt("page", 1)) - 1) * PAGE_SIZE * 2;
				for (int i = first; i < b.length && i < first + PAGE_SIZE * 2; i += 2) {
					xml.append("<row wtid=\"").append(b[i]).append("\" qsid=\"").append(b[0]).append("\" qsname=\"")
							.append(b[1]).append("\" yybname=\"").append(b[i + 1])
							.append("\" accounttype=\"主站|备用站\" dtkltype=\"1\" yybfunc=\"1100101\"/>");
				}
				return Answer.binary(r, r.page, 4, xml.append("</wlh_query_yyb>").toString().getBytes(Request.UTF8));
			}
		}
		return Answer.text(r, 3005, 2, "提示", "没有找到该券商。");
	}
}
