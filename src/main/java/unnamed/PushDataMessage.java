package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A binary answer on the push channel (frame 8888): push packets back to back. Version and command
 * are those of the first packet (command 41 carries pushed messages).
 */
public class PushDataMessage extends ResponseData {

	private final ArrayList<PushPacket> packets = new ArrayList<PushPacket>();

	public PushDataMessage(byte[] data) {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			while (in.available() > 0) {
				PushPacket packet = new PushPacket(in);
				packets.add(packet);
				if (packet.getHeader() == null) {
					break;
				}
			}
		} catch (IOException e) {
			Logger.debug("AM_PUSH", "bad push answer: " + e.getMessage());
		}
	}

	public int getVersion() {
		return packets.isEmpty() ? -1 : packets.get(0).getVersion();
	}

	public int getCommand() {
		return packets.isEmpty() ? -1 : packets.get(0).getType();
	}

	public int getPacketCount() {
		return packets.size();
	}

	public PushPacket getPacket(int index) {
		return packets.get(index);
	}
}
