package unnamed;

import android.content.DialogInterface;

/**
 * The button only dismisses; focus clearing happens in the dismiss listener.
 */
class BuyFailedOkListener
  implements DialogInterface.OnClickListener
{
  final BuyPrewarningNetwork network;

  BuyFailedOkListener(BuyPrewarningNetwork paramBuyPrewarningNetwork)
  {
    this.network = paramBuyPrewarningNetwork;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
