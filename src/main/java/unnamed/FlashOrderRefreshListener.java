package unnamed;

/**
 * Refreshes the order view after the HS relogin succeeds, unless it was closed meanwhile; failure
 * and result are ignored.
 */
class FlashOrderRefreshListener implements AccountChangeListener {
    final FlashOrderDialogManager owner;

    FlashOrderRefreshListener(FlashOrderDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s, String s1, LoginParams loginParams) {
        if (owner.orderView != null) {
            owner.orderView.refreshFlashOrderView();
        }
    }

    @Override
    public void onFailure(String s, String s1, LoginParams loginParams) {

    }

    @Override
    public void onResult(Response response, LoginParams loginParams) {

    }
}
