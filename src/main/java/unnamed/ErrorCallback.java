/*
 * LoginCallback whose failure posts a null login event when isWeituoYybPage() is true, then clears
 * currentYyb. On success, type 1 posts a session expiry, type 2 shows accountName as a message,
 * and other types do nothing; onResult is ignored.
 */
package unnamed;

class ErrorCallback implements LoginCallback {
    final WeituoYybManager manager;
    final int type;
    final String accountName;

    ErrorCallback(WeituoYybManager manager, int type, String accountName) {
        this.manager = manager;
        this.type = type;
        this.accountName = accountName;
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
        if (type == 1) {
            manager.postSessionExpired();
        } else if (type == 2) {
            manager.showMessage(accountName);
        }
    }
}
