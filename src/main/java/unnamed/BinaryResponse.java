package unnamed;

/**
 * The binary answer as RequestReceiver clients read it; every binary answer is decoded as one.
 */
public class BinaryResponse extends BinaryMessage {

	public BinaryResponse(int dataId, int dataType, byte[] data) {
		super(dataId, dataType, data);
	}

	public int getProtocolId() {
		return dataId;
	}
}
