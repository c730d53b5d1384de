package com.evtanix.plat.android.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Hashtable;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.BinaryResponse;
import unnamed.DialogMessage;
import unnamed.PushDataMessage;
import unnamed.QueryResponse;
import unnamed.ResponseData;

/**
 * Body encoding of requests and answers on a Socket session (numbers big-endian, a string is its
 * UTF-8 byte count, -1 for null, then the bytes).
 * <p>
 * Request: byte kind (1 text query, 2 bytes, 3 stop real-time data), int frame id, int page id,
 * int instance id, int request param, byte flags (1 append head, 2 real-time, 4 cache), int length
 * and the payload (the query in UTF-8, or the bytes).
 * <p>
 * Answer: byte kind, int frame id, int page id, int instance id, then by kind: 1 table (string
 * name, int rows, int columns, per column int id, string name, the row strings and the row colors,
 * then int count and per extra value int id, int type flags and the value as a string, an integer
 * when the flags under 0x7000 are 0x2000); 2 text (int id, int type,
 * strings title, content, stock code, stock name); 3 control values (int count, per value int id
 * and string); 4 binary (int packet id, int data type, int length, bytes; on frame 8888 the bytes
 * are push packets).
 */
public class PacketCodec {

	public static final int REQ_TEXT = 1;
	public static final int REQ_BYTES = 2;
	public static final int REQ_STOP_REALTIME = 3;

	public static final int FLAG_APPEND_HEAD = 1;
	public static final int FLAG_REALTIME = 2;
	public static final int FLAG_CACHE = 4;

	public static final int ANS_TABLE = 1;
	public static final int ANS_TEXT = 2;
	public static final int ANS_CTRL = 3;
	public static final int ANS_BINARY = 4;

	/** Type flags (under 0x7000) of an integer extra value of a table. */
	public static final int INT_VALUE = 0x2000;

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static byte[] encodeRequest(int kind, int frameId, int pageId, int instanceId, int requestParam,
			int flags, byte[] payload) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(kind);
			out.writeInt(frameId);
			out.writeInt(pageId);
			out.writeInt(instanceId);
			out.writeInt(requestParam);
			out.writeByte(flags);
			byte[] data = payload != null ? payload : new byte[0];
			out.writeInt(data.length);
			out.write(data);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	public static byte[] encodeText(String text) {
		return text != null ? text.getBytes(UTF8) : null;
	}

	/**
	 * @return the answer, or null when the body is not a known answer
	 */
	public static ResponseData decodeAnswer(byte[] body, int offset, int length) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body, offset, length));
		int kind = in.readByte();
		int frameId = in.readInt();
		int pageId = in.readInt();
		int instanceId = in.readInt();
		ResponseData data;
		switch (kind) {
		case ANS_TABLE:
			StuffTableStruct table = readTable(in);
			table.rawData = new byte[length];
			System.arraycopy(body, offset, table.rawData, 0, length);
			data = table;
			break;
		case ANS_TEXT:
			DialogMessage text = new DialogMessage(in.readInt(), in.readInt(), readString(in), readString(in));
			text.setStock(readString(in), readString(in));
			text.setRecord(frameId, pageId, instanceId);
			data = text;
			break;
		case ANS_CTRL:
			QueryResponse query = new QueryResponse();
			for (int i = in.readInt(); i > 0; i--) {
				query.put(in.readInt(), readString(in));
			}
			data = query;
			break;
		case ANS_BINARY:
			int dataId = in.readInt();
			int dataType = in.readInt();
			byte[] bytes = new byte[in.readInt()];
			in.readFully(bytes);
			// frame 8888 is the push channel
			data = frameId == 8888 ? new PushDataMessage(bytes) : new BinaryResponse(dataId, dataType, bytes);
			break;
		default:
			return null;
		}
		data.setIds(frameId, pageId, instanceId);
		return data;
	}

	private static StuffTableStruct readTable(DataInputStream in) throws IOException {
		StuffTableStruct table = new StuffTableStruct(true);
		table.name = readString(in);
		int rows = in.readInt();
		int cols = in.readInt();
		table.rowCount = rows;
		table.columnCount = cols;
		table.columnIds = new int[cols];
		table.columnNames = new String[cols];
		table.stringArrays = new Hashtable();
		table.intArrays = new Hashtable();
		table.objects = new Hashtable();
		for (int c = 0; c < cols; c++) {
			int id = in.readInt();
			table.columnIds[c] = id;
			table.columnNames[c] = readString(in);
			String[] values = new String[rows];
			for (int r = 0; r < rows; r++) {
				values[r] = readString(in);
			}
			int[] colors = new int[rows];
			for (int r = 0; r < rows; r++) {
				colors[r] = in.readInt();
			}
			table.stringArrays.put(id, values);
			table.intArrays.put(id, colors);
		}
		for (int i = in.readInt(); i > 0; i--) {
			int id = in.readInt();
			int typeFlags = in.readInt();
			String value = readString(in);
			table.intValues.put(id, typeFlags);
			table.objects.put(id, (typeFlags & 0x7000) == INT_VALUE ? (Object) Integer.valueOf(value) : value);
		}
		return table;
	}

	private static String readString(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			return null;
		}
		byte[] b = new byte[n];
		in.readFully(b);
		return new String(b, UTF8);
	}
}
