/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Margin trading (rzrq, frames 2830 to 2899) of the trade accounts: each account has a credit
 * account (same number and, until changed, passwords) opened with its normal account's capital,
 * holding the collateral bought or moved in, a financing debt and borrowed shares; every answer is
 * computed from that state and the request.
 * <p>
 * Pages: 1989 credit login (reqctrl 2020, controls 36698 account and 36699 password, both empty
 * for the credit account of the session's trade account; answer 3044, or 3001 refused; the
 * session's trade account must be logged in), 2100 summary (36871 account,
 * 36873 state, 36874 maintenance ratio %, 36875 available, 36876 collateral value, 36877 financing
 * debt), 1974 assets (rows of 0x61 item id, 0x62 label, 0x63 value), 2010 credit positions and
 * 2019 normal positions (2102 code, 2103 name, 2117 shares, 2121 available, 2122 cost, 2124
 * price, 2125 value), collateral buy 1992 / 1993, sell 1994 / 1995, sale to repay 1954 / 1958,
 * financing buy 1951 / 1955, short sale 1952 / 1956 and buy to return 1953 / 1957 (reqtype 262144
 * or reqctrl 0 with control 2102 answers the stock: 2102, 2103, 2127 price, 36616 / 36617 limits,
 * 36614 can buy, 36620 can sell, 3643 borrowed, 2167 its exchange, 1 Shanghai, 0 Shenzhen; reqctrl
 * 5113 with 2102, 2127 and 36615 / 36621 is answered 3016 / 3020, the second page confirms it,
 * answered 3004; at market price the same through 1983, 1984, 1976, 1985 and 1964 with 2127 "-1" and control
 * 2213 one of the exchange's market order types, confirmed there with reqctrl 5122), 2020 those
 * types (3057, "exchange1#code|name|..." per exchange, ";" between), direct repayment 1966
 * (reqctrl 5118: 36866 debt, 36643 available; reqctrl 5113 with 36645 amount: 3016) and its
 * confirmation 1967 (3006), return of
 * borrowed shares 1968 (2102: 2103, 36728 can return, 36638 borrowed; reqctrl 5113 with 2102 and
 * 2111: 3020) and its confirmation 1969 (3006), collateral transfer in 1959 / 1960 and out 1961 /
 * 1962 (2102: 2108 "normal\ncredit" account, 2103, 36728 transferable; reqctrl 5113 with 2102 and
 * 2111: 3016 / 3020; confirmation: 3006), credit bank transfer bank to securities 1996 / 1997 and
 * securities to bank 1998 / 1999 (no amount: 36700 bank, 36702 bank balance, 36628 available;
 * control 36701 amount, to the bank with 36652 the capital password: 3015; the second page
 * confirms: 3004), today's collateral orders 2012 (on frame 2864; on the cancel pages the waiting
 * ones, "index=n" asks to cancel row n: 3024, 2013 cancels it: 3008) and deals 2018 (Trading's
 * order columns), and the history ones 2015 / 2014 (of the dates asked). A collateral order fills
 * at the market price when its price reaches it, at once or at a later request, a buy setting its
 * money aside until then; a sale to repay pays the financing debt first, a financing buy adds to
 * the debt and a short sale to the borrowed shares, both up to the net assets, and a buy to return
 * returns borrowed shares.
 * Queries: 1973 the financing liability (the stock the opening financing bought), 1972 the
 * borrowed shares, 1975 / 1978 their open contracts (control 36647 "0") or else the repayments /
 * returns, 2011 the money flow, 20114 the liability flow, 20115 the delivery statement, 2017 the
 * returned shares (from the
 * account's journal, of the dates asked: 36633 to 36634, or 36916 "2" the last month, else three
 * months), and the stocks that can be collateral (1990), financed (1970) or lent (1991), whose code
 * starts with control 2102, rows from 36694 on, 36695 of them. 2016 changes the credit account's
 * trade (36710 1558) or capital (1560) password from 36708 to 36709: 3053, after which the trade
 * password logs in again, or 3005. Text 3000: not logged in.
 * Control values are sent as "label\nvalue" (those of 1959, 1961 and 1968 with an empty label).
 */
final class Credit {

	static final class Account {
		String password;
		String capitalPassword;
		double cash;
		double debt;
		final Map<String, Long> collateral = new LinkedHashMap<String, Long>();
		final Map<String, Long> borrowed = new LinkedHashMap<String, Long>();
		double bankBalance;
		/** The collateral orders. */
		final List<Trading.Order> orders = new ArrayList<Trading.Order>();
		/** The kind of each order other than a collateral order (ORDER_PAGES). */
		final Map<Trading.Order, Integer> kinds = new HashMap<Trading.Order, Integer>();
		/** The stock the opening financing bought. */
		String financed;
		/**
		 * What changed the money, debt or borrowed shares, in order: day, time, business, code, name,
		 * price, shares, amount, money and debt after it.
		 */
		final List<String[]> journal = new ArrayList<String[]>();
	}

	/** Titles of the order columns (Trading's). */
	private static final String[] ORDER_TITLES = { "合同编号", "证券代码", "证券名称", "操作", "委托价格", "委托数量", "成交数量",
			"成交价格", "状态", "委托时间", "成交时间", "委托日期" };

