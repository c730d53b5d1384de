package unnamed;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the XML answers of the alert service (host=alarm): the root element carries the result in
 * its attributes (code, title, content or msg, level, url, ordercode, orderinfo, ordertype) and,
 * when the service tells how alerts are sent, alarmtype and buytype, which are kept as the
 * current configuration.
 */
public class AlarmTypeManager {
	private static AlarmTypeManager instance;

	private AlarmTypeConfig config;

	public static synchronized AlarmTypeManager getInstance() {
		if (instance == null) {
			instance = new AlarmTypeManager();
		}
		return instance;
	}

	/**
	 * @return how alerts are sent, or null before the service told it
	 */
	public AlarmTypeConfig getConfig() {
		return config;
	}

	/**
	 * @return the result of the answer, or null for an unreadable one
	 */
	public AlarmTypeResult parseResult(InputStream in) {
		XmlPullParser parser = readRoot(in);
		if (parser == null) {
			return null;
		}
		String alarmType = parser.getAttributeValue(null, "alarmtype");
		if (alarmType != null) {
			config = new AlarmTypeConfig(toInt(alarmType), parser.getAttributeValue(null, "buytype"));
		}
		String content = parser.getAttributeValue(null, "content");
		return new AlarmTypeResult(toInt(parser.getAttributeValue(null, "code")),
				parser.getAttributeValue(null, "title"),
				content != null ? content : parser.getAttributeValue(null, "msg"),
				toInt(parser.getAttributeValue(null, "level")), parser.getAttributeValue(null, "url"),
				parser.getAttributeValue(null, "ordercode"), parser.getAttributeValue(null, "orderinfo"),
				toInt(parser.getAttributeValue(null, "ordertype")));
	}

	/**
	 * @return the code of an order answer as its text, or null for an unreadable one
	 */
	public String parseOrderResult(InputStream in) {
		XmlPullParser parser = readRoot(in);
		return parser != null ? parser.getAttributeValue(null, "code") : null;
	}

	/**
	 * @return the parser standing on the root element
	 */
	private static XmlPullParser readRoot(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
				event = parser.next();
			}
			return event == XmlPullParser.START_TAG ? parser : null;
		} catch (Exception e) {
			Logger.error("AlarmTypeManager", "readRoot(): " + e);
			return null;
		}
	}

	private static int toInt(String text) {
		try {
			return text != null ? Integer.parseInt(text.trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
