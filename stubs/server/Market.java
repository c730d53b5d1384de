/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The quotes of the stocks in stocks.csv. Each trading day's prices follow a random walk seeded by
 * code and date from the previous close (within the 10% limits), one point per trading minute
 * (09:30-11:30, 13:00-15:00: 241 points); the walk has reached the current minute of the day.
 * Earlier days are walked back from the previous close the same way.
 * <p>
 * Field ids of a quote: 4 code, 55 name, 10 price, 6 previous close, 7 open, 8 high, 9 low,
 * 13 volume (lots of 100), 19 amount, 34318 and 34821 change, 34315 (with its % sign) and 34818 change %, 20 bid,
 * 21 ask, 200 the price of the last deal, 69 and 70 the limit up and down prices (A shares: 10% from the previous close, else
 * "--"), 49 last volume, 50 amplitude %, 34312 turnover %, 1 time (HHmm), 34338 the market (17
 * Shanghai, 33 Shenzhen, 16 and 32 their indexes, 177 HK, 169 US, 41 precious metals), 24..31 and 150..157 the five bid and ask levels (price, volume; an index has none); for the list columns also
 * 34387 change, 48 change % of the last 5 minutes, 34311 volume ratio (volume per minute against
 * the last 5 days'), the fund flow of the day (as fundFlow): 34371, 34372, 34376, 34377 the net
 * inflow of super large, large, medium and small orders, 34370 the main (super large and large)
 * net inflow, 34313 its % of the amount, 34393 "流入" or "流出" by it; 34819 amplitude %, 34304 P/E and 34305 P/B (from per-share earnings and book
 * value drawn once per code), 34306 float and 34307 total market value (float shares taken as all
 * shares), 2652 net value (funds only, so "--"), 66 the previous settlement (the previous close) and
 * 33284 of an index future its price less its index's.
 */
final class Market {

	static final int UP = 0xffff0000;
	static final int DOWN = 0xff00c000;
	static final int FLAT = 0xffffffff;

	/** Ids of the quote fields, in the column order of tables. */
	static final int[] FIELDS = { 55, 4, 10, 34818, 34821, 34315, 34318, 6, 7, 8, 9, 13, 19, 20, 21, 200, 69, 70, 49, 50, 34312,
			1, 34338, 24, 25, 26, 27, 28, 29, 150, 151, 154, 155, 30, 31, 32, 33, 34, 35, 152, 153, 156, 157,
			34387, 48, 34311, 34370, 34313, 34371, 34372, 34376, 34377, 34393, 34819, 34304, 34305, 34307, 34306, 2652,
			66, 33284 };

	private static final int MINUTES = 241;

	static final class Stock {
		final String code;
		final String name;
		final String pinyin;
		final int market;
		final boolean index;
		final double preClose;
		final double volatility;
		final double floatShares;
		final String industry;
		/** The kind: stock, index, future (or board). */
		final String kind;
		/** The classifyId lists it is in. */
		final List<String> lists;
		/** Of an H share its A share, of an index future its index; else null. */
		final String pair;
		/** A board's member stocks (its series are theirs: mean prices, summed volumes), else null. */
		final List<Stock> members;

		Stock(String[] f) {
			this(f, null);
		}

		Stock(String[] f, List<Stock> members) {
			this.members = members;
			code = f[0];
			name = f[1];
			pinyin = f[2];
			market = Integer.parseInt(f[3]);
			index = "index".equals(f[4]);
			preClose = Double.parseDouble(f[5]);
			volatility = Double.parseDouble(f[6]);
			floatShares = Double.parseDouble(f[7]) * 10000;
			industry = f[8];
			kind = f[4];
			lists = Arrays.asList(f.length > 9 ? f[9].split("\\|") : new String[0]);
			pair = f.length > 10 && f[10].length() > 0 ? f[10] : null;
		}
	}

	private final List<Stock> stocks = new ArrayList<Stock>();
	private final Map<String, Stock> byCode = new LinkedHashMap<String, Stock>();

	Market(List<String[]> rows) {
		for (String[] row : rows) {
			Stock s = new Stock(row);
			stocks.add(s);
			byCode.put(s.code, s);
		}
	}

	Stock stock(String code) {
		return code != null ? byCode.get(code.trim()) : null;
	}

	/**
	 * @return the stock with that code, or the board with that code as a stock of market 48 whose
	 *         previous close and series are the mean of its members' (as in {@link #boardRow}); null
	 *         for neither
	 */
	Stock series(String code) {
		List<Stock> members = members(code);
		if (members == null) {
			return stock(code);
		}
		double pre = 0;
		for (Stock s : members) {
			pre += s.preClose / members.size();
		}
		return new Stock(new String[] { code, boardName(code), "", "48", "board", String.valueOf(pre), "0", "0",
				boardName(code) }, members);
	}

	List<Stock> all() {
		return stocks;
	}

	// ---- the price model

	/**
	 * @return the index of the current trading minute: 0 before 09:30, 240 after 15:00
	 */
	static int minuteNow() {
		Calendar c = Calendar.getInstance();
		int t = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		if (t < 570) {
			return 0;
		} else if (t <= 690) {
			return t - 570;
		} else if (t < 780) {
			return 120;
		} else if (t <= 900) {
			return 120 + t - 780;
		}
		return 240;
	}

	/**
	 * @return HHmm of a trading minute index
	 */
	static int timeOf(int minute) {
		int t = minute <= 120 ? 570 + minute : 780 + minute - 120;
		return t / 60 * 100 + t % 60;
	}

	/**
	 * @return the time of a trading minute index today, in seconds since 1970
	 */
	private static long secondsOf(int minute) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, timeOf(minute) / 100);
		c.set(Calendar.MINUTE, timeOf(minute) % 100);
		c.set(Calendar.SECOND, 0);
		return c.getTimeInMillis() / 1000;
	}

	private static long dayNumber(int daysBack) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -daysBack);
		return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Today's minute prices and volumes (lots) of a stock, all 241 minutes; of a board its members'
	 * mean prices and summed volumes.
	 */
	private static double[][] day(Stock s) {
		if (s.members != null) {
			double[][] d = new double[2][MINUTES];
			for (Stock m : s.members) {
				double[][] md = day(m);
				for (int i = 0; i < MINUTES; i++) {
					d[0][i] += md[0][i] / s.members.size();
					d[1][i] += md[1][i];
				}
			}
			return d;
		}
		Random rnd = new Random(s.code.hashCode() * 31L + dayNumber(0));
		double[] price = new double[MINUTES];
		double[] volume = new double[MINUTES];
		double limitUp = s.preClose * 1.1;
		double limitDown = s.preClose * 0.9;
		double p = s.preClose * (1 + rnd.nextGaussian() * s.volatility * 3);
		double base = s.index ? 200000 : Math.max(10, s.floatShares * 0.01 / MINUTES / 100);
		for (int i = 0; i < MINUTES; i++) {
			double r = i == 0 ? 0 : rnd.nextGaussian() * s.volatility;
			p = Math.min(limitUp, Math.max(limitDown, p * (1 + r)));
			price[i] = round(p);
			volume[i] = Math.max(1, Math.round(base * (0.5 + rnd.nextDouble()) * (1 + Math.abs(r) * 200)));
		}
		return new double[][] { price, volume };
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/**
	 * @return the current price of a stock
	 */
	double price(Stock s) {
		return day(s)[0][minuteNow()];
	}

	/**
	 * @return the quote fields of a stock at the current minute
	 */
	Map<Integer, String> quote(Stock s) {
		int now = minuteNow();
		double[][] d = day(s);
		double price = d[0][now];
		double open = d[0][0];
		double high = open;
		double low = open;
		double volume = 0;
		double amount = 0;
		for (int i = 0; i <= now; i++) {
			high = Math.max(high, d[0][i]);
			low = Math.min(low, d[0][i]);
			volume += d[1][i];
			amount += d[1][i] * 100 * d[0][i];
		}
		double change = price - s.preClose;
		Map<Integer, String> f = new LinkedHashMap<Integer, String>();
		f.put(55, s.name);
		f.put(4, s.code);
		f.put(10, fmt(price));
		f.put(34818, fmt(change / s.preClose * 100));
		f.put(34821, fmt(change));
		f.put(34315, fmt(change / s.preClose * 100) + "%");
		f.put(34318, fmt(change));
		f.put(6, fmt(s.preClose));
		f.put(7, fmt(open));
		f.put(8, fmt(high));
		f.put(9, fmt(low));
		f.put(13, String.valueOf((long) volume));
		f.put(19, String.valueOf(Math.round(amount)));
		f.put(20, fmt(price - 0.01));
		f.put(21, fmt(price));
		f.put(200, fmt(price));
		boolean limited = !s.index && (s.market == 17 || s.market == 33);
		f.put(69, limited ? fmt(round(s.preClose * 1.1)) : "--");
		f.put(70, limited ? fmt(round(s.preClose * 0.9)) : "--");
		f.put(49, String.valueOf((long) d[1][now]));
		f.put(50, fmt((high - low) / s.preClose * 100));
		f.put(34312, s.floatShares > 0 ? fmt(volume * 100 / s.floatShares * 100) : "--");
		f.put(1, String.format("%04d", timeOf(now)));
		f.put(34338, String.valueOf(s.market));
		f.put(34387, fmt(change));
		double before = d[0][Math.max(0, now - 5)];
		f.put(48, fmt((price - before) / before * 100));
		double perMinute5Days = 0;
		for (double[] day : days(s, 6).subList(0, 5)) {
			perMinute5Days += day[5] / MINUTES / 5;
		}
		f.put(34311, perMinute5Days > 0 ? fmt(volume / (now + 1) / perMinute5Days) : "--");
		double[][] flows = flows(s);
		double[] flow = new double[FLOW_SHARES.length];
		int[] flowIds = { 34371, 34372, 34376, 34377 };
		for (int i = 0; i < flowIds.length; i++) {
			flow[i] = flows[0][i] - flows[1][i];
			f.put(flowIds[i], String.valueOf(Math.round(flow[i])));
		}
		f.put(34370, String.valueOf(Math.round(flow[0] + flow[1])));
		f.put(34313, fmt(amount > 0 ? (flow[0] + flow[1]) / amount * 100 : 0));
		f.put(34393, flow[0] + flow[1] >= 0 ? "流入" : "流出");
		f.put(34819, fmt((high - low) / s.preClose * 100));
		Random share = new Random(s.code.hashCode());
		f.put(34304, s.index ? "--" : fmt(price / (s.preClose * (0.02 + share.nextDouble() * 0.08))));
		f.put(34305, s.index ? "--" : fmt(price / (s.preClose * (0.2 + share.nextDouble() * 0.6))));
		f.put(34306, s.floatShares > 0 ? String.valueOf(Math.round(price * s.floatShares)) : "--");
		f.put(34307, s.floatShares > 0 ? String.valueOf(Math.round(price * s.floatShares)) : "--");
		f.put(2652, "--");
		f.put(66, fmt(s.preClose));
		Stock spot = "future".equals(s.kind) ? stock(s.pair) : null;
		f.put(33284, spot != null ? fmt(price - price(spot)) : "--");
		int[][] levels = { { 24, 25 }, { 26, 27 }, { 28, 29 }, { 150, 151 }, { 154, 155 }, { 30, 31 }, { 32, 33 },
				{ 34, 35 }, { 152, 153 }, { 156, 157 } };
		Random rnd = new Random(s.code.hashCode() + now);
		for (int i = 0; i < (s.index ? 0 : levels.length); i++) {
			f.put(levels[i][0], fmt(i < 5 ? price - 0.01 * (i + 1) : price + 0.01 * (i - 5)));
			f.put(levels[i][1], String.valueOf(1 + rnd.nextInt(500)));
		}
		return f;
	}

	static String fmt(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	/**
	 * Red above the previous close, green below, white at it.
	 */
	static int color(double value, double reference) {
		return value > reference + 1e-9 ? UP : value < reference - 1e-9 ? DOWN : FLAT;
	}

	private static int fieldColor(int id, Map<Integer, String> q) {
		String value = q.get(id);
		if (value == null || number(value) == Double.NEGATIVE_INFINITY) {
			return FLAT;
		}
		switch (id) {
		case 10: case 7: case 8: case 9: case 20: case 21: case 200: case 69: case 70:
		case 24: case 26: case 28: case 150: case 154: case 30: case 32: case 34: case 152: case 156:
			return color(Double.parseDouble(value), Double.parseDouble(q.get(6)));
		case 34818: case 34821: case 34315: case 34318: case 34387: case 48: case 34313: case 34376: case 34386:
		case 34370: case 34371: case 34372: case 34377:
			return color(number(value), 0);
		default:
			return FLAT;
		}
	}

	// ---- tables

	/**
	 * A table of the given stocks' quotes, every field a column.
	 */
	Answer.Table quoteTable(List<Stock> list) {
		List<Map<Integer, String>> quotes = new ArrayList<Map<Integer, String>>();
		for (Stock s : list) {
			quotes.add(quote(s));
		}
		return rowsTable("quote", quotes, FIELDS);
	}

	/**
	 * A table of rows of field values (6 the previous close, for the price colors); a field a row
	 * lacks is "--".
	 */
	private static Answer.Table rowsTable(String name, List<Map<Integer, String>> rows, int[] fields) {
		Answer.Table t = new Answer.Table(name, rows.size());
		for (int id : fields) {
			String[] values = new String[rows.size()];
			int[] colors = new int[rows.size()];
			for (int i = 0; i < rows.size(); i++) {
				values[i] = rows.get(i).containsKey(id) ? rows.get(i).get(id) : "--";
				colors[i] = fieldColor(id, rows.get(i));
			}
			t.column(id, String.valueOf(id), values, colors);
		}
		return t;
	}

	/**
	 * A list page of the given stocks, or else of the market asked for (marketid, see
	 * {@link #inMarket}; without one, of all), sorted and cut as {@link #page}.
	 */
	Answer.Table listTable(Request r, List<Stock> from) {
		List<Map<Integer, String>> rows = new ArrayList<Map<Integer, String>>();
		int market = r.getInt("marketid", -1);
		for (Stock s : from != null ? from : stocks) {
			if (from != null || r.get("marketid") == null || inMarket(s, market)) {
				rows.add(quote(s));
			}
		}
		return page(r, "quote", rows, FIELDS);
	}

	/**
	 * Whether the stock is in the market of a list's marketid: 0 and 9 the A shares, 1 those of
	 * Shanghai, 2 of Shenzhen, 3 of ChiNext (300...), 4 of the SME board (002...), 5 the Shanghai and
	 * Shenzhen indexes, 10, 11 and 12 the world indexes of Asia, Europe and the Americas, 17 and 33
	 * the stocks of that exchange, 24 the HK main board and 27 the HK GEM; any other id names no
	 * market.
	 */
	static boolean inMarket(Stock s, int marketId) {
		boolean aShare = (s.market == 17 || s.market == 33) && "stock".equals(s.kind);
		switch (marketId) {
		case 0: case 9:
			return aShare;
		case 1: case 17:
			return aShare && s.market == 17;
		case 2: case 33:
			return aShare && s.market == 33;
		case 3:
			return aShare && s.code.startsWith("300");
		case 4:
			return aShare && s.code.startsWith("002");
		case 5:
			return s.index && (s.market == 16 || s.market == 32);
		case 24:
			return s.market == 177;
		case 27:
			return s.market == 178;
		case 10:
			return "亚洲".equals(s.industry);
		case 11:
			return "欧洲".equals(s.industry);
		case 12:
			return "美洲".equals(s.industry);
		default:
			return false;
		}
	}

	/**
	 * @return the stocks of the classifyId list, in the order of the data file
	 */
	List<Stock> classified(String classifyId) {
		List<Stock> list = new ArrayList<Stock>();
		for (Stock s : stocks) {
			if (s.lists.contains(classifyId)) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * @return the HK connect's quota left today, in 亿: the daily 105亿 less the connect's net buying,
	 *         taken as a hundredth of the HK main board's net amount (the amount of the stocks that
	 *         rose less that of those that fell)
	 */
	String connectQuota() {
		double net = 0;
		for (Stock s : ofMarket(177)) {
			Map<Integer, String> q = quote(s);
			net += Math.signum(number(q.get(34818))) * number(q.get(19));
		}
		return fmt(Math.max(0, 105e8 - net / 100) / 1e8) + "亿";
	}

	/**
	 * @return the stocks of a market (its id in the data file), in the order of the data file
	 */
	List<Stock> ofMarket(int market) {
		List<Stock> list = new ArrayList<Stock>();
		for (Stock s : stocks) {
			if (s.market == market) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * The rows sorted by the field sortid (sortorder 0 descending, 1 ascending; -1 keeps the
	 * order), rows startrow to startrow + rowcount. Extra 34056 is the row count of the whole list,
	 * 34055 the first row.
	 */
	private static Answer.Table page(Request r, String name, List<Map<Integer, String>> rows, int[] fields) {
		final int sortId = r.getInt("sortid", -1);
		final boolean ascending = r.getInt("sortorder", 0) == 1;
		if (sortId > 0) {
			Collections.sort(rows, new Comparator<Map<Integer, String>>() {
				@Override
				public int compare(Map<Integer, String> a, Map<Integer, String> b) {
					int c = Double.compare(number(a.get(sortId)), number(b.get(sortId)));
					return ascending ? c : -c;
				}
			});
		}
		int total = rows.size();
		int start = Math.max(0, Math.min(r.getInt("startrow", 0), total));
		int count = r.getInt("rowcount", total);
		Answer.Table t = rowsTable(name, rows.subList(start, Math.min(total, start + Math.max(0, count))), fields);
		t.extra(34056, Answer.INT_VALUE, String.valueOf(total));
		t.extra(34055, Answer.INT_VALUE, String.valueOf(start));
		return t;
	}

	/**
	 * The market's status: 34405 "001" on a weekday (a trading day), "000" else; extra 34406 the
	 * time of the latest quote minute today, in seconds since 1970.
	 */
	Answer.Table status() {
		Calendar c = Calendar.getInstance();
		int dow = c.get(Calendar.DAY_OF_WEEK);
		boolean trading = dow != Calendar.SATURDAY && dow != Calendar.SUNDAY;
		Answer.Table table = new Answer.Table("status", 1);
		table.column(34405, "status", new String[] { trading ? "001" : "000" }, new int[] { FLAT });
		table.extra(34406, Answer.INT_VALUE, String.valueOf(secondsOf(minuteNow())));
		return table;
	}

	// ---- boards

	/** Fields of a board row. */
	private static final int[] BOARD_FIELDS = { 55, 4, 10, 6, 7, 8, 9, 34818, 34313, 48, 34386, 19, 13, 35284, 34391, 34325, 34376,
			34318, 34821, 34315 };

	/**
	 * @return the industries of the A shares (indexes left out), in the order first met
	 */
	private List<String> industries() {
		List<String> names = new ArrayList<String>();
		for (Stock s : stocks) {
			if (!s.index && (s.market == 17 || s.market == 33) && !names.contains(s.industry)) {
				names.add(s.industry);
			}
		}
		return names;
	}

	/**
	 * @return the industry of the board with that code, or null for a code that names no board
	 */
	String boardName(String code) {
		List<String> names = industries();
		for (int i = 0; i < names.size(); i++) {
			if (String.format(Locale.US, "BK%04d", i + 1).equals(code)) {
				return names.get(i);
			}
		}
		return null;
	}

	/**
	 * @return the stocks of the board with that code ("BK" and the industry's number from 0001), or
	 *         null for a code that names no board
	 */
	List<Stock> members(String code) {
		String name = boardName(code);
		if (name == null) {
			return null;
		}
		List<Stock> list = new ArrayList<Stock>();
		for (Stock s : stocks) {
			if (!s.index && s.industry.equals(name)) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * The boards, one per industry, as a list page of {@link #boardRow} rows.
	 */
	Answer.Table boardTable(Request r) {
		return page(r, "boards", boardRows(), BOARD_FIELDS);
	}

	/**
	 * @return the {@link #boardRow} of every board, one per industry
	 */
	List<Map<Integer, String>> boardRows() {
		List<Map<Integer, String>> rows = new ArrayList<Map<Integer, String>>();
		List<String> names = industries();
		for (int i = 0; i < names.size(); i++) {
			rows.add(boardRow(names, i));
		}
		return rows;
	}

	/**
	 * One board's row: of the board with that code, or of the board of the stock with that code
	 * (its industry); no row for an index or a code of neither.
	 */
	Answer.Table board(String code) {
		List<String> names = industries();
		Stock s = stock(code);
		int i = names.indexOf(s != null ? s.industry : boardName(code));
		List<Map<Integer, String>> rows = new ArrayList<Map<Integer, String>>();
		if (i >= 0) {
			rows.add(boardRow(names, i));
		}
		return rowsTable("board", rows, BOARD_FIELDS);
	}

	/**
	 * The board of a stock's industry as the stock page reads it (page 1213): 55 the board's code,
	 * 34818 its change %, 4 its name; of a board code, that board; no row for an index or a code
	 * of neither.
	 */
	Answer.Table industry(String code) {
		List<String> names = industries();
		Stock s = stock(code);
		int i = names.indexOf(s != null ? s.industry : boardName(code));
		List<Map<Integer, String>> rows = new ArrayList<Map<Integer, String>>();
		if (i >= 0) {
			Map<Integer, String> row = boardRow(names, i);
			String name = row.get(55);
			row.put(55, row.get(4));
			row.put(4, name);
			rows.add(row);
		}
		return rowsTable("industry", rows, new int[] { 55, 34818, 4 });
	}

	/**
	 * Today's fund flow of a stock up to now (page 1227), a row per order size (super large,
	 * large, medium, small): 34319 the amount bought, 34320 the amount sold, in yuan. Each
	 * minute's amount goes to the sizes in the shares of FLOW_SHARES, as bought when the price rose
	 * from the minute before, as sold when it fell, half each when it stayed.
	 */
	Answer.Table fundFlow(Stock s) {
		double[][] flows = flows(s);
		double[] in = flows[0];
		double[] out = flows[1];
		String[] inText = new String[in.length];
		String[] outText = new String[in.length];
		int[] colors = new int[in.length];
		for (int k = 0; k < in.length; k++) {
			inText[k] = String.valueOf(Math.round(in[k]));
			outText[k] = String.valueOf(Math.round(out[k]));
			colors[k] = FLAT;
		}
		Answer.Table t = new Answer.Table("fundflow", in.length);
		t.column(34319, "in", inText, colors);
		t.column(34320, "out", outText, colors);
		return t;
	}

	/** The amounts bought ([0]) and sold ([1]) today up to now by each order size, as fundFlow tells. */
	private double[][] flows(Stock s) {
		double[][] d = day(s);
		double[][] flows = new double[2][FLOW_SHARES.length];
		for (int i = 0; i <= minuteNow(); i++) {
			double amount = d[1][i] * 100 * d[0][i];
			double move = d[0][i] - (i > 0 ? d[0][i - 1] : s.preClose);
			double bought = move > 1e-9 ? 1 : move < -1e-9 ? 0 : 0.5;
			for (int k = 0; k < FLOW_SHARES.length; k++) {
				flows[0][k] += amount * FLOW_SHARES[k] * bought;
				flows[1][k] += amount * FLOW_SHARES[k] * (1 - bought);
			}
		}
		return flows;
	}

	/** Shares of the amount traded by super large, large, medium and small orders. */
	private static final double[] FLOW_SHARES = { 0.2, 0.25, 0.3, 0.25 };

	/**
	 * The row of the i-th industry's board: 55 name, 4 code, 10, 6, 7, 8 and 9 the members' mean price,
	 * previous close, open, high and low, 34318 and 34821 the difference of the first two, 34818 and 34313 (34315 with its % sign) that difference
	 * in % of the previous close, 48 and 34386 their mean change % of the last 5 minutes, 19 and 13 their summed
	 * amount and volume, 35284 the net inflow (the amount of the members that rose less that of
	 * those that fell; 34391 the same in 万 or 亿), 34325 and 34376 the name and change % of the
	 * member that rose most.
	 */
	private Map<Integer, String> boardRow(List<String> names, int i) {
		String code = String.format(Locale.US, "BK%04d", i + 1);
		List<Stock> members = members(code);
		double price = 0, pre = 0, change = 0, speed = 0, amount = 0, volume = 0, inflow = 0;
		double[] openHighLow = new double[3];
		Map<Integer, String> lead = null;
		for (Stock s : members) {
			Map<Integer, String> q = quote(s);
			for (int k = 0; k < 3; k++) {
				openHighLow[k] += number(q.get(7 + k)) / members.size();
			}
			price += number(q.get(10)) / members.size();
			pre += s.preClose / members.size();
			speed += number(q.get(48)) / members.size();
			amount += number(q.get(19));
			volume += number(q.get(13));
			inflow += Math.signum(number(q.get(34818))) * number(q.get(19));
			if (lead == null || number(q.get(34818)) > number(lead.get(34818))) {
				lead = q;
			}
		}
		change = (price - pre) / pre * 100;
		Map<Integer, String> row = new LinkedHashMap<Integer, String>();
		row.put(55, names.get(i));
		row.put(4, code);
		row.put(10, fmt(price));
		row.put(6, fmt(pre));
		for (int k = 0; k < 3; k++) {
			row.put(7 + k, fmt(openHighLow[k]));
		}
		row.put(34318, fmt(price - pre));
		row.put(34821, fmt(price - pre));
		row.put(34818, fmt(change));
		row.put(34313, fmt(change));
		row.put(34315, fmt(change) + "%");
		row.put(48, fmt(speed));
		row.put(34386, fmt(speed));
		row.put(19, String.valueOf(Math.round(amount)));
		row.put(13, String.valueOf(Math.round(volume)));
		row.put(35284, String.valueOf(Math.round(inflow)));
		row.put(34391, Math.abs(inflow) >= 1e8 ? fmt(inflow / 1e8) + "亿" : fmt(inflow / 1e4) + "万");
		row.put(34325, lead.get(55));
		row.put(34376, lead.get(34818));
		return row;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.endsWith("%") ? s.substring(0, s.length() - 1) : s);
		} catch (RuntimeException e) {
			return Double.NEGATIVE_INFINITY;
		}
	}

	/**
	 * Today's minutes up to now: 1 time, 10 price, 13 volume, 19 amount, 6 the previous close, 55
	 * the name, 34318 and 34315 (with its % sign) the change and change %; extra 4 the code.
	 */
	Answer.Table intraday(Stock s) {
		int now = minuteNow();
		double[][] d = day(s);
		int n = now + 1;
		String[] time = new String[n];
		String[] price = new String[n];
		String[] volume = new String[n];
		String[] amount = new String[n];
		String[] pre = new String[n];
		String[] name = new String[n];
		String[] change = new String[n];
		String[] ratio = new String[n];
		int[] colors = new int[n];
		for (int i = 0; i < n; i++) {
			time[i] = String.format("%04d", timeOf(i));
			price[i] = fmt(d[0][i]);
			volume[i] = String.valueOf((long) d[1][i]);
			amount[i] = String.valueOf(Math.round(d[1][i] * 100 * d[0][i]));
			pre[i] = fmt(s.preClose);
			name[i] = s.name;
			change[i] = fmt(d[0][i] - s.preClose);
			ratio[i] = fmt((d[0][i] - s.preClose) / s.preClose * 100) + "%";
			colors[i] = color(d[0][i], s.preClose);
		}
		Answer.Table t = new Answer.Table("intraday", n);
		t.column(1, "time", time, colors);
		t.column(10, "price", price, colors);
		t.column(13, "volume", volume, colors);
		t.column(19, "amount", amount, colors);
		t.column(6, "preclose", pre, colors);
		t.column(55, "name", name, colors);
		t.column(34318, "change", change, colors);
		t.column(34315, "ratio", ratio, colors);
		t.extra(4, 0, s.code);
		return t;
	}

	// ---- stock picking

	/**
	 * The stocks a stage statistic or a signal picks (page 1258, key xuangu), as a list page of the
	 * A shares' quotes. macd: those whose DIF (12- less 26-day EMA of the closes) is above its 9-day
	 * EMA, the widest gap first; kdj: those whose K (9-day RSV smoothed by thirds) is above D, the
	 * widest first; brown (BOLL): those whose price is above the middle band (the 20-day average of
	 * the closes), the nearest the upper band (two standard deviations above it) first; ynewhigh_P:
	 * those whose price is above the highs of the P days before;
	 * ytop50_P and ybottom50_P: those that funds bought or sold most over P days, mexchange50_P
	 * those of foreign investors, with the stage figures (see {@link #holders}); any other key the
	 * A shares by rise. P is the app's period code: 10 5 days, 9 10 days, 8 30 days, 7 60 days.
	 */
	Answer.Table picked(Request r) {
		String key = String.valueOf(r.get("xuangu"));
		int at = key.lastIndexOf('_');
		int code = at > 0 ? Integer.parseInt(key.substring(at + 1)) : 10;
		int days = code == 7 ? 60 : code == 8 ? 30 : code == 9 ? 10 : 5;
		final Map<Stock, Double> score = new LinkedHashMap<Stock, Double>();
		List<Map<Integer, String>> rows = new ArrayList<Map<Integer, String>>();
		for (Stock s : stocks) {
			if (!inMarket(s, 9)) {
				continue;
			}
			List<double[]> bars = days(s, 61);
			Map<Integer, String> q = quote(s);
			if (key.equals("macd") || key.equals("kdj")) {
				double[] lines = key.equals("macd") ? macd(bars) : kdj(bars);
				if (lines[0] > lines[1]) {
					score.put(s, lines[0] - lines[1]);
				}
			} else if (key.equals("brown")) {
				double[] band = boll(bars);
				if (price(s) > band[0]) {
					score.put(s, (price(s) - band[0]) / (2 * band[1]));
				}
			} else if (key.startsWith("ynewhigh_")) {
				double high = 0;
				for (double[] bar : bars.subList(bars.size() - 1 - days, bars.size() - 1)) {
					high = Math.max(high, bar[2]);
				}
				if (price(s) > high) {
					score.put(s, price(s) / high);
				}
			} else if (key.startsWith("ytop50_") || key.startsWith("ybottom50_") || key.startsWith("mexchange50_")) {
				boolean foreign = key.startsWith("mexchange50_");
				double[] h = holders(s, bars, days, foreign);
				int[] ids = foreign ? new int[] { 35274, 35284, 35294, 35288 } : new int[] { 35292, 35273, 35283, 35277 };
				for (int i = 0; i < 4; i++) {
					q.put(ids[i], fmt(h[i]));
				}
				if (foreign || key.startsWith("ytop50_") == h[0] > 0) {
					score.put(s, key.startsWith("ybottom50_") ? -h[0] : h[0]);
				}
			} else {
				score.put(s, number(q.get(34818)));
			}
			if (score.containsKey(s)) {
				rows.add(q);
			}
		}
		Collections.sort(rows, new Comparator<Map<Integer, String>>() {
			@Override
			public int compare(Map<Integer, String> a, Map<Integer, String> b) {
				return Double.compare(score.get(stock(b.get(4))), score.get(stock(a.get(4))));
			}
		});
		int[] fields = Arrays.copyOf(FIELDS, FIELDS.length + 8);
		System.arraycopy(new int[] { 35292, 35273, 35283, 35277, 35274, 35284, 35294, 35288 }, 0, fields, FIELDS.length, 8);
		return page(r, "picked", rows, fields);
	}

	/**
	 * The stocks of on-demand picking (pages 1289 and 1294, xuangu hdbxg and ldbxg): the A shares
	 * that rose (hdbxg) or fell (ldbxg), the biggest move first, with the reason (1110): rising or
	 * falling on more (量比 above 1) or less volume than usual.
	 */
	Answer.Table onDemand(Request r) {
		boolean rising = !"ldbxg".equals(r.get("xuangu"));
		List<Map<Integer, String>> rows = new ArrayList<Map<Integer, String>>();
		for (Stock s : stocks) {
			Map<Integer, String> q = quote(s);
			double change = number(q.get(34818));
			if (inMarket(s, 9) && (rising ? change > 0 : change < 0)) {
				q.put(1110, (number(q.get(34311)) > 1 ? "放量" : "缩量") + (rising ? "上涨" : "下跌") + "，量比" + q.get(34311));
				rows.add(q);
			}
		}
		Collections.sort(rows, new Comparator<Map<Integer, String>>() {
			@Override
			public int compare(Map<Integer, String> a, Map<Integer, String> b) {
				return Double.compare(Math.abs(number(b.get(34818))), Math.abs(number(a.get(34818))));
			}
		});
		int[] fields = Arrays.copyOf(FIELDS, FIELDS.length + 1);
		fields[FIELDS.length] = 1110;
		return page(r, "ondemand", rows, fields);
	}

	/** @return today's DIF and DEA of the daily closes */
	private static double[] macd(List<double[]> bars) {
		double fast = bars.get(0)[4], slow = fast, dea = 0;
		for (double[] bar : bars) {
			fast += (bar[4] - fast) * 2 / 13;
			slow += (bar[4] - slow) * 2 / 27;
			dea += (fast - slow - dea) * 2 / 10;
		}
		return new double[] { fast - slow, dea };
	}

	/** @return the middle band of BOLL (the average of the last 20 closes) and their standard deviation */
	private static double[] boll(List<double[]> bars) {
		double sum = 0, squares = 0;
		for (double[] bar : bars.subList(bars.size() - 20, bars.size())) {
			sum += bar[4];
			squares += bar[4] * bar[4];
		}
		double mid = sum / 20;
		return new double[] { mid, Math.sqrt(Math.max(squares / 20 - mid * mid, 1e-12)) };
	}

	/** @return today's K and D of the daily bars */
	private static double[] kdj(List<double[]> bars) {
		double k = 50, d = 50;
		for (int i = 8; i < bars.size(); i++) {
			double high = 0, low = Double.MAX_VALUE;
			for (double[] bar : bars.subList(i - 8, i + 1)) {
				high = Math.max(high, bar[2]);
				low = Math.min(low, bar[3]);
			}
			double rsv = high > low ? (bars.get(i)[4] - low) / (high - low) * 100 : 50;
			k = k * 2 / 3 + rsv / 3;
			d = d * 2 / 3 + k / 3;
		}
		return new double[] { k, d };
	}

	/**
	 * The holding of funds (or foreign investors) in a stock: {bought over the stage (万股; sold is
	 * negative), holding (万股), its share of the float shares (%), the stage's change of the holding
	 * (%)}. Before the stage they held a share of the float drawn once per code (5% to 15%, foreign
	 * 3% to 8%); over it they bought a twentieth (foreign a fiftieth) of the volume of each day that
	 * closed up and sold as much on each that closed down.
	 */
	private double[] holders(Stock s, List<double[]> bars, int days, boolean foreign) {
		Random draw = new Random(s.code.hashCode() + (foreign ? 7 : 3));
		double before = s.floatShares / 1e4 * (foreign ? 0.03 + draw.nextDouble() * 0.05 : 0.05 + draw.nextDouble() * 0.1);
		double bought = 0;
		for (double[] bar : bars.subList(bars.size() - days, bars.size())) {
			bought += Math.signum(bar[4] - bar[1]) * bar[5] * 100 / (foreign ? 50 : 20) / 1e4;
		}
		double holding = before + bought;
		return new double[] { bought, holding, holding / (s.floatShares / 1e4) * 100, bought / before * 100 };
	}

	/**
	 * The Level-2 trades of a stock today up to now, newest first, a page of them: each minute's
	 * volume is dealt in two to five trades at random seconds of the minute (seeded by code, day
	 * and minute), at its price or a cent off, each of several orders. Page 1214 (currentpage,
	 * rowcount): 1 time HH:mm:ss, 10 price, 49 volume (lots), 56 orders, 34353 the trade's number
	 * of the day. Page 4013, the orders of the trade at endtime (with its volume and bishu, the
	 * count of orders): 1 time, 10 price, 13 volume, 56 the order's place. Extras 34361 the page,
	 * 34362 the count of all rows.
	 */
	Answer.Table level2(Stock s, Request r) {
		List<String[]> rows = new ArrayList<String[]>();
		if (r.page == 1214) {
			double[][] d = day(s);
			for (int i = 0; i <= minuteNow(); i++) {
				Random rnd = new Random(s.code.hashCode() * 131L + dayNumber(0) * 1000 + i);
				int trades = 2 + rnd.nextInt(4);
				long left = (long) d[1][i];
				int second = 0;
				for (int k = 0; k < trades && left > 0; k++) {
					second = Math.min(59, second + 1 + rnd.nextInt(60 / trades));
					long volume = k == trades - 1 ? left : Math.max(1, left / (trades - k) + rnd.nextInt(3) - 1);
					volume = Math.min(volume, left);
					left -= volume;
					int t = timeOf(i);
					rows.add(0, new String[] { String.format(Locale.US, "%02d:%02d:%02d", t / 100, t % 100, second),
							fmt(d[0][i] + 0.01 * (rnd.nextInt(3) - 1)), String.valueOf(volume),
							String.valueOf(1 + rnd.nextInt((int) Math.min(20, volume) + 1)), "" });
				}
			}
			for (int i = 0; i < rows.size(); i++) {
				rows.get(i)[4] = String.valueOf(rows.size() - i);
			}
		} else {
			int orders = Math.max(1, r.getInt("bishu", 1));
			long volume = Math.max(orders, r.getInt("volume", orders));
			Random rnd = new Random(s.code.hashCode() * 131L + String.valueOf(r.get("endtime")).hashCode());
			long left = volume;
			for (int k = 0; k < orders; k++) {
				long v = k == orders - 1 ? left : Math.max(1, Math.min(left - (orders - k - 1), 1 + rnd.nextInt((int) (2 * volume / orders))));
				left -= v;
				rows.add(new String[] { r.get("endtime"), r.get("price"), String.valueOf(v), String.valueOf(k + 1) });
			}
		}
		int size = r.getInt("rowcount", 20);
		int page = Math.max(1, r.getInt("currentpage", 1));
		int from = Math.min(rows.size(), (page - 1) * size);
		List<String[]> shown = rows.subList(from, Math.min(rows.size(), from + size));
		int[] ids = r.page == 1214 ? new int[] { 1, 10, 49, 56, 34353 } : new int[] { 1, 10, 13, 56 };
		Answer.Table t = new Answer.Table("level2", shown.size());
		for (int c = 0; c < ids.length; c++) {
			String[] values = new String[shown.size()];
			int[] colors = new int[shown.size()];
			for (int i = 0; i < shown.size(); i++) {
				values[i] = shown.get(i)[c];
				colors[i] = ids[c] == 10 ? color(Double.parseDouble(shown.get(i)[1]), s.preClose) : FLAT;
			}
			t.column(ids[c], String.valueOf(ids[c]), values, colors);
		}
		t.extra(34361, Answer.INT_VALUE, String.valueOf(page));
		t.extra(34362, Answer.INT_VALUE, String.valueOf(rows.size()));
		return t;
	}

	/**
	 * Short-term alerts of the stocks: a price move of 0.2% or more over the last five minutes is an
	 * action of kind 1 (rising fast) or 7 (falling fast); a minute of the last five whose volume is
	 * at least twice the day's mean minute volume is a big order, kind 3 (big buy) when the price
	 * rose that minute, 9 (big sell) when it fell; those of the kinds asked, the biggest moves first
	 * (a big order ranks by its minute's move), at most max, as the JSON the app reads:
	 * {"list":[{time, name, code, market, type, note}]}.
	 */
	String alerts(List<Stock> list, List<Integer> kinds, int max) {
		int now = minuteNow();
		int from = Math.max(0, now - 5);
		List<Object[]> moves = new ArrayList<Object[]>();
		for (Stock s : list) {
			double[][] d = day(s);
			double change = (d[0][now] - d[0][from]) / d[0][from];
			if (Math.abs(change) >= 0.002 && kinds.contains(change > 0 ? 1 : 7)) {
				moves.add(new Object[] { s, change, change > 0 ? 1 : 7, String.format(Locale.US, "%+.2f%%", change * 100) });
			}
			double volume = 0;
			for (int i = 0; i <= now; i++) {
				volume += d[1][i];
			}
			int big = from;
			for (int i = from + 1; i <= now; i++) {
				big = d[1][i] > d[1][big] ? i : big;
			}
			double minuteChange = big > 0 ? (d[0][big] - d[0][big - 1]) / d[0][big - 1] : 0;
			int kind = minuteChange > 0 ? 3 : 9;
			if (d[1][big] >= 2 * volume / (now + 1) && minuteChange != 0 && kinds.contains(kind)) {
				moves.add(new Object[] { s, minuteChange, kind, (long) d[1][big] + "手" });
			}
		}
		Collections.sort(moves, new Comparator<Object[]>() {
			@Override
			public int compare(Object[] a, Object[] b) {
				return Double.compare(Math.abs((Double) b[1]), Math.abs((Double) a[1]));
			}
		});
		long time = secondsOf(now);
		StringBuilder sb = new StringBuilder("{\"list\":[");
		for (int i = 0; i < Math.min(max, moves.size()); i++) {
			Stock s = (Stock) moves.get(i)[0];
			sb.append(i > 0 ? "," : "").append("{\"time\":").append(time).append(",\"name\":\"")
					.append(s.name).append("\",\"code\":\"").append(s.code).append("\",\"market\":\"").append(s.market)
					.append("\",\"type\":").append(moves.get(i)[2]).append(",\"note\":\"").append(moves.get(i)[3])
					.append("\"}");
		}
		return sb.append("]}").toString();
	}

	/**
	 * K-line bars, oldest first: 1 date (yyyyMMdd, or HHmm for minute periods), 7 open, 8 high,
	 * 9 low, 11 close, 13 volume, 19 amount. Periods: 0 1, 1 5, 2 15, 3 30, 4 60 minutes (today's),
	 * 5 day, 6 week, 7 month.
	 */
	Answer.Table kline(Stock s, int period, int count) {
		List<double[]> bars = new ArrayList<double[]>();
		if (period >= 0 && period <= 4) {
			int[] sizes = { 1, 5, 15, 30, 60 };
			double[][] d = day(s);
			int now = minuteNow();
			for (int i = 0; i <= now; i += sizes[period]) {
				double[] bar = bar(d, i, Math.min(now, i + sizes[period] - 1));
				bar[0] = timeOf(Math.min(now, i + sizes[period] - 1));
				bars.add(bar);
			}
		} else {
			List<double[]> days = days(s, period == 7 ? 22 * count : period == 6 ? 5 * count : count);
			int size = period == 7 ? 22 : period == 6 ? 5 : 1;
			for (int i = days.size() % size; i < days.size(); i += size) {
				double[] bar = days.get(Math.min(days.size() - 1, i + size - 1)).clone();
				bar[1] = days.get(i)[1];
				for (int j = i; j < i + size && j < days.size(); j++) {
					bar[2] = Math.max(bar[2], days.get(j)[2]);
					bar[3] = Math.min(bar[3], days.get(j)[3]);
					if (j > i) {
						bar[5] += days.get(j)[5];
						bar[6] += days.get(j)[6];
					}
				}
				bars.add(bar);
			}
		}
		if (bars.size() > count) {
			bars = bars.subList(bars.size() - count, bars.size());
		}
		int n = bars.size();
		String[][] cols = new String[7][n];
		int[] colors = new int[n];
		for (int i = 0; i < n; i++) {
			double[] b = bars.get(i);
			cols[0][i] = period <= 4 ? String.format("%04d", (int) b[0]) : String.valueOf((long) b[0]);
			for (int c = 1; c <= 4; c++) {
				cols[c][i] = fmt(b[c]);
			}
			cols[5][i] = String.valueOf((long) b[5]);
			cols[6][i] = String.valueOf(Math.round(b[6]));
			colors[i] = color(b[4], b[1]);
		}
		int[] ids = { 1, 7, 8, 9, 11, 13, 19 };
		Answer.Table t = new Answer.Table("kline", n);
		for (int c = 0; c < ids.length; c++) {
			t.column(ids[c], String.valueOf(ids[c]), cols[c], colors);
		}
		return t;
	}

	/**
	 * @return {time, open, high, low, close, volume, amount} of minutes from to to
	 */
	private static double[] bar(double[][] d, int from, int to) {
		double[] b = { 0, d[0][from], d[0][from], d[0][from], d[0][to], 0, 0 };
		for (int i = from; i <= to; i++) {
			b[2] = Math.max(b[2], d[0][i]);
			b[3] = Math.min(b[3], d[0][i]);
			b[5] += d[1][i];
			b[6] += d[1][i] * 100 * d[0][i];
		}
		return b;
	}

	/**
	 * Daily bars of the last n trading days, today last (so far), oldest first. The days before
	 * today are walked back from the previous close. A board's bars are its members' mean prices
	 * and summed volumes and amounts.
	 */
	private List<double[]> days(Stock s, int n) {
		List<double[]> out = new ArrayList<double[]>();
		if (s.members != null) {
			for (Stock m : s.members) {
				List<double[]> md = days(m, n);
				for (int i = 0; i < md.size(); i++) {
					if (out.size() == i) {
						out.add(new double[] { md.get(i)[0], 0, 0, 0, 0, 0, 0 });
					}
					for (int c = 1; c <= 6; c++) {
						out.get(i)[c] += c <= 4 ? md.get(i)[c] / s.members.size() : md.get(i)[c];
					}
				}
			}
			return out;
		}
		double[][] today = day(s);
		double[] last = bar(today, 0, minuteNow());
		last[0] = Double.parseDouble(new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime()));
		out.add(last);
		double close = s.preClose;
		Calendar c = Calendar.getInstance();
		for (int back = 1; out.size() < n; back++) {
			c.add(Calendar.DAY_OF_YEAR, -1);
			int dow = c.get(Calendar.DAY_OF_WEEK);
			if (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) {
				continue;
			}
			Random rnd = new Random(s.code.hashCode() * 17L + dayNumber(back));
			double v = s.volatility * 15;
			double open = close * (1 + rnd.nextGaussian() * v / 3);
			double high = Math.max(open, close) * (1 + Math.abs(rnd.nextGaussian()) * v / 2);
			double low = Math.min(open, close) * (1 - Math.abs(rnd.nextGaussian()) * v / 2);
			double volume = (s.index ? 200000 * MINUTES : Math.max(10, s.floatShares * 0.01 / 100)) * (0.6 + rnd.nextDouble());
			double date = Double.parseDouble(new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime()));
			out.add(0, new double[] { date, round(open), round(high), round(low), round(close),
					Math.round(volume), Math.round(volume * 100 * close) });
			close = open / (1 + rnd.nextGaussian() * v / 3);
		}
		return out;
	}

	// ---- search

	/**
	 * Stocks whose code, name or pinyin initials contain the key (case ignored).
	 */
	List<Stock> search(String key) {
		List<Stock> found = new ArrayList<Stock>();
		String k = key.trim().toUpperCase(Locale.US);
		if (k.length() == 0) {
			return found;
		}
		for (Stock s : stocks) {
			if (s.code.contains(k) || s.name.contains(key.trim()) || s.pinyin.contains(k)) {
				found.add(s);
			}
		}
		return found;
	}
}
