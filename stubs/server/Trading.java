/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Trade accounts from accounts.csv, kept in memory: capital, positions, orders and bank
 * transfers. A limit order fills at the market price at once when its price reaches it (a buy at
 * or above, a sell at or below); otherwise it waits, is checked again at every later request of its
 * account, and can be cancelled. A buy freezes its amount, a sell its shares, until it fills or is
 * cancelled. Each row also gives an HK/US account (HkUsTrading), which trades only HK and US stocks.
 * <p>
 * Pages (the frame id does not matter): 1803 login (binary fields: 2 account, 3 (or 4) password, 7
 * the instance id to answer), 1804 buy and 1805 sell (reqctrl 4491 / 4514 stock information, 4507 /
 * 4530 order with controls 2102 code, 2127 price and 36615 / 36621 amount, answered 3016 / 3020 to
 * confirm), 1820 and 1821 confirm the buy or sell (answer 3004 with the order number, 3005 when
 * refused), 1806 orders that can be cancelled ("index=n" cancels row n, answer 3008), 1807 capital,
 * 1808 and 1891 positions with the capital as extra values, 1835 today's orders, 1836 (and 1810, the first query of the positions) today's deals,
 * 1824 history orders (controls 36633 / 36634 begin and end date yyyyMMdd; with reqctrl 4223 the
 * deals of those dates), 1831 bank transfer
 * (reqctrl 6011 bank to securities, 6012 securities to bank with the fund password in control 36652,
 * control 36701 amount, answered 3016; reqctrl 6014 confirms, answered 3012; without an amount it
 * answers the balances), 1828 and 1829 transfer records.
 * Text answers: 3000 not logged in, 3001 login refused, 3030 unknown request.
 * <p>
 * Column ids: 2102 code, 2103 name, 2108 quote flag (1: the app asks the quote), 2117 shares, 2121
 * available shares, 2122 cost, 2124 price, 2125 market value, 2147 profit, 3616 profit %; orders 2135 number, 2109 direction,
 * 2127 order price, 2126 order amount, 2128 filled amount, 2129 filled price, 2105 state, 2140
 * order time, 2142 fill time, 2131 date; capital 36623 balance, 36625 market value, 36626 total,
 * 36628 available, 36629 and 36631 floating profit, 36632 frozen, 36633 today's profit;
 * transfers 36700 bank, 36701 amount, 36702 bank balance, 36628 available, 36629 withdrawable.
 */
final class Trading {

	static final class Position {
		final String code;
		long shares;
		long frozen;
		double cost;

		Position(String code, long shares, double cost) {
			this.code = code;
			this.shares = shares;
			this.cost = cost;
		}
	}

	static final class Order {
		int no;
		String code;
		boolean buy;
		double price;
		long amount;
		long filled;
		double fillPrice;
		int state;
		Date time = new Date();
		Date fillTime;
		/** The position's average cost after a buy fills, before a sell fills. */
		double cost;
		/** The shares held after the fill. */
		long holding;
	}

	static final class Account {
		final String id;
		String password;
		final String name;
		final String bank;
		double bankBalance;
		double available;
		double frozen;
		final Map<String, Position> positions = new LinkedHashMap<String, Position>();
		final List<Order> orders = new ArrayList<Order>();
		final List<Object[]> transfers = new ArrayList<Object[]>();
		/** The profit analysis's agreement signed (function 012). */
		boolean agreed;
		/** The HK/US account, which trades only HK and US stocks. */
		final boolean hkus;

		Account(String[] f) {
			this(f, false);
		}

		/** The account of the row: its A shares (field 6) or its HK/US stocks (field 7). */
		Account(String[] f, boolean hkus) {
			this.hkus = hkus;
			int held = hkus ? 7 : 6;
			id = f[0];
			password = f[1];
			name = f[2];
			bank = f[3];
			bankBalance = Double.parseDouble(f[4]);
			available = Double.parseDouble(f[5]);
			if (f.length > held && f[held].length() > 0) {
				for (String p : f[held].split(";")) {
					String[] v = p.split(":");
					positions.put(v[0], new Position(v[0], Long.parseLong(v[1]), Double.parseDouble(v[2])));
				}
			}
		}
	}

	/**
	 * What one session is doing: its account, the order or transfer waiting to be confirmed.
	 */
	static final class Session {
		/** The app user signed in on the session (Users.signIn), null before. */
		String user;
		Account account;
		Order pendingOrder;
		double pendingTransfer;
	}

	static final int ORDER_WAITING = 0;
	static final int ORDER_FILLED = 1;
	static final int ORDER_CANCELLED = 2;

	private final Market market;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** The HK/US accounts of the same rows, by id. */
	private final Map<String, Account> hkusAccounts = new LinkedHashMap<String, Account>();
	private int nextNo = 1001;
	private final Date started = new Date();

	Trading(Market market, List<String[]> rows) {
		this.market = market;
		for (String[] row : rows) {
			Account a = new Account(row);
			accounts.put(a.id, a);
			hkusAccounts.put(a.id, new Account(row, true));
		}
	}

	Account account(String id) {
		return accounts.get(id);
	}

	Account hkusAccount(String id) {
		return hkusAccounts.get(id);
	}

	static boolean handles(int page) {
		return page >= 1800 && page < 1900 || page == 22100 || page == 22101;
	}

