package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.weituo.component.WithDrawals;

/**
 * Login callback. Success refreshes the page, failure logs in again with the default account, and
 * results are ignored.
 */
public class WithDrawalsCallback implements LoginCallback {
    final WithDrawals withDrawals;

    public WithDrawalsCallback(WithDrawals withDrawals2) {
        this.withDrawals = withDrawals2;
    }

    @Override
    public void onSuccess(String str, String str2, StockRecord stockRecord) {
        // Posted to the main looper because the refresh touches views.
        new Handler(Looper.getMainLooper()).post(new WithDrawalsRefreshTask(this));
    }

    @Override
    public void onFailure(String str, String str2, StockRecord stockRecord) {
        WeituoYybManager.getInstance().reloginWithDefault(false, true);
    }

    @Override
    public void onResult(ResponseData responseData, StockRecord stockRecord) {
    }
}
