/*
 * Posted with a delay by showTipDialog to close the tip if it is still showing.
 */
package unnamed;

class TipDismissTask implements Runnable {
    final FlashOrderDialogManager owner;

    TipDismissTask(FlashOrderDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dismissDialog(owner.tipDialog);
    }
}
