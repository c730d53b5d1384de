/*
 * When the order-failure dialog is dismissed in any way, this listener clears focus from the
 * select type.
 */
package unnamed;

import android.content.DialogInterface;

class BuyFailedDismissListener
  implements DialogInterface.OnDismissListener
{
  final BuyPrewarningNetwork network;

  BuyFailedDismissListener(BuyPrewarningNetwork network)
  {
    this.network = network;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    this.network.selectType.clearFocus();
  }
}
