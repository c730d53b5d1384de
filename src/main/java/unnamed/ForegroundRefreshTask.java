/*
 * Runnable posted to the UI handler after login; it calls AppNetOperationManager.checkForeground
 * with the UiManager captured when it was posted.
 */
package unnamed;

class ForegroundRefreshTask implements Runnable {
    final AppNetOperationManager manager;
    final UiManager uiManager;

    ForegroundRefreshTask(AppNetOperationManager manager, UiManager uiManager) {
        this.manager = manager;
        this.uiManager = uiManager;
    }

    @Override
    public void run() {
        manager.checkForeground(uiManager);
    }
}
