package com.evtanix.android.weituo.component;

import java.util.HashMap;

import unnamed.StringPair;

/**
 * One branch of a broker, as the branch query answers it (attributes wtid, qsid, qsname, yybname,
 * accounttype, dtkltype, yybfunc and, when the query gave a position, distance).
 */
public class SalesDepartmentListModel {

	private final HashMap data;

	private final StringPair detail;

	public SalesDepartmentListModel(HashMap data, String distanceLabel) {
		this.data = data;
		String distance = (String) data.get("distance");
		detail = distance != null ? new StringPair(distanceLabel, distance) : null;
	}

	/** The attributes of the branch, as WeituoYybManager.parseYyb reads them. */
	public HashMap getData() {
		return data;
	}

	public String getName() {
		return (String) data.get("yybname");
	}

	/**
	 * @return the distance of the branch from the device, null when the query had no position
	 */
	public StringPair getDetail() {
		return detail;
	}
}
