package unnamed;

import com.evtanix.android.service.update.AppUpgradeService;

/**
 * Fetches the pictures of the opening ads for the upgrade service, off the main thread.
 */
public class AdLoadTask implements Runnable {

	private final AppUpgradeService service;

	public AdLoadTask(AppUpgradeService service) {
		this.service = service;
	}

	@Override
	public void run() {
		AppUpgradeService.getOpeningAdvertising(service).requestAdListPic();
	}
}
