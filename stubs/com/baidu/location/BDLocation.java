/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), a device service that no package
 * registry serves. This build has no location service: every request is answered with a location
 * that has no fix, so callers take their failure branch.
 */
package com.baidu.location;

/** A location answer: its type (how it was found, or that it wasn't) and, with a fix, the place. */
public class BDLocation {

	/** No fix. */
	public static final int TypeNone = 0;
	/** Fix found through the network. */
	public static final int TypeNetWorkLocation = 1;

	private int locType = TypeNone;
	private double latitude;
	private double longitude;
	private String city;
	private String addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
