package unnamed;

/**
 * Told when the self-selected stocks change.
 */
public interface SelfStockListener {

	/**
	 * One stock was added (isAdd true) or removed.
	 */
	void selfStockChange(boolean isAdd, String code);

	/**
	 * The whole list was replaced.
	 */
	void syncSelfStockSuccess();
}
