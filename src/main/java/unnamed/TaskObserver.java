package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

/**
 * Told when a download task starts to fetch its file.
 */
public interface TaskObserver {

	void onNotifyStart(EQSiteInfoBean siteInfo);
}
