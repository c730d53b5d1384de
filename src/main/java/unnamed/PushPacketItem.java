package unnamed;

/**
 * One field of a push packet: its tag and its bytes (written as short tag, int length, bytes).
 */
public class PushPacketItem {

	final int tag;

	final byte[] value;

	public PushPacketItem(int tag, byte[] value) {
		this.tag = tag;
		this.value = value != null ? value : new byte[0];
	}
}
