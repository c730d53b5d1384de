/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stock options. Contracts are derived from the stocks in UNDERLYINGS: for each, the next two
 * expiry months (fourth Wednesday) and five strikes around the previous close, a call (购, C) and
 * a put (沽, P), coded 10000001.. in that order, multiplier 100; a contract is worth its
 * intrinsic value plus a time value, from the underlying's current (or previous close) price.
 * Option accounts are the accounts of accounts.csv (same password at first) with derivatives
 * capital of their own; positions per contract are long, short and covered; stock locked for
 * covered calls stays frozen in the trade account. Orders fill at the market price when their
 * price reaches it, else they wait and are checked again at every later request.
 * <p>
 * Quote pages: 4001 the underlyings (list table), 4002 the contracts of stockcode (4 code, 55
 * name, 10 price, 6 previous close, 34818 change %, 284 expiry yyyyMMdd, 36012 days left, 280 and
 * 283 strike, 148 C or P, and the quote fields), 4004 the quote of the underlying of stockcode;
 * 1260 / 1261 of a contract answer its underlying's; any other page with a contract's stockcode
 * its quote table.
 * <p>
 * Trade pages (3000 when not logged in, 3005 refused): 22050 login (ctrls 34305 account, 34306
 * password; 3121 done, 3001 refused), 22051 account, 22053 capital (control values 36623 balance,
 * 36628 available, 36632 margin, 36625 value, 36626 equity, 36631 profit), 22052 positions, 22056
 * today's orders, 22057 orders dated ctrl 36633 to 36634, 22058 today's deals; 22060 order (ctrls
 * 2102 contract, 2127 price, 36615 amount, 2109 kind: 0 buy open, 1 sell close, 2 sell open, 3 buy
 * close, 4 covered open, 5 covered close; 3121 asks to confirm), 22063 confirms (3004); 22054
 * exercise (2102, 36615; 3121), 22055 confirms (3004); 22070 contract information (4, 55, 283 strike,
 * 284, 36012, 148, 36010 multiplier, 2102 and 2103 underlying, 2124 long contracts free), 22071 the
 * underlying and what can be opened (2102, 2103, 36628, 36614), 22072 control 3886: contracts
 * that can be closed (2102 contract, 2109 kind) or covered (2102 stock); 22073 stocks that can be
 * locked (34319 ksd) or unlocked (kjs): 2103, 2102, 4086; 22061 lock (frame 3608) or unlock
 * (ctrls 2102, 3016 amount; 3121); 22080 / 22084 transfer balances (36700 bank, 36702 bank
 * balance, 36629 derivatives capital that can leave), 22081 bank to derivatives and 22085 back
 * (36701 amount, 22085 with 36652 the fund password, the option password; 3014 asks to confirm),
 * 22082 / 22086 confirm (3004), 22087 transfer records; 22066 password (34309 old, 34310 new; 3004).
 * <p>
 * Position columns: 3951 code, 3617 name, 4091 cost, 2129 price, 4093 holding, 2124 available,
 * 3950 contract code again, 4085 profit, 3955 kind (权利仓, 义务仓, 备兑仓), 3957 side 0..2. Order columns:
 * 3951 code, 2109 direction, 2127 price, 2129 fill price, 4064 amount/filled, 2126 amount, 2128
 * filled, 4063 and 4043 date, 2140 time, 2142 fill time, 4061 and 4076 state.
 */
final class Options {

	static final String[] UNDERLYINGS = { "600036", "601318", "600030" };
	static final int MULTIPLIER = 100;
	static final String[] KINDS = { "买入开仓", "卖出平仓", "卖出开仓", "买入平仓", "备兑开仓", "备兑平仓", "行权" };

	static final class Contract {
		String code;
		String name;
		Market.Stock underlying;
		boolean call;
		double strike;
		String expiry;
		int days;
	}

	static final class Order {
		int no;
		Contract contract;
		int kind;
		double price;
		long amount;
		long filled;
		double fillPrice;
		int state;
		Date time = new Date();
		Date fillTime;
	}

	/** Long, short and covered contracts (index 0..2), their frozen part and average premium. */
	static final class Position {
		final long[] amount = new long[3];
		final long[] frozen = new long[3];
		final double[] cost = new double[3];
		/** Margin deposited for the short contracts. */
		double deposit;
	}

