/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.evtanix.plat.android.net.PacketCodec;

/**
 * Builds answer bodies (layout in PacketCodec) addressed to the request they answer.
 */
final class Answer {

	/** Type flags of an integer extra value of a table. */
	static final int INT_VALUE = PacketCodec.INT_VALUE;

	private Answer() {
	}

	private static DataOutputStream head(ByteArrayOutputStream bytes, int kind, Request r) throws IOException {
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(kind);
		out.writeInt(r.frame);
		out.writeInt(r.page);
		out.writeInt(r.answerInstance);
		return out;
	}

	private static void string(DataOutputStream out, String s) throws IOException {
		if (s == null) {
			out.writeInt(-1);
		} else {
			byte[] b = s.getBytes(Request.UTF8);
			out.writeInt(b.length);
			out.write(b);
		}
	}

	/**
	 * A text message; type 2 asks for a dialog, others for a toast.
	 */
	static byte[] text(Request r, int id, int type, String title, String content) {
		return text(r, id, type, title, content, null, null);
	}

	static byte[] text(Request r, int id, int type, String title, String content, String code, String name) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = head(bytes, PacketCodec.ANS_TEXT, r);
			out.writeInt(id);
			out.writeInt(type);
			string(out, title);
			string(out, content);
			string(out, code);
			string(out, name);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Control values sent as they are, without labels.
	 */
	static byte[] ctrlValues(Request r, Map<Integer, String> values) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = head(bytes, PacketCodec.ANS_CTRL, r);
			out.writeInt(values.size());
			for (Map.Entry<Integer, String> e : values.entrySet()) {
				out.writeInt(e.getKey());
				string(out, e.getValue());
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Control values; each is sent as "label\nvalue".
	 */
	static byte[] ctrl(Request r, Map<Integer, String[]> labelled) {
		Map<Integer, String> values = new LinkedHashMap<Integer, String>();
		for (Map.Entry<Integer, String[]> e : labelled.entrySet()) {
			values.put(e.getKey(), e.getValue()[0] + "\n" + e.getValue()[1]);
		}
		return ctrlValues(r, values);
	}

	static byte[] binary(Request r, int dataId, int dataType, byte[] data) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = head(bytes, PacketCodec.ANS_BINARY, r);
			out.writeInt(dataId);
			out.writeInt(dataType);
			out.writeInt(data.length);
			out.write(data);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A table: columns of texts and colors, and extra values by id.
	 */
	static final class Table {
		final String name;
		final int rows;
		private final List<Object[]> columns = new ArrayList<Object[]>();
		private final Map<Integer, Object[]> extras = new LinkedHashMap<Integer, Object[]>();

		Table(String name, int rows) {
			this.name = name;
			this.rows = rows;
		}

		void column(int id, String title, String[] values, int[] colors) {
			columns.add(new Object[] { id, title, values, colors });
		}

		/** Names the column of that id. */
		void title(int id, String title) {
			for (Object[] c : columns) {
				if ((Integer) c[0] == id) {
					c[1] = title;
				}
			}
		}

		void extra(int id, int type, String value) {
			extras.put(id, new Object[] { type, value });
		}

		byte[] encode(Request r) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = head(bytes, PacketCodec.ANS_TABLE, r);
				string(out, name);
				out.writeInt(rows);
				out.writeInt(columns.size());
				for (Object[] c : columns) {
					out.writeInt((Integer) c[0]);
					string(out, (String) c[1]);
					String[] values = (String[]) c[2];
					int[] colors = (int[]) c[3];
					for (int i = 0; i < rows; i++) {
						string(out, values[i]);
					}
					for (int i = 0; i < rows; i++) {
						out.writeInt(colors[i]);
					}
				}
				out.writeInt(extras.size());
				for (Map.Entry<Integer, Object[]> e : extras.entrySet()) {
					out.writeInt(e.getKey());
					out.writeInt((Integer) e.getValue()[0]);
					string(out, (String) e.getValue()[1]);
				}
				return bytes.toByteArray();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
