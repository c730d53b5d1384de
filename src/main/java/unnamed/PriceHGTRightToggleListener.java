/*
 * Click handler that, like PriceHGTRightClickListener, opens the right panel's promo dialog.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.PriceHGTRight;

public class PriceHGTRightToggleListener
  implements View.OnClickListener
{
  final PriceHGTRight rightPanel;

  public PriceHGTRightToggleListener(PriceHGTRight panel)
  {
    this.rightPanel = panel;
  }

  @Override
  public void onClick(View v)
  {
    PriceHGTRight.showPromoDialogStatic(this.rightPanel);
  }
}
