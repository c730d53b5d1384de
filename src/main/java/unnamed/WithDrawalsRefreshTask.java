/*
 * Reloads the withdrawals data after a successful login reported through WithDrawalsCallback.
 * Then, when a UI manager and a current page exist, it installs the withdrawals title bar on that
 * page.
 */
package unnamed;

import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.middleware.MiddlewareProxy;

class WithDrawalsRefreshTask implements Runnable {
    final WithDrawalsCallback owner;

    WithDrawalsRefreshTask(WithDrawalsCallback withDrawalsCallback) {
        this.owner = withDrawalsCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        WithDrawals.refreshData(this.owner.withDrawals);
        // Both null checks guard only the title update; refreshData has already run.
        if (!(MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getCurrentPage() == null)) {
            MiddlewareProxy.getUiManager().getCurrentPage().setTitleBarStruct(this.owner.withDrawals.getTitleStruct(), null);
        }
    }
}
