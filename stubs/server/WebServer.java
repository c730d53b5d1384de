/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The HTTP stand-in for the app's URLs (http://127.0.0.1:18080/... in its strings), on loopback:
 * <ul>
 * <li>/stock/search?key=... (or any one parameter, or the last path part; also /stock/query/new,
 * the trade pages' search): matching stocks, one "code|name|pinyin|market" line each (a board code
 * gives the board, market 48), in GBK both ways (the search pages send the key GBK-encoded, and
 * some read the answer as GBK whatever its charset);</li>
 * <li>/news/list?column=yaowen|gegu&amp;stockcode=...&amp;page=n (or /news/COLUMN/list?...): the news
 * of news.csv, newest first, ten a page (or count a page from start, with start and count), as XML (root attributes total, pages, currentPage; an item
 * per news with seq, title, ctime, source, url, name, code); a column that news.csv does not have
 * lists all news but the research reports (column yanbao), and stockcode may list several codes
 * separated by commas; /news/COLUMN/0_0_1_1/ is the list of the column as a news column names it;</li>
 * <li>/news/columns: the columns of news.csv as XML, an item each with name, today (its news of the
 * last 24 hours) and url (the address of its list but the "0_0_1_1/" the app adds);</li>
 * <li>/news/article?id=n: the news as an HTML page (see article);</li>
 * <li>/firstpage/tzck: the first page's news, those of column yaowen newest first, as JSON (title,
 * newsurl the article's address, position, seq the news id);</li>
 * <li>/message/list?type=new|old&amp;time=seconds: the user's messages as JSON (see messageList);</li>
 * <li>/quote/json?code=...: one stock's quote fields as JSON;</li>
 * <li>/lgt/...: the stock forum (Forum);</li>
 * <li>/user/register.php, /user/getpwd.php: register a user of the app, lost password (Users);</li>
 * <li>/lb, /detail/list, /thb/summary, /hangqing/zuoshishang/list/request and detail/request,
 * /second/detail, /push/list: the three-board feeds and messages (Sanban);</li>
 * <li>/pk/compare?kind=1..4&amp;zyk=..&amp;jrykb=..&amp;stockykb=..&amp;stockname=..: the holdings PK (see pkCompare);</li>
 * <li>/push/detail?msg=..: the pushed message as a page;</li>
 * <li>/stock/account?code=..: the stock's page of the trade account (see stockAccount);</li>
 * <li>/bl/opt/ggfx/default/white|black: the board analysis (see boardAnalysis);</li>
 * <li>/niuren/stockdiary?p1=..&amp;p2=..: the stock diary of the stock p1 (or p2) (see stockDiary);</li>
 * <li>/xuangu/cloudparam?tech=macd|kdj: the indicator's page, file xuangu/cloudparam-TECH;</li>
 * <li>/connect/error[/tab[/night]]: the page shown when a page failed to load (night: dark);</li>
 * <li>/private/placement/tab/list|news|notice: the private placements of placements.csv as a
 * page: their stocks with issue and last price, the news of their stocks, their notices;</li>
 * <li>/kcxf: the news of news.csv as a page of links, newest first;</li>
 * <li>/vip/diagram: the VIP page: the indexes with their last price and change;</li>
 * <li>/crash/report: takes the app's crash report (POST) and answers 200;</li>
 * <li>/sotck/list/apply?p1=code: the new stock of ipos.csv as a page;</li>
 * <li>/feedback/answer?id=n: the common question of feedback.csv and its answer, as a page;</li>
 * <li>any other path: the file under data/www of that path, or with .json, .html or .xml added
 * (configuration, ads and pages), a broker's NAME_QSID.html as NAME.html; 404 when there is none.</li>
 * </ul>
 */
final class WebServer {

	private static final int PAGE_SIZE = 10;

