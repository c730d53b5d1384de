package unnamed;

/**
 * Market ids of the global markets that the quote tables tell apart.
 */
public class GlobalMarketCodes {
	/** Stock index futures contracts. */
	public static final String[] futuresMarketIds = {"129"};
}
