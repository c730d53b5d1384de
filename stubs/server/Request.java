/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import com.evtanix.plat.android.net.PacketCodec;

/**
 * One request read from a session: kind, frame id, page id, instance id, parameter, flags and
 * payload (layout in PacketCodec). A text query's "key=value" lines are read into a map, keys in
 * lower case; control values come as ctrlid_i / ctrlvalue_i pairs.
 */
final class Request {

	static final Charset UTF8 = Charset.forName("UTF-8");

	final int kind;
	final int frame;
	final int page;
	final int instance;
	final int param;
	final int flags;
	final byte[] payload;
	final Map<String, String> query = new HashMap<String, String>();
	final Map<Integer, String> ctrls = new HashMap<Integer, String>();
	/** The instance id the answer goes to: the request's, unless its payload names another. */
	int answerInstance;

	Request(byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		kind = in.readByte();
		frame = in.readInt();
		page = in.readInt();
		instance = in.readInt();
		param = in.readInt();
		flags = in.readByte();
		payload = new byte[in.readInt()];
		in.readFully(payload);
		answerInstance = instance;
		if (kind == PacketCodec.REQ_TEXT) {
			for (String line : new String(payload, UTF8).split("\r?\n\r?")) {
				int eq = line.indexOf('=');
				if (eq > 0) {
					query.put(line.substring(0, eq).trim().toLowerCase(), line.substring(eq + 1).trim());
				}
			}
			for (int i = 0; query.containsKey("ctrlid_" + i); i++) {
				try {
					ctrls.put(Integer.valueOf(query.get("ctrlid_" + i)), query.get("ctrlvalue_" + i));
				} catch (NumberFormatException e) {
					// a control without a numeric id names nothing
				}
			}
		}
	}

	boolean realtime() {
		return (flags & PacketCodec.FLAG_REALTIME) != 0;
	}

	String get(String key) {
		return query.get(key);
	}

	int getInt(String key, int fallback) {
		try {
			return Integer.parseInt(query.get(key));
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/**
	 * @return the value of the control with that id, or null
	 */
	String ctrl(int id) {
		return ctrls.get(id);
	}
}