	// ---- treasury bond reverse repo (lending money for days at the rate of a repo code)

	/** Repo codes: name, days lent, annual rate (%) before the market's move. */
	private static final Map<String, Object[]> REPOS = new LinkedHashMap<String, Object[]>();
	static {
		String[][] repos = { { "204001", "GC001", "1", "2.10" }, { "204002", "GC002", "2", "2.15" },
				{ "204003", "GC003", "3", "2.20" }, { "204004", "GC004", "4", "2.25" }, { "204007", "GC007", "7", "2.40" },
				{ "204014", "GC014", "14", "2.50" }, { "131810", "R-001", "1", "2.05" }, { "131811", "R-002", "2", "2.10" } };
		for (String[] r : repos) {
			REPOS.put(r[0], new Object[] { r[1], Integer.valueOf(r[2]), Double.valueOf(r[3]) });
		}
	}

	/** Money lent per unit of a repo code. */
	private static final int REPO_UNIT = 100;

	/**
	 * @return the repo code's rate now: its base moved by the hour of the day (more money is asked
	 *         for near the close)
	 */
	private static double repoRate(String code) {
		double base = (Double) REPOS.get(code)[2];
		int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
		return Math.round((base + (hour >= 14 ? 0.3 : 0.05 * (hour % 4))) * 1000) / 1000.0;
	}

	/**
	 * Page 22100: the repo code's rate (3036), days (3037), the rates asked (3038 to 3040, highest
	 * first) and the days the money is used (3041), plain values.
	 */
	private byte[] repoQuote(Request r, String code) {
		if (!REPOS.containsKey(code)) {
			return Answer.text(r, 3005, 2, "提示", "不是国债逆回购代码。");
		}
		double rate = repoRate(code);
		int days = (Integer) REPOS.get(code)[1];
		Map<Integer, String> v = new LinkedHashMap<Integer, String>();
		v.put(2103, (String) REPOS.get(code)[0]);
		v.put(3036, String.format(Locale.US, "%.3f", rate));
		v.put(3037, String.valueOf(days));
		for (int i = 0; i < 3; i++) {
			v.put(3038 + i, String.format(Locale.US, "%.3f", rate + 0.005 * (2 - i)));
		}
		v.put(3041, String.valueOf(days));
		return Answer.ctrlValues(r, v);
	}

	/**
	 * Page 22101 (stocklist=code|code...): a table of the listed repo codes the stand-in knows,
	 * with their name (2103) and rate now (3036).
	 */
	private byte[] repoTable(Request r) {
		List<String> codes = new ArrayList<String>();
		for (String code : String.valueOf(r.get("stocklist")).split("\\|")) {
			if (REPOS.containsKey(code)) {
				codes.add(code);
			}
		}
		int n = codes.size();
		String[][] v = new String[3][n];
		int[] colors = new int[n];
		for (int i = 0; i < n; i++) {
			v[0][i] = codes.get(i);
			v[1][i] = (String) REPOS.get(codes.get(i))[0];
			v[2][i] = String.format(Locale.US, "%.3f", repoRate(codes.get(i)));
			colors[i] = Market.FLAT;
		}
		Answer.Table t = new Answer.Table("repos", n);
		int[] ids = { 2102, 2103, 3036 };
		for (int c = 0; c < ids.length; c++) {
			t.column(ids[c], String.valueOf(ids[c]), v[c], colors);
		}
		return t.encode(r);
	}

	// ---- login

	/**
	 * Reads the login fields (a count byte, the app's packets then a format byte 2, then per field
	 * a tag byte, a short length and bytes; the first tag is 0); field 7, when sent, is the instance
	 * id the answer goes to.
	 */
	static Map<Integer, String> loginFields(Request r) throws IOException {
		byte[] payload = r.payload;
		Map<Integer, String> fields = new LinkedHashMap<Integer, String>();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
		int count = in.readUnsignedByte();
		if (payload.length > 2 && payload[1] == 2 && payload[2] == 0) {
			in.readUnsignedByte();
		}
		for (int i = 0; i < count && in.available() > 0; i++) {
			int tag = in.readUnsignedByte();
			byte[] b = new byte[in.readUnsignedShort()];
			in.readFully(b);
			fields.put(tag, new String(b, Request.UTF8));
		}
		if (fields.containsKey(7)) {
			r.answerInstance = Integer.parseInt(fields.get(7).trim());
		}
		return fields;
	}

	synchronized byte[] login(Request r, Session session) throws IOException {
		Map<Integer, String> f = loginFields(r);
		Account a = accounts.get(f.get(2));
		// The app sends the trade password in field 3 (field 4 holds the communication password).
		if (a == null || !a.password.equals(f.get(3)) && !a.password.equals(f.get(4))) {
			return Answer.text(r, 3001, 2, "登录失败", "资金账号或交易密码错误。");
		}
		session.account = a;
		return loginAck(r, a.name);
	}

	/**
	 * @return the login's answer: type 1, 16 bytes of 1 and the text
	 */
	static byte[] loginAck(Request r, String text) {
		byte[] bytes = text.getBytes(Request.UTF8);
		byte[] data = new byte[16 + bytes.length];
		java.util.Arrays.fill(data, 0, 16, (byte) 1);
		System.arraycopy(bytes, 0, data, 16, bytes.length);
		return Answer.binary(r, r.page, 1, data);
	}

