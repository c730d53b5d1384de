package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.BrokerAccountGroup;
import unnamed.SalesYybAdapter;

/**
 * The branches of a broker in the area picked in ChooseSaleArea: the last step of adding a broker
 * branch. Each row is the branch as the account list keeps it.
 */
public class ChooseSaleYYB extends ListView {

	private final SalesYybAdapter adapter = new SalesYybAdapter(this);
	private BrokerAccountGroup[] yybData;

	public ChooseSaleYYB(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
	}

	public static BrokerAccountGroup[] getYybData(ChooseSaleYYB yyb) {
		return yyb.yybData;
	}

	public void setData(BrokerAccountGroup[] groups) {
		yybData = groups;
		adapter.clear();
		if (groups != null) {
			for (BrokerAccountGroup group : groups) {
				adapter.addItem(group);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