	/** Orders news rows (id, column, hours ago, ...) newest first. */
	private static final java.util.Comparator<String[]> NEWEST_FIRST = new java.util.Comparator<String[]>() {
		@Override
		public int compare(String[] a, String[] b) {
			return Long.compare(Long.parseLong(a[2]), Long.parseLong(b[2]));
		}
	};

	private final Market market;
	private final Users users;
	private final Kaihu kaihu = new Kaihu();
	private final Forum forum = new Forum();
	private final Sanban sanban;
	private final HttpServer server;
	private final List<String[]> news;
	private final long started = System.currentTimeMillis();

	WebServer(Market market, Users users, int port) throws IOException {
		this.market = market;
		this.users = users;
		this.news = QuoteTradeServer.csv("news.csv");
		this.sanban = new Sanban(market);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
	}

	int port() {
		return server.getAddress().getPort();
	}

	void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean search = path.equals("/stock/search") || path.equals("/stock/query/new");
		Map<String, String> params = params(exchange.getRequestURI().getRawQuery(), search ? "GBK" : "UTF-8");
		try {
			if (search) {
				String key = params.containsKey("key") ? params.get("key")
						: !params.isEmpty() ? params.values().iterator().next() : "";
				reply(exchange, 200, "text/plain; charset=GBK", search(key).getBytes("GBK"));
			} else if (path.startsWith("/stock/search/")) {
				reply(exchange, 200, "text/plain; charset=GBK",
						search(path.substring("/stock/search/".length())).getBytes("GBK"));
			} else if (path.equals("/news/list") && params.containsKey("count")) {
				int count = Integer.parseInt(params.get("count"));
				reply(exchange, 200, "text/xml; charset=utf-8", newsList(params.get("column"), params.get("stockcode"),
						Integer.parseInt(params.get("start")) / count + 1, count));
			} else if (path.equals("/news/list")) {
				reply(exchange, 200, "text/xml; charset=utf-8", newsList(params.get("column"), params.get("stockcode"),
						params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1, PAGE_SIZE));
			} else if (path.equals("/news/columns")) {
				reply(exchange, 200, "text/xml; charset=utf-8", newsColumns());
			} else if (path.matches("/news/[a-z]+/(list|0_0_1_1/)")) {
				reply(exchange, 200, "text/xml; charset=utf-8", newsList(path.split("/")[2], params.get("stockcode"),
						params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1, PAGE_SIZE));
			} else if (path.equals("/firstpage/tzck")) {
				reply(exchange, 200, "application/json; charset=utf-8", firstPageNews());
			} else if (path.equals("/message/list")) {
				reply(exchange, 200, "application/json; charset=utf-8", messageList(params.get("type"),
						params.containsKey("time") ? Long.parseLong(params.get("time")) : 0));
			} else if (path.equals("/news/article")) {
				String page = article(params.get("id"));
				reply(exchange, page != null ? 200 : 404, "text/html; charset=utf-8", page != null ? page : "no such news");
			} else if (path.equals("/quote/json")) {
				Market.Stock s = market.stock(params.get("code"));
				reply(exchange, s != null ? 200 : 404, "application/json; charset=utf-8",
						s != null ? quoteJson(s) : "{}");
			} else if (path.startsWith("/lgt/")) {
				reply(exchange, 200, "application/json; charset=utf-8", forum.answer(path, params));
			} else if (path.startsWith("/kaihu/")) {
				reply(exchange, 200, "application/json; charset=utf-8", kaihu.answer(exchange, params));
			} else if (path.equals("/lb") || path.equals("/detail/list")) {
				reply(exchange, 200, "application/json; charset=utf-8", sanban.detailList());
			} else if (path.equals("/thb/summary")) {
				reply(exchange, 200, "application/json; charset=utf-8", sanban.summary());
			} else if (path.equals("/hangqing/zuoshishang/list/request")) {
				reply(exchange, 200, "application/json; charset=utf-8", sanban.makerList());
			} else if (path.equals("/push/list")) {
				reply(exchange, 200, "application/json; charset=utf-8",
						sanban.messages(params.get("direction"), "http://127.0.0.1:" + port() + "/push/detail?msg="));
			} else if (path.equals("/hangqing/zuoshishang/detail/request")) {
				reply(exchange, 200, "application/json; charset=utf-8", sanban.makerDetail(params.get("p1")));
			} else if (path.equals("/second/detail")) {
				reply(exchange, 200, "application/json; charset=utf-8", sanban.stockMakers(params.get("p1")));
			} else if (path.equals("/push/detail")) {
				reply(exchange, 200, "text/html; charset=utf-8", Users.page("消息详情", "<p>" + xml(params.get("msg")) + "</p>"));
			} else if (path.equals("/niuren/stockdiary")) {
				Market.Stock s = market.stock(params.get("p1")) != null ? market.stock(params.get("p1"))
						: market.stock(params.get("p2"));
				reply(exchange, s != null ? 200 : 404, "text/html; charset=utf-8", s != null ? stockDiary(s) : "no such stock");
			} else if (path.startsWith("/bl/opt/ggfx/default/")) {
				reply(exchange, 200, "text/html; charset=utf-8", boardAnalysis());
			} else if (path.equals("/stock/account")) {
				Market.Stock s = market.stock(params.get("code"));
				reply(exchange, s != null ? 200 : 404, "text/html; charset=utf-8", s != null ? stockAccount(s) : "no such stock");
			} else if (path.equals("/xuangu/cloudparam")) {
				file(exchange, "/xuangu/cloudparam-" + params.get("tech"));
			} else if (path.equals("/sotck/list/apply")) {
				String page = ipo(params.get("p1"));
				reply(exchange, page != null ? 200 : 404, "text/html; charset=utf-8", page != null ? page : "no such stock");
			} else if (path.equals("/crash/report")) {
				body(exchange);
				reply(exchange, 200, "text/plain; charset=utf-8", "ok");
			} else if (path.startsWith("/private/placement/tab/")) {
				reply(exchange, 200, "text/html; charset=utf-8", placements(path.substring(path.lastIndexOf('/') + 1)));
			} else if (path.equals("/kcxf")) {
				reply(exchange, 200, "text/html; charset=utf-8", Users.page("资讯", newsLinks(null)));
			} else if (path.equals("/vip/diagram")) {
				reply(exchange, 200, "text/html; charset=utf-8", vipDiagram());
			} else if (path.startsWith("/connect/error")) {
				file(exchange, path.endsWith("/night") ? "/connect/error-night" : "/connect/error");
			} else if (path.equals("/pk/compare")) {
				reply(exchange, 200, "application/json; charset=utf-8", pkCompare(params));
			} else if (path.equals("/user/register.php")) {
				reply(exchange, 200, "text/html; charset=utf-8", users.register(exchange.getRequestMethod(), body(exchange)));
			} else if (path.equals("/user/getpwd.php")) {
				reply(exchange, 200, "text/html; charset=utf-8", Users.lostPassword());
			} else if (path.equals("/feedback/send")) {
				reply(exchange, 200, "application/json; charset=utf-8", feedbackSend(exchange));
			} else if (path.equals("/feedback/answer")) {
				String page = feedbackAnswer(params.get("id"));
				reply(exchange, page != null ? 200 : 404, "text/html; charset=utf-8", page != null ? page : "no such question");
			} else if (path.equals("/feedback/items") || path.equals("/feedback/check")) {
				reply(exchange, 200, "application/json; charset=utf-8", feedbackItems(params.get("key")));
			} else {
				file(exchange, path);
			}
		} catch (RuntimeException e) {
			reply(exchange, 400, "text/plain; charset=utf-8", "bad request: " + e.getMessage());
		}
	}

	static Map<String, String> params(String query) throws IOException {
		return params(query, "UTF-8");
	}

	private static Map<String, String> params(String query, String charset) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), charset));
				}
			}
		}
		return params;
	}

	private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
		reply(exchange, code, type, body.getBytes(Request.UTF8));
	}

	private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String search(String key) {
		StringBuilder sb = new StringBuilder();
		String board = market.boardName(key);
		if (board != null) {
			sb.append(key).append('|').append(board).append('|').append(key).append("|48\n");
		}
		for (Market.Stock s : market.search(key)) {
			sb.append(s.code).append('|').append(s.name).append('|').append(s.pinyin).append('|').append(s.market)
					.append('\n');
		}
		return sb.toString();
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The names of the news columns. */
	private static final Map<String, String> COLUMN_NAMES = new HashMap<String, String>();
	static {
		COLUMN_NAMES.put("yaowen", "要闻");
		COLUMN_NAMES.put("gegu", "个股");
		COLUMN_NAMES.put("yanbao", "研报");
	}

	/**
	 * The columns of news.csv in their order there, with the count of their news of the last day.
	 */
	private String newsColumns() {
		Map<String, Integer> today = new java.util.LinkedHashMap<String, Integer>();
		for (String[] n : news) {
			int count = today.containsKey(n[1]) ? today.get(n[1]) : 0;
			today.put(n[1], count + (Long.parseLong(n[2]) < 24 ? 1 : 0));
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Map.Entry<String, Integer> c : today.entrySet()) {
			String name = COLUMN_NAMES.containsKey(c.getKey()) ? COLUMN_NAMES.get(c.getKey()) : c.getKey();
			sb.append("<item><name>").append(name).append("</name><today>").append(c.getValue())
					.append("</today><url>http://127.0.0.1:").append(port()).append("/news/").append(c.getKey())
					.append("/</url></item>");
		}
		return sb.append("</root>").toString();
	}

	/**
	 * News rows: id, column, hours ago, stock code, title, text.
	 */
	private String newsList(String column, String stockCode, int page, int size) {
		boolean known = false;
		for (String[] n : news) {
			known |= n[1].equals(column);
		}
		List<String> codes = stockCode != null ? java.util.Arrays.asList(stockCode.split(",")) : null;
		List<String[]> list = new ArrayList<String[]>();
		for (String[] n : news) {
			if ((known ? column.equals(n[1]) : !"yanbao".equals(n[1])) && (codes == null || codes.contains(n[3]))) {
				list.add(n);
			}
		}
		java.util.Collections.sort(list, NEWEST_FIRST);
		int pages = Math.max(1, (list.size() + size - 1) / size);
		StringBuilder sb = new StringBuilder();
		sb.append("<root total=\"").append(list.size()).append("\" pages=\"").append(pages)
				.append("\" currentPage=\"").append(page).append("\">");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
			String[] n = list.get(i);
			Market.Stock s = market.stock(n[3]);
			long time = System.currentTimeMillis() - Long.parseLong(n[2]) * 3600000L;
			sb.append("<item><seq>").append(n[0]).append("</seq><title>").append(xml(n[4])).append("</title><ctime>")
					.append(format.format(new Date(time))).append("</ctime><source>示例资讯</source><url>/news/article?id=")
					.append(n[0]).append("</url><name>").append(s != null ? xml(s.name) : "").append("</name><code>")
					.append(n[3]).append("</code></item>");
		}
		return sb.append("</root>").toString();
	}

	/**
	 * The user's messages: a message per news of news.csv (its title, its time counted from the
	 * start of the stand-in, its article's address), newest first; type "new" gives those newer
	 * than time (seconds), "old" up to twenty older ones.
	 */
	private String messageList(String type, long time) {
		List<String[]> list = new ArrayList<String[]>(news);
		java.util.Collections.sort(list, NEWEST_FIRST);
		StringBuilder sb = new StringBuilder("{\"messages\":[");
		int count = 0;
		for (String[] n : list) {
			long at = started / 1000 - Long.parseLong(n[2]) * 3600;
			if ("old".equals(type) ? at < time && count < 20 : at > time) {
				sb.append(count++ > 0 ? "," : "").append("{\"id\":\"").append(n[0]).append("\",\"content\":\"")
						.append(n[4].replace("\"", "\\\"")).append("\",\"time\":").append(at)
						.append(",\"url\":\"http://127.0.0.1:").append(port()).append("/news/article?id=").append(n[0])
						.append("\"}");
			}
		}
		return sb.append("]}").toString();
	}

	/** The news of column yaowen, newest first, as the first page's news node reads them. */
	private String firstPageNews() {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] n : news) {
			if (n[1].equals("yaowen")) {
				list.add(n);
			}
		}
		java.util.Collections.sort(list, NEWEST_FIRST);
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < list.size(); i++) {
			String[] n = list.get(i);
			sb.append(i > 0 ? "," : "").append("{\"title\":\"").append(n[4].replace("\"", "\\\"")).append("\",\"newsurl\":\"http://127.0.0.1:")
					.append(port()).append("/news/article?id=").append(n[0]).append("\",\"position\":").append(i + 1)
					.append(",\"seq\":\"").append(n[0]).append("\"}");
		}
		return sb.append("]").toString();
	}

	/**
	 * The article of the news, which asks the app (InitShare) for its favourite mark and share
	 * button (showFlag 3), with its title and its address as what a share sends.
	 */
	private String article(String id) {
		for (String[] n : news) {
			if (n[0].equals(id)) {
				String url = "http://127.0.0.1:" + port() + "/news/article?id=" + n[0];
				String share = "{\"url\":\"" + url + "\",\"title\":\"" + n[4].replace("\"", "\\\"") + "\",\"actionKey\":\""
						+ url + "\",\"showFlag\":3}";
				return Users.page(xml(n[4]), "<h3>" + xml(n[4]) + "</h3><p>" + xml(n[5])
						+ "</p><script>window.callNativeHandler&&callNativeHandler('InitShare'," + share + ");</script>");
			}
		}
		return null;
	}

	/**
	 * Links to the articles of the news of the stocks (all news for null), newest first.
	 */
	private String newsLinks(List<String> codes) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] n : news) {
			if (codes == null || codes.contains(n[3])) {
				list.add(n);
			}
		}
		java.util.Collections.sort(list, NEWEST_FIRST);
		StringBuilder sb = new StringBuilder();
		for (String[] n : list) {
			sb.append("<p><a href=\"/news/article?id=").append(n[0]).append("\">").append(xml(n[4])).append("</a></p>");
		}
		return sb.length() > 0 ? sb.toString() : "<p>暂无资讯</p>";
	}

	/**
	 * A tab of the private placements of placements.csv (stock code, issue price, shares in 10k,
	 * progress, days since announced): list their stocks with the issue price, the last price and
	 * the discount; news the news of their stocks; notice a notice per placement, newest first.
	 */
	private String placements(String tab) throws IOException {
		List<String[]> rows = QuoteTradeServer.csv("placements.csv");
		StringBuilder sb = new StringBuilder();
		if (tab.equals("news")) {
			List<String> codes = new ArrayList<String>();
			for (String[] p : rows) {
				codes.add(p[0]);
			}
			return Users.page("定增新闻", newsLinks(codes));
		} else if (tab.equals("notice")) {
			java.util.Collections.sort(rows, new java.util.Comparator<String[]>() {
				@Override
				public int compare(String[] a, String[] b) {
					return Integer.parseInt(a[4]) - Integer.parseInt(b[4]);
				}
			});
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			for (String[] p : rows) {
				Market.Stock s = market.stock(p[0]);
				sb.append("<p>").append(day.format(new Date(System.currentTimeMillis() - Long.parseLong(p[4]) * 86400000L)))
						.append(' ').append(xml(s.name)).append("：非公开发行").append(p[2]).append("万股，发行价").append(p[1])
						.append("元，").append(p[3]).append("</p>");
			}
			return Users.page("定增公告", sb.toString());
		} else if (!tab.equals("list")) {
			throw new IllegalArgumentException("no tab " + tab);
		}
		sb.append("<table><tr><th>股票</th><th>增发价</th><th>现价</th><th>折价率</th><th>进度</th></tr>");
		for (String[] p : rows) {
			Market.Stock s = market.stock(p[0]);
			double price = market.price(s);
			sb.append("<tr><td>").append(xml(s.name)).append(' ').append(s.code).append("</td><td>").append(p[1])
					.append("</td><td>").append(Market.fmt(price)).append("</td><td>")
					.append(Market.fmt((1 - Double.parseDouble(p[1]) / price) * 100)).append("%</td><td>").append(p[3])
					.append("</td></tr>");
		}
		return Users.page("定增列表", sb.append("</table>").toString());
	}

	/** The VIP page: the indexes of stocks.csv with their last price and change. */
	private String vipDiagram() {
		StringBuilder sb = new StringBuilder("<h3>VIP资讯</h3>");
		for (Market.Stock s : market.all()) {
			if (s.index) {
				double price = market.price(s);
				sb.append("<p>").append(xml(s.name)).append(' ').append(Market.fmt(price)).append(' ')
						.append(Market.fmt((price / s.preClose - 1) * 100)).append("%</p>");
			}
		}
		return Users.page("VIP资讯", sb.toString());
	}

	/**
	 * The stock diary of a stock: the day so far (open, high, low, last and change from its quote)
	 * and a reminder for the next trading day's open (09:15), which the page hands to the app's
	 * bridge (HXNotificationListJSInterface: {"list":[{id, title, message, time in seconds, url the
	 * stock code}]}) so that the app reminds the user then.
	 */
	private String stockDiary(Market.Stock s) {
		Map<Integer, String> q = market.quote(s);
		String day = s.name + "今日开盘" + q.get(7) + "，最高" + q.get(8) + "，最低" + q.get(9) + "，最新" + q.get(10) + "，涨跌幅"
				+ q.get(34818) + "%。";
		Calendar open = Calendar.getInstance();
		do {
			open.add(Calendar.DAY_OF_YEAR, 1);
		} while (open.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || open.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		open.set(Calendar.HOUR_OF_DAY, 9);
		open.set(Calendar.MINUTE, 15);
		open.set(Calendar.SECOND, 0);
		String reminder = s.name + "即将开盘，昨收" + q.get(10) + "。";
		String json = "{\"list\":[{\"id\":" + (Math.abs(s.code.hashCode()) % 100000 + 1) + ",\"title\":\"" + s.name
				+ "开盘提醒\",\"message\":\"" + reminder + "\",\"time\":\"" + open.getTimeInMillis() / 1000
				+ "\",\"url\":\"" + s.code + "\"}]}";
		return Users.page("牛人日记", "<h3>" + xml(s.name) + " " + s.code + "</h3><p>" + xml(day) + "</p><p>提醒：" + xml(reminder)
				+ "</p><script>window.callNativeHandler&&callNativeHandler('HXNotificationListJSInterface'," + json
				+ ");</script>");
	}

	/**
	 * The board analysis of the stock pages' analysis tab: the boards by their change today, each
	 * with its net inflow and the member that rose most.
	 */
	private String boardAnalysis() {
		List<Map<Integer, String>> rows = market.boardRows();
		Collections.sort(rows, new Comparator<Map<Integer, String>>() {
			@Override
			public int compare(Map<Integer, String> a, Map<Integer, String> b) {
				return Double.compare(Double.parseDouble(b.get(34818)), Double.parseDouble(a.get(34818)));
			}
		});
		StringBuilder table = new StringBuilder("<table><tr><th>板块</th><th>涨跌幅</th><th>净流入</th><th>领涨股</th></tr>");
		for (Map<Integer, String> row : rows) {
			table.append("<tr><td>").append(xml(row.get(55))).append("</td><td>").append(row.get(34818))
					.append("%</td><td>").append(row.get(34391)).append("</td><td>").append(xml(row.get(34325)))
					.append(' ').append(row.get(34376)).append("%</td></tr>");
		}
		return Users.page("板块分析", table.append("</table>").toString());
	}

	/**
	 * The stock's page of the trade account: its name, code and last price, and the client
	 * commands that open the buy, sell and holdings pages (frames 2682, 2604, 2605) for it.
	 */
	private String stockAccount(Market.Stock s) {
		String go = "<a href=\"client.html?action=gotopage^pageid=";
		return Users.page(xml(s.name), "<h3>" + xml(s.name) + " " + s.code + "</h3><p>最新价 " + Market.fmt(market.price(s))
				+ "</p><p>" + go + "2682^stockcode=" + s.code + "\">买入</a> " + go + "2604^stockcode=" + s.code
				+ "\">卖出</a> " + go + "2605\">持仓</a></p>");
	}

	/**
	 * The page of a new stock of ipos.csv: its name, code, issue price, the most shares an account
	 * may subscribe and its market; null when ipos.csv does not have the code.
	 */
	private static String ipo(String code) throws IOException {
		for (String[] n : QuoteTradeServer.csv("ipos.csv")) {
			if (n[0].equals(code)) {
				return Users.page(xml(n[1]), "<h3>" + xml(n[1]) + " " + n[0] + "</h3><p>发行价 " + n[2] + "元，单个账户最多申购"
						+ n[3] + "股，" + n[4] + "市</p>");
			}
		}
		return null;
	}

	private String quoteJson(Market.Stock s) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<Integer, String> e : market.quote(s).entrySet()) {
			sb.append(sb.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":\"")
					.append(e.getValue().replace("\"", "\\\"")).append('"');
		}
		return sb.append('}').toString();
	}

	/**
	 * A feedback post (a form, or multipart with a picture): result 1 when it has a text or a
	 * picture, 0 when it is empty.
	 */
	private static String feedbackSend(HttpExchange exchange) throws IOException {
		String text = body(exchange);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		boolean filled;
		if (type != null && type.startsWith("multipart/")) {
			filled = text.contains("filename=\"") || text.matches("(?s).*name=\"content\"\r\n\r\n[^\r].*");
		} else {
			String content = params(text).get("content");
			filled = content != null && content.trim().length() > 0;
		}
		return "{\"code\":0,\"result\":" + (filled ? 1 : 0) + "}";
	}

	/**
	 * The holdings PK: for each figure given (total profit zyk, today's profit ratio jrykb in %, the
	 * stock's profit ratio stockykb in %) the share of users it beats, taking the users' figures as
	 * spread logistically around 0 (scales 5000, 1.5 and 5); kind 1 compares with all users, 2 with
	 * users of similar capital, 3 with the same broker's, 4 only on the figures given. JSON: title,
	 * lines, beats (one per line) and stock (name, ratio, beats) when the stock is given.
	 */
	private static String pkCompare(Map<String, String> p) {
		String[] whom = { "全部股友", "资金相近的股友", "同券商的股友", "股友" };
		int kind = Math.max(1, Math.min(4, Integer.parseInt(p.containsKey("kind") ? p.get("kind") : "1")));
		String[][] figures = { { "zyk", "总盈亏", "5000", "" }, { "jrykb", "今日盈亏比", "1.5", "%" },
				{ "stockykb", "个股盈亏比", "5", "%" } };
		StringBuilder lines = new StringBuilder();
		StringBuilder beats = new StringBuilder();
		int sum = 0;
		int n = 0;
		String stock = null;
		for (String[] f : figures) {
			if (!p.containsKey(f[0])) {
				continue;
			}
			double value = Double.parseDouble(p.get(f[0]));
			int beat = (int) Math.max(1, Math.min(99, Math.round(100 / (1 + Math.exp(-value / Double.parseDouble(f[2]))))));
			lines.append(n > 0 ? "," : "").append('"').append(f[1]).append(' ').append(p.get(f[0])).append(f[3])
					.append("，战胜").append(beat).append("%的").append(whom[kind - 1]).append('"');
			beats.append(n > 0 ? "," : "").append(beat);
			sum += beat;
			n++;
			if (f[0].equals("stockykb") && p.containsKey("stockname")) {
				stock = "[\"" + p.get("stockname").replace("\"", "") + "\",\"" + p.get(f[0]) + "\",\"" + beat + "\"]";
			}
		}
		String title = n > 0 ? "你的持仓战胜了" + (sum / n) + "%的" + whom[kind - 1] : "没有可比较的数据";
		return "{\"title\":\"" + title + "\",\"lines\":[" + lines + "],\"beats\":[" + beats + "]"
				+ (stock != null ? ",\"stock\":" + stock : "") + "}";
	}

	private static String body(HttpExchange exchange) throws IOException {
		return new String(QuoteTradeServer.read(exchange.getRequestBody()), Request.UTF8);
	}

	/**
	 * The common questions of feedback.csv, or those containing the key: code 0 and the list, or
	 * code 1 when none contains it.
	 */
	private static String feedbackItems(String key) throws IOException {
		StringBuilder data = new StringBuilder();
		for (String[] q : QuoteTradeServer.csv("feedback.csv")) {
			if (key == null || q[1].contains(key)) {
				data.append(data.length() > 0 ? "," : "").append("{\"name\":\"").append(q[0])
						.append("\",\"value\":\"").append(q[1]).append("\",\"html\":\"").append(q[1]).append("\"}");
			}
		}
		return "{\"code\":" + (data.length() > 0 ? 0 : 1) + ",\"data\":[" + data + "]}";
	}

	/** The common question of feedback.csv with the id, and its answer, as a page; null for no such id. */
	private static String feedbackAnswer(String id) throws IOException {
		for (String[] q : QuoteTradeServer.csv("feedback.csv")) {
			if (q[0].equals(id)) {
				return Users.page(xml(q[1]), "<h3>" + xml(q[1]) + "</h3><p>" + xml(q[2]) + "</p>");
			}
		}
		return null;
	}

	private void file(HttpExchange exchange, String path) throws IOException {
		if (path.contains("..")) {
			reply(exchange, 404, "text/plain", "not found");
			return;
		}
		String[][] kinds = { { "", "application/octet-stream" }, { ".json", "application/json; charset=utf-8" },
				{ ".html", "text/html; charset=utf-8" }, { ".xml", "text/xml; charset=utf-8" } };
		for (String[] kind : kinds) {
			InputStream in;
			try {
				in = QuoteTradeServer.open("www" + path + kind[0]);
			} catch (IOException e) {
				continue;
			}
			if (in == null) {
				continue;
			}
			String type = kind[0].length() > 0 ? kind[1] : guess(path);
			reply(exchange, 200, type, QuoteTradeServer.read(in));
			return;
		}
		if (path.matches(".*_\\d+\\.html")) {
			// a broker's page (NAME_QSID.html): one NAME.html serves all brokers
			file(exchange, path.replaceFirst("_\\d+\\.html$", ".html"));
			return;
		}
		reply(exchange, 404, "text/plain", "not found");
	}

	private static String guess(String path) {
		return path.endsWith(".json") ? "application/json; charset=utf-8" : path.endsWith(".html")
				? "text/html; charset=utf-8" : path.endsWith(".xml") ? "text/xml; charset=utf-8"
						: path.endsWith(".png") ? "image/png" : "text/plain; charset=utf-8";
	}
}
