/*
 * Reacts to a login attempt for the withdrawals screen. Success posts a WithDrawalsRefreshTask to
 * the main thread, and failure asks WeituoYybManager to log in again with the default account. A
 * result response does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsCallback implements LoginCallback {
    final WithDrawals withDrawals;

    public WithDrawalsCallback(WithDrawals withDrawals) {
        this.withDrawals = withDrawals;
    }

    @Override
    public void onSuccess(String yybid, String zjzh, StockRecord stockRecord) {
        // Posting to the main looper keeps the refresh on the main thread, whatever thread reports
        // success.
        new Handler(Looper.getMainLooper()).post(new WithDrawalsRefreshTask(this));
    }

    @Override
    public void onFailure(String yybid, String zjzh, StockRecord stockRecord) {
        WeituoYybManager.getInstance().reloginWithDefault(false, true);
    }

    @Override
    public void onResult(ResponseData responseData, StockRecord stockRecord) {
    }
}
