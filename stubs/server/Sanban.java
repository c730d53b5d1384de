/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
 * <li>/hangqing/zuoshishang/detail/request?p1=orgid: a maker's detail ({@link #makerDetail});</li>
 * <li>/second/detail?p1=code: the makers of a stock ({@link #stockMakers});</li>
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
	private final Market market;

	Sanban(Market market) throws IOException {
		this.market = market;
		stocks = QuoteTradeServer.csv("sanban.csv");
	}

	/**
	 * @return the codes of the stocks of a quote list page: 1522 all, 1523 those of market making,
	 *         1524 those of agreement, 1525 those gone from agreement to market making today, 1526
	 *         those listed today by agreement, 1527 those gone from market making to agreement today
	 */
	List<String> codes(int page) {
		List<String> codes = new ArrayList<String>();
		for (String[] s : stocks) {
			boolean making = s[5].equals("做市");
			boolean listedToday = "0".equals(s[4]);
			boolean changedToday = "0".equals(s[6]) && !listedToday;
			if (page == 1522 || page == 1523 && making || page == 1524 && !making
					|| page == 1525 && making && changedToday || page == 1526 && !making && listedToday
					|| page == 1527 && !making && changedToday) {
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
	 * @return the stocks of market making whose makers include the one with that orgid (1001 the
	 *         first maker met), each as its row of sanban.csv
	 */
	List<String[]> stocksOf(String orgid) {
		List<String> names = new ArrayList<String>(makers().keySet());
		int i = orgid != null && orgid.matches("\\d+") ? Integer.parseInt(orgid) - 1001 : -1;
		List<String[]> list = new ArrayList<String[]>();
		for (String[] s : stocks) {
			if (i >= 0 && i < names.size() && s[5].equals("做市") && ("|" + s[7]).contains("|" + names.get(i) + ":")) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * The detail of a market maker (/hangqing/zuoshishang/detail/request?p1=orgid): makemarketnum
	 * its stocks, firstmakemarketnum those it is a first maker of, aversyl, aversjl and averzsz
	 * their mean P/E, P/B and total market value (亿), and codelist its stocks (stockname,
	 * stockcode, cskc its initial inventory in 万股, cskccb that at the previous close in 万元; see
	 * {@link #inventory}).
	 */
	String makerDetail(String orgid) {
		List<String[]> list = stocksOf(orgid);
		String name = list.isEmpty() ? "" : new ArrayList<String>(makers().keySet()).get(Integer.parseInt(orgid) - 1001);
		JSONArray codes = new JSONArray();
		int first = 0;
		double pe = 0, pb = 0, value = 0;
		try {
			for (String[] s : list) {
				first += ("|" + s[7]).contains("|" + name + ":" + s[6]) ? 1 : 0;
				Market.Stock stock = market.stock(s[0]);
				Map<Integer, String> q = market.quote(stock);
				pe += Double.parseDouble(q.get(34304)) / list.size();
				pb += Double.parseDouble(q.get(34305)) / list.size();
				value += Double.parseDouble(q.get(34307)) / 1e8 / list.size();
				double inventory = inventory(s);
				codes.put(new JSONObject().put("stockname", s[1]).put("stockcode", s[0])
						.put("cskc", Market.fmt(inventory)).put("cskccb", Market.fmt(inventory * stock.preClose)));
			}
			return new JSONObject().put("makemarketnum", String.valueOf(list.size()))
					.put("firstmakemarketnum", String.valueOf(first)).put("aversyl", list.isEmpty() ? "" : Market.fmt(pe))
					.put("aversjl", list.isEmpty() ? "" : Market.fmt(pb)).put("averzsz", list.isEmpty() ? "" : Market.fmt(value) + "亿")
					.put("codelist", codes).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the inventory (万股) each maker of the stock took when it joined: a twentieth of the
	 *         stock's float shares, shared among its makers
	 */
	private double inventory(String[] s) {
		return market.stock(s[0]).floatShares / 1e4 / 20 / s[7].split("\\|").length;
	}

	/**
	 * The market makers of a stock (/second/detail?p1=code), as a JSON array: zqname the maker,
	 * orgid, starttime the day it joined (yyyy-MM-dd), store its initial inventory (万股).
	 */
	String stockMakers(String code) {
		JSONArray list = new JSONArray();
		List<String> names = new ArrayList<String>(makers().keySet());
		try {
			for (String[] s : stocks) {
				if (s[0].equals(code) && s[7].length() > 0) {
					for (String m : s[7].split("\\|")) {
						String[] nameDays = m.split(":");
						Calendar day = Calendar.getInstance();
						day.add(Calendar.DAY_OF_YEAR, -Integer.parseInt(nameDays[1]));
						list.put(new JSONObject().put("zqname", nameDays[0])
								.put("orgid", String.valueOf(1001 + names.indexOf(nameDays[0])))
								.put("starttime", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()))
								.put("store", Market.fmt(inventory(s))));
					}
				}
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
