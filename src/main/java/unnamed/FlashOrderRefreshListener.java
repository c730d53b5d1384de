/*
 * Refreshes the flash order view after the relogin started by resolveAccount succeeds. The failure
 * and result callbacks do nothing.
 */
package unnamed;

class FlashOrderRefreshListener implements LoginCallback {
    final FlashOrderDialogManager owner;

    FlashOrderRefreshListener(FlashOrderDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s, String s1, StockRecord loginParams) {
        if (owner.orderView != null) {
            owner.orderView.refreshFlashOrderView();
        }
    }

    @Override
    public void onFailure(String s, String s1, StockRecord loginParams) {

    }

    @Override
    public void onResult(ResponseData response, StockRecord loginParams) {

    }
}