	// ---- requests of a logged-in session

	synchronized byte[] handle(Request r, Session session) {
		Account a = session.account;
		if (a == null) {
			return Answer.text(r, 3000, 2, "提示", "请先登录交易账户。");
		}
		match(a);
		String reqctrl = r.get("reqctrl");
		switch (r.page) {
		case 22100:
			return repoQuote(r, r.ctrl(2102));
		case 22101:
			return repoTable(r);
		case 1804:
		case 1805:
			boolean buy = r.page == 1804;
			if (!buy && REPOS.containsKey(r.ctrl(2102))) {
				return repoOrder(r, a, session, reqctrl);
			}
			if ("4491".equals(reqctrl) || "4514".equals(reqctrl)) {
				return stockInfo(r, a, r.ctrl(2102));
			}
			return prepareOrder(r, a, session, buy);
		case 1820:
		case 1821:
			return placeOrder(r, a, session, r.page == 1820);
		case 1806:
			return cancelList(r, a);
		case 1807:
			if ("2012".equals(reqctrl)) {
				// the money that can be lent by repo: the available capital
				Answer.Table t = new Answer.Table("repo", 1);
				t.column(36625, "可借", new String[] { Market.fmt(a.available) }, new int[] { Market.FLAT });
				return t.encode(r);
			}
			return capitalTable(a).encode(r);
		case 1808:
		case 1891:
			return positionTable(a).encode(r);
		case 1835:
			return orderTable(a, false, null, null).encode(r);
		case 1810:
		case 1836:
			return orderTable(a, true, null, null).encode(r);
		case 1824:
			// reqctrl 4223 asks for the deals of the dates (history deals), others for the orders
			return orderTable(a, "4223".equals(reqctrl), r.ctrl(36633), r.ctrl(36634)).encode(r);
		case 1831:
			return transfer(r, a, session);
		case 1828:
		case 1829:
			return transferTable(a).encode(r);
		default:
			return Answer.text(r, 3030, 1, "提示", "不支持的交易请求。");
		}
	}

	private byte[] stockInfo(Request r, Account a, String code) {
		Market.Stock s = market.stock(code);
		if (s == null) {
			return Answer.text(r, 3005, 2, "提示", "证券代码不存在。");
		}
		if (otherMarket(a, s) != null) {
			return Answer.text(r, 3005, 2, "提示", otherMarket(a, s));
		}
		Position p = a.positions.get(s.code);
		Map<Integer, String[]> v = orderValues(s, market.price(s), a.available, p != null ? p.shares - p.frozen : 0);
		// the buy page (1804) is told what the money buys, the sell page what can be sold
		v.remove(r.page == 1804 ? 36620 : 36614);
		return Answer.ctrl(r, v);
	}

	/**
	 * @return the order page's values of the stock: code, name, price, its limits, the shares the
	 *         money buys (in lots) and those that can be sold, labelled
	 */
	static Map<Integer, String[]> orderValues(Market.Stock s, double price, double money, long sellable) {
		Map<Integer, String[]> v = new LinkedHashMap<Integer, String[]>();
		v.put(2102, new String[] { "证券代码", s.code });
		v.put(2103, new String[] { "证券名称", s.name });
		v.put(2127, new String[] { "委托价格", Market.fmt(price) });
		v.put(36616, new String[] { "涨停", Market.fmt(s.preClose * 1.1) });
		v.put(36617, new String[] { "跌停", Market.fmt(s.preClose * 0.9) });
		v.put(36614, new String[] { "可买", String.valueOf((long) (money / price) / lot(s) * lot(s)) });
		v.put(36620, new String[] { "可卖", String.valueOf(sellable) });
		return v;
	}

	/**
	 * @return why the account can't trade the stock (the HK/US account trades only the HK and US
	 *         stocks), or null
	 */
	private static String otherMarket(Account a, Market.Stock s) {
		return a.hkus && s.market != 177 && s.market != 169 ? "港美股账户只能交易港股和美股。" : null;
	}

	/** @return the lot a buy is a multiple of: a US stock trades by single shares, the others by 100 */
	static long lot(Market.Stock s) {
		return s.market == 169 ? 1 : 100;
	}

	private byte[] prepareOrder(Request r, Account a, Session session, boolean buy) {
		Market.Stock s = market.stock(r.ctrl(2102));
		double price;
		long amount;
		try {
			price = Double.parseDouble(r.ctrl(2127));
			amount = Long.parseLong(r.ctrl(buy ? 36615 : 36621));
		} catch (RuntimeException e) {
			return Answer.text(r, 3005, 2, "委托失败", "委托价格或数量无效。");
		}
		if (s == null || s.index) {
			return Answer.text(r, 3005, 2, "委托失败", "证券代码不存在。");
		}
		if (otherMarket(a, s) != null) {
			return Answer.text(r, 3005, 2, "委托失败", otherMarket(a, s));
		}
		if (price <= 0 || amount <= 0 || (buy && amount % lot(s) != 0)) {
			return Answer.text(r, 3005, 2, "委托失败", "委托价格或数量无效，买入数量须为100股的整数倍。");
		}
		Order o = new Order();
		o.code = s.code;
		o.buy = buy;
		o.price = price;
		o.amount = amount;
		session.pendingOrder = o;
		String text = "证券代码：" + s.code + "\n证券名称：" + s.name + "\n委托价格：" + Market.fmt(price) + "\n委托数量："
				+ amount + "\n是否确认" + (buy ? "买入" : "卖出") + "？";
		return Answer.text(r, buy ? 3016 : 3020, 2, buy ? "买入确认" : "卖出确认", text, s.code, s.name);
	}

