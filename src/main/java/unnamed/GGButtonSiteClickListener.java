/*
 * Dialog handler that starts downloading its site entry through the UI manager when its type is
 * nonzero. It then makes the download view unclickable, so that view cannot start the download
 * again. With type 0, or with no UI manager, a click does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.GGButton;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.MiddlewareProxy;

public class GGButtonSiteClickListener implements DialogInterface.OnClickListener{

	final GGButton button;
	private final int type;
	private final EQSiteInfoBean siteInfo;
	public  GGButtonSiteClickListener (GGButton button,int type,EQSiteInfoBean siteInfo){
		this.button = button;
		this.type=type;
		this.siteInfo=siteInfo;
		
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (type!=0) {
            UiManager uimanager = MiddlewareProxy.getUiManager();
            
            if (uimanager!=null) {
                uimanager.startDownload(siteInfo);
                GGButton.getDownloadView(button).setClickable(false);
            }
        }
		
	}

}