	static final class Account {
		Trading.Account trade;
		String password;
		double capital = 100000;
		double frozen;
		double margin;
		final Map<Contract, Position> positions = new LinkedHashMap<Contract, Position>();
		final Map<String, Long> locked = new LinkedHashMap<String, Long>();
		final List<Order> orders = new ArrayList<Order>();
		final List<Object[]> transfers = new ArrayList<Object[]>();
	}

	/** The option session of a connection: its account and what waits to be confirmed. */
	static final class Session {
		Account account;
		Order pending;
		double pendingTransfer;
	}

	private final Market market;
	private final Trading trading;
	private final List<Contract> contracts = new ArrayList<Contract>();
	private final Map<String, Contract> byCode = new LinkedHashMap<String, Contract>();
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<Trading.Session, Session> sessions = new WeakHashMap<Trading.Session, Session>();
	private int nextNo = 5001;

	Options(Market market, Trading trading) {
		this.market = market;
		this.trading = trading;
		Calendar month = Calendar.getInstance();
		int n = 1;
		for (String code : UNDERLYINGS) {
			Market.Stock s = market.stock(code);
			double step = s.preClose < 5 ? 0.1 : s.preClose < 10 ? 0.25 : s.preClose < 50 ? 1 : s.preClose < 100 ? 2 : 5;
			double mid = Math.round(s.preClose / step) * step;
			for (int m = 0; m < 2; m++) {
				Calendar expiry = expiry(month, m);
				for (int k = -2; k <= 2; k++) {
					for (int cp = 0; cp < 2; cp++) {
						Contract c = new Contract();
						c.code = String.valueOf(10000000 + n++);
						c.underlying = s;
						c.call = cp == 0;
						c.strike = mid + k * step;
						c.expiry = new SimpleDateFormat("yyyyMMdd", Locale.US).format(expiry.getTime());
						c.days = (int) ((expiry.getTimeInMillis() - System.currentTimeMillis()) / 86400000L) + 1;
						c.name = s.name + (c.call ? "购" : "沽") + (expiry.get(Calendar.MONTH) + 1) + "月" + Market.fmt(c.strike);
						contracts.add(c);
						byCode.put(c.code, c);
					}
				}
			}
		}
	}

	/**
	 * @return the m-th expiry day (fourth Wednesday of a month) still to come
	 */
	private static Calendar expiry(Calendar now, int m) {
		return fourthWednesday(now, (fourthWednesday(now, 0).before(now) ? 1 : 0) + m);
	}

