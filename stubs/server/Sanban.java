/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three-board feeds of the HTTP stand-in, computed from sanban.csv (its stocks with the days
 * since each was listed and took its transfer, and their market makers with the days since each
 * joined; day 0 is today):
 * <ul>
 * <li>/lb and /detail/list: the day's figures and lists as one JSON object: totalnum the market
 * makers, todayup(num) the stocks listed today, todaytrannum those listed today by agreement,
 * todaymarkettotrannum those gone from market making to agreement today, todaytrantomarket(num)
 * those gone to market making today and todaymakemarket(num) those with new makers today (addnum
 * the makers that joined today, totalnum all of its makers);</li>
 * <li>/thb/summary: the first page's summary, {totalnum the stocks, transfernum those by agreement,
 * marketnum those by market making, nolistnum those with neither};</li>
 * <li>/hangqing/zuoshishang/list/request: the market makers as a JSON array (stockname the maker,
 * orgid, makemarketnum the stocks it makes a market in, firstmakemarketnum those it is a first
 * maker of);</li>
 * <li>/push/list?type=..&amp;userid=..&amp;direction=forward|backward: the three-board messages, a
 * stock's listing and its change of transfer, newest first: forward the first ten, backward the
 * rest; JSON code 0 and data, each message with msgid, alert, created (seconds) and protocol.URL,
 * its page.</li>
 * </ul>
 */
final class Sanban {

	/** Three-board messages a page. */
	private static final int PAGE = 10;

	private final List<String[]> stocks;

	Sanban() throws IOException {
		stocks = QuoteTradeServer.csv("sanban.csv");
	}

	/**
	 * @return the codes of the stocks of a transfer (做市 market making, 协议 agreement), of all for
	 *         null
	 */
	List<String> codes(String transfer) {
		List<String> codes = new ArrayList<String>();
		for (String[] s : stocks) {
			if (transfer == null || transfer.equals(s[5])) {
				codes.add(s[0]);
			}
		}
		return codes;
	}

	String detailList() {
		try {
			return detailJson().toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private JSONObject detailJson() throws JSONException {
		JSONArray up = new JSONArray();
		JSONArray toMarket = new JSONArray();
		JSONArray newMakers = new JSONArray();
		int byAgreement = 0;
		int toAgreement = 0;
		for (String[] s : stocks) {
			boolean listedToday = "0".equals(s[4]);
			boolean changedToday = "0".equals(s[6]);
			if (listedToday) {
				up.put(new JSONObject().put("stockcode", s[0]).put("stockname", s[1]).put("stockhy", s[2])
						.put("sponsorbroker", s[3]));
			}
			if (s[5].equals("协议") && changedToday) {
				if (listedToday) {
					byAgreement++;
				} else {
					toAgreement++;
				}
			}
			String[] makers = s[7].length() > 0 ? s[7].split("\\|") : new String[0];
			int joined = 0;
			for (String m : makers) {
				joined += m.endsWith(":0") ? 1 : 0;
			}
			JSONObject item = new JSONObject().put("stockcode", s[0]).put("stockname", s[1])
					.put("addnum", String.valueOf(joined)).put("totalnum", String.valueOf(makers.length));
			if (s[5].equals("做市") && changedToday && !listedToday) {
				toMarket.put(item);
			}
			if (joined > 0) {
				newMakers.put(item);
			}
		}
		return new JSONObject().put("totalnum", String.valueOf(makers().size()))
				.put("todayupnum", String.valueOf(up.length())).put("todayup", up)
				.put("todaytrannum", String.valueOf(byAgreement))
				.put("todaymarkettotrannum", String.valueOf(toAgreement))
				.put("todaytrantomarketnum", String.valueOf(toMarket.length())).put("todaytrantomarket", toMarket)
				.put("todaymakemarketnum", String.valueOf(newMakers.length())).put("todaymakemarket", newMakers);
	}

	String messages(String direction, String pageUrl) {
		List<Object[]> events = new ArrayList<Object[]>();
		for (String[] s : stocks) {
			events.add(new Object[] { s[0] + "-1", Integer.parseInt(s[4]), s[1] + "(" + s[0] + ")挂牌，" + s[3] + "主办" });
			if (!s[6].equals(s[4])) {
				events.add(new Object[] { s[0] + "-2", Integer.parseInt(s[6]), s[1] + "(" + s[0] + ")转为" + s[5] + "转让" });
			}
		}
		Collections.sort(events, new Comparator<Object[]>() {
			@Override
			public int compare(Object[] a, Object[] b) {
				return (Integer) a[1] - (Integer) b[1];
			}
		});
		boolean forward = !"backward".equals(direction);
		JSONArray data = new JSONArray();
		long today = System.currentTimeMillis() / 1000;
		try {
			for (int i = forward ? 0 : PAGE; i < (forward ? Math.min(PAGE, events.size()) : events.size()); i++) {
				Object[] e = events.get(i);
				data.put(new JSONObject().put("msgid", e[0]).put("alert", e[2]).put("created", String.valueOf(today - (Integer) e[1] * 86400L))
						.put("protocol", new JSONObject().put("URL", pageUrl + java.net.URLEncoder.encode((String) e[2], "UTF-8"))));
			}
			return new JSONObject().put("code", "0").put("msg", data.length() > 0 ? "ok" : "没有更多消息").put("data", data).toString();
		} catch (JSONException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	String summary() {
		int agreement = 0;
		int market = 0;
		for (String[] s : stocks) {
			agreement += s[5].equals("协议") ? 1 : 0;
			market += s[5].equals("做市") ? 1 : 0;
		}
		return "{\"totalnum\":\"" + stocks.size() + "\",\"transfernum\":\"" + agreement + "\",\"marketnum\":\""
				+ market + "\",\"nolistnum\":\"" + (stocks.size() - agreement - market) + "\"}";
	}

	String makerList() {
		JSONArray list = new JSONArray();
		int id = 1001;
		try {
			for (Map.Entry<String, int[]> e : makers().entrySet()) {
				list.put(new JSONObject().put("stockname", e.getKey()).put("orgid", String.valueOf(id++))
						.put("makemarketnum", String.valueOf(e.getValue()[0]))
						.put("firstmakemarketnum", String.valueOf(e.getValue()[1])));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return list.toString();
	}

	/**
	 * Each market maker, in the order first met, with the number of stocks it makes a market in and
	 * of those it is a first maker of.
	 */
	private Map<String, int[]> makers() {
		Map<String, int[]> makers = new LinkedHashMap<String, int[]>();
		for (String[] s : stocks) {
			for (String m : s[5].equals("做市") && s[7].length() > 0 ? s[7].split("\\|") : new String[0]) {
				String[] nameDays = m.split(":");
				int[] counts = makers.get(nameDays[0]);
				if (counts == null) {
					makers.put(nameDays[0], counts = new int[2]);
				}
				counts[0]++;
				counts[1] += nameDays[1].equals(s[6]) ? 1 : 0;
			}
		}
		return makers;
	}
}
