/*
 * Part of the quote and trade server stand-in (package server): the server the app talks to
 * cannot be had, so this small server answers its requests from data it ships and keeps.
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The push channel (frame 8888), binary packets of byte version, byte type, short field count and
 * the fields (short tag, int length, bytes). A heartbeat (type 2, or 4 with the states of the push
 * ids) is answered with the oldest message of push.csv not yet acknowledged, as a packet of type 41
 * with the heartbeat's version: fields 1 push id, 2 content, 3 stock code, 4 content type 0, 5 sync
 * type 0, 6 importance. An ack (type 5, field 16 the push id) drops that message.
 */
final class Pushes {

	/** push id, stock code, importance, content. */
	private final List<String[]> messages;
	private final Set<String> acked = new HashSet<String>();

	Pushes(List<String[]> messages) {
		this.messages = messages;
	}

	synchronized byte[] answer(Request r) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(r.payload));
		int version = in.readUnsignedByte();
		int type = in.readUnsignedByte();
		if (type == 5) {
			for (int n = in.readUnsignedShort(); n > 0; n--) {
				int tag = in.readUnsignedShort();
				byte[] value = new byte[in.readInt()];
				in.readFully(value);
				if (tag == 16) {
					acked.add(new String(value, Request.UTF8));
				}
			}
			return null;
		}
		for (String[] m : messages) {
			if (!acked.contains(m[0])) {
				String content = m[3];
				for (int i = 4; i < m.length; i++) {
					content += "," + m[i];
				}
				String[] fields = { m[0], content, m[1], "0", "0", m[2] };
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				out.writeByte(version);
				out.writeByte(41);
				out.writeShort(fields.length);
				for (int i = 0; i < fields.length; i++) {
					byte[] value = fields[i].getBytes(Request.UTF8);
					out.writeShort(i + 1);
					out.writeInt(value.length);
					out.write(value);
				}
				return Answer.binary(r, r.page, 0, bytes.toByteArray());
			}
		}
		return null;
	}
}
