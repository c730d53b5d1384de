/*
 * On a dialog button click, starts a download of the given site info through DownloadManager2.
 * This happens only when siteType is non-zero and the UiManager has an activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.MiddlewareProxy;

public final class SiteInfoClickListener implements DialogInterface.OnClickListener {
    /** Site type; the click only acts when non-zero */
    final int siteType;
    
    /** Site information */
    final EQSiteInfoBean siteInfo;
    
    public SiteInfoClickListener(int siteType, EQSiteInfoBean siteInfo) {
        this.siteType = siteType;
        this.siteInfo = siteInfo;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (siteType != 0) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            // The activity is checked for null and for finishing before the download, so nothing
            // starts against a missing or closing activity.
            if (uiManager != null && uiManager.getActivity() != null && !uiManager.getActivity().isFinishing()) {
                DownloadManager2.getInstance().download(uiManager.getActivity(), siteInfo);
            }
        }
    }
}
