package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtanix.android.supprtthirdqs.aidl.IQSStateService;

/**
 * Turns the binder of a bound broker state service into an {@link IQSStateService}: the service
 * itself when it runs in this process, otherwise a proxy that makes the calls over the binder.
 */
public class ServiceStubFactory {

	static final int TRANSACTION_IS_LOGGED_IN = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_RELEASE = IBinder.FIRST_CALL_TRANSACTION + 1;

	public static IQSStateService asInterface(IBinder binder) {
		if (binder.queryLocalInterface(IQSStateService.DESCRIPTOR) instanceof IQSStateService) {
			return (IQSStateService) binder.queryLocalInterface(IQSStateService.DESCRIPTOR);
		}
		return new Proxy(binder);
	}

	private static class Proxy implements IQSStateService {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		public IBinder asBinder() {
			return remote;
		}

		public boolean isLoggedIn() throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				remote.transact(TRANSACTION_IS_LOGGED_IN, data, reply, 0);
				reply.readException();
				return reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		public void release() throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				remote.transact(TRANSACTION_RELEASE, data, reply, 0);
				reply.readException();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}
	}
}
