package com.evtanix.plugininterface;

/**
 * One of today's deals (dang ri cheng jiao): stock, price, volume and side, and the profit the
 * sale realised once it is computed.
 */
public class DRCJModel {

	public String stockCode;
	public String chengjiaoPrice;
	public String chengjiaoNum;
	public boolean isBuy;
	public double shiXianYingKui;

	/**
	 * @return true when the deal names a stock and its price and volume are numbers
	 */
	public boolean isValidData() {
		if (stockCode == null || stockCode.length() == 0) {
			return false;
		}
		try {
			Double.parseDouble(chengjiaoPrice);
			Double.parseDouble(chengjiaoNum);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