	/**
	 * A repo code on the sell page (1805): reqctrl 4514 its rate (2127) and the units the available
	 * money lends (36620, 100 yuan each); reqctrl 4530 with 2127 rate and 36621 units asks to confirm
	 * (3020), and the confirmation lends the money at once.
	 */
	private byte[] repoOrder(Request r, Account a, Session session, String reqctrl) {
		String code = r.ctrl(2102);
		if ("4514".equals(reqctrl)) {
			Map<Integer, String[]> v = new LinkedHashMap<Integer, String[]>();
			v.put(2103, new String[] { "证券名称", (String) REPOS.get(code)[0] });
			v.put(2127, new String[] { "年化利率", String.format(Locale.US, "%.3f", repoRate(code)) });
			v.put(36620, new String[] { "可借出", String.valueOf((long) (a.available / REPO_UNIT)) });
			return Answer.ctrl(r, v);
		}
		long units;
		double rate;
		try {
			units = Long.parseLong(r.ctrl(36621));
			rate = Double.parseDouble(r.ctrl(2127));
		} catch (RuntimeException e) {
			return Answer.text(r, 3005, 2, "委托失败", "借出数量或利率无效。");
		}
		if (units <= 0 || rate <= 0) {
			return Answer.text(r, 3005, 2, "委托失败", "借出数量或利率无效。");
		}
		Order o = new Order();
		o.code = code;
		o.price = rate;
		o.amount = units;
		session.pendingOrder = o;
		int days = (Integer) REPOS.get(code)[1];
		double money = units * REPO_UNIT;
		String text = "证券代码：" + code + "\n证券名称：" + REPOS.get(code)[0] + "\n借出金额：" + Market.fmt(money) + "元\n年化利率："
				+ rate + "%\n期限：" + days + "天\n预计收益：" + Market.fmt(money * rate / 100 * days / 365) + "元\n是否确认借出？";
		return Answer.text(r, 3020, 2, "借出确认", text, code, (String) REPOS.get(code)[0]);
	}

	private byte[] placeOrder(Request r, Account a, Session session, boolean buy) {
		Order o = session.pendingOrder;
		session.pendingOrder = null;
		if (o == null || o.buy != buy) {
			return Answer.text(r, 3005, 2, "委托失败", "没有待确认的委托。");
		}
		if (REPOS.containsKey(o.code)) {
			double money = o.amount * REPO_UNIT;
			if (money > a.available + 1e-6) {
				return Answer.text(r, 3005, 2, "委托失败", "可用资金不足。");
			}
			a.available -= money;
			a.frozen += money;
			o.state = ORDER_FILLED;
			o.filled = o.amount;
			o.fillPrice = o.price;
			o.fillTime = new Date();
			o.no = nextNo++;
			a.orders.add(o);
			return Answer.text(r, 3004, 2, "委托成功", "借出成功，合同编号：" + o.no + "，借出金额" + Market.fmt(money) + "元。");
		}
		if (buy) {
			double cost = o.price * o.amount;
			if (cost > a.available + 1e-6) {
				return Answer.text(r, 3005, 2, "委托失败", "可用资金不足。");
			}
			a.available -= cost;
			a.frozen += cost;
		} else {
			Position p = a.positions.get(o.code);
			if (p == null || p.shares - p.frozen < o.amount) {
				return Answer.text(r, 3005, 2, "委托失败", "可卖股份不足。");
			}
			p.frozen += o.amount;
		}
		o.no = nextNo++;
		a.orders.add(o);
		match(a);
		return Answer.text(r, 3004, 2, "委托成功", "委托已提交，合同编号：" + o.no + "。"
				+ (o.state == ORDER_FILLED ? "已成交，成交价" + Market.fmt(o.fillPrice) + "。" : "等待成交。"));
	}

	/**
	 * Fills the account's waiting orders whose price the market has reached.
	 */
	private void match(Account a) {
		for (Order o : a.orders) {
			if (o.state != ORDER_WAITING) {
				continue;
			}
			double p = market.price(market.stock(o.code));
			if (o.buy ? o.price < p : o.price > p) {
				continue;
			}
			o.state = ORDER_FILLED;
			o.filled = o.amount;
			o.fillPrice = p;
			o.fillTime = new Date();
			Position pos = a.positions.get(o.code);
			if (o.buy) {
				a.frozen -= o.price * o.amount;
				a.available += (o.price - p) * o.amount;
				if (pos == null) {
					pos = new Position(o.code, 0, 0);
					a.positions.put(o.code, pos);
				}
				pos.cost = (pos.cost * pos.shares + p * o.amount) / (pos.shares + o.amount);
				pos.shares += o.amount;
				o.cost = pos.cost;
				o.holding = pos.shares;
			} else {
				o.cost = pos.cost;
				pos.frozen -= o.amount;
				pos.shares -= o.amount;
				o.holding = pos.shares;
				a.available += p * o.amount;
				if (pos.shares == 0) {
					a.positions.remove(o.code);
				}
			}
		}
	}

