/*
 * LoginCallback with the same failure path as ErrorCallback: it posts a null login event when
 * isWeituoYybPage() is true, then clears currentYyb. On success it refreshes the current page only
 * if the manager's forceRelogin flag is set.
 */
package unnamed;

class ManagerCallback implements LoginCallback {
    final WeituoYybManager manager;

    ManagerCallback(final WeituoYybManager manager) {
        this.manager = manager;
    }

    public void onFailure(String yybid, String zjzh, StockRecord loginStock) {
        if (manager.isWeituoYybPage()) {
            manager.postLoginEvent((ResponseData) null);
        }
        manager.currentYyb = null;
    }

    public void onResult(ResponseData rd, StockRecord loginStock) {
    }

    public void onSuccess(String yybid, String zjzh, StockRecord loginStock) {
        if (manager.forceRelogin) {
            manager.refreshCurrentPage();
        }
    }
}