	/** Ids and titles of the journal's columns. */
	private static final int[] JOURNAL_IDS = { 2131, 2140, 2109, 2102, 2103, 2129, 2128, 36701, 36628, 36866 };
	private static final String[] JOURNAL_TITLES = { "日期", "时间", "业务名称", "证券代码", "证券名称", "成交价格", "数量",
			"发生金额", "资金余额", "融资负债" };

	/** Per query page: the businesses of the journal it lists and the columns it shows. */
	private static final Map<Integer, Object[]> JOURNAL_QUERIES = new LinkedHashMap<Integer, Object[]>();
	static {
		JOURNAL_QUERIES.put(2011, new Object[] { "担保品买入 担保品卖出 卖券还款 直接还款 融券卖出 买券还券 银行转证券 证券转银行",
				new int[] { 0, 1, 2, 7, 8 } });
		JOURNAL_QUERIES.put(20114,
				new Object[] { "融资买入 融券卖出 卖券还款 直接还款 直接还券 买券还券", new int[] { 0, 2, 3, 4, 6, 7, 9 } });
		JOURNAL_QUERIES.put(20115, new Object[] { "担保品买入 担保品卖出 卖券还款", new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 } });
		JOURNAL_QUERIES.put(1975, new Object[] { "卖券还款 直接还款", new int[] { 0, 1, 3, 4, 7, 9 } });
		JOURNAL_QUERIES.put(1978, new Object[] { "直接还券 买券还券", new int[] { 0, 1, 3, 4, 6 } });
		JOURNAL_QUERIES.put(2017, new Object[] { "直接还券 买券还券", new int[] { 0, 1, 2, 3, 4, 6 } });
	}

	/**
	 * Per stock list page: its title and the share of a stock's value it counts (collateral) or
	 * asks as margin.
	 */
	private static final Map<Integer, Object[]> STOCK_LISTS = new LinkedHashMap<Integer, Object[]>();
	static {
		STOCK_LISTS.put(1990, new Object[] { "可充抵保证金证券", "折算率", 0.7 });
		STOCK_LISTS.put(1970, new Object[] { "融资标的券", "融资保证金比例", 1.0 });
		STOCK_LISTS.put(1991, new Object[] { "融券标的券", "融券保证金比例", 1.0 });
	}

	/** The kinds of order: collateral, sale to repay, financing buy, short sale, buy to return. */
	private static final int COLLATERAL = 0, REPAY = 1, FINANCED = 2, SHORT = 3, RETURN = 4;
	private static final String[] KIND_NAMES = { "担保品", "卖券还款", "融资买入", "融券卖出", "买券还券" };

	/**
	 * Per order page: the page that places the order (itself at market price), whether it buys and
	 * its kind.
	 */
	private static final Map<Integer, int[]> ORDER_PAGES = new LinkedHashMap<Integer, int[]>();
	static {
		ORDER_PAGES.put(1992, new int[] { 1993, 1, COLLATERAL });
		ORDER_PAGES.put(1994, new int[] { 1995, 0, COLLATERAL });
		ORDER_PAGES.put(1954, new int[] { 1958, 0, REPAY });
		ORDER_PAGES.put(1951, new int[] { 1955, 1, FINANCED });
		ORDER_PAGES.put(1952, new int[] { 1956, 0, SHORT });
		ORDER_PAGES.put(1953, new int[] { 1957, 1, RETURN });
		ORDER_PAGES.put(1983, new int[] { 1983, 1, COLLATERAL });
		ORDER_PAGES.put(1984, new int[] { 1984, 0, COLLATERAL });
		ORDER_PAGES.put(1976, new int[] { 1976, 0, REPAY });
		ORDER_PAGES.put(1985, new int[] { 1985, 1, FINANCED });
		ORDER_PAGES.put(1964, new int[] { 1964, 1, RETURN });
	}

	/** The market order types of Shenzhen (0) and Shanghai (1): code, name, ... */
	private static final String[] MARKET_ORDER_TYPES = { "1|对手方最优价格|2|本方最优价格|3|即时成交剩余撤销|4|最优五档即时成交剩余撤销|5|全额成交或撤销",
			"1|最优五档即时成交剩余撤销|2|最优五档即时成交剩余转限价" };
	private static final String[] EXCHANGES = { "深圳", "上海" };

	/** What a session is doing in margin trading. */
	static final class Session {
		boolean loggedIn;
		int pendingPage;
		int pendingQuery;
		String pendingCode;
		double pendingPrice;
		double pendingAmount;
	}

	private final Market market;
	private final Trading trading;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<Trading.Session, Session> sessions = new WeakHashMap<Trading.Session, Session>();

	Credit(Market market, Trading trading) {
		this.market = market;
		this.trading = trading;
	}

	static boolean handles(int frame) {
		return frame >= 2830 && frame < 2900;
	}

	/**
	 * The credit account of a trade account, opened on first use with half its capital, a
	 * financing debt of 20,000.00, its first holding as collateral and 100 borrowed shares of
	 * its last holding.
	 */
	private Account account(Trading.Account a) {
		Account c = accounts.get(a.id);
		if (c == null) {
			c = new Account();
			c.password = c.capitalPassword = a.password;
			c.cash = Math.floor(a.available / 2);
			c.debt = 20000;
			c.bankBalance = a.bankBalance;
			String last = null;
			for (Trading.Position p : a.positions.values()) {
				if (c.collateral.isEmpty()) {
					c.collateral.put(p.code, p.shares);
					c.financed = p.code;
				}
				last = p.code;
			}
			if (last != null) {
				c.borrowed.put(last, 100L);
			}
			record(c, "融资买入", c.financed, 0, c.debt);
			if (last != null) {
				record(c, "融券卖出", last, 100, 0);
			}
			accounts.put(a.id, c);
		}
		return c;
	}

	synchronized byte[] handle(Request r, Trading.Session trade) {
		Trading.Account a = trade.account;
		if (a == null) {
			return Answer.text(r, 3000, 2, "提示", "请先登录交易账户。");
		}
		Session s = sessions.get(trade);
		if (s == null) {
			sessions.put(trade, s = new Session());
		}
		if (r.page == 1989) {
			String id = r.ctrl(36698);
			s.loggedIn = "".equals(id) && "".equals(r.ctrl(36699))
					|| a.id.equals(id) && account(a).password.equals(r.ctrl(36699));
			return s.loggedIn ? Answer.text(r, 3044, 1, "登录成功", "信用账户登录成功。")
					: Answer.text(r, 3001, 2, "登录失败", "信用账号或密码错误。");
		}
		if (!s.loggedIn) {
			return Answer.text(r, 3000, 2, "提示", "请先登录信用账户。");
		}
		Account c = account(a);
		match(c);
		String reqctrl = r.get("reqctrl");
		switch (r.page) {
		case 2100:
			return summary(r, a, c);
		case 1974:
			return assets(r, c);
		case 2010:
			return positions(r, c.collateral);
		case 2019:
			Map<String, Long> normal = new LinkedHashMap<String, Long>();
			for (Trading.Position p : a.positions.values()) {
				normal.put(p.code, p.shares - p.frozen);
			}
			return positions(r, normal);
		case 2012:
			if (r.frame == 2864) {
				return orders(r, c.orders, false);
			}
			return cancel(r, s, c);
		case 2013:
			return confirm(r, s, a, c);
		case 2018:
			return orders(r, c.orders, true);
		case 2015:
		case 2014:
			List<Trading.Order> orders = new ArrayList<Trading.Order>();
			for (Trading.Order o : c.orders) {
				if (inPeriod(r, Trading.day(o.time))) {
					orders.add(o);
				}
			}
			return orders(r, orders, r.page == 2014);
		case 1973:
		case 1972:
			return liabilities(r, c, r.page == 1973, false);
		case 1975:
		case 1978:
			if ("0".equals(r.ctrl(36647))) {
				return liabilities(r, c, r.page == 1975, true);
			}
			return journal(r, c);
		case 2011:
		case 20114:
		case 20115:
		case 2017:
			return journal(r, c);
		case 1990:
		case 1970:
		case 1991:
			return stockList(r);
		case 1992:
		case 1994:
		case 1954:
		case 1951:
		case 1952:
		case 1953:
		case 1983:
		case 1984:
		case 1976:
		case 1985:
		case 1964:
		case 2101:
			if ("5113".equals(reqctrl) || r.ctrl(2213) != null) {
				return prepareOrder(r, s);
			}
			if ("5122".equals(reqctrl)) {
				return placeOrder(r, s, c);
			}
			return stockInfo(r, c, r.ctrl(2102));
		case 1993:
		case 1995:
		case 1958:
		case 1955:
		case 1956:
		case 1957:
			return placeOrder(r, s, c);
		case 2020:
			StringBuilder types = new StringBuilder();
			for (int i = 0; i < EXCHANGES.length; i++) {
				types.append(i > 0 ? ";" : "").append(EXCHANGES[i]).append("1#").append(MARKET_ORDER_TYPES[i]);
			}
			return Answer.text(r, 3057, 1, "市价委托", types.toString());
		case 2016:
			boolean tradePassword = "1558".equals(r.ctrl(36710));
			if (r.ctrl(36708) == null || !r.ctrl(36708).equals(tradePassword ? c.password : c.capitalPassword)) {
				return Answer.text(r, 3005, 2, "修改失败", "原密码错误。");
			}
			if (r.ctrl(36709) == null || r.ctrl(36709).length() == 0) {
				return Answer.text(r, 3005, 2, "修改失败", "新密码不能为空。");
			}
			if (tradePassword) {
				c.password = r.ctrl(36709);
				s.loggedIn = false;
			} else {
				c.capitalPassword = r.ctrl(36709);
			}
			return Answer.text(r, 3053, 2, "修改成功", tradePassword ? "交易密码已修改，请重新登录。" : "资金密码已修改。");
		case 1966:
			if ("5113".equals(reqctrl)) {
				return prepare(r, s, 1967, null, 0, r.ctrl(36645), 3016, "还款确认", "确认直接还款%s元？");
			}
			Map<Integer, String[]> v = new LinkedHashMap<Integer, String[]>();
			v.put(36866, new String[] { "融资负债", Market.fmt(c.debt) });
			v.put(36643, new String[] { "可用资金", Market.fmt(c.cash) });
			return Answer.ctrl(r, v);
		case 1968:
			if ("5113".equals(reqctrl)) {
				return prepare(r, s, 1969, r.ctrl(2102), 0, r.ctrl(2111), 3020, "还券确认", "确认直接归还%s股？");
			}
			return shares(r, r.ctrl(2102), 36728, Math.min(sellable(c, r.ctrl(2102)), held(c.borrowed, r.ctrl(2102))),
					held(c.borrowed, r.ctrl(2102)), null);
		case 1959:
		case 1961:
			boolean in = r.page == 1959;
			if ("5113".equals(reqctrl)) {
				return prepare(r, s, r.page + 1, r.ctrl(2102), 0, r.ctrl(2111), in ? 3016 : 3020, "划转确认",
						in ? "确认转入担保品%s股？" : "确认转出担保品%s股？");
			}
			Trading.Position p = a.positions.get(r.ctrl(2102));
			long transferable = in ? (p != null ? p.shares - p.frozen : 0) : sellable(c, r.ctrl(2102));
			return shares(r, r.ctrl(2102), 36728, transferable, -1, a.id + "\n" + a.id);
		case 1997:
		case 1999:
		case 1960:
		case 1962:
		case 1967:
		case 1969:
			return confirm(r, s, a, c);
		case 1996:
		case 1998:
			String amount = r.ctrl(36701);
			if (amount == null) {
				Map<Integer, String[]> b = new LinkedHashMap<Integer, String[]>();
				b.put(36700, new String[] { "银行", a.bank });
				b.put(36702, new String[] { "银行余额", Market.fmt(c.bankBalance) });
				b.put(36628, new String[] { "可用资金", Market.fmt(c.cash) });
				return Answer.ctrl(r, b);
			}
			if (r.page == 1998 && !c.capitalPassword.equals(r.ctrl(36652))) {
				return Answer.text(r, 3005, 2, "转账失败", "资金密码错误。");
			}
			return prepare(r, s, r.page + 1, null, 0, amount, 3015, "转账确认",
					(r.page == 1996 ? "银行转证券" : "证券转银行") + "%s元，银行：" + a.bank + "。是否确认？");
		default:
			return Answer.text(r, 3030, 1, "提示", "不支持的信用交易请求。");
		}
	}

	private static long held(Map<String, Long> shares, String code) {
		Long n = code != null ? shares.get(code) : null;
		return n != null ? n : 0;
	}

	private double collateralValue(Account c) {
		double value = 0;
		for (Map.Entry<String, Long> e : c.collateral.entrySet()) {
			value += market.price(market.stock(e.getKey())) * e.getValue();
		}
		return value;
	}

	private byte[] summary(Request r, Trading.Account a, Account c) {
		double value = collateralValue(c);
		Map<Integer, String[]> v = new LinkedHashMap<Integer, String[]>();
		v.put(36871, new String[] { "信用账户", a.id });
		v.put(36873, new String[] { "状态", "1" });
		v.put(36874, new String[] { "维持担保比例", c.debt > 0 ? Market.fmt((c.cash + value) / c.debt * 100) : "--" });
		v.put(36875, new String[] { "可用资金", Market.fmt(c.cash) });
		v.put(36876, new String[] { "担保品市值", Market.fmt(value) });
		v.put(36877, new String[] { "融资负债", Market.fmt(c.debt) });
		return Answer.ctrl(r, v);
	}

	private byte[] assets(Request r, Account c) {
		double value = collateralValue(c);
		String[][] rows = { { "3601", "总资产", Market.fmt(c.cash + value) }, { "3602", "可用资金", Market.fmt(c.cash) },
				{ "3603", "担保品市值", Market.fmt(value) }, { "3616", "融资负债", Market.fmt(c.debt) },
				{ "3617", "净资产", Market.fmt(c.cash + value - c.debt) } };
		Answer.Table t = new Answer.Table("credit assets", rows.length);
		int[] flat = new int[rows.length];
		java.util.Arrays.fill(flat, Market.FLAT);
		for (int col = 0; col < 3; col++) {
			String[] values = new String[rows.length];
			for (int i = 0; i < rows.length; i++) {
				values[i] = rows[i][col];
			}
			t.column(0x61 + col, String.valueOf(0x61 + col), values, flat);
		}
		return t.encode(r);
	}

	private byte[] positions(Request r, Map<String, Long> shares) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map.Entry<String, Long> e : shares.entrySet()) {
			Market.Stock s = market.stock(e.getKey());
			double price = market.price(s);
			rows.add(new String[] { s.code, s.name, String.valueOf(e.getValue()), String.valueOf(e.getValue()),
					Market.fmt(price), Market.fmt(price * e.getValue()) });
		}
		return table(r, "credit positions", new int[] { 2102, 2103, 2117, 2121, 2124, 2125 },
				new String[] { "证券代码", "证券名称", "股份余额", "可用股份", "最新价", "市值" }, rows, rows.size(), 0);
	}

	/**
	 * A table of the rows (values in column order), rows begin to begin + rows.size() of total.
	 */
	private static byte[] table(Request r, String name, int[] ids, String[] titles, List<String[]> rows, int total,
			int begin) {
		int n = rows.size();
		int[] flat = new int[n];
		Arrays.fill(flat, Market.FLAT);
		Answer.Table t = new Answer.Table(name, n);
		for (int c = 0; c < ids.length; c++) {
			String[] values = new String[n];
			for (int i = 0; i < n; i++) {
				values[i] = rows.get(i)[c];
			}
			t.column(ids[c], titles[c], values, flat);
		}
		t.extra(34056, Answer.INT_VALUE, String.valueOf(total));
		t.extra(34055, Answer.INT_VALUE, String.valueOf(begin));
		return t.encode(r);
	}

	/**
	 * The open financing liability (the stock it bought) or the borrowed shares, with the day they
	 * were opened when dated.
	 */
	private byte[] liabilities(Request r, Account c, boolean financing, boolean dated) {
		String opened = c.journal.get(0)[0];
		List<String[]> rows = new ArrayList<String[]>();
		if (financing && c.financed != null && c.debt > 0.005) {
			rows.add(new String[] { opened, c.financed, market.stock(c.financed).name, Market.fmt(c.debt) });
		}
		for (Map.Entry<String, Long> e : c.borrowed.entrySet()) {
			Market.Stock s = market.stock(e.getKey());
			if (!financing && e.getValue() > 0) {
				rows.add(new String[] { opened, s.code, s.name, String.valueOf(e.getValue()),
						Market.fmt(market.price(s) * e.getValue()) });
			}
		}
		String[] titles = financing ? new String[] { "开仓日期", "证券代码", "证券名称", "融资负债" }
				: new String[] { "开仓日期", "证券代码", "证券名称", "融券数量", "融券市值" };
		int[] ids = { 2131, 2102, 2103, financing ? 36866 : 2117, 2125 };
		int from = dated ? 0 : 1;
		for (int i = 0; i < rows.size(); i++) {
			rows.set(i, Arrays.copyOfRange(rows.get(i), from, titles.length));
		}
		return table(r, financing ? "financing liability" : "borrowed shares",
				Arrays.copyOfRange(ids, from, titles.length), Arrays.copyOfRange(titles, from, titles.length), rows,
				rows.size(), 0);
	}

	/** The journal's rows of the query page's businesses, of the dates asked, in its columns. */
	private byte[] journal(Request r, Account c) {
		Object[] query = JOURNAL_QUERIES.get(r.page);
		int[] columns = (int[]) query[1];
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] entry : c.journal) {
			if ((" " + query[0] + " ").contains(" " + entry[2] + " ") && inPeriod(r, entry[0])) {
				String[] row = new String[columns.length];
				for (int i = 0; i < columns.length; i++) {
					row[i] = entry[columns[i]];
				}
				rows.add(row);
			}
		}
		int[] ids = new int[columns.length];
		String[] titles = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			ids[i] = JOURNAL_IDS[columns[i]];
			titles[i] = JOURNAL_TITLES[columns[i]];
		}
		return table(r, "journal " + r.page, ids, titles, rows, rows.size(), 0);
	}

	/**
	 * Whether the day (yyyyMMdd) is in the dates the query asks: 36633 to 36634, or the last month
	 * (36916 "2") or three months.
	 */
	private static boolean inPeriod(Request r, String day) {
		if (r.ctrl(36633) != null && r.ctrl(36634) != null) {
			return day.compareTo(r.ctrl(36633)) >= 0 && day.compareTo(r.ctrl(36634)) <= 0;
		}
		long days = "2".equals(r.ctrl(36916)) ? 30 : 91;
		return day.compareTo(Trading.day(new Date(System.currentTimeMillis() - days * 24 * 3600 * 1000))) >= 0;
	}

	/** Adds to the journal what happened to the stock (or none), the shares and the amount. */
	private void record(Account c, String business, String code, long shares, double amount) {
		Date now = new Date();
		Market.Stock s = market.stock(code);
		c.journal.add(new String[] { Trading.day(now), new SimpleDateFormat("HH:mm:ss", Locale.US).format(now), business,
				s != null ? s.code : "", s != null ? s.name : "", s != null && shares > 0 && amount != 0
						? Market.fmt(Math.abs(amount) / shares) : "", shares > 0 ? String.valueOf(shares) : "",
				Market.fmt(amount), Market.fmt(c.cash), Market.fmt(c.debt) });
	}

	/**
	 * The market's stocks whose code starts with control 2102, from row 36694 on, 36695 of them,
	 * with their price and the share of the list (collateral rate or margin ratio).
	 */
	private byte[] stockList(Request r) {
		Object[] list = STOCK_LISTS.get(r.page);
		String prefix = r.ctrl(2102) != null ? r.ctrl(2102) : "";
		List<String[]> all = new ArrayList<String[]>();
		for (Market.Stock s : market.all()) {
			if (!s.index && s.code.startsWith(prefix)) {
				all.add(new String[] { s.code, s.name, Market.fmt(market.price(s)), Market.fmt((Double) list[2]) });
			}
		}
		int begin = Math.min(Math.max(intCtrl(r, 36694, 0), 0), all.size());
		int end = Math.min(begin + intCtrl(r, 36695, 20), all.size());
		return table(r, (String) list[0], new int[] { 2102, 2103, 2124, 36729 },
				new String[] { "证券代码", "证券名称", "最新价", (String) list[1] }, all.subList(begin, end), all.size(),
				begin);
	}

	private static int intCtrl(Request r, int id, int fallback) {
		try {
			return Integer.parseInt(r.ctrl(id).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/**
	 * The stock on the order page: what can be bought (with the money, the financing a financing buy
	 * may take, at most the borrowed shares to return) or sold (the collateral, or what a short sale
	 * may borrow), and the borrowed shares (3643).
	 */
	private byte[] stockInfo(Request r, Account c, String code) {
		Market.Stock s = market.stock(code);
		if (s == null || s.index) {
			return Answer.text(r, 3005, 2, "提示", "证券代码不存在。");
		}
		double price = market.price(s);
		int[] page = ORDER_PAGES.get(r.page);
		int kind = page != null ? page[2] : COLLATERAL;
		double money = kind == FINANCED ? quota(c) : kind == RETURN ? Math.min(c.cash, returnable(c, s.code) * price) : c.cash;
		long sellable = kind == SHORT ? (long) (quota(c) / price) : sellable(c, s.code);
		Map<Integer, String[]> v = Trading.orderValues(s, price, money, sellable);
		if (page != null) {
			// the order page shows what its side can do
			v.remove(page[1] == 1 ? 36620 : 36614);
		}
		v.put(2167, new String[] { "交易所", exchange(s) });
		v.put(3643, new String[] { "负债量", String.valueOf(held(c.borrowed, s.code)) });
		return Answer.ctrl(r, v);
	}

	/**
	 * What a financing buy or a short sale may take: the account's net assets less what the waiting
	 * ones take.
	 */
	private double quota(Account c) {
		double quota = c.cash + collateralValue(c) - c.debt;
		for (Trading.Order o : waiting(c)) {
			quota -= kind(c, o) == FINANCED || kind(c, o) == SHORT ? o.price * o.amount : 0;
		}
		return Math.max(0, quota);
	}

	/** The borrowed shares of the code not yet bought back by waiting orders. */
	private static long returnable(Account c, String code) {
		long n = held(c.borrowed, code);
		for (Trading.Order o : waiting(c)) {
			n -= kind(c, o) == RETURN && o.code.equals(code) ? o.amount : 0;
		}
		return n;
	}

	private static int kind(Account c, Trading.Order o) {
		Integer kind = c.kinds.get(o);
		return kind != null ? kind : COLLATERAL;
	}

	/** 1 for a Shanghai stock, 0 for Shenzhen. */
	private static String exchange(Market.Stock s) {
		return s.market == 17 ? "1" : "0";
	}

	private byte[] shares(Request r, String code, int id, long available, long borrowed, String accounts) {
		Market.Stock s = market.stock(code);
		if (s == null) {
			return Answer.text(r, 3005, 2, "提示", "证券代码不存在。");
		}
		// Sent without labels: the collateral transfer page reads these values whole.
		Map<Integer, String[]> v = new LinkedHashMap<Integer, String[]>();
		if (accounts != null) {
			v.put(2108, new String[] { "", accounts });
		}
		v.put(2103, new String[] { "", s.name });
		v.put(id, new String[] { "", String.valueOf(available) });
		if (borrowed >= 0) {
			v.put(36638, new String[] { "", String.valueOf(borrowed) });
		}
		return Answer.ctrl(r, v);
	}

	/**
	 * Keeps the order to be placed: at its price, or at the market price in the exchange's market
	 * order type 2213 (priced at the day's limit, so that it fills at once).
	 */
	private byte[] prepareOrder(Request r, Session s) {
		int[] page = ORDER_PAGES.get(r.page);
		boolean buy = page[1] == 1;
		Market.Stock stock = market.stock(r.ctrl(2102));
		String type = null;
		if (stock != null && r.ctrl(2213) != null) {
			List<String> types = Arrays.asList(MARKET_ORDER_TYPES[Integer.parseInt(exchange(stock))].split("\\|"));
			int i = types.indexOf(r.ctrl(2213));
			type = i >= 0 && i % 2 == 0 ? types.get(i + 1) : "";
		}
		double price;
		long amount;
		try {
			price = type != null ? Market.round(stock.preClose * (buy ? 1.1 : 0.9)) : Double.parseDouble(r.ctrl(2127));
			amount = Long.parseLong(r.ctrl(buy ? 36615 : 36621));
		} catch (RuntimeException e) {
			return Answer.text(r, 3005, 2, "委托失败", "委托价格或数量无效。");
		}
		if (stock == null || stock.index || "".equals(type) || price <= 0 || amount <= 0 || (buy && amount % 100 != 0)) {
			return Answer.text(r, 3005, 2, "委托失败", "证券代码、委托类型、价格或数量无效。");
		}
		s.pendingPage = page[0];
		s.pendingQuery = r.page;
		s.pendingCode = stock.code;
		s.pendingPrice = price;
		s.pendingAmount = amount;
		return Answer.text(r, buy ? 3016 : 3020, 2, page[2] != COLLATERAL ? KIND_NAMES[page[2]] : buy ? "担保品买入" : "担保品卖出", "证券代码："
				+ stock.code + "\n证券名称：" + stock.name + "\n委托价格：" + (type != null ? "市价（" + type + "）" : Market.fmt(price))
				+ "\n委托数量：" + amount, stock.code, stock.name);
	}

	/**
	 * Places the order kept: a buy sets its money aside; it fills at the market price when its price
	 * reaches it (a buy at or above, a sell at or below), at once or at a later request, else waits.
	 */
	private byte[] placeOrder(Request r, Session s, Account c) {
		if (s.pendingPage != r.page) {
			return Answer.text(r, 3005, 2, "委托失败", "没有待确认的委托。");
		}
		s.pendingPage = 0;
		Trading.Order o = new Trading.Order();
		o.buy = ORDER_PAGES.get(s.pendingQuery)[1] == 1;
		int kind = ORDER_PAGES.get(s.pendingQuery)[2];
		o.code = s.pendingCode;
		o.price = s.pendingPrice;
		o.amount = (long) s.pendingAmount;
		String refusal = null;
		if (kind == FINANCED || kind == SHORT) {
			refusal = o.price * o.amount > quota(c) + 1e-6 ? (kind == FINANCED ? "可融资金额不足。" : "可融券额度不足。") : null;
		} else if (o.buy) {
			refusal = o.price * o.amount > c.cash + 1e-6 ? "可用资金不足。"
					: kind == RETURN && returnable(c, o.code) < o.amount ? "买券数量超过融券负债。" : null;
		} else if (sellable(c, o.code) < o.amount) {
			refusal = "可卖担保品不足。";
		}
		if (refusal != null) {
			return Answer.text(r, 3005, 2, "委托失败", refusal);
		}
		if (kind != COLLATERAL) {
			c.kinds.put(o, kind);
		}
		if (reserves(c, o)) {
			c.cash -= o.price * o.amount;
		}
		o.no = c.orders.size() + 1;
		c.orders.add(o);
		double debt = c.debt;
		match(c);
		if (o.state != Trading.ORDER_FILLED) {
			return Answer.text(r, 3004, 2, "委托成功", "委托已提交，合同编号：" + o.no + "，等待成交。");
		}
		return Answer.text(r, 3004, 2, "委托成功", "委托已成交，成交金额" + Market.fmt(o.fillPrice * o.amount) + "元"
				+ (debt > c.debt ? "，归还融资负债" + Market.fmt(debt - c.debt) + "元。" : "。"));
	}

	/** Fills the waiting orders whose price the market has reached. */
	private void match(Account c) {
		for (Trading.Order o : c.orders) {
			double p = market.price(market.stock(o.code));
			if (o.state != Trading.ORDER_WAITING || (o.buy ? o.price < p : o.price > p)) {
				continue;
			}
			o.state = Trading.ORDER_FILLED;
			o.filled = o.amount;
			o.fillPrice = p;
			o.fillTime = new Date();
			double money = p * o.amount;
			int kind = kind(c, o);
			double repaid = kind == REPAY ? Math.min(money, c.debt) : 0;
			c.debt += kind == FINANCED ? money : -repaid;
			c.cash += reserves(c, o) ? (o.price - p) * o.amount : kind == FINANCED ? 0 : money - repaid;
			if (kind == SHORT || kind == RETURN) {
				c.borrowed.put(o.code, held(c.borrowed, o.code) + (kind == SHORT ? o.amount : -o.amount));
			} else {
				c.collateral.put(o.code, held(c.collateral, o.code) + (o.buy ? o.amount : -o.amount));
				if (held(c.collateral, o.code) == 0) {
					c.collateral.remove(o.code);
				}
			}
			record(c, kind != COLLATERAL && (kind != REPAY || repaid > 0) ? KIND_NAMES[kind] : o.buy ? "担保品买入" : "担保品卖出",
					o.code, o.amount, o.buy ? -money : money);
		}
	}

	/**
	 * The waiting orders that the cancel page lists; "index=n" asks whether to cancel row n (3024),
	 * which 2013 then does.
	 */
	private byte[] cancel(Request r, Session s, Account c) {
		List<Trading.Order> waiting = waiting(c);
		if (r.get("index") == null) {
			return orders(r, waiting, false);
		}
		int i = r.getInt("index", -1);
		if (i < 0 || i >= waiting.size()) {
			return Answer.text(r, 3009, 2, "撤单失败", "该委托已不能撤销。");
		}
		s.pendingPage = 2013;
		s.pendingAmount = waiting.get(i).no;
		return Answer.text(r, 3024, 2, "撤单确认", "确认撤销合同编号" + waiting.get(i).no + "的委托？");
	}

	/** The orders (or the filled ones, as deals) in Trading's columns, with titles. */
	private byte[] orders(Request r, List<Trading.Order> orders, boolean deals) {
		List<Trading.Order> listed = new ArrayList<Trading.Order>();
		for (Trading.Order o : orders) {
			if (!deals || o.state == Trading.ORDER_FILLED) {
				listed.add(o);
			}
		}
		Answer.Table t = trading.orders(listed, deals);
		for (int i = 0; i < ORDER_TITLES.length; i++) {
			t.title(Trading.ORDER_IDS[i], ORDER_TITLES[i]);
		}
		return t.encode(r);
	}

	/** The collateral shares of the code not held for waiting sell orders. */
	private static long sellable(Account c, String code) {
		long n = held(c.collateral, code);
		for (Trading.Order o : waiting(c)) {
			n -= !o.buy && kind(c, o) != SHORT && o.code.equals(code) ? o.amount : 0;
		}
		return n;
	}

	/** Whether the order sets its money aside until it fills: a buy with the account's own money. */
	private static boolean reserves(Account c, Trading.Order o) {
		return o.buy && kind(c, o) != FINANCED;
	}

	private static List<Trading.Order> waiting(Account c) {
		List<Trading.Order> waiting = new ArrayList<Trading.Order>();
		for (Trading.Order o : c.orders) {
			if (o.state == Trading.ORDER_WAITING) {
				waiting.add(o);
			}
		}
		return waiting;
	}

	/**
	 * Keeps a repayment, share return, transfer or bank transfer to confirm on page next.
	 */
	private byte[] prepare(Request r, Session s, int next, String code, double price, String amountText, int id,
			String title, String text) {
		double amount;
		try {
			amount = Double.parseDouble(amountText);
		} catch (RuntimeException e) {
			amount = 0;
		}
		if (amount <= 0 || (code != null && market.stock(code) == null)) {
			return Answer.text(r, 3005, 2, "提示", "代码或数量无效。");
		}
		s.pendingPage = next;
		s.pendingCode = code;
		s.pendingPrice = price;
		s.pendingAmount = amount;
		return Answer.text(r, id, 2, title, String.format(text, amountText.trim()));
	}

	private byte[] confirm(Request r, Session s, Trading.Account a, Account c) {
		if (s.pendingPage != r.page) {
			return Answer.text(r, 3005, 2, "提示", "没有待确认的操作。");
		}
		s.pendingPage = 0;
		double amount = s.pendingAmount;
		long n = (long) amount;
		String code = s.pendingCode;
		switch (r.page) {
		case 2013:
			Trading.Order o = c.orders.get((int) n - 1);
			if (o.state != Trading.ORDER_WAITING) {
				return Answer.text(r, 3009, 2, "撤单失败", "该委托已成交，不能撤销。");
			}
			o.state = Trading.ORDER_CANCELLED;
			c.cash += reserves(c, o) ? o.price * o.amount : 0;
			return Answer.text(r, 3008, 2, "撤单成功", "合同编号" + o.no + "已撤销。");
		case 1967:
			if (amount > c.cash + 1e-6 || amount > c.debt + 1e-6) {
				return Answer.text(r, 3005, 2, "还款失败", "还款金额超过可用资金或融资负债。");
			}
			c.cash -= amount;
			c.debt -= amount;
			record(c, "直接还款", c.financed, 0, -amount);
			return Answer.text(r, 3006, 2, "还款成功", "已还款" + Market.fmt(amount) + "元，融资负债" + Market.fmt(c.debt) + "元。");
		case 1969:
			if (n > sellable(c, code) || n > held(c.borrowed, code)) {
				return Answer.text(r, 3005, 2, "还券失败", "还券数量超过可用股份或融券负债。");
			}
			c.collateral.put(code, held(c.collateral, code) - n);
			c.borrowed.put(code, held(c.borrowed, code) - n);
			record(c, "直接还券", code, n, 0);
			return Answer.text(r, 3006, 2, "还券成功", "已归还" + n + "股。");
		case 1960:
		case 1962:
			Trading.Position p = a.positions.get(code);
			if (r.page == 1960 ? p == null || p.shares - p.frozen < n : sellable(c, code) < n) {
				return Answer.text(r, 3005, 2, "划转失败", "可划转数量不足。");
			}
			if (r.page == 1960) {
				p.shares -= n;
				if (p.shares == 0) {
					a.positions.remove(code);
				}
				c.collateral.put(code, held(c.collateral, code) + n);
			} else {
				c.collateral.put(code, held(c.collateral, code) - n);
				if (p == null) {
					a.positions.put(code, p = new Trading.Position(code, 0, market.price(market.stock(code))));
				}
				p.shares += n;
			}
			return Answer.text(r, 3006, 2, "划转成功", "担保品划转" + n + "股已完成。");
		default:
			boolean toBank = r.page == 1999;
			if (toBank ? amount > c.cash + 1e-6 : amount > c.bankBalance + 1e-6) {
				return Answer.text(r, 3005, 2, "转账失败", toBank ? "可取资金不足。" : "银行余额不足。");
			}
			c.cash += toBank ? -amount : amount;
			c.bankBalance += toBank ? amount : -amount;
			record(c, toBank ? "证券转银行" : "银行转证券", null, 0, toBank ? -amount : amount);
			return Answer.text(r, 3004, 2, "转账成功", Market.fmt(amount) + "元已转账。");
		}
	}
}