	private byte[] cancelList(Request r, Account a) {
		List<Order> waiting = new ArrayList<Order>();
		for (Order o : a.orders) {
			if (o.state == ORDER_WAITING) {
				waiting.add(o);
			}
		}
		if (r.get("index") != null) {
			int i = r.getInt("index", -1);
			if (i < 0 || i >= waiting.size()) {
				return Answer.text(r, 3009, 2, "撤单失败", "该委托已不能撤销。");
			}
			Order o = waiting.get(i);
			o.state = ORDER_CANCELLED;
			if (o.buy) {
				a.frozen -= o.price * o.amount;
				a.available += o.price * o.amount;
			} else {
				a.positions.get(o.code).frozen -= o.amount;
			}
			return Answer.text(r, 3008, 2, "撤单成功", "合同编号" + o.no + "已撤销。");
		}
		if (waiting.isEmpty()) {
			return Answer.text(r, 3010, 1, "提示", "没有可撤销的委托。");
		}
		return orders(waiting, false).encode(r);
	}

	private byte[] transfer(Request r, Account a, Session session) {
		String reqctrl = r.get("reqctrl");
		if ("6014".equals(reqctrl)) {
			double amount = session.pendingTransfer;
			session.pendingTransfer = 0;
			if (amount == 0) {
				return Answer.text(r, 3005, 2, "转账失败", "没有待确认的转账。");
			}
			boolean toBank = amount < 0;
			double value = Math.abs(amount);
			if (toBank ? value > a.available + 1e-6 : value > a.bankBalance + 1e-6) {
				return Answer.text(r, 3005, 2, "转账失败", toBank ? "可取资金不足。" : "银行余额不足。");
			}
			a.available += toBank ? -value : value;
			a.bankBalance += toBank ? value : -value;
			a.transfers.add(new Object[] { nextNo++, new Date(), toBank, value });
			return Answer.text(r, 3012, 2, "转账成功", (toBank ? "证券转银行" : "银行转证券") + Market.fmt(value) + "元已完成。");
		}
		String amountText = r.ctrl(36701);
		if (amountText == null) {
			Map<Integer, String[]> v = new LinkedHashMap<Integer, String[]>();
			v.put(36700, new String[] { "银行", a.bank });
			v.put(36702, new String[] { "银行余额", Market.fmt(a.bankBalance) });
			v.put(36628, new String[] { "可用资金", Market.fmt(a.available) });
			v.put(36629, new String[] { "可取资金", Market.fmt(a.available) });
			return Answer.ctrl(r, v);
		}
		double amount;
		try {
			amount = Double.parseDouble(amountText);
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			return Answer.text(r, 3005, 2, "转账失败", "转账金额无效。");
		}
		boolean toBank = "6012".equals(reqctrl);
		// money leaving the trade account needs the fund password, which is the trade password here
		if (toBank && !a.password.equals(r.ctrl(36652))) {
			return Answer.text(r, 3005, 2, "转账失败", "资金密码错误。");
		}
		session.pendingTransfer = toBank ? -amount : amount;
		return Answer.text(r, 3016, 2, "转账确认", (toBank ? "证券转银行" : "银行转证券") + Market.fmt(amount) + "元，银行："
				+ a.bank + "。是否确认？");
	}

	// ---- tables

	private void capital(Answer.Table t, Account a) {
		for (Map.Entry<Integer, String> e : capitalValues(a).entrySet()) {
			t.extra(e.getKey(), 0, e.getValue());
		}
	}

	Map<Integer, String> capitalValues(Account a) {
		double value = 0;
		double profit = 0;
		double today = 0;
		for (Position p : a.positions.values()) {
			Market.Stock s = market.stock(p.code);
			double price = market.price(s);
			value += price * p.shares;
			profit += (price - p.cost) * p.shares;
			today += (price - s.preClose) * p.shares;
		}
		Map<Integer, String> v = new LinkedHashMap<Integer, String>();
		v.put(36623, Market.fmt(a.available + a.frozen));
		v.put(36625, Market.fmt(value));
		v.put(36626, Market.fmt(a.available + a.frozen + value));
		v.put(36628, Market.fmt(a.available));
		v.put(36629, Market.fmt(profit));
		v.put(36631, Market.fmt(profit));
		v.put(36632, Market.fmt(a.frozen));
		v.put(36633, Market.fmt(today));
		return v;
	}

	// ---- simulated trading (Users checks whose account it is)

	/** The money a simulated-trading account starts with. */
	static final double SIMULATED_CAPITAL = 200000;

	/** The app users' simulated-trading accounts by id; the login of accounts.csv can't reach them. */
	private final Map<String, Account> simulated = new LinkedHashMap<String, Account>();

