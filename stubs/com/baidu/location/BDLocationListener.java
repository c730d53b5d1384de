/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), a device service that no package
 * registry serves. This build has no location service: every request is answered with a location
 * that has no fix, so callers take their failure branch.
 */
package com.baidu.location;

/** Receives location answers. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
