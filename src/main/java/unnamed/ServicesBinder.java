package unnamed;

import android.os.Binder;

import com.evtanix.plat.android.CommunicationService;

/**
 * What binding to CommunicationService returns: the service itself, in the same process.
 */
public class ServicesBinder extends Binder {

	private final CommunicationService service;

	public ServicesBinder(CommunicationService service) {
		this.service = service;
	}

	public CommunicationService getService() {
		return service;
	}
}
