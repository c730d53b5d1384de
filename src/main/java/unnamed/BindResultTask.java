/*
 * Passes a DialogMessage response, along with its StockRecord, on to the page's dialog handler;
 * LoginBindCallback checks the type before creating this task.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

class BindResultTask implements Runnable {
    final LoginBindCallback owner;
    final ResponseData result;
    final StockRecord callback;

    BindResultTask(LoginBindCallback owner, ResponseData result, StockRecord callback) {
        this.owner = owner;
        this.result = result;
        this.callback = callback;
    }

    public void run() {
        WeiTuoLoginBindListPage.handleDialogMessage(owner.page, (DialogMessage)result, callback);
    }
}
