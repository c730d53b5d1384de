package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the packets the push service sends on frame 8888: byte version, byte packet type (2 an
 * empty heartbeat, 4 a heartbeat with the states of the push ids, 5 an ack), short field count,
 * then the fields (PushPacketItem). PushPacket reads the same layout.
 */
public class PushPacketBuilder {

	/** Tag of the "pushId:state,..." list a type 4 heartbeat carries. */
	public static final int TAG_PUSH_IDS = 17;

	public static byte[] build(int type, int version) {
		return buildWithItems(type, version, new ArrayList<PushPacketItem>());
	}

	public static byte[] buildWithIds(int type, int version, String ids) {
		List<PushPacketItem> items = new ArrayList<PushPacketItem>();
		items.add(new PushPacketItem(TAG_PUSH_IDS, ids.getBytes()));
		return buildWithItems(type, version, items);
	}

	public static byte[] buildWithItems(int type, int version, List<PushPacketItem> items) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(version);
			out.writeByte(type);
			out.writeShort(items.size());
			for (PushPacketItem item : items) {
				out.writeShort(item.tag);
				out.writeInt(item.value.length);
				out.write(item.value);
			}
		} catch (IOException e) {
			return null;
		}
		return bytes.toByteArray();
	}
}
