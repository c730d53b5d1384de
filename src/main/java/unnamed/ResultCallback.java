package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

/**
 * Told how a file download goes: its progress, its end (done or failed with an error code) and
 * when it was stopped.
 */
public interface ResultCallback {

    void onNotifyfinish(EQSiteInfoBean bean);

    void onNotifyStoped(boolean stopped);

    void onNotifyDownLoadError(int errorCode, EQSiteInfoBean bean);

    void onNotifyProgress(String name, boolean completed, long downloaded, long total);
}
