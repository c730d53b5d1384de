/*
 * On a failed account request, clears the owner's selected account, first sending a null data
 * message if a trade page is showing; success is ignored.
 */
package unnamed;

class ReconnectCallback implements AccountListener {

    final TradeAccountManager owner;

    ReconnectCallback(TradeAccountManager manager) {
        this.owner = manager;
    }

    @Override
    public void onFailure(String code, String message, String account, String extra) {
        if (this.owner.isTradePage()) {
            this.owner.sendDataMessage((Response) null);
        }

        this.owner.selectedAccount = null;
    }

    @Override
    public void onSuccess(String code, String message, String account, String extra) {
    }
}
