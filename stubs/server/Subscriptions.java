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

/**
 * New stock (IPO) subscriptions and password changes of the trade accounts.
 * <p>
 * Pages: 2502 the account's subscription quotas (text: Shanghai, then Shenzhen shares; 1,000 shares
 * per 10,000 yuan of Shanghai holdings, 500 per 5,000 yuan of Shenzhen holdings), 22513 today's new
 * stocks from ipos.csv (columns 2102 code, 2103 name, 2127 price, 2221 most shares, 2900 unit of shares,
 * 2108 market), 22514 the confirmation text of a subscription (control 2091 "code|shares||...",
 * answered 3016 with one line per stock), 22515 the subscription (control 2091 "code||code": the
 * shares the confirmation named, within the quota; one answer per stock: 3004 "code||申购N股"
 * done, 3005 "code||reason" refused), 22511 the allotment
 * numbers and 22512 the winning lots of the subscriptions made from 36633 to 36634 (yyyyMMdd), 2016
 * a password change (controls 36708 old, 36709 new: 3004 changed, 3005 refused).
 * <p>
 * Each subscription gets one number per 1,000 shares (Shanghai) or 500 (Shenzhen), following the
 * numbers of the stock given before; a number wins when its remainder by 3 is that of the sum of
 * the code's digits. Columns of 22511 and 22512: 2103 name, 2140 date, 2127 price, 2129 and 2102
 * code, 2126 shares and 2128 numbers (applied, or won), 2109 and 2105 the first and last number
 * (of 22512: the first and last that won).
 */
final class Subscriptions {

	static final class Ipo {
		final String code;
		final String name;
		final double price;
		final long maxShares;
		final String market;

		Ipo(String[] f) {
			code = f[0];
			name = f[1];
			price = Double.parseDouble(f[2]);
			maxShares = Long.parseLong(f[3]);
			market = f[4];
		}
	}

	private final Market market;
	private final Map<String, Ipo> ipos = new LinkedHashMap<String, Ipo>();
	/** The subscriptions each account has made, by account and subscription code. */
	private final Map<String, Map<String, Applied>> applied = new LinkedHashMap<String, Map<String, Applied>>();
	/** The next allotment number of each stock. */
	private final Map<String, Long> nextNumber = new LinkedHashMap<String, Long>();
	/** The shares last asked in a confirmation (22514), by account and subscription code. */
	private final Map<String, Long> asked = new LinkedHashMap<String, Long>();

	/** A subscription taken: its shares, day and first allotment number. */
	static final class Applied {
		final Ipo ipo;
		final long shares;
		final String day;
		final long first;

		Applied(Ipo ipo, long shares, String day, long first) {
			this.ipo = ipo;
			this.shares = shares;
			this.day = day;
			this.first = first;
		}

		long numbers() {
			return shares / ("沪".equals(ipo.market) ? 1000 : 500);
		}

		boolean wins(long number) {
			int sum = 0;
			for (char c : ipo.code.toCharArray()) {
				sum += c - '0';
			}
			return number % 3 == sum % 3;
		}
	}

	Subscriptions(Market market, List<String[]> rows) {
		this.market = market;
		for (String[] row : rows) {
			Ipo ipo = new Ipo(row);
			ipos.put(ipo.code, ipo);
		}
	}

	static boolean handles(int page) {
		return page == 2502 || page == 22511 || page == 22512 || page == 22513 || page == 22514 || page == 22515
				|| page == 2016;
	}

	/**
	 * @return the answers to the request, one per stock for a subscription
	 */
	synchronized List<byte[]> handle(Request r, Trading.Account a) {
		List<byte[]> answers = new ArrayList<byte[]>();
		switch (r.page) {
		case 2502:
			answers.add(Answer.text(r, 3050, 1, "申购额度", "沪市可申购额度" + quota(a, 17) + "股，深市可申购额度" + quota(a, 33) + "股"));
			break;
		case 22511:
		case 22512:
			answers.add(allotments(r, a, r.page == 22512));
			break;
		case 22513:
			answers.add(newStocks(r));
			break;
		case 22514:
			answers.add(confirmText(r, a));
			break;
		case 22515:
			String list = r.ctrl(2091);
			for (String code : list != null ? list.split("\\|\\|") : new String[0]) {
				answers.add(subscribe(r, a, code.trim()));
			}
			break;
		default:
			answers.add(changePassword(r, a));
			break;
		}
		return answers;
	}

	/**
	 * @return the shares the account may subscribe in the market (17 Shanghai, 33 Shenzhen)
	 */
	long quota(Trading.Account a, int marketId) {
		double value = 0;
		for (Trading.Position p : a.positions.values()) {
			Market.Stock s = market.stock(p.code);
			if (s != null && s.market == marketId) {
				value += market.price(s) * p.shares;
			}
		}
		return marketId == 17 ? (long) (value / 10000) * 1000 : (long) (value / 5000) * 500;
	}