	/**
	 * Logs the session in to a simulated-trading account, made on first use with the starting
	 * money and no positions. The answer is the login ack (type 1, 16 bytes of 1) followed by the
	 * account's figures as JSON: account, name, total (assets), profit (since the start), rate
	 * (profit in %), today (today's profit), available, rank ("n/m" by rate among the simulated
	 * accounts).
	 */
	synchronized byte[] simulatedLogin(Request r, Session session, String id, String name) {
		Account a = simulatedAccount(id, name);
		session.account = a;
		Map<Integer, String> v = capitalValues(a);
		double rate = simulatedRate(a);
		int rank = 1;
		for (Account other : simulated.values()) {
			if (other != a && simulatedRate(other) > rate) {
				rank++;
			}
		}
		String json = "{\"account\":\"" + a.id + "\",\"name\":\"" + a.name.replace("\"", "") + "\",\"total\":\""
				+ v.get(36626) + "\",\"profit\":\"" + Market.fmt(Double.parseDouble(v.get(36626)) - SIMULATED_CAPITAL)
				+ "\",\"rate\":\"" + Market.fmt(rate) + "\",\"today\":\"" + v.get(36633) + "\",\"available\":\""
				+ v.get(36628) + "\",\"rank\":\"" + rank + "/" + simulated.size() + "\"}";
		return loginAck(r, json);
	}

	/**
	 * @return the simulated account of that id, made on first use with the starting money and no
	 *         positions, its waiting orders matched
	 */
	private Account simulatedAccount(String id, String name) {
		Account a = simulated.get(id);
		if (a == null) {
			a = new Account(new String[] { id, "", name, "", "0", String.valueOf(SIMULATED_CAPITAL) });
			simulated.put(id, a);
		}
		match(a);
		return a;
	}

	private double simulatedRate(Account a) {
		return (Double.parseDouble(capitalValues(a).get(36626)) / SIMULATED_CAPITAL - 1) * 100;
	}

	/**
	 * The virtual account's pages (frame 2254, page 1310) for the app user of parameter userid, else
	 * the session's simulated account (made on first use as simulatedLogin does): reqctrl 2013
	 * today's deals, the others (2010 and 2014 the capital, 2011 the holdings) its holdings with the
	 * capital as extra values, as the app reads the capital.
	 */
	synchronized byte[] simulated(Request r, Session session) {
		String id = r.get("userid") != null ? "M" + r.get("userid")
				: session.account != null && simulated.containsValue(session.account) ? session.account.id : null;
		if (id == null) {
			return Answer.text(r, 3000, 2, "提示", "请先登录模拟账户。");
		}
		Account a = simulatedAccount(id, "模拟账户");
		if ("2013".equals(r.get("reqctrl"))) {
			return orderTable(a, true, null, null).encode(r);
		}
		return positionTable(a).encode(r);
	}

	Answer.Table capitalTable(Account a) {
		Map<Integer, String> v = capitalValues(a);
		Answer.Table t = new Answer.Table("capital", 1);
		for (Map.Entry<Integer, String> e : v.entrySet()) {
			t.column(e.getKey(), String.valueOf(e.getKey()), new String[] { e.getValue() },
					new int[] { e.getKey() == 36629 || e.getKey() == 36631 || e.getKey() == 36633
							? Market.color(Double.parseDouble(e.getValue()), 0) : Market.FLAT });
		}
		return t;
	}

	Answer.Table positionTable(Account a) {
		List<Position> list = new ArrayList<Position>(a.positions.values());
		int n = list.size();
		int[] ids = { 2102, 2103, 2108, 2117, 2121, 2122, 2124, 2125, 2147, 3616 };
		String[][] v = new String[ids.length][n];
		int[] flat = new int[n];
		int[] colors = new int[n];
		for (int i = 0; i < n; i++) {
			Position p = list.get(i);
			Market.Stock s = market.stock(p.code);
			double price = market.price(s);
			double profit = (price - p.cost) * p.shares;
			v[0][i] = p.code;
			v[1][i] = s.name;
			v[2][i] = "1";
			v[3][i] = String.valueOf(p.shares);
			v[4][i] = String.valueOf(p.shares - p.frozen);
			v[5][i] = String.format(Locale.US, "%.3f", p.cost);
			v[6][i] = Market.fmt(price);
			v[7][i] = Market.fmt(price * p.shares);
			v[8][i] = Market.fmt(profit);
			v[9][i] = Market.fmt(p.cost > 0 ? (price / p.cost - 1) * 100 : 0);
			flat[i] = Market.FLAT;
			colors[i] = Market.color(profit, 0);
		}
		Answer.Table t = new Answer.Table("positions", n);
		for (int c = 0; c < ids.length; c++) {
			t.column(ids[c], String.valueOf(ids[c]), v[c], c >= 6 ? colors : flat);
		}
		capital(t, a);
		t.extra(34056, Answer.INT_VALUE, String.valueOf(n));
		t.extra(34055, Answer.INT_VALUE, "0");
		return t;
	}

	/**
	 * Today's orders (or deals), or all orders dated from begin to end when either is given.
	 */
	Answer.Table orderTable(Account a, boolean deals, String begin, String end) {
		String today = day(new Date());
		List<Order> list = new ArrayList<Order>();
		for (Order o : a.orders) {
			String d = day(o.time);
			boolean inRange = begin != null || end != null ? (begin == null || d.compareTo(begin) >= 0)
					&& (end == null || d.compareTo(end) <= 0) : d.equals(today);
			if (inRange && (!deals || o.state == ORDER_FILLED)) {
				list.add(o);
			}
		}
		return orders(list, deals);
	}

