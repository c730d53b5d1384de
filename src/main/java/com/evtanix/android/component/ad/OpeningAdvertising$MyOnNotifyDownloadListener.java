package com.evtanix.android.component.ad;

import com.evtanix.android.service.update.EQSiteInfoBean;

import unnamed.ResultCallback;

public class OpeningAdvertising$MyOnNotifyDownloadListener implements ResultCallback {

    final OpeningAdvertising advertising;

    public OpeningAdvertising$MyOnNotifyDownloadListener(OpeningAdvertising advertising) {
        this.advertising = advertising;
    }

    @Override
    public void onNotifyfinish(EQSiteInfoBean eqBean) {
        // A finish and an error count alike. When the last one arrives, the batch is reported with
        // flag 0, so cleanup still runs after failed downloads.
        advertising.mDownCount--;
        if (advertising.mDownCount <= 0) {
            advertising.notifyAdPicLoadFinish(0);
        }
    }

    @Override
    public void onNotifyStoped(boolean stopped) {

    }

    @Override
    public void onNotifyDownLoadError(int errorCode, EQSiteInfoBean bean) {
        advertising.mDownCount--;
        if (advertising.mDownCount <= 0) {
            advertising.notifyAdPicLoadFinish(0);
        }
    }

    @Override
    public void onNotifyProgress(String name, boolean completed, long downloaded, long total) {
    }

}
