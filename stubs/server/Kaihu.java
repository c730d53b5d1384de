/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * The account opening service under /kaihu/ (all its forms post multipart bodies; "action" comes
 * in the query). Applications are kept in memory by mobile number (field mobile_tel):
 * <ul>
 * <li>Sendcode: sends the verification code, which is the last six digits of the number;
 * <li>Status (mobile_tel, verify_code): status 0 not submitted, 1 submitted, with apply_time;
 * <li>Apply (mobile_tel, verify_code and the applicant's fields): submits at once, answered as Save;
 * <li>Save: keeps the posted fields and answers all fields kept so far in "results";
 * <li>Upload (photo_type, photo): keeps the size of the picture;
 * <li>Submit: submits an application that has a name and an ID number;
 * <li>Query: the state of the application as a message; Cancel: forgets it.
 * </ul>
 * Answers are JSON with code 0 on success, otherwise code 1 and a message.
 */
final class Kaihu {

	private final Map<String, Map<String, String>> applications = new HashMap<String, Map<String, String>>();

	synchronized String answer(HttpExchange exchange, Map<String, String> query) throws IOException {
		Map<String, String> form = form(exchange);
		String mobile = form.get("mobile_tel");
		if (mobile == null || !mobile.matches("\\d{11}")) {
			return error("手机号码有误");
		}
		String action = query.get("action");
		if ("Sendcode".equals(action)) {
			return "{\"code\":0,\"message\":\"验证码已发送\"}";
		}
		Map<String, String> app = applications.get(mobile);
		if ("Status".equals(action) || "Apply".equals(action)) {
			if (!mobile.substring(5).equals(form.get("verify_code"))) {
				return error("验证码错误");
			}
			if (app == null) {
				app = new LinkedHashMap<String, String>();
				app.put("mobile_tel", mobile);
				app.put("status", "0");
				applications.put(mobile, app);
			}
			if ("Status".equals(action)) {
				return "{\"code\":0,\"results\":{\"status\":" + app.get("status") + ",\"apply_time\":\""
						+ value(app, "apply_time") + "\"}}";
			}
			app.put("status", "1");
			app.put("apply_time", now());
		}
		if (app == null) {
			return error("请先验证手机号码");
		}
		if ("Save".equals(action) || "Apply".equals(action)) {
			for (Map.Entry<String, String> e : form.entrySet()) {
				if (!e.getKey().equals("status") && !e.getKey().equals("apply_time") && !e.getKey().equals("verify_code")) {
					app.put(e.getKey(), e.getValue());
				}
			}
			StringBuilder json = new StringBuilder();
			for (Map.Entry<String, String> e : app.entrySet()) {
				json.append(json.length() > 0 ? "," : "").append('"').append(e.getKey()).append("\":\"")
						.append(e.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			}
			return "{\"code\":0,\"results\":{" + json + "}}";
		}
		if ("Upload".equals(action)) {
			String size = form.get("photo");
			if (size == null || "0".equals(size)) {
				return error("照片为空");
			}
			app.put("photo_" + form.get("photo_type"), size);
			return "{\"code\":0}";
		}
		if ("Submit".equals(action)) {
			if (value(app, "client_name").length() == 0 || value(app, "id_no").length() == 0) {
				return error("资料不完整，请补充基本信息");
			}
			app.put("status", "1");
			app.put("apply_time", now());
			return "{\"code\":0,\"message\":\"开户申请已提交，请等待审核\",\"apply_time\":\"" + app.get("apply_time") + "\"}";
		}
		if ("Query".equals(action)) {
			boolean submitted = "1".equals(app.get("status"));
			return "{\"code\":0,\"message\":\"" + (submitted ? "开户申请审核中" : "开户申请尚未提交")
					+ "\",\"apply_time\":\"" + value(app, "apply_time") + "\"}";
		}
		if ("Cancel".equals(action)) {
			applications.remove(mobile);
			return "{\"code\":0,\"message\":\"开户申请已撤销\"}";
		}
		return error("不支持的请求");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
	}

	private static String value(Map<String, String> app, String key) {
		String v = app.get(key);
		return v != null ? v : "";
	}

	private static String error(String message) {
		return "{\"code\":1,\"message\":\"" + message + "\"}";
	}

	/**
	 * The fields of a multipart body: a text part's value, or for a file part its size.
	 */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] bytes = QuoteTradeServer.read(exchange.getRequestBody());
		int at = type != null ? type.indexOf("boundary=") : -1;
		if (at < 0) {
			return fields;
		}
		String body = new String(bytes, "ISO-8859-1");
		String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
		for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (headEnd < 0 || name < 0 || name > headEnd) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
			boolean file = part.substring(0, headEnd).contains("filename=\"");
			fields.put(key, file ? String.valueOf(value.length())
					: new String(value.getBytes("ISO-8859-1"), Request.UTF8));
		}
		return fields;
	}
}
