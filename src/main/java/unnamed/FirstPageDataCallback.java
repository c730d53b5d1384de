/*
 * Login callback for the first page. onFailure records the account a failed login refers to.
 * onResult then uses that account for error responses: error code 3054 sends an order action
 * through BindingAccountManager, and any other code posts an error display. onSuccess posts a page
 * update. If onFailure has not recorded an account first, onResult passes on null.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.util.HexinUtils;

public class FirstPageDataCallback implements LoginCallback
{
    /**
     * Not final: onFailure writes it, and onResult and FirstPageErrorRunnable read it.
     */
    AccountInfo2 account;
    final WeituoFirstPage page;
    
    public FirstPageDataCallback( final WeituoFirstPage page) {
        this.page = page;
    }
    
    @Override
    public void onFailure( final String yybid,  final String zjzh,  final StockRecord loginParams) {
        // Only records with sortIndex 5 or 6 trigger a lookup; other or null records leave any
        // earlier account in place.
        if (loginParams != null && (loginParams.sortIndex == 5 || loginParams.sortIndex == 6)) {
            int accountType;
            // costPrice holds the account type here; text that isn't an integer, such as "abc",
            // becomes type 0.
            if (HexinUtils.isInteger(loginParams.costPrice)) {
                accountType = Integer.valueOf(loginParams.costPrice);
            }
            else {
                accountType = 0;
            }
            this.account = WeituoYybManager.getInstance().findAccountByNameAndType(zjzh, loginParams.stockName, loginParams.rowType, accountType);
        }
    }
    
    @Override
    public void onResult( final ResponseData response,  final StockRecord loginParams) {
        if (response instanceof ErrorResponse && (loginParams.sortIndex == 5 || loginParams.sortIndex == 6)) {
            final int errorCode = ((ErrorResponse)response).getCode();
            final String errorMessage = ((ErrorResponse)response).getMessage();
            if (errorCode == 3054) {
                final PendingRequest requestData = new PendingRequest();
                requestData.status = 2;
                requestData.message = errorMessage;
                BindingAccountManager.getInstance().executeOrderAction(this.account, false, 2940, requestData, false);
            }
            else {
                this.page.post(new FirstPageErrorRunnable(this, errorMessage));
            }
        }
    }
    
    @Override
    public void onSuccess( final String yybid,  final String zjzh,  final StockRecord loginParams) {
        this.page.post(new FirstPageUpdateRunnable(this));
    }
}
