package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.SaleAreaAdapter2;
import unnamed.StockInfoItem;

/**
 * The areas of a broker, the step after AddSales for brokers that list their branches by area;
 * it remembers the area picked last, which AddSales forgets when another broker is picked.
 */
public class ChooseSaleArea extends ListView {

	private static String lastQSAreaName;
	private final SaleAreaAdapter2 adapter = new SaleAreaAdapter2(this);
	private StockInfoItem[] areaData;

	public ChooseSaleArea(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
	}

	public static void setLastQSAreaName(String name) {
		lastQSAreaName = name;
	}

	public static StockInfoItem[] getAreaData(ChooseSaleArea area) {
		return area.areaData;
	}

	public void setData(StockInfoItem[] items) {
		areaData = items;
		adapter.clear();
		if (items != null) {
			for (StockInfoItem item : items) {
				adapter.addItem(item);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
