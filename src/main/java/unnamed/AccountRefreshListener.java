/*
 * Refreshes the flash order view after an account switch succeeds, and does nothing when no view
 * exists; a failed switch is ignored.
 */
package unnamed;

class AccountRefreshListener implements AccountListener {
    final FlashOrderDialogManager owner;

    AccountRefreshListener(FlashOrderDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s, String s1, String s2, String s3) {
        if (owner.orderView != null) {
            owner.orderView.refreshFlashOrderView();
        }
    }

    @Override
    public void onFailure(String s, String s1, String s2, String s3) {

    }
}
