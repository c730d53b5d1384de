/*
 * Reports an account request's outcome to TradeAccountManager: failure clears the selected
 * account, after a null data message when a trade page is showing.
 */
package unnamed;

class SwitchCallback implements AccountListener {

    final TradeAccountManager owner;

    SwitchCallback(TradeAccountManager manager) {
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
        // Unlike failure, success leaves selectedAccount as it was.
        this.owner.notifyPending();
    }
}
