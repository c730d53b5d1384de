package unnamed;

/**
 * Opens a frame for a stock (the price alert page): an ActionRequest2 that also carries the kind
 * of stock page (type) and a request flag.
 */
public class TradeRequest2 extends ActionRequest2 {

	private final byte type;

	public TradeRequest2(int actionId, int frameId, byte type, int requestFlag) {
		super(actionId, frameId);
		this.type = type;
		setRequestFlag(requestFlag);
	}

	public byte getType() {
		return type;
	}
}