	/** Ids of the order columns. */
	static final int[] ORDER_IDS = { 2135, 2102, 2103, 2109, 2127, 2126, 2128, 2129, 2105, 2140, 2142, 2131 };

	Answer.Table orders(List<Order> list, boolean deals) {
		int n = list.size();
		String[][] v = new String[ORDER_IDS.length][n];
		int[] colors = new int[n];
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.US);
		String[] states = { "已报", "已成", "已撤" };
		for (int i = 0; i < n; i++) {
			Order o = list.get(i);
			v[0][i] = String.valueOf(o.no);
			v[1][i] = o.code;
			v[2][i] = name(o.code);
			v[3][i] = o.buy ? "买入" : "卖出";
			v[4][i] = Market.fmt(o.price);
			v[5][i] = String.valueOf(o.amount);
			v[6][i] = String.valueOf(o.filled);
			v[7][i] = Market.fmt(o.fillPrice);
			v[8][i] = states[o.state];
			v[9][i] = time.format(o.time);
			v[10][i] = o.fillTime != null ? time.format(o.fillTime) : "";
			v[11][i] = day(o.time);
			colors[i] = o.buy ? Market.UP : Market.DOWN;
		}
		Answer.Table t = new Answer.Table(deals ? "deals" : "orders", n);
		for (int c = 0; c < ORDER_IDS.length; c++) {
			t.column(ORDER_IDS[c], String.valueOf(ORDER_IDS[c]), v[c], colors);
		}
		return t;
	}

	private Answer.Table transferTable(Account a) {
		int n = a.transfers.size();
		int[] ids = { 2135, 2131, 2140, 2109, 36701, 2105, 36700 };
		String[][] v = new String[ids.length][n];
		int[] colors = new int[n];
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.US);
		for (int i = 0; i < n; i++) {
			Object[] t = a.transfers.get(i);
			v[0][i] = String.valueOf(t[0]);
			v[1][i] = day((Date) t[1]);
			v[2][i] = time.format((Date) t[1]);
			v[3][i] = (Boolean) t[2] ? "证券转银行" : "银行转证券";
			v[4][i] = Market.fmt((Double) t[3]);
			v[5][i] = "成功";
			v[6][i] = a.bank;
			colors[i] = Market.FLAT;
		}
		Answer.Table t = new Answer.Table("transfers", n);
		for (int c = 0; c < ids.length; c++) {
			t.column(ids[c], String.valueOf(ids[c]), v[c], colors);
		}
		return t;
	}

	static String day(Date d) {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(d);
	}
	// ---- profit analysis (page 1101, host dataserver_*)

	static boolean handlesAnalysis(Request r) {
		String host = analysisParams(r).get("host");
		return host != null && host.startsWith("dataserver_");
	}

	/**
	 * The request's parameters: its lines and the "&"-joined pairs in them (also after "Url="),
	 * keys in lower case.
	 */
	private static Map<String, String> analysisParams(Request r) {
		Map<String, String> p = new LinkedHashMap<String, String>();
		for (String line : new String(r.payload, Request.UTF8).split("\r?\n")) {
			if (line.toLowerCase(Locale.US).startsWith("url=")) {
				line = line.substring(4);
			}
			for (String pair : line.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					p.put(pair.substring(0, eq).trim().toLowerCase(Locale.US), pair.substring(eq + 1).trim());
				}
			}
		}
		return p;
	}

	/**
	 * The profit analysis of an account (the account parameter, else the session's), computed from
	 * its filled orders, as JSON {"code":0,"exdata":{...}}: host dataserver_duizhangdan the
	 * statement (every deal: zqmc, zqdm, ywmc, cjrq, cjsj, cjjg, cjsl, cjje, sxyk), _chicangjcmx the
	 * deals before today of the held stock of parameter stock (jyrq, zqdm, zqmc, ywmc, ywdm, cjjg, cjsl, ccsl, sxyk,
	 * jyfy, mmje, sumzycbbd, flag, cgts), _yiqingcang the stocks sold out (zqdm, zqmc, qcrq, cgts, sxyk,
	 * ykbl, flag; begin, end), _yiqingcangmx the deals of one of them, newest first (jyrq, ywmc, ywdm, cjjg, cjsl,
	 * cjje, sxyk, flag), _function the agreement signed for the accounts zjzh ({"error_code":"0"}),
	 * _account the account's record (support "1" for an account kept here, agreement "1" once signed,
	 * starttime the first day of the data, nextreqtime the hours it stays fresh), _pkupload an
	 * acknowledgement. Deals before the stand-in started are not known: a holding they explain is
	 * flagged (flag 1).
	 */
	synchronized byte[] analysis(Request r, Session session) throws org.json.JSONException {
		Map<String, String> p = analysisParams(r);
		String host = p.get("host");
		if ("dataserver_pkupload".equals(host)) {
			return Answer.binary(r, r.page, 5, "{\"code\":0}".getBytes(Request.UTF8));
		}
		org.json.JSONObject answer = new org.json.JSONObject();
		if ("dataserver_function".equals(host)) {
			String unknown = "";
			for (String id : String.valueOf(p.get("zjzh")).split(",")) {
				if (accounts.containsKey(id)) {
					accounts.get(id).agreed = true;
				} else {
					unknown += " " + id;
				}
			}
			answer.put("error_code", unknown.isEmpty() ? "0" : "1").put("error_msg",
					unknown.isEmpty() ? "" : "没有这个交易账户：" + unknown.trim());
			return Answer.binary(r, r.page, 5, answer.toString().getBytes(Request.UTF8));
		}
		if ("dataserver_account".equals(host)) {
			Account known = accounts.get(p.get("account"));
			org.json.JSONObject record = new org.json.JSONObject().put("userid", p.get("userid"))
					.put("qsid", p.get("qsid")).put("account", p.get("account")).put("wtid", p.get("wtid"))
					.put("support", known != null ? "1" : "0").put("agreement", known != null && known.agreed ? "1" : "0")
					.put("pversion", "1").put("starttime", day(started)).put("endtime", day(new Date()))
					.put("nextreqtime", 1).put("status", "0");
			return Answer.binary(r, r.page, 5, answer.put("code", 0).put("exdata", record).toString().getBytes(Request.UTF8));
		}
		Account a = p.get("account") != null && accounts.containsKey(p.get("account")) ? accounts.get(p.get("account"))
				: session.account;
		if (a == null) {
			answer.put("code", 1).put("msg", "没有这个交易账户的数据。");
			return Answer.binary(r, r.page, 5, answer.toString().getBytes(Request.UTF8));
		}
		match(a);
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
		org.json.JSONObject ex = new org.json.JSONObject();
		org.json.JSONArray rows = new org.json.JSONArray();
		String stock = p.get("stock");
		if ("dataserver_yiqingcang".equals(host)) {
			Map<String, List<Order>> sold = new LinkedHashMap<String, List<Order>>();
			for (Order o : deals(a, null)) {
				if (!a.positions.containsKey(o.code)) {
					if (!sold.containsKey(o.code)) {
						sold.put(o.code, new ArrayList<Order>());
					}
					sold.get(o.code).add(o);
				}
			}
			for (List<Order> list : sold.values()) {
				Order last = list.get(list.size() - 1);
				double profit = 0;
				double cost = 0;
				boolean known = list.get(0).buy;
				for (Order o : list) {
					if (!o.buy) {
						profit += (o.fillPrice - o.cost) * o.filled;
						cost += o.cost * o.filled;
					}
				}
				rows.put(new org.json.JSONObject().put("zqdm", last.code).put("zqmc", market.stock(last.code).name)
						.put("qcrq", day.format(last.fillTime)).put("cgts", days(list.get(0).fillTime, last.fillTime))
						.put("sxyk", round(profit)).put("ykbl", Market.fmt(cost > 0 ? profit / cost * 100 : 0) + "%")
						.put("flag", known ? 0 : 1));
			}
			ex.put("begin", day.format(started)).put("end", day.format(new Date()));
		} else {
			List<Order> list = deals(a, stock);
			if ("dataserver_yiqingcangmx".equals(host)) {
				Collections.reverse(list); // the clearing deal first
			}
			for (Order o : list) {
				if ("dataserver_chicangjcmx".equals(host) && day.format(o.fillTime).equals(day.format(new Date()))) {
					continue; // the app adds the day's deals of its own to a holding's
				}
				double profit = o.buy ? 0 : round((o.fillPrice - o.cost) * o.filled);
				double money = round(o.fillPrice * o.filled);
				org.json.JSONObject row = new org.json.JSONObject().put("zqdm", o.code)
						.put("zqmc", market.stock(o.code).name).put("ywmc", o.buy ? "买入" : "卖出").put("ywdm", o.buy ? "1" : "2")
						.put("cjjg", o.fillPrice).put("cjsl", o.filled).put("cjje", money).put("sxyk", profit).put("flag", 0);
				if ("dataserver_duizhangdan".equals(host)) {
					row.put("cjrq", day.format(o.fillTime)).put("cjsj", new SimpleDateFormat("HH:mm:ss", Locale.US).format(o.fillTime));
				} else {
					row.put("jyrq", day.format(o.fillTime)).put("ccsl", o.holding).put("jyfy", 0).put("mmje", money)
							.put("sumzycbbd", round(o.cost * o.holding)).put("cgts", days(o.fillTime, new Date()) + 1);
				}
				rows.put(row);
			}
			ex.put("refreshtime", day.format(new Date()));
		}
		ex.put("table_data", rows);
		answer.put("code", 0).put("exdata", ex);
		return Answer.binary(r, r.page, 5, answer.toString().getBytes(Request.UTF8));
	}

	/**
	 * @return the account's filled orders (of the stock, when given), oldest first
	 */
	private static List<Order> deals(Account a, String code) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : a.orders) {
			if (o.state == ORDER_FILLED && !REPOS.containsKey(o.code) && (code == null || code.equals(o.code))) {
				list.add(o);
			}
		}
		return list;
	}

	/**
	 * @return the name of a stock or repo code
	 */
	private String name(String code) {
		return REPOS.containsKey(code) ? (String) REPOS.get(code)[0] : market.stock(code).name;
	}

	private static int days(Date from, Date to) {
		return (int) ((to.getTime() - from.getTime()) / (24L * 3600 * 1000));
	}

	private static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}
}
