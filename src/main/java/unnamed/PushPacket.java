package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * A packet read from the push channel in the layout PushPacketBuilder writes. A packet cut short
 * has no header.
 */
public class PushPacket {

	static final Charset UTF8 = Charset.forName("UTF-8");

	private byte[] header;

	private final ArrayList<PushPacketItem> fields = new ArrayList<PushPacketItem>();

	/**
	 * Reads one packet from the stream.
	 */
	PushPacket(DataInputStream in) {
		try {
			byte[] head = { in.readByte(), in.readByte() };
			for (int n = in.readUnsignedShort(); n > 0; n--) {
				int tag = in.readUnsignedShort();
				byte[] value = new byte[in.readInt()];
				in.readFully(value);
				fields.add(new PushPacketItem(tag, value));
			}
			header = head;
		} catch (IOException e) {
			header = null;
		}
	}

	/**
	 * @return version and packet type, or null for a packet cut short
	 */
	public byte[] getHeader() {
		return header;
	}

	public int getVersion() {
		return header != null ? header[0] & 0xff : -1;
	}

	public int getType() {
		return header != null ? header[1] & 0xff : -1;
	}

	public PushItemList getItemList() {
		return new PushItemList(fields);
	}
}
