package com.evtanix.android.supprtthirdqs.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface of a broker app's state service: whether its user is logged in to trading,
 * and a call that lets it release what it holds for this app.
 */
public interface IQSStateService extends IInterface {

	String DESCRIPTOR = "com.evtanix.android.supprtthirdqs.aidl.IQSStateService";

	boolean isLoggedIn() throws RemoteException;

	void release() throws RemoteException;
}
