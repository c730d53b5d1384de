/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The price alert service (page 1101 with host=alarm, url=...reqtype=name&amp;...), alerts kept in
 * memory per account. Answers are XML named after the request type, the result in the root's
 * attributes code and content: addalarm (a..f = value of each condition template, stockcode,
 * alarmtype) adds one alert per condition, code 1; selectalarm lists the account's alerts newest
 * first as item elements (id, stockinfo, stockcode, describe, datatime, templates, value, state,
 * type), ten at a time, gettype 1 those newer and 2 those older than id; modifyalarm (id, value)
 * and delalarm (id) answer code 1; setalarmtype keeps how alerts are sent (smswarning,
 * pushwarning: alarmtype 1, 2 or 3). Ordering the paid message service (orderpush) is refused.
 */
final class Alarms {

	private static final String TEMPLATES = "abcdef";

	private static final String[] DESCRIBE = { "股价涨到%s元", "股价跌到%s元", "日涨幅超过%s%%", "日跌幅超过%s%%",
			"涨跌幅超过%s%%", "五分钟涨跌幅超过%s%%" };

	private static final int PAGE = 10;

	private final Market market;

	private final Map<String, List<String[]>> alarms = new HashMap<String, List<String[]>>();

	private final Map<String, Integer> sendTypes = new HashMap<String, Integer>();

	private int nextId = 1;

	Alarms(Market market) {
		this.market = market;
	}

	synchronized byte[] answer(Request r) throws IOException {
		String url = r.get("url");
		Map<String, String> p = WebServer.params(url != null ? url.substring(url.indexOf('?') + 1) : null);
		String req = p.containsKey("reqtype") ? p.get("reqtype") : "result";
		String account = String.valueOf(p.get("account"));
		List<String[]> list = alarms.get(account);
		if (list == null) {
			list = new ArrayList<String[]>();
			alarms.put(account, list);
		}
		StringBuilder items = new StringBuilder();
		int code = 1;
		String content = "ok";
		String extra = "";
		if ("selectalarm".equals(req)) {
			code = 0;
			int from = p.containsKey("id") ? Integer.parseInt(p.get("id")) : 0;
			int n = 0;
			for (String[] a : list) {
				int id = Integer.parseInt(a[0]);
				boolean wanted = "1".equals(p.get("gettype")) ? id > from : "2".equals(p.get("gettype")) ? id < from : true;
				if (wanted && ("1".equals(p.get("gettype")) || n++ < PAGE)) {
					items.append("<item><id>").append(a[0]).append("</id><stockinfo>").append(a[1])
							.append("</stockinfo><stockcode>").append(a[2]).append("</stockcode><describe>")
							.append(describe(a[3], a[4])).append("</describe><datatime>").append(a[5])
							.append("</datatime><templates>").append(a[3]).append("</templates><value>").append(a[4])
							.append("</value><state>1</state><type>").append(a[6]).append("</type></item>");
				}
			}
		} else if ("addalarm".equals(req)) {
			Market.Stock stock = market.stock(p.get("stockcode"));
			int added = 0;
			for (int t = 0; stock != null && t < TEMPLATES.length(); t++) {
				String value = p.get(TEMPLATES.substring(t, t + 1));
				if (value != null && number(value) > 0) {
					String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000L));
					list.add(0, new String[] { String.valueOf(nextId++), stock.name + "(" + stock.code + ")", stock.code,
							TEMPLATES.substring(t, t + 1), new DecimalFormat("0.00").format(number(value)), end,
							p.containsKey("alarmtype") ? p.get("alarmtype") : "2" });
					added++;
				}
			}
			code = stock == null ? -6 : added == 0 ? -5 : 1;
			content = stock == null ? "证券代码不存在" : added == 0 ? "请输入预警条件" : "预警添加成功";
		} else if ("modifyalarm".equals(req) || "delalarm".equals(req)) {
			String[] a = find(list, p.get("id"));
			if (a == null) {
				code = -7;
				content = "预警不存在";
			} else if ("delalarm".equals(req)) {
				list.remove(a);
			} else if (number(p.get("value")) > 0) {
				a[4] = new DecimalFormat("0.00").format(number(p.get("value")));
			} else {
				code = -5;
				content = "请输入预警条件";
			}
		} else if ("setalarmtype".equals(req)) {
			int type = ("1".equals(p.get("smswarning")) ? 1 : 0) + ("1".equals(p.get("pushwarning")) ? 2 : 0);
			sendTypes.put(account, Integer.valueOf(type));
			code = 2;
			extra = " alarmtype=\"" + type + "\"";
		} else if ("orderpush".equals(req)) {
			code = -1;
			content = "订购失败";
		} else {
			code = 0;
			Integer type = sendTypes.get(account);
			extra = " alarmtype=\"" + (type != null ? type : 2) + "\"";
		}
		String xml = "<" + req + " code=\"" + code + "\" content=\"" + content + "\"" + extra + ">" + items + "</" + req + ">";
		return Answer.binary(r, r.page, 4, xml.getBytes(Request.UTF8));
	}

	private static String describe(String template, String value) {
		return String.format(DESCRIBE[TEMPLATES.indexOf(template)], value);
	}

	private static String[] find(List<String[]> list, String id) {
		for (String[] a : list) {
			if (a[0].equals(id)) {
				return a;
			}
		}
		return null;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
