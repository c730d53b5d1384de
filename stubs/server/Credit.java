/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Margin trading (rzrq, frames 2830 to 2899) of the trade accounts: each account has a credit
 * account (same number and password) opened with its normal account's capital, holding the
 * collateral bought or moved in, a financing debt and borrowed shares; every answer is computed
 * from that state and the request.
 * <p>
 * Pages: 1989 credit login (reqctrl 2020, controls 36698 account and 36699 password; answer 3044,
 * or 3001 refused; the session's trade account must be logged in), 2100 summary (36871 account,
 * 36873 state, 36874 maintenance ratio %, 36875 available, 36876 collateral value, 36877 financing
 * debt), 1974 assets (rows of 0x61 item id, 0x62 label, 0x63 value), 2010 credit positions and
 * 2019 normal positions (2102 code, 2103 name, 2117 shares, 2121 available, 2122 cost, 2124
 * price, 2125 value), collateral buy 1992 / 1993 and sell 1994 / 1995 (reqtype 262144 or reqctrl 0
 * with control 2102 answers the stock: 2102, 2103, 2127 price, 36616 / 36617 limits, 36614 can buy,
 * 36620 can sell; reqctrl 5113 with 2102, 2127 and 36615 / 36621 is answered 3016 / 3020, the
 * second page confirms it, answered 3004), direct repayment 1966 (reqctrl 5118: 36866 debt, 36643
 * available; reqctrl 5113 with 36645 amount: 3016) and its confirmation 1967 (3006), return of
 * borrowed shares 1968 (2102: 2103, 36728 can return, 36638 borrowed; reqctrl 5113 with 2102 and
 * 2111: 3020) and its confirmation 1969 (3006), collateral transfer in 1959 / 1960 and out 1961 /
 * 1962 (2102: 2108 "normal\ncredit" account, 2103, 36728 transferable; reqctrl 5113 with 2102 and
 * 2111: 3016 / 3020; confirmation: 3006), credit bank transfer bank to securities 1996 / 1997 and
 * securities to bank 1998 / 1999 (no amount: 36700 bank, 36702 bank balance, 36628 available;
 * control 36701 amount: 3015; the second page confirms: 3004), today's collateral orders 2012 and
 * deals 2018 (Trading's order columns). Text 3000: not logged in.
 * Control values are sent as "label\nvalue" (those of 1959, 1961 and 1968 with an empty label).
 */
final class Credit {

	static final class Account {
		double cash;
		double debt;
		final Map<String, Long> collateral = new LinkedHashMap<String, Long>();
		final Map<String, Long> borrowed = new LinkedHashMap<String, Long>();
		double bankBalance;
		/** The collateral orders, each filled when placed. */
		final List<Trading.Order> orders = new ArrayList<Trading.Order>();
	}

	/** What a session is doing in margin trading. */
	static final class Session {
		boolean loggedIn;
		int pendingPage;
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
			c.cash = Math.floor(a.available / 2);
			c.debt = 20000;
			c.bankBalance = a.bankBalance;
			String last = null;
			for (Trading.Position p : a.positions.values()) {
				if (c.collateral.isEmpty()) {
					c.collateral.put(p.code, p.shares);
				}
				last = p.code;
			}
			if (last != null) {
				c.borrowed.put(last, 100L);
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
			s.loggedIn = a.id.equals(r.ctrl(36698)) && a.password.equals(r.ctrl(36699));
			return s.loggedIn ? Answer.text(r, 3044, 1, "登录成功", "信用账户登录成功。")
					: Answer.text(r, 3001, 2, "登录失败", "信用账号或密码错误。");
		}
		if (!s.loggedIn) {
			return Answer.text(r, 3000, 2, "提示", "请先登录信用账户。");
		}
		Account c = account(a);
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
		case 2018:
			return trading.orders(c.orders, r.page == 2018).encode(r);
		case 1992:
		case 1994:
		case 2101:
			if ("5113".equals(reqctrl)) {
				return prepareOrder(r, s, r.page == 1992);
			}
			return stockInfo(r, c, r.ctrl(2102));
		case 1993:
		case 1995:
			return placeOrder(r, s, c, r.page == 1993);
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
			return shares(r, r.ctrl(2102), 36728, Math.min(held(c.collateral, r.ctrl(2102)), held(c.borrowed, r.ctrl(2102))),
					held(c.borrowed, r.ctrl(2102)), null);
		case 1959:
		case 1961:
			boolean in = r.page == 1959;
			if ("5113".equals(reqctrl)) {
				return prepare(r, s, r.page + 1, r.ctrl(2102), 0, r.ctrl(2111), in ? 3016 : 3020, "划转确认",
						in ? "确认转入担保品%s股？" : "确认转出担保品%s股？");
			}
			Trading.Position p = a.positions.get(r.ctrl(2102));
			long transferable = in ? (p != null ? p.shares - p.frozen : 0) : held(c.collateral, r.ctrl(2102));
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
		int n = shares.size();
		int[] ids = { 2102, 2103, 2117, 2121, 2124, 2125 };
		String[] titles = { "证券代码", "证券名称", "股份余额", "可用股份", "最新价", "市值" };
		String[][] v = new String[ids.length][n];
		int[] flat = new int[n];
		int i = 0;
		for (Map.Entry<String, Long> e : shares.entrySet()) {
			Market.Stock s = market.stock(e.getKey());
			double price = market.price(s);
			v[0][i] = s.code;
			v[1][i] = s.name;
			v[2][i] = String.valueOf(e.getValue());
			v[3][i] = String.valueOf(e.getValue());
			v[4][i] = Market.fmt(price);
			v[5][i] = Market.fmt(price * e.getValue());
			flat[i++] = Market.FLAT;
		}
		Answer.Table t = new Answer.Table("credit positions", n);
		for (int c = 0; c < ids.length; c++) {
			t.column(ids[c], titles[c], v[c], flat);
		}
		t.extra(34056, Answer.INT_VALUE, String.valueOf(n));
		t.extra(34055, Answer.INT_VALUE, "0");
		return t.encode(r);
	}

	private byte[] stockInfo(Request r, Account c, String code) {
		Market.Stock s = market.stock(code);
		if (s == null || s.index) {
			return Answer.text(r, 3005, 2, "提示", "证券代码不存在。");
		}
		double price = market.price(s);
		Map<Integer, String[]> v = new LinkedHashMap<Integer, String[]>();
		v.put(2102, new String[] { "证券代码", s.code });
		v.put(2103, new String[] { "证券名称", s.name });
		v.put(2127, new String[] { "委托价格", Market.fmt(price) });
		v.put(36616, new String[] { "涨停", Market.fmt(s.preClose * 1.1) });
		v.put(36617, new String[] { "跌停", Market.fmt(s.preClose * 0.9) });
		v.put(36614, new String[] { "可买", String.valueOf((long) (c.cash / price) / 100 * 100) });
		v.put(36620, new String[] { "可卖", String.valueOf(held(c.collateral, s.code)) });
		return Answer.ctrl(r, v);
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

	private byte[] prepareOrder(Request r, Session s, boolean buy) {
		Market.Stock stock = market.stock(r.ctrl(2102));
		double price;
		long amount;
		try {
			price = Double.parseDouble(r.ctrl(2127));
			amount = Long.parseLong(r.ctrl(buy ? 36615 : 36621));
		} catch (RuntimeException e) {
			return Answer.text(r, 3005, 2, "委托失败", "委托价格或数量无效。");
		}
		if (stock == null || stock.index || price <= 0 || amount <= 0 || (buy && amount % 100 != 0)) {
			return Answer.text(r, 3005, 2, "委托失败", "证券代码、价格或数量无效。");
		}
		s.pendingPage = r.page + 1;
		s.pendingCode = stock.code;
		s.pendingPrice = price;
		s.pendingAmount = amount;
		return Answer.text(r, buy ? 3016 : 3020, 2, buy ? "担保品买入" : "担保品卖出", "证券代码：" + stock.code + "\n证券名称："
				+ stock.name + "\n委托价格：" + Market.fmt(price) + "\n委托数量：" + amount, stock.code, stock.name);
	}

	/**
	 * A collateral order fills at once at its price.
	 */
	private byte[] placeOrder(Request r, Session s, Account c, boolean buy) {
		if (s.pendingPage != r.page) {
			return Answer.text(r, 3005, 2, "委托失败", "没有待确认的委托。");
		}
		s.pendingPage = 0;
		long amount = (long) s.pendingAmount;
		double cost = s.pendingPrice * amount;
		if (buy ? cost > c.cash + 1e-6 : held(c.collateral, s.pendingCode) < amount) {
			return Answer.text(r, 3005, 2, "委托失败", buy ? "可用资金不足。" : "可卖担保品不足。");
		}
		c.cash += buy ? -cost : cost;
		c.collateral.put(s.pendingCode, held(c.collateral, s.pendingCode) + (buy ? amount : -amount));
		if (held(c.collateral, s.pendingCode) == 0) {
			c.collateral.remove(s.pendingCode);
		}
		Trading.Order o = new Trading.Order();
		o.no = c.orders.size() + 1;
		o.code = s.pendingCode;
		o.buy = buy;
		o.price = o.fillPrice = s.pendingPrice;
		o.amount = o.filled = amount;
		o.state = Trading.ORDER_FILLED;
		o.fillTime = new Date();
		c.orders.add(o);
		return Answer.text(r, 3004, 2, "委托成功", "委托已成交，成交金额" + Market.fmt(cost) + "元。");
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
		case 1967:
			if (amount > c.cash + 1e-6 || amount > c.debt + 1e-6) {
				return Answer.text(r, 3005, 2, "还款失败", "还款金额超过可用资金或融资负债。");
			}
			c.cash -= amount;
			c.debt -= amount;
			return Answer.text(r, 3006, 2, "还款成功", "已还款" + Market.fmt(amount) + "元，融资负债" + Market.fmt(c.debt) + "元。");
		case 1969:
			if (n > held(c.collateral, code) || n > held(c.borrowed, code)) {
				return Answer.text(r, 3005, 2, "还券失败", "还券数量超过可用股份或融券负债。");
			}
			c.collateral.put(code, held(c.collateral, code) - n);
			c.borrowed.put(code, held(c.borrowed, code) - n);
			return Answer.text(r, 3006, 2, "还券成功", "已归还" + n + "股。");
		case 1960:
		case 1962:
			Trading.Position p = a.positions.get(code);
			if (r.page == 1960 ? p == null || p.shares - p.frozen < n : held(c.collateral, code) < n) {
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
			return Answer.text(r, 3004, 2, "转账成功", Market.fmt(amount) + "元已转账。");
		}
	}
}
