/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

/**
 * The brokers whose trade accounts the stand-in keeps (AddSales): page 1019 lists them (columns
 * 34340 key, 34329 name, 34328 short name, 34339 enabled "1", 34342 type "0" = traded in the app;
 * the extra of each column id has that id as its type, which the app reads as the column), page 2019 of frame 2019 (yyblist=#key#!#)
 * answers the broker's branch as XML wlh_query_yyb (binary data type 4): wtid, qsid, qsname,
 * yybname, accounttype (the names of its servers, separated by |), dtkltype 1 (account and
 * password only) and yybfunc (1100100: listed, trading, margin trading).
 */
final class Brokers {

	/** key, name, short name, branch id, branch name. */
	private static final String[][] BROKERS = { { "101", "模拟证券", "模拟", "101001", "模拟证券总部营业部" } };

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
					values[i] = c < 3 ? BROKERS[i][c] : c == 3 ? "1" : "0";
				}
				t.column(ids[c], String.valueOf(ids[c]), values, colors);
				t.extra(ids[c], ids[c], String.valueOf(ids[c]));
			}
			return t.encode(r);
		}
		String list = r.get("yyblist");
		for (String[] b : BROKERS) {
			if (list != null && list.contains("#" + b[0] + "#")) {
				String xml = "<wlh_query_yyb code=\"0\"><row wtid=\"" + b[3] + "\" qsid=\"" + b[0] + "\" qsname=\"" + b[1]
						+ "\" yybname=\"" + b[4] + "\" accounttype=\"主站|备用站\" dtkltype=\"1\" yybfunc=\"1100100\"/></wlh_query_yyb>";
				return Answer.binary(r, r.page, 4, xml.getBytes(Request.UTF8));
			}
		}
		return Answer.text(r, 3005, 2, "提示", "没有找到该券商。");
	}
}
