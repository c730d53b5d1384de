package unnamed;

/**
 * A binary answer: the packet id, the kind of its data (1 account data, 4 XML, 5 JSON, ...) and
 * the data.
 */
public class BinaryMessage extends ResponseData {

	protected int dataId;
	protected byte[] data;

	public BinaryMessage(int dataId, int dataType, byte[] data) {
		this.dataId = dataId;
		this.type = dataType;
		this.data = data;
	}

	public int getDataId() {
		return dataId;
	}

	public int getDataType() {
		return type;
	}

	public byte[] getData() {
		return data;
	}
}
