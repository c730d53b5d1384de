/*
 * Turns load results for a BaseListPage into UI changes on the thread of the Looper it is given.
 * Android views must be touched on the UI thread, so that Looper must be the main one. On
 * MSG_SUCCESS it drops the progress dialog, hides the reload view and refreshes the list. On
 * MSG_ERROR it drops the dialog, shows a two-second toast and shows the reload view. Any other
 * what is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.hangqing.BaseListPage;
import com.evtanix.plat.android.R;

public class BaseListPageHandler extends Handler {
      final BaseListPage page;
    public BaseListPageHandler(BaseListPage basePage,Looper looper){
    	super(looper);
    	this.page = basePage;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case BaseListPage.MSG_SUCCESS:
            	page.cancelProgressDialog();
            	page.hideReloadView();
            	page.refreshList();
                break;
            case BaseListPage.MSG_ERROR:
            	page.cancelProgressDialog();
                // arg1 picks the toast text: MSG_TIMEOUT and MSG_ANALYSE_ERROR each have their own
                // string, and any other value keeps list_nodata.
                int tipId = R.string.list_nodata;
                if(msg.arg1 == BaseListPage.MSG_TIMEOUT){
                    tipId = R.string.list_nomoredata;
                }else if(msg.arg1 == BaseListPage.MSG_ANALYSE_ERROR){
                    tipId = R.string.refresh_nodata;
                }
                ToastMaker.makeText(page.getContext(), page.getResources().getString(tipId), 2000, 0).show();
                page.displayReloadView();
                break;
        }
    }
}