	private static Calendar fourthWednesday(Calendar now, int months) {
		Calendar c = (Calendar) now.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, months);
		c.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
		c.set(Calendar.DAY_OF_WEEK_IN_MONTH, 4);
		c.set(Calendar.HOUR_OF_DAY, 15);
		c.set(Calendar.MINUTE, 0);
		return c;
	}

	static boolean handles(int page) {
		return page >= 22050 && page < 22100;
	}

	Contract contract(String code) {
		return code != null ? byCode.get(code.trim()) : null;
	}

	/**
	 * @return the premium of a contract at the underlying price s
	 */
	static double value(Contract c, double s) {
		double t = Math.max(1, c.days) / 365.0;
		double spread = s * 0.25 * Math.sqrt(t);
		double d = (s - c.strike) / spread;
		double time = 0.4 * spread * Math.exp(-0.5 * d * d);
		return Math.max(0.0001, Math.round(((c.call ? Math.max(0, s - c.strike) : Math.max(0, c.strike - s)) + time) * 10000) / 10000.0);
	}

	double price(Contract c) {
		return value(c, market.price(c.underlying));
	}

	static String fmt4(double v) {
		return String.format(Locale.US, "%.4f", v);
	}

	// ---- quotes

	/**
	 * @return the answer of an option quote request, or null when it is not one
	 */
	byte[] quote(Request r) {
		Contract c = contract(r.get("stockcode"));
		Market.Stock s = c != null ? c.underlying : market.stock(r.get("stockcode"));
		if (r.page == 4001) {
			List<Market.Stock> list = new ArrayList<Market.Stock>();
			for (String code : UNDERLYINGS) {
				list.add(market.stock(code));
			}
			return market.listTable(r, list).encode(r);
		}
		if (r.page == 4002 && s != null) {
			List<Contract> list = new ArrayList<Contract>();
			for (Contract o : contracts) {
				if (o.underlying == s) {
					list.add(o);
				}
			}
			return quoteTable(list).encode(r);
		}
		if (r.page == 4004 && s != null) {
			List<Market.Stock> one = new ArrayList<Market.Stock>();
			one.add(s);
			return market.quoteTable(one).encode(r);
		}
		if (c == null) {
			return null;
		}
		if (r.page == 1260 || r.page == 1261) {
			return r.page == 1260 ? market.intraday(s).encode(r)
					: market.kline(s, r.getInt("period", 5), r.getInt("klinecount", 300)).encode(r);
		}
		List<Contract> one = new ArrayList<Contract>();
		one.add(c);
		return quoteTable(one).encode(r);
	}

	private Answer.Table quoteTable(List<Contract> list) {
		int[] ids = { 4, 55, 10, 6, 34818, 34821, 34315, 34318, 7, 8, 9, 13, 20, 21, 1, 284, 36012, 280, 283, 148, 24,
				25, 26, 27, 28, 29, 150, 151, 154, 155, 30, 31, 32, 33, 34, 35, 152, 153, 156, 157 };
		String[][] v = new String[ids.length][list.size()];
		int[][] colors = new int[ids.length][list.size()];
		for (int i = 0; i < list.size(); i++) {
			Contract c = list.get(i);
			double p = price(c);
			double pre = value(c, c.underlying.preClose);
			String[] f = { c.code, c.name, fmt4(p), fmt4(pre), Market.fmt((p / pre - 1) * 100), fmt4(p - pre),
					Market.fmt((p / pre - 1) * 100), fmt4(p - pre), fmt4(pre), fmt4(Math.max(p, pre)), fmt4(Math.min(p, pre)),
					String.valueOf(c.code.hashCode() % 900 + 1000), fmt4(p - 0.0001), fmt4(p),
					String.format(Locale.US, "%04d", Market.timeOf(Market.minuteNow())), c.expiry, String.valueOf(c.days),
					Market.fmt(c.strike), Market.fmt(c.strike), c.call ? "C" : "P" };
			for (int j = 0; j < ids.length; j++) {
				if (j < f.length) {
					v[j][i] = f[j];
				} else {
					int level = (j - f.length) / 2;
					v[j][i] = (j - f.length) % 2 == 1 ? String.valueOf(10 * (level + 1))
							: fmt4(Math.max(0.0001, level < 5 ? p - 0.0001 * (level + 1) : p + 0.0001 * (level - 5)));
				}
				boolean priced = j == 2 || j == 8 || j == 9 || j == 10 || j == 12 || j == 13
						|| (j >= f.length && (j - f.length) % 2 == 0);
				colors[j][i] = priced ? Market.color(Double.parseDouble(v[j][i]), pre)
						: j >= 4 && j <= 7 ? Market.color(p, pre) : Market.FLAT;
			}
		}
		Answer.Table t = new Answer.Table("options", list.size());
		for (int j = 0; j < ids.length; j++) {
			t.column(ids[j], String.valueOf(ids[j]), v[j], colors[j]);
		}
		return t;
	}

	// ---- trade pages

	synchronized byte[] handle(Request r, Trading.Session tradeSession) {
		Session session = sessions.get(tradeSession);
		if (session == null) {
			session = new Session();
			sessions.put(tradeSession, session);
		}
		if (r.page == 22050) {
			return login(r, session);
		}
		Account a = session.account;
		if (a == null) {
			return Answer.text(r, 3000, 2, "提示", "请先登录期权账户。");
		}
		match(a);
		switch (r.page) {
		case 22051:
		case 22053:
		case 22080:
		case 22084:
			return Answer.ctrl(r, capital(a));
		case 22052:
			return positionTable(a).encode(r);
		case 22056:
		case 22058:
			return orderTable(a, r.page == 22058, null, null).encode(r);
		case 22057:
			return orderTable(a, false, r.ctrl(36633), r.ctrl(36634)).encode(r);
		case 22060:
		case 22054:
			return prepare(r, a, session);
		case 22063:
		case 22055:
			return confirm(r, a, session);
		case 22070:
		case 22071:
		case 22072:
			return contractInfo(r, a);
		case 22073:
			return lockTable(a, "kjs".equals(r.ctrl(34319))).encode(r);
		case 22061:
			return lock(r, a, r.frame != 3609);
		case 22081:
		case 22085:
		case 22082:
		case 22086:
			return transfer(r, a, session);
		case 22087:
			return transferTable(a).encode(r);
		case 22066:
			if (!a.password.equals(r.ctrl(34309)) || r.ctrl(34310) == null || r.ctrl(34310).length() == 0) {
				return Answer.text(r, 3005, 2, "修改失败", "原密码错误。");
			}
			a.password = r.ctrl(34310);
			return Answer.text(r, 3004, 2, "修改成功", "期权交易密码已修改，请重新登录。");
		default:
			return Answer.text(r, 3030, 1, "提示", "不支持的期权请求。");
		}
	}

	private byte[] login(Request r, Session session) {
		Trading.Account t = trading.account(r.ctrl(34305));
		Account a = t != null ? accounts.get(t.id) : null;
		if (t != null && a == null) {
			a = new Account();
			a.trade = t;
			a.password = t.password;
			accounts.put(t.id, a);
		}
		if (a == null || !a.password.equals(r.ctrl(34306))) {
			return Answer.text(r, 3001, 2, "登录失败", "期权账号或密码错误。");
		}
		session.account = a;
		return Answer.text(r, 3121, 2, "登录成功", "期权账户" + t.id + "（" + t.name + "）已登录。");
	}

	private Map<Integer, String[]> capital(Account a) {
		double value = 0;
		double profit = 0;
		for (Map.Entry<Contract, Position> e : a.positions.entrySet()) {
			double p = price(e.getKey());
			Position pos = e.getValue();
			value += (pos.amount[0] - pos.amount[1] - pos.amount[2]) * p * MULTIPLIER;
			profit += ((p - pos.cost[0]) * pos.amount[0] + (pos.cost[1] - p) * pos.amount[1]
					+ (pos.cost[2] - p) * pos.amount[2]) * MULTIPLIER;
		}
		Map<Integer, String[]> v = new LinkedHashMap<Integer, String[]>();
		v.put(36623, new String[] { "资金余额", Market.fmt(a.capital + a.frozen + a.margin) });
		v.put(36628, new String[] { "可用资金", Market.fmt(a.capital) });
		v.put(36629, new String[] { "可取资金", Market.fmt(a.capital) });
		v.put(36632, new String[] { "占用保证金", Market.fmt(a.margin + a.frozen) });
		v.put(36625, new String[] { "持仓市值", Market.fmt(value) });
		v.put(36626, new String[] { "总权益", Market.fmt(a.capital + a.frozen + a.margin + value) });
		v.put(36631, new String[] { "浮动盈亏", Market.fmt(profit) });
		v.put(36700, new String[] { "银行", a.trade.bank });
		v.put(36702, new String[] { "银行余额", Market.fmt(a.trade.bankBalance) });
		return v;
	}

	private Position position(Account a, Contract c) {
		Position p = a.positions.get(c);
		if (p == null) {
			p = new Position();
			a.positions.put(c, p);
		}
		return p;
	}

	private double margin(Contract c) {
		double s = market.price(c.underlying);
		double out = c.call ? Math.max(0, c.strike - s) : Math.max(0, s - c.strike);
		return (price(c) + Math.max(0.12 * s - out, 0.07 * s)) * MULTIPLIER;
	}

	private long locked(Account a, String code) {
		Long n = a.locked.get(code);
		return n != null ? n : 0;
	}

	/**
	 * @return the contracts the account can close (or cover, for a stock) in the kind of order
	 */
	private long available(Account a, Contract c, int kind) {
		Position p = a.positions.get(c);
		int side = kind == 1 ? 0 : kind == 3 ? 1 : 2;
		return p == null ? 0 : p.amount[side] - p.frozen[side];
	}

	private byte[] contractInfo(Request r, Account a) {
		String code = r.ctrl(2102) != null ? r.ctrl(2102) : r.get("stockcode");
		Contract c = contract(code);
		Map<Integer, String[]> v = new LinkedHashMap<Integer, String[]>();
		if (r.page == 22072) {
			long n;
			if (c != null) {
				n = available(a, c, r.ctrl(2109) != null ? Integer.parseInt(r.ctrl(2109)) : 1);
			} else {
				long covered = 0;
				for (Map.Entry<Contract, Position> e : a.positions.entrySet()) {
					if (e.getKey().underlying.code.equals(code)) {
						covered += e.getValue().amount[2];
					}
				}
				n = locked(a, code) / MULTIPLIER - covered;
			}
			v.put(3886, new String[] { c != null ? "可平数量" : "可备兑数量", String.valueOf(n) });
			return Answer.ctrl(r, v);
		}
		if (c == null) {
			return Answer.text(r, 3005, 2, "提示", "合约代码不存在。");
		}
		if (r.page == 22071) {
			Answer.Table t = new Answer.Table("open", 1);
			t.column(2102, "标的代码", new String[] { c.underlying.code }, new int[] { Market.FLAT });
			t.column(2103, "标的名称", new String[] { c.underlying.name }, new int[] { Market.FLAT });
			t.column(36628, "可用资金", new String[] { Market.fmt(a.capital) }, new int[] { Market.FLAT });
			t.column(36614, "可开数量", new String[] { String.valueOf((long) (a.capital / (price(c) * MULTIPLIER))) },
					new int[] { Market.FLAT });
			return t.encode(r);
		}
		Answer.Table t = new Answer.Table("contract", 1);
		int[] ids = { 4, 55, 283, 284, 36012, 148, 36010, 2102, 2103, 2124 };
		String[] f = { c.code, c.name, Market.fmt(c.strike), c.expiry, String.valueOf(c.days), c.call ? "认购" : "认沽",
				String.valueOf(MULTIPLIER), c.underlying.code, c.underlying.name, String.valueOf(available(a, c, 1)) };
		for (int i = 0; i < ids.length; i++) {
			t.column(ids[i], String.valueOf(ids[i]), new String[] { f[i] }, new int[] { Market.FLAT });
		}
		return t.encode(r);
	}

	/**
	 * An order (22060) or an exercise (22054) is checked and kept to be confirmed.
	 */
	private byte[] prepare(Request r, Account a, Session session) {
		Contract c = contract(r.ctrl(2102));
		Order o = new Order();
		o.contract = c;
		try {
			o.amount = Long.parseLong(r.ctrl(36615));
			o.kind = r.page == 22054 ? 6 : Integer.parseInt(r.ctrl(2109));
			o.price = r.page == 22054 ? c.strike : Double.parseDouble(r.ctrl(2127));
		} catch (RuntimeException e) {
			return Answer.text(r, 3005, 2, "委托失败", "合约、价格或数量无效。");
		}
		if (o.amount <= 0 || o.price <= 0 || o.kind < 0 || o.kind > 6) {
			return Answer.text(r, 3005, 2, "委托失败", "价格或数量无效。");
		}
		String refused = null;
		if (o.kind == 6 || o.kind == 1) {
			refused = available(a, c, 1) < o.amount ? "可用权利仓不足。" : null;
		} else if (o.kind == 3 || o.kind == 5) {
			refused = available(a, c, o.kind) < o.amount ? "可平仓数量不足。" : null;
		} else if (o.kind == 4) {
			refused = !c.call ? "备兑开仓只能卖出认购合约。" : null;
			if (refused == null) {
				long n = locked(a, c.underlying.code) / MULTIPLIER;
				for (Map.Entry<Contract, Position> e : a.positions.entrySet()) {
					if (e.getKey().underlying == c.underlying) {
						n -= e.getValue().amount[2];
					}
				}
				refused = n < o.amount ? "锁定的标的证券不足。" : null;
			}
		}
		if (refused != null) {
			return Answer.text(r, 3005, 2, o.kind == 6 ? "行权失败" : "委托失败", refused);
		}
		session.pending = o;
		String text = "合约代码：" + c.code + "\n合约名称：" + c.name + "\n" + (o.kind == 6 ? "行权价格：" : "委托价格：")
				+ fmt4(o.price) + "\n" + (o.kind == 6 ? "行权数量：" : "委托数量：") + o.amount + "\n是否确认" + KINDS[o.kind] + "？";
		return Answer.text(r, 3121, 2, KINDS[o.kind] + "确认", text, c.code, c.name);
	}

	private byte[] confirm(Request r, Account a, Session session) {
		Order o = session.pending;
		session.pending = null;
		if (o == null || (o.kind == 6) != (r.page == 22055)) {
			return Answer.text(r, 3005, 2, "委托失败", "没有待确认的委托。");
		}
		Position p = position(a, o.contract);
		if (o.kind == 6) {
			Trading.Position stock = a.trade.positions.get(o.contract.underlying.code);
			double money = o.price * MULTIPLIER * o.amount;
			if (p.amount[0] - p.frozen[0] < o.amount) {
				return Answer.text(r, 3005, 2, "行权失败", "可用权利仓不足。");
			} else if (o.contract.call && money > a.capital + 1e-6) {
				return Answer.text(r, 3005, 2, "行权失败", "可用资金不足以支付行权金额。");
			} else if (!o.contract.call && (stock == null || stock.shares - stock.frozen < MULTIPLIER * o.amount)) {
				return Answer.text(r, 3005, 2, "行权失败", "标的证券不足。");
			}
			p.amount[0] -= o.amount;
			if (o.contract.call) {
				a.capital -= money;
				if (stock == null) {
					stock = new Trading.Position(o.contract.underlying.code, 0, 0);
					a.trade.positions.put(stock.code, stock);
				}
				stock.cost = (stock.cost * stock.shares + money) / (stock.shares + MULTIPLIER * o.amount);
				stock.shares += MULTIPLIER * o.amount;
			} else {
				a.capital += money;
				stock.shares -= MULTIPLIER * o.amount;
			}
			o.no = nextNo++;
			o.state = Trading.ORDER_FILLED;
			o.filled = o.amount;
			o.fillPrice = o.price;
			o.fillTime = new Date();
			a.orders.add(o);
			return Answer.text(r, 3004, 2, "行权成功", "行权已完成，编号：" + o.no + "。");
		}
		boolean buy = o.kind == 0 || o.kind == 3 || o.kind == 5;
		int side = o.kind == 0 || o.kind == 1 ? 0 : o.kind == 2 || o.kind == 3 ? 1 : 2;
		double money = o.kind == 2 ? margin(o.contract) * o.amount : buy ? o.price * MULTIPLIER * o.amount : 0;
		if (money > a.capital + 1e-6) {
			return Answer.text(r, 3005, 2, "委托失败", "可用资金不足。");
		}
		if ((o.kind == 1 || o.kind == 3 || o.kind == 5) && p.amount[side] - p.frozen[side] < o.amount) {
			return Answer.text(r, 3005, 2, "委托失败", "可平仓数量不足。");
		}
		a.capital -= money;
		a.frozen += money;
		o.fillPrice = money;
		if (o.kind == 1 || o.kind == 3 || o.kind == 5) {
			p.frozen[side] += o.amount;
		}
		o.no = nextNo++;
		a.orders.add(o);
		match(a);
		return Answer.text(r, 3004, 2, "委托成功", "委托已提交，合同编号：" + o.no + "。"
				+ (o.state == Trading.ORDER_FILLED ? "已成交，成交价" + fmt4(o.fillPrice) + "。" : "等待成交。"));
	}

	/**
	 * Fills the account's waiting orders whose price the market has reached. While waiting, an
	 * order's fillPrice holds the money it froze.
	 */
	private void match(Account a) {
		for (Order o : a.orders) {
			if (o.state != Trading.ORDER_WAITING) {
				continue;
			}
			double p = price(o.contract);
			boolean buy = o.kind == 0 || o.kind == 3 || o.kind == 5;
			if (buy ? o.price < p : o.price > p) {
				continue;
			}
			int side = o.kind == 0 || o.kind == 1 ? 0 : o.kind == 2 || o.kind == 3 ? 1 : 2;
			Position pos = position(a, o.contract);
			a.frozen -= o.fillPrice;
			a.capital += o.fillPrice;
			double premium = p * MULTIPLIER * o.amount;
			if (o.kind == 0 || o.kind == 2 || o.kind == 4) {
				pos.cost[side] = (pos.cost[side] * pos.amount[side] + p * o.amount) / (pos.amount[side] + o.amount);
				pos.amount[side] += o.amount;
				a.capital += buy ? -premium : premium;
				if (o.kind == 2) {
					a.capital -= o.fillPrice;
					a.margin += o.fillPrice;
					pos.deposit += o.fillPrice;
				}
			} else {
				if (side == 1) {
					double release = pos.deposit * o.amount / pos.amount[1];
					pos.deposit -= release;
					a.margin -= release;
					a.capital += release;
				}
				pos.frozen[side] -= o.amount;
				pos.amount[side] -= o.amount;
				a.capital += buy ? -premium : premium;
			}
			o.state = Trading.ORDER_FILLED;
			o.filled = o.amount;
			o.fillPrice = p;
			o.fillTime = new Date();
		}
	}

	private byte[] lock(Request r, Account a, boolean lock) {
		String code = r.ctrl(2102);
		long n;
		try {
			n = Long.parseLong(r.ctrl(3016));
		} catch (RuntimeException e) {
			n = 0;
		}
		Trading.Position stock = code != null ? a.trade.positions.get(code) : null;
		if (n <= 0 || stock == null) {
			return Answer.text(r, 3005, 2, lock ? "锁定失败" : "解锁失败", "证券代码或数量无效。");
		}
		long covered = 0;
		for (Map.Entry<Contract, Position> e : a.positions.entrySet()) {
			if (e.getKey().underlying.code.equals(code)) {
				covered += e.getValue().amount[2] * MULTIPLIER;
			}
		}
		if (lock ? stock.shares - stock.frozen < n : locked(a, code) - covered < n) {
			return Answer.text(r, 3005, 2, lock ? "锁定失败" : "解锁失败", lock ? "可锁定数量不足。" : "可解锁数量不足。");
		}
		a.locked.put(code, locked(a, code) + (lock ? n : -n));
		stock.frozen += lock ? n : -n;
		return Answer.text(r, 3121, 2, lock ? "锁定成功" : "解锁成功", (lock ? "已锁定" : "已解锁") + stock.code + " " + n + "股。");
	}

	private Answer.Table lockTable(Account a, boolean unlock) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Trading.Position p : a.trade.positions.values()) {
			long n = unlock ? locked(a, p.code) : p.shares - p.frozen;
			for (String u : UNDERLYINGS) {
				if (u.equals(p.code) && n > 0) {
					rows.add(new String[] { market.stock(p.code).name, p.code, String.valueOf(n) });
				}
			}
		}
		return rowsTable("lock", new int[] { 2103, 2102, 4086 }, rows);
	}

	private static Answer.Table rowsTable(String name, int[] ids, List<String[]> rows) {
		return rowsTable(name, ids, rows, Market.FLAT);
	}

	/** A table of the rows (values in the order of ids), every row in the colour. */
	static Answer.Table rowsTable(String name, int[] ids, List<String[]> rows, int color) {
		Answer.Table t = new Answer.Table(name, rows.size());
		int[] colors = new int[rows.size()];
		java.util.Arrays.fill(colors, color);
		for (int c = 0; c < ids.length; c++) {
			String[] v = new String[rows.size()];
			for (int i = 0; i < v.length; i++) {
				v[i] = rows.get(i)[c];
			}
			t.column(ids[c], String.valueOf(ids[c]), v, colors);
		}
		return t;
	}

	private Answer.Table positionTable(Account a) {
		String[] kinds = { "权利仓", "义务仓", "备兑仓" };
		List<String[]> rows = new ArrayList<String[]>();
		for (Map.Entry<Contract, Position> e : a.positions.entrySet()) {
			Contract c = e.getKey();
			Position p = e.getValue();
			double price = price(c);
			for (int side = 0; side < 3; side++) {
				if (p.amount[side] > 0) {
					double profit = (side == 0 ? price - p.cost[0] : p.cost[side] - price) * p.amount[side] * MULTIPLIER;
					rows.add(new String[] { c.code, c.name, fmt4(p.cost[side]), fmt4(price), String.valueOf(p.amount[side]),
							String.valueOf(p.amount[side] - p.frozen[side]), c.code, Market.fmt(profit), kinds[side],
							String.valueOf(side) });
				}
			}
		}
		return rowsTable("positions", new int[] { 3951, 3617, 4091, 2129, 4093, 2124, 3950, 4085, 3955, 3957 }, rows);
	}

	/**
	 * Today's orders (or deals), or all orders dated from begin to end when either is given.
	 */
	private Answer.Table orderTable(Account a, boolean deals, String begin, String end) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.US);
		String today = day.format(new Date());
		String[] states = { "已报", "已成", "已撤" };
		List<String[]> rows = new ArrayList<String[]>();
		for (Order o : a.orders) {
			String d = day.format(o.time);
			boolean inRange = begin != null || end != null ? (begin == null || d.compareTo(begin) >= 0)
					&& (end == null || d.compareTo(end) <= 0) : d.equals(today);
			if (inRange && (!deals || o.state == Trading.ORDER_FILLED)) {
				String filled = o.state == Trading.ORDER_FILLED ? fmt4(o.fillPrice) : "--";
				rows.add(new String[] { o.contract.code, KINDS[o.kind], fmt4(o.price), filled, o.amount + "/" + o.filled,
						String.valueOf(o.amount), String.valueOf(o.filled), d, d, time.format(o.time),
						o.fillTime != null ? time.format(o.fillTime) : "--", states[o.state], states[o.state] });
			}
		}
		return rowsTable(deals ? "deals" : "orders",
				new int[] { 3951, 2109, 2127, 2129, 4064, 2126, 2128, 4063, 4043, 2140, 2142, 4061, 4076 }, rows);
	}

	private byte[] transfer(Request r, Account a, Session session) {
		if (r.page == 22082 || r.page == 22086) {
			double amount = session.pendingTransfer;
			session.pendingTransfer = 0;
			boolean toBank = amount < 0;
			double value = Math.abs(amount);
			if (amount == 0 || toBank != (r.page == 22086)) {
				return Answer.text(r, 3005, 2, "转账失败", "没有待确认的转账。");
			}
			if (toBank ? value > a.capital + 1e-6 : value > a.trade.bankBalance + 1e-6) {
				return Answer.text(r, 3005, 2, "转账失败", toBank ? "可取资金不足。" : "银行余额不足。");
			}
			a.capital += toBank ? -value : value;
			a.trade.bankBalance += toBank ? value : -value;
			a.transfers.add(new Object[] { nextNo++, new Date(), toBank, value });
			return Answer.text(r, 3004, 2, "转账成功", (toBank ? "衍生品转银行" : "银行转衍生品") + Market.fmt(value) + "元已完成。");
		}
		double amount;
		try {
			amount = Double.parseDouble(r.ctrl(36701));
		} catch (RuntimeException e) {
			amount = 0;
		}
		if (amount <= 0) {
			return Answer.text(r, 3005, 2, "转账失败", "转账金额无效。");
		}
		boolean toBank = r.page == 22085;
		// money leaving the derivatives account needs its fund password, which is the option password here
		if (toBank && !a.password.equals(r.ctrl(36652))) {
			return Answer.text(r, 3005, 2, "转账失败", "资金密码错误。");
		}
		session.pendingTransfer = toBank ? -amount : amount;
		return Answer.text(r, 3014, 2, "转账确认", (toBank ? "衍生品转银行" : "银行转衍生品") + Market.fmt(amount) + "元，银行："
				+ a.trade.bank + "。是否确认？");
	}

	private Answer.Table transferTable(Account a) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.US);
		List<String[]> rows = new ArrayList<String[]>();
		for (Object[] t : a.transfers) {
			rows.add(new String[] { String.valueOf(t[0]), day.format((Date) t[1]), time.format((Date) t[1]),
					(Boolean) t[2] ? "衍生品转银行" : "银行转衍生品", Market.fmt((Double) t[3]), "成功", a.trade.bank });
		}
		return rowsTable("transfers", new int[] { 2135, 2131, 2140, 2109, 36701, 2105, 36700 }, rows);
	}
}
