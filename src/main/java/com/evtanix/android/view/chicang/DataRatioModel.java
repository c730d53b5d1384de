package com.evtanix.android.view.chicang;

import java.io.Serializable;

/**
 * How the account's assets divide, at the time they were read (DataRatioCache keeps it for two
 * hours): total assets, the market value of its holdings and its available money.
 */
public class DataRatioModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private final double total;
	private final double stock;
	private final double cash;
	private final long timestamp;

	public DataRatioModel(double total, double stock, double cash) {
		this.total = total;
		this.stock = stock;
		this.cash = cash;
		this.timestamp = System.currentTimeMillis();
	}

	/**
	 * @return whether there are assets to divide
	 */
	public boolean isValid() {
		return total > 0;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public double getTotal() {
		return total;
	}

	public double getStock() {
		return stock;
	}

	/**
	 * @return the share of the holdings in the total assets, in percent
	 */
	public double getStockRatio() {
		return total > 0 ? stock / total * 100 : 0;
	}

	public double getCashRatio() {
		return total > 0 ? cash / total * 100 : 0;
	}
}
