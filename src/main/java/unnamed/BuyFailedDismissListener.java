package unnamed;

import android.content.DialogInterface;

/**
 * Runs on every dismissal, whether by the button or otherwise.
 */
class BuyFailedDismissListener
  implements DialogInterface.OnDismissListener
{
  final BuyPrewarningNetwork network;

  BuyFailedDismissListener(BuyPrewarningNetwork paramBuyPrewarningNetwork)
  {
    this.network = paramBuyPrewarningNetwork;
  }

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.network.selectType.clearFocus();
  }
}
