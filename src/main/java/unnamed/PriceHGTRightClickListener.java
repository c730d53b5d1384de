/*
 * Click handler that opens the right panel's promo dialog through
 * PriceHGTRight.showPromoDialogStatic.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.PriceHGTRight;

public class PriceHGTRightClickListener
  implements View.OnClickListener
{
  final PriceHGTRight rightPanel;

  public PriceHGTRightClickListener(PriceHGTRight panel)
  {
    this.rightPanel = panel;
  }

  @Override
  public void onClick(View v)
  {
    PriceHGTRight.showPromoDialogStatic(this.rightPanel);
  }
}
