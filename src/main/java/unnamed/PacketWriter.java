package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * Writes the fields of a login or binding packet (count and tag bytes, big-endian short lengths,
 * bytes) to the stream it wraps.
 */
public class PacketWriter extends DataOutputStream {

	public PacketWriter(OutputStream out) {
		super(out);
	}
}
