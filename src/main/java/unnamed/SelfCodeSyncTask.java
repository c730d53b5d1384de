/*
 * TimerTask that AppNetOperationManager schedules 70 seconds out on its shared timer. When it
 * fires, it runs StockSyncManager.sync only if a UiManager exists. It swallows any exception,
 * because an uncaught one would end the shared Timer thread and cancel its later tasks.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.TimerTask;

class SelfCodeSyncTask extends TimerTask {
    final AppNetOperationManager manager;

    SelfCodeSyncTask(AppNetOperationManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            UiManager ui = MiddlewareProxy.getUiManager();
            if (ui != null) {
                StockSyncManager.getInstance().sync();
                Logger.log("AppNetOperationManager", "a.syncSelfCodePC()");
            }
        } catch (Exception e) {
        }
    }
}
