/*
 * Passes a BinaryMessage response on to the page's handler; the cast relies on LoginBindCallback
 * creating this task only for that type.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

class BindErrorTask implements Runnable {
    final LoginBindCallback owner;
    final ResponseData result;

    BindErrorTask(LoginBindCallback owner, ResponseData result) {
        this.owner = owner;
        this.result = result;
    }

    public void run() {
        WeiTuoLoginBindListPage.handleBinaryMessage(owner.page, (BinaryMessage)result);
    }
}
