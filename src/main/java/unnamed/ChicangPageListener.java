/*
 * Login callback for the chicang page. Success schedules a page refresh, failure asks the Yyb
 * manager to log in again, and onResult does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.weituo.component.WeiTuoChicangPage;

public class ChicangPageListener implements LoginCallback {
    final WeiTuoChicangPage chicangPage;

    public ChicangPageListener(WeiTuoChicangPage chicangPage) {
        this.chicangPage = chicangPage;
    }

    @Override
    public void onResult(ResponseData old, StockRecord response) {
    }

    @Override
    public void onSuccess(String tick, String message, StockRecord response) {
        // The refresh is posted to the main looper, so ChicangPageRefreshTask always runs on the
        // UI thread whatever thread delivers onSuccess.
        new Handler(Looper.getMainLooper()).post(new ChicangPageRefreshTask(this));
    }

    @Override
    public void onFailure(String tick, String message, StockRecord response) {
        // The two flags are passed as they stand: false and true.
        WeituoYybManager.getInstance().reloginWithDefault(false, true);
    }
}
