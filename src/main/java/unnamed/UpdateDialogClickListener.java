/*
 * Handles the confirm button for an update. It reads the download URL from FirstpageConfigManager,
 * builds a site bean named from that URL and opens a loading dialog with it.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.firstpage.EntryList;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.util.HexinUtils;

/**
 * 点击确认更新的监听，开始下载新版本程序
 */
public class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final EntryList list;

    public UpdateDialogClickListener(EntryList list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String appURL = FirstpageConfigManager.getInstance().getDownloadUrl();
        // With no URL configured, the click does nothing and the dialog stays open.
        if (appURL != null) {
            String fileName = HexinUtils.createBitmapName(appURL);
            try {
                EQSiteInfoBean eqSiteInfoBean = HexinUtils.buildEQSiteInfoBean(appURL, fileName, "更新程序", "");
                // A null bean returns before the dismiss below, so the dialog stays open.
                if (eqSiteInfoBean == null) return;
                HexinUtils.showLoadingDialog(this.list.getContext(), eqSiteInfoBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }
}
