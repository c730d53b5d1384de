package com.evtanix.android.view.chicang;

/**
 * One holding's day: its name, price, change and change ratio of the day, market value and the date
 * (yyyyMMdd) of the price; texts as shown ("--" when unknown).
 */
public class DayRatioModel {

	private final String name;
	private final String value;
	private final String change;
	private final String ratio;
	private final String amount;
	private final String date;

	public DayRatioModel(String name, String value, String change, String ratio, String amount, String date) {
		this.name = name;
		this.value = value;
		this.change = change;
		this.ratio = ratio;
		this.amount = amount;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getChange() {
		return change;
	}

	public String getRatio() {
		return ratio;
	}

	public String getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}
}
