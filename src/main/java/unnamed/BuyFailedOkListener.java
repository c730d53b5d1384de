/*
 * Handles the failure dialog's OK button by dismissing the dialog, which then triggers the dismiss
 * listener that clears focus.
 */
package unnamed;

import android.content.DialogInterface;

class BuyFailedOkListener
  implements DialogInterface.OnClickListener
{
  final BuyPrewarningNetwork network;

  BuyFailedOkListener(BuyPrewarningNetwork network)
  {
    this.network = network;
  }

  @Override
  public void onClick(DialogInterface dialog, int paramInt)
  {
    dialog.dismiss();
  }
}
