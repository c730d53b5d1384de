package com.evtanix.plugininterface;

/**
 * What the profit calculator found for the holdings: whether it computed anything, today's
 * profit, the change of the market value against the server's and the total cost.
 */
public class ChiCangYingKuiResult {

	public boolean result;
	public double jryk;
	public double shizhicha;
	public double zongchengben;
}