	private byte[] newStocks(Request r) {
		int n = ipos.size();
		int[] ids = { 2102, 2103, 2127, 2221, 2900, 2108 };
		String[][] v = new String[ids.length][n];
		int[] colors = new int[n];
		int i = 0;
		for (Ipo ipo : ipos.values()) {
			v[0][i] = ipo.code;
			v[1][i] = ipo.name;
			v[2][i] = Market.fmt(ipo.price);
			v[3][i] = String.valueOf(ipo.maxShares);
			v[4][i] = "沪".equals(ipo.market) ? "1000" : "500";
			v[5][i] = ipo.market;
			colors[i] = Market.FLAT;
			i++;
		}
		Answer.Table t = new Answer.Table("ipo", n);
		for (int c = 0; c < ids.length; c++) {
			t.column(ids[c], String.valueOf(ids[c]), v[c], colors);
		}
		return t.encode(r);
	}

	private byte[] confirmText(Request r, Trading.Account a) {
		String list = r.ctrl(2091);
		StringBuilder text = new StringBuilder();
		for (String entry : list != null ? list.split("\\|\\|") : new String[0]) {
			String[] f = entry.split("\\|");
			Ipo ipo = ipos.get(f[0].trim());
			if (ipo != null) {
				if (text.length() > 0) {
					text.append("||");
				}
				text.append(ipo.name).append(' ').append(ipo.code).append(" 申购").append(f.length > 1 ? f[1] : "0").append("股");
				asked.put(a.id + "|" + ipo.code, f.length > 1 ? Long.parseLong(f[1].trim()) : 0);
			}
		}
		if (text.length() == 0) {
			return Answer.text(r, 3005, 2, "申购失败", "没有可申购的新股。");
		}
		return Answer.text(r, 3016, 2, "申购确认", text.toString());
	}

	private byte[] subscribe(Request r, Trading.Account a, String code) {
		Ipo ipo = ipos.get(code);
		if (ipo == null) {
			return Answer.text(r, 3005, 2, "申购失败", code + "||不是今日可申购的新股");
		}
		Map<String, Applied> mine = applied.get(a.id);
		if (mine == null) {
			mine = new LinkedHashMap<String, Applied>();
			applied.put(a.id, mine);
		}
		if (mine.containsKey(code)) {
			return Answer.text(r, 3005, 2, "申购失败", code + "||已申购过该新股");
		}
		Long set = asked.remove(a.id + "|" + code);
		long shares = Math.min(set != null ? set : 0, Math.min(ipo.maxShares, quota(a, "沪".equals(ipo.market) ? 17 : 33)));
		if (shares <= 0) {
			return Answer.text(r, 3005, 2, "申购失败", code + "||申购额度不足");
		}
		long first = nextNumber.containsKey(code) ? nextNumber.get(code) : 100000001L;
		Applied taken = new Applied(ipo, shares, Trading.day(new Date()), first);
		nextNumber.put(code, first + taken.numbers());
		mine.put(code, taken);
		return Answer.text(r, 3004, 2, "申购成功", code + "||申购" + shares + "股");
	}

	/**
	 * The account's subscriptions of the days asked, with their numbers; with won, those that won
	 * and their winning numbers.
	 */
	private byte[] allotments(Request r, Trading.Account a, boolean won) {
		String begin = r.ctrl(36633);
		String end = r.ctrl(36634);
		List<String[]> rows = new ArrayList<String[]>();
		Map<String, Applied> mine = applied.get(a.id);
		for (Applied s : mine != null ? mine.values() : new ArrayList<Applied>()) {
			if (begin != null && s.day.compareTo(begin) < 0 || end != null && s.day.compareTo(end) > 0) {
				continue;
			}
			List<String> numbers = new ArrayList<String>();
			for (long n = s.first; n < s.first + s.numbers(); n++) {
				if (!won || s.wins(n)) {
					numbers.add(String.valueOf(n));
				}
			}
			if (!numbers.isEmpty()) {
				long shares = won ? numbers.size() * (s.shares / s.numbers()) : s.shares;
				rows.add(new String[] { s.ipo.name, s.day, Market.fmt(s.ipo.price), s.ipo.code, String.valueOf(shares),
						String.valueOf(numbers.size()), numbers.get(0), numbers.size() > 1 ? numbers.get(numbers.size() - 1) : "",
						s.ipo.code });
			}
		}
		return Options.rowsTable(won ? "winning" : "allotment", new int[] { 2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102 },
				rows, won ? Market.UP : Market.FLAT).encode(r);
	}

	private byte[] changePassword(Request r, Trading.Account a) {
		String oldPassword = r.ctrl(36708);
		String newPassword = r.ctrl(36709);
		if (oldPassword == null || !oldPassword.equals(a.password)) {
			return Answer.text(r, 3005, 2, "修改失败", "原密码错误。");
		}
		if (newPassword == null || newPassword.length() == 0) {
			return Answer.text(r, 3005, 2, "修改失败", "新密码不能为空。");
		}
		a.password = newPassword;
		return Answer.text(r, 3004, 2, "修改成功", "密码已修改，请牢记新密码。");
	}
}
