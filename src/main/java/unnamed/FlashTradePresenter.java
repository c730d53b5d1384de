package unnamed;

import android.content.Context;

/**
 * What a flash order panel (FlashOrderBaseView) asks of the one who trades for it.
 */
public interface FlashTradePresenter {

	/**
	 * Takes the stock, the side (1 buy, 2 sell), the market type and the account, and asks the
	 * server for the stock's order data.
	 */
	void init(StockInfo stock, Context context, int orderType, int marketType, BaseAccount account);

	/** Asks the server again for the stock's order data. */
	void refresh();

	/** Stops asking; answers that still come are dropped. */
	void release();

	/** Closes the flash order. */
	void cancel();

	/**
	 * Moves the price one step up (direction 2) or down (1).
	 */
	void adjustPrice(String price, int direction, double step);

	/** Takes a limit price (up or down limit) as the order price. */
	void applyLimitPrice(String price);

	/**
	 * Sets the amount to a part of the most that can be traded: 3 all, 4 a half, 5 a third, 6 two
	 * thirds, 7 a quarter.
	 */
	void applyPosition(String maxQuantity, int position);

	/** Sends the order of the stock at the price for the amount. */
	void submitOrder(String code, String price, String amount, int orderType);

	/** Confirms the order the server asked about. */
	void confirm(int requestCode);
}
