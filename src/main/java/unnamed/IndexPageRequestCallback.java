/*
 * Login callback for the index page that carries the affected account between callbacks. onFailure
 * looks up the account when the record's sortIndex is 5 or 6, and onResult relies on that lookup
 * having run first. onResult then either passes a code-3054 message to BindingAccountManager for
 * that account or posts an error dialog, and it always clears the account afterwards. onSuccess
 * posts a retry that reloads the page.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;
import com.evtanix.util.HexinUtils;

public class IndexPageRequestCallback implements LoginCallback {
    final RZRQIndexPage page;
    /**
     * Set by onFailure only for sortIndex 5 or 6. Otherwise it stays null, and every onResult sets
     * it back to null at the end.
     */
    AccountInfo2 account;

    public IndexPageRequestCallback(RZRQIndexPage page) {
        this.page = page;
    }

    @Override // unnamed.LoginCallback
    public void onFailure(String yybId, String accountNo, StockRecord stockRecord) {
        if (stockRecord != null && (stockRecord.sortIndex == 5 || stockRecord.sortIndex == 6)) {
            // costPrice is parsed only when HexinUtils reports it is an integer, and 0 is used
            // otherwise; for example, "12" gives 12.
            int parsedValue = HexinUtils.isInteger(stockRecord.costPrice) ? Integer.valueOf(stockRecord.costPrice).intValue() : 0;
            this.account = WeituoYybManager.getInstance().findAccountByNameAndType(accountNo, stockRecord.stockName, stockRecord.rowType, parsedValue);
        }
    }

    @Override // unnamed.LoginCallback
    public void onResult(ResponseData responseData, StockRecord stockRecord) {
        // stockRecord is read only after the instanceof check passes, so a null record causes a
        // failure only when responseData is a DialogMessage.
        if ((responseData instanceof DialogMessage) && (stockRecord.sortIndex == 5 || stockRecord.sortIndex == 6)) {
            int code = ((DialogMessage) responseData).getCode();
            String message = ((DialogMessage) responseData).getMessage();
            if (code == 3054) {
                // For code 3054, a pending request with status 2 and the server message goes to
                // executeOrderAction instead of a dialog.
                PendingRequest pendingRequest = new PendingRequest();
                pendingRequest.status = 2;
                pendingRequest.message = message;
                BindingAccountManager.getInstance().executeOrderAction(this.account, false, 2940, pendingRequest, false);
            } else {
                this.page.post(new IndexPageErrorRunnable(this, message));
            }
        }
        // Cleared after every result, whatever the branch above did.
        this.account = null;
    }

    @Override // unnamed.LoginCallback
    public void onSuccess(String str, String str2, StockRecord stockRecord) {
        this.page.post(new IndexPageRetryRunnable(this));
    }
}
