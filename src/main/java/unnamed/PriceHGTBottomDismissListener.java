/*
 * Click handler that dismisses the bottom panel's dialog, so it should be attached only while that
 * dialog exists.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.PriceHGTBottom;

public class PriceHGTBottomDismissListener
  implements View.OnClickListener
{
  final PriceHGTBottom bottomPanel;

  public PriceHGTBottomDismissListener(PriceHGTBottom panel)
  {
    this.bottomPanel = panel;
  }

  @Override
  public void onClick(View v)
  {
    PriceHGTBottom.getDialog(this.bottomPanel).dismiss();
  }
}
